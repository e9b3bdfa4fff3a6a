/*
 * Shows a screen of two pages in a ViewPager, with two tab labels above it (message and linkman)
 * whose state tracks the current page. onCreate sets the layout and status bar colour, then
 * initView finds the views and initData builds the pager and listeners. Clicking a label and
 * swiping a page both lead to the same state: the page's label is selected with white text, and
 * the other is unselected with blue text.
 */
package com.dorlalia.szpx.student.home.wdxc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class WdxcActivity extends KingoActivity implements View.OnClickListener {
    ImageView message_detail_back;
    TextView title;
    TextView title_message_detail;
    ViewPager viewPager;
    WdxcDdFragment wdxcDdFragment;
    WdxcLkFragment wdxcLkFragment;
    /**
     * Holds the pager's pages. The order in which they are added fixes their positions: index 0 is
     * paired with the message label and index 1 with the linkman label.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();
    public boolean hasAlert = false;
    TextView message;
    TextView linkman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxc_layout);
        /**
         * 设置通知栏颜色
         */
        StatusBarCompat.compat(WdxcActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // initView must run first, because initData calls methods on the back button, title and
        // pager that initView finds.
        initView();
        initData();
    }
    private void initView() {

        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initData() {

        title_message_detail.setText("我的行程");

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the on-screen back button behaves like the system
                // back key.
                onBackPressed();
            }
        });


        message = (TextView) findViewById(R.id.message);
        linkman = (TextView) findViewById(R.id.linkman);

        message.setOnClickListener(this);
        linkman.setOnClickListener(this);

        wdxcDdFragment = new WdxcDdFragment();
        wdxcLkFragment = new WdxcLkFragment();

        // Adding WdxcDdFragment before WdxcLkFragment gives them positions 0 and 1, which the page
        // listener and onClick rely on.
        arrayList.add(wdxcDdFragment);
        arrayList.add(wdxcLkFragment);

        //实例化FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, arrayList);
        viewPager.setAdapter(pagerAdapter);

        //初始化时显示第一个界面
        message.setSelected(true);
        linkman.setSelected(false);

        // Handles pages changed by swiping. For example, swiping to position 1 selects linkman
        // with white text and turns message blue.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so these two branches cover every page.
                if (position == 1) {
                    viewPager.setCurrentItem(1);
                    message.setSelected(false);
                    linkman.setSelected(true);
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.white));
                } else if (position == 0) {
                message.setSelected(true);
                linkman.setSelected(false);
                    viewPager.setCurrentItem(0);
                    message.setTextColor(getResources().getColor(R.color.white));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                }
            }

            //页面滑动时调用此方法，position表示当前页面、positionOffset表示偏移百分比、positionOffsetPixels表示页面偏移的像素大小
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Mirrors the styling in onPageSelected. When setCurrentItem actually changes the page,
        // the listener runs as well and applies the same colours again.
        switch (v.getId()) {
            case R.id.message:
                viewPager.setCurrentItem(0);
                message.setSelected(true);
                linkman.setSelected(false);
                message.setTextColor(getResources().getColor(R.color.white));
                linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                break;
            // Selects page 1 and gives the linkman label the white, selected look.
            case R.id.linkman:
                message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                linkman.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(1);
                message.setSelected(false);
                linkman.setSelected(true);
                break;
        }
    }
}
