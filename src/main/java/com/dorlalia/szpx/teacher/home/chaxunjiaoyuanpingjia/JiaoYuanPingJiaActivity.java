/*
 * Hosts two fragment pages in a ViewPager, with two tab labels above them. Clicking a label jumps
 * to its page. A page-change listener restyles the labels and their underlines. Every touch that
 * reaches the activity is first handed to each registered MyTouchListener. The activity registers
 * its own listener only between onResume and onPause, and that listener records the horizontal
 * start and end point of each gesture.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

/**
 * 评价结果页面，分待评价和已评价两页显示
 */
public class JiaoYuanPingJiaActivity extends KingoActivity implements View.OnClickListener {
    ImageView message_detail_back;
    TextView title;//页面标题
    ViewPager viewPager;
    TextView message;//待评价标签
    TextView linkman;//已评价标签
    TextView left_line;//左边分割线
    TextView right_line;//右边分割线
    YiPingJiaFragment yiPingJiaFragment;//完成
    DaiPingJiaFragment daiPingJiaFragment;//未完成
    /**
     * Flipped between 0 and 1 on every onPageSelected call. After the first flip it is 1, meaning
     * the right label is styled as active. Its starting value of 0 matches the initial styling set
     * in initView.
     */
    int flag = 0;//当前选中的页
    ArrayList<Fragment> arrayList = new ArrayList<>();
    /**
     * The activity's own gesture tracker. It is added to myTouchListeners in onResume and removed
     * in onPause, so gestures are tracked only while the activity is in the foreground.
     */
    private MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            dealTouchEvent(event);

        }
    };

    /**
     * Callback for anything that wants to see every raw MotionEvent the activity dispatches,
     * before normal view dispatch.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    // 保存MyTouchListener接口的列表
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<JiaoYuanPingJiaActivity.MyTouchListener>();

    /**
     * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        // There is no duplicate check, so registering the same listener twice makes it receive
        // each event twice.
        myTouchListeners.add(listener);
    }

    /**
     * 提供给Fragment通过getActivity()方法来取消注册自己的触摸事件的方法
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        // Removes one occurrence matched by equals; a listener that was never registered is
        // ignored.
        myTouchListeners.remove(listener);
    }
    String TAG = "JiaoYuanPingJiaActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyuanpingjia_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
    }



    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaoYuanPingJiaActivity.this.onBackPressed();
            }
        });
        message = (TextView) findViewById(R.id.message);
        linkman = (TextView) findViewById(R.id.linkman);
        left_line = (TextView) findViewById(R.id.left_line);
        right_line = (TextView) findViewById(R.id.right_line);
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);
        yiPingJiaFragment = new YiPingJiaFragment();
        daiPingJiaFragment = new DaiPingJiaFragment();
        // Insertion order sets the page index: DaiPingJiaFragment is page 0 (the message label)
        // and YiPingJiaFragment is page 1 (the linkman label).
        arrayList.add(daiPingJiaFragment);
        arrayList.add(yiPingJiaFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        // Initial styling for page 0: the left label is selected and the right underline is
        // hidden.
        message.setSelected(true);
        linkman.setSelected(false);
        title.setText("评价结果");
        right_line.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.i(TAG,"1111111111");
            }

            @Override
            public void onPageSelected(int position) {
                MyLog.i(TAG,"22222222");
                // Chooses the styling from flag, not from position. From 0 it styles the right
                // label as active and sets flag to 1; otherwise it styles the left label as active
                // and sets flag back to 0.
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
                MyLog.i(TAG,"333333333");
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Label clicks only move the pager, and the restyling then happens in onPageSelected.
        // Clicking the label whose page is already shown changes nothing.
        switch (v.getId()) {
            case R.id.message:
                viewPager.setCurrentItem(0);
                break;
            case R.id.linkman:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    // 提供给Activity内所有fragment都赋予本Activity的触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each registered listener sees the event before normal dispatch. A listener cannot
        // consume the event, because the super result is always returned.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.registerMyTouchListener(myTouchListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        this.unRegisterMyTouchListener(myTouchListener);
    }

    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    /**
     * X position at ACTION_DOWN and the latest X seen during the gesture; their difference gives
     * the swipe direction at ACTION_UP.
     */
    float mPosX;
    float mCurPosX;

    /**
     * ACTION_DOWN resets mCurPosX to mPosX, so a tap with no move gives a difference of 0 and
     * neither branch runs. Example: down at 100 and moved to 40 gives -60, which takes the
     * leftward branch.
     */
    private void dealTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mCurPosX = mPosX;
                break;
            case MotionEvent.ACTION_MOVE:

                mCurPosX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (mCurPosX - mPosX > 0
                        && (Math.abs(mCurPosX - mPosX) > 0)) {
                    // 向右滑动
                    viewPager.getCurrentItem();

                } else if (mCurPosX - mPosX < 0
                        && (Math.abs(mCurPosX - mPosX) > 0)) {
                    // 向左滑动
                    viewPager.getCurrentItem();
                }
                break;
        }
    }
}
