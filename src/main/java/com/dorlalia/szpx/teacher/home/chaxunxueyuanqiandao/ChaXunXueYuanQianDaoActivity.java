/*
 * Hosts two fragments in a ViewPager under a titled bar, with two tab labels whose text colour and
 * underline follow the page change. initView creates the fragments and adds them in a fixed order,
 * and tapping either label jumps to the matching page. The tab styling is not taken from the
 * selected position: flag records which tab is highlighted, and each page selection switches it to
 * the other tab.
 */
package com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class ChaXunXueYuanQianDaoActivity extends KingoActivity implements View.OnClickListener {
    TextView title;
    LinearLayout top_layout;
    ImageView message_detail_back;
    ViewPager viewPager;
    TextView message, linkman;
    TextView left_line, right_line;
    WeiQianDaoFragment weiQianDaoFragment;
    YiQianDaoFragment yiQianDaoFragment;
    /**
     * 0 means the left tab is highlighted and 1 means the right one is. onPageSelected flips it
     * rather than setting it from the position.
     */
    int flag = 0;
    ArrayList<Fragment> arrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaxunxueyuanqiandao_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
    }

    String TAG = "ChaXunXueYuanQianDaoActivity";

    private void initView() {
        title = (TextView) findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        message = (TextView) findViewById(R.id.message);
        linkman = (TextView) findViewById(R.id.linkman);
        left_line = (TextView) findViewById(R.id.left_line);
        right_line = (TextView) findViewById(R.id.right_line);

        message.setOnClickListener(this);
        linkman.setOnClickListener(this);
        title.setText("查询学员签到");
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        // With the right underline hidden at start, the first tab looks selected, which matches
        // page 0 and flag 0.
        right_line.setVisibility(View.GONE);
        yiQianDaoFragment = new YiQianDaoFragment();
        weiQianDaoFragment = new WeiQianDaoFragment();
        // The order of adding sets the page index: weiQianDaoFragment is page 0 and
        // yiQianDaoFragment is page 1, matching onClick.
        arrayList.add(weiQianDaoFragment);
        arrayList.add(yiQianDaoFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        right_line.setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.i(TAG, "1111111111");
            }

            @Override
            public void onPageSelected(int position) {
                MyLog.i(TAG, "22222222");
                // Each selection flips the styling whatever the position, which keeps it in step
                // while there are two pages. Starting at flag 0, selecting page 1 highlights the
                // right tab and sets flag to 1; selecting page 0 again restores the left tab and
                // flag 0.
                if (flag == 0) {
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    message.setTextColor(getResources().getColor(R.color.black));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    right_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    flag = 1;
                } else {
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.black));
                    left_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    flag = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.i(TAG, "333333333");
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the page changes here; the tab colours and underline are updated when
            // onPageSelected fires.
            case R.id.message:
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
