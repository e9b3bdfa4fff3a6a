/*
 * Hosts two tabs in a ViewPager: the pending-questionnaire list at index 0 and
 * YiWenJuanQueryFragment at index 1. Tapping the message or linkman label jumps to that page, and
 * onPageSelected restyles the labels and underlines. The restyling toggles on flag instead of
 * reading the selected index, so it stays in step with the page only because, with two pages, each
 * selection moves to the other one.
 */
package com.dorlalia.szpx.student.home.wenjuandiaocha;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class WenJuanQueryActivity extends KingoActivity implements View.OnClickListener{
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    ViewPager viewPager;
    YiWenJuanQueryFragment yiPingJiaFragment;
    DaiWenJuanQueryFragment daiPingJiaFragment;
    /**
     * 0 while the first label is styled as active and 1 while the second is; the shown code sets
     * only these two values, so the 3 and 4 branches in onPageSelected are not reached from here.
     */
    int flag=0;
    ArrayList<Fragment>arrayList=new ArrayList<>();
    ImageView message_detail_back;
    TextView title;
    TextView message;
    TextView linkman;
    TextView left_line;
    TextView right_line;
    String TAG="WenJuanQueryActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenjuandiaocha_query_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
    }
    private void initView(){
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        title=(TextView)findViewById(R.id.title_message_detail);
        message_detail_back=(ImageView)findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        message=(TextView)findViewById(R.id.message);
        linkman=(TextView)findViewById(R.id.linkman);
        left_line = (TextView) findViewById(R.id.left_line);
        right_line = (TextView) findViewById(R.id.right_line);
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);
        yiPingJiaFragment=new YiWenJuanQueryFragment();
        daiPingJiaFragment=new DaiWenJuanQueryFragment();
        // The order here fixes the page indices that onClick and onPageSelected rely on: the
        // pending list at 0, the other fragment at 1.
        arrayList.add(daiPingJiaFragment);
        arrayList.add(yiPingJiaFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));

        // The starting state matches page 0 and flag 0: the first label is selected and the right
        // underline is hidden.
        message.setSelected(true);
        linkman.setSelected(false);
        title.setText("问卷调查");
        right_line.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // i is not read. Starting at flag 0, moving to page 1 takes the first branch, sets
            // flag 1 and highlights the second label; moving back to page 0 falls to the last
            // branch, resets flag to 0 and highlights the first. While flag is in step, each
            // setCurrentItem call names the page that is already selected.
            @Override
            public void onPageSelected(int i) {
                if(flag==0){
                    viewPager.setCurrentItem(1);
                    flag=1;
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    message.setTextColor(getResources().getColor(R.color.black));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    right_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                }
                else if(flag==3){
                    viewPager.setCurrentItem(1);
                    flag=1;
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    message.setTextColor(getResources().getColor(R.color.black));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    right_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                }
                else if(flag==4){
                    flag=0;
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.black));
                    left_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                } else {
                    flag=0;
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.black));
                    left_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                }
                MyLog.i(TAG,"33333333333");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Label ids map to pages 0 and 1; a move to the other page then fires onPageSelected,
        // which does the restyling.
        switch (view.getId()){
            case  R.id.message:
                viewPager.setCurrentItem(0);
                break;
            case  R.id.linkman:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }
}
