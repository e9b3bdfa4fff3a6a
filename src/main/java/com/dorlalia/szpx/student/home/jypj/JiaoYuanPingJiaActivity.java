/*
 * Hosts the two evaluation tabs in a ViewPager, with the message and linkman labels as tab
 * headers. Page 0 is DaiPingJiaFragment and page 1 is YiPingJiaFragment. Tapping a label only
 * calls setCurrentItem. The page-change listener then recolours the labels, swaps the underline
 * and asks the selected fragment to fetch its list again. The highlight follows the flag field
 * rather than the page position.
 */
package com.dorlalia.szpx.student.home.jypj;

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

public class JiaoYuanPingJiaActivity extends KingoActivity implements View.OnClickListener {
    ViewPager viewPager;
    TextView title;
    ImageView message_detail_back;
    TextView message;
    TextView linkman;
    TextView left_line, right_line;
    /**
     * Index of the tab highlighted before the next page change, where 0 is the first and 1 the
     * second. Every selection flips it.
     */
    int flag = 0;
    DaiPingJiaFragment daiPingJiaFragment;
    YiPingJiaFragment yiPingJiaFragment;
    ArrayList<Fragment> arrayList = new ArrayList<>();
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    String TAG = "JiaoYuanPingJiaActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyuanpingjia_layout);
        // 设置状态栏的颜色
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        //初始化view
        initView();
    }

    /**
     *  初始化View
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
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

        //设置点击事件
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);

        //初始化
        yiPingJiaFragment = new YiPingJiaFragment();
        daiPingJiaFragment = new DaiPingJiaFragment();

        //对fragment进行管理
        arrayList.add(daiPingJiaFragment);
        arrayList.add(yiPingJiaFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        //字体变色
        message.setSelected(true);
        // The start state matches flag 0: the first label is selected and the right underline is
        // hidden.
        linkman.setSelected(false);
        title.setText("评价列表");




        right_line.setVisibility(View.GONE);

        //监听viewpager切换
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // The branch follows flag, not position. From 0 or 3 it highlights the second tab
                // and moves to page 1. From any other value it highlights the first tab and moves
                // to page 0. The highlight therefore matches the page only while selections
                // alternate. Example: with flag 0, tapping linkman selects page 1 and flag becomes
                // 1.
                if (flag == 0) {
                    viewPager.setCurrentItem(1);
                    flag = 1;
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    message.setTextColor(getResources().getColor(R.color.black));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    right_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                } else if (flag == 3) {
                    viewPager.setCurrentItem(1);
                    flag = 1;
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    message.setTextColor(getResources().getColor(R.color.black));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    right_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                } else if (flag == 4) {
                    flag = 0;
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.black));
                    left_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                } else {
                    flag = 0;
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.black));
                    left_line.setBackgroundResource(R.color.szpx_qinjiashenqingriqi_text_blue);
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                }
                // Refetches with the fragment's current paging state every time its page is
                // selected, in addition to the load the fragment makes in onCreateView.
                if (position == 0) {
                    if (daiPingJiaFragment != null) {
                        daiPingJiaFragment.getInterface();
                    }
                }else if (position == 1) {
                    if (yiPingJiaFragment != null) {
                        yiPingJiaFragment.getInterface();
                    }
                }
                MyLog.i(TAG, "33333333333");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 点击标签切换页面
     */
    @Override
    public void onClick(View view) {
        // Only changes the page. onPageSelected updates the colours, underline and flag.
        switch (view.getId()) {
            //点击切换效果
            case R.id.message:
                viewPager.setCurrentItem(0);
                break;
            case R.id.linkman:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
