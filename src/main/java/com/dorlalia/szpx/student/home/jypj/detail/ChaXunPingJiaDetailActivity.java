/*
 * Hosts two fragments in a ViewPager under two tab labels and a back button. It keeps the label
 * colours and underlines in step with the visible page. Tapping message or linkman calls
 * setCurrentItem, and the page-change listener then restyles both labels and records the index in
 * flag, so taps and swipes take the same path. The order of the fragment list decides which page
 * each tab reaches.
 */
package com.dorlalia.szpx.student.home.jypj.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.adapter.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class ChaXunPingJiaDetailActivity extends KingoActivity implements View.OnClickListener{
    /*
     * 通过点击top部分的两个标签进行换页面
     * */
    LinearLayout top_layout;
    ImageView message_detail_back;
    ViewPager viewPager;
    TextView message,linkman,left_line,right_line,title;
    YiPingJiaFragment yiPingJiaFragment;
    WeiPingJiaFragment weiPingJiaFragment;
    /**
     * Mirrors the selected page index. It is set only in onPageSelected and is not read anywhere
     * in this file.
     */
    int flag=0;
    /**
     * Index 0 holds weiPingJiaFragment and index 1 holds yiPingJiaFragment. This matches the
     * indexes used in onClick and onPageSelected.
     */
    ArrayList<Fragment> arrayList=new ArrayList<Fragment>();
    String  TAG="ChaXunXueYuanQianDaoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaxunxuepingjiadetail_layout);
        // Tints the status bar with the same colour used for the title background.
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
    }

    private void initView() {
        title=(TextView)findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back=(ImageView)findViewById(R.id.message_detail_back);
        viewPager=(ViewPager)findViewById(R.id.view_pager);

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon acts like the system back key.
                onBackPressed();
            }
        });
        message=(TextView)findViewById(R.id.message);
        linkman=(TextView)findViewById(R.id.linkman);
        left_line=(TextView)findViewById(R.id.left_line);
        right_line=(TextView)findViewById(R.id.right_line);
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);

        /////top
        title.setText("查询学员签到");
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        // Only the left underline can show at start; the right one appears once page 1 is
        // selected.
        right_line.setVisibility(View.GONE);
        //viewpager的adapter
        yiPingJiaFragment=new YiPingJiaFragment();
        weiPingJiaFragment=new WeiPingJiaFragment();
        arrayList.add(weiPingJiaFragment);
        arrayList.add(yiPingJiaFragment);
        MyFragmentPagerAdapter adapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),arrayList);
        //Viewpager绑定适配器
        viewPager.setAdapter(adapter);
        // Replaces the title set earlier in this method, so this text is the one shown.
        title.setText("评价结果");
        right_line.setVisibility(View.GONE);
        // Only onPageSelected changes the UI; the two scroll callbacks just log.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyLog.i(TAG,"1111111111");
            }

            @Override
            public void onPageSelected(int i) {
                MyLog.i(TAG,"22222222");
                // The selected index i decides the active tab and flag mirrors it.
                // Page 0 is the left tab and page 1 the right tab.
                if(i==1){
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    message.setTextColor(getResources().getColor(R.color.black));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    right_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    flag=1;
                }else {
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.black));
                    left_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    flag=0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                MyLog.i(TAG,"333333333");

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message:
                // Changing the page fires onPageSelected, which restyles the tabs; onClick itself
                // changes no styles.
                viewPager.setCurrentItem(0);
                break;
            case R.id.linkman:
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

}
