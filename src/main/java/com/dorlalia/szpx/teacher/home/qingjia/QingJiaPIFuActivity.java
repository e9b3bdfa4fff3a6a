/*
 * Hosts two leave-reply tabs in a ViewPager, DaiPiFuFragment on page 0 and YiPiFuFragment on page
 * 1, with two tab labels and an underline under each. Tapping a label, swiping the pager, or a
 * wide horizontal drag seen through dispatchTouchEvent all switch the page and restyle the labels.
 * The field flag records the current tab, and the drag handler only moves when flag shows the
 * other tab. A "qingjia_tea" broadcast swaps in new instances of both fragments.
 */
package com.dorlalia.szpx.teacher.home.qingjia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class QingJiaPIFuActivity extends KingoActivity implements View.OnClickListener {

    ViewPager viewPager;
    TextView title;
    TextView message;
    TextView linkman;
    TextView right_line;
    TextView left_line;
    ImageView message_detail_back;
    DaiPiFuFragment daiPiFuFragment;
    YiPiFuFragment yiPiFuFragment;
    /**
     * 0 while the first tab is shown and 1 for the second; onClick and dealTouchEvent keep it in
     * step with the pager.
     */
    int flag = 0;
    /**
     * List order is the page index: 0 for DaiPiFuFragment, 1 for YiPiFuFragment.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();
    MyFragmentPagerAdapter adapter;
    MyBroadcastReceiver mBroadcastReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjiapifu_layout);

        registerBoardcast();
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));

        initView();
    }



    private void initView() {
        title = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        message = (TextView) findViewById(R.id.message);
        linkman = (TextView) findViewById(R.id.linkman);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        left_line = (TextView) findViewById(R.id.left_line);
        right_line = (TextView) findViewById(R.id.right_line);
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);

        yiPiFuFragment = new YiPiFuFragment();
        daiPiFuFragment = new DaiPiFuFragment();
        arrayList.add(daiPiFuFragment);
        arrayList.add(yiPiFuFragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),arrayList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restyles the tabs after a swipe by reusing onClick. Its setCurrentItem then
                // targets the page already shown, which does not fire onPageSelected again, so the
                // calls do not loop.
                onClick(position == 0 ? message : linkman);
            }
        });
        // The start state matches page 0: first label selected and only the left underline
        // visible.
        message.setSelected(true);
        linkman.setSelected(false);
        title.setText("批复请假申请");
        right_line.setVisibility(View.GONE);
    }
    private void registerBoardcast() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("qingjia_tea");
        // Unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver,filter);
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {

        // Each branch sets flag, moves the pager, and styles one label and underline as active and
        // the other as inactive.
        switch (v.getId()){
            case R.id.message: //按钮1
                flag=0;
                viewPager.setCurrentItem(0);
                message.setSelected(true);
                linkman.setSelected(false);
                message.setTextColor(getResources().getColor(R.color.pifu_color));
                linkman.setTextColor(getResources().getColor(R.color.textDeep));
                left_line.setBackgroundResource(R.color.pifu_color);
                left_line.setVisibility(View.VISIBLE);
                right_line.setVisibility(View.GONE);
                break ;
            case R.id.linkman://按钮2
                flag=1;
                message.setSelected(false);
                linkman.setSelected(true);
                viewPager.setCurrentItem(1);
                message.setTextColor(getResources().getColor(R.color.textDeep));
                linkman.setTextColor(getResources().getColor(R.color.pifu_color));
                right_line.setBackgroundResource(R.color.pifu_color);
                left_line.setVisibility(View.GONE);
                right_line.setVisibility(View.VISIBLE);
                break ;
        }
    }
    public interface MyTouchListener{
        public void onTouchEvent(MotionEvent event);
    }

    // 保存MyTouchListener接口的列表
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
     * @param listener
     */
    public void registerMyTouchListener(MyTouchListener listener){
        // Listeners are called in the order they were added; adding the same one twice makes it
        // run twice per event.
        myTouchListeners.add(listener);
    }

    /**
     * 提供给Fragment通过getActivity()方法来注销自己的触摸事件的方法
     * @param listener
     */
    public void unRegisterMyTouchListener(MyTouchListener listener){
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event reaches each listener before normal dispatch, so drags are tracked
        // even when a child view handles them.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * X of the finger at ACTION_DOWN and at the latest ACTION_MOVE or ACTION_DOWN; ACTION_UP
     * compares the two.
     */
    float mPosX;
    float mCurPosX;
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    private MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            dealTouchEvent(event);
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Added on resume and removed on pause, so drags are tracked only while the activity is in
        // the foreground.
        registerMyTouchListener(myTouchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterMyTouchListener(myTouchListener);
    }
    private void dealTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当手指按下的时候
                mPosX = event.getX();
                mCurPosX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动的时候
                mCurPosX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A drag counts only when its horizontal distance is over 200 px. For example,
                // down at 500 and up at 250 gives -250, a left drag, which moves to page 1 if flag
                // is 0.
                if (mCurPosX - mPosX > 0
                        && (Math.abs(mCurPosX - mPosX) > 200)) {
                    // 手指向右滑动，切回第一页
                    if(flag == 1){
                        flag = 0;
                        message.setSelected(true);
                        linkman.setSelected(false);
                        viewPager.setCurrentItem(0);
                        message.setTextColor(getResources().getColor(R.color.pifu_color));
                        linkman.setTextColor(getResources().getColor(R.color.textDeep));
                        left_line.setVisibility(View.VISIBLE);
                        right_line.setVisibility(View.GONE);
                        left_line.setBackgroundResource(R.color.pifu_color);
                    }
                } else if (mCurPosX - mPosX < 0
                        && (Math.abs(mCurPosX - mPosX) > 200)) {
                    // 手指向左滑动，切到第二页
                    if(flag == 0){
                        flag = 1;
                        message.setSelected(false);
                        linkman.setSelected(true);
                        left_line.setVisibility(View.GONE);
                        right_line.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(1);
                        message.setTextColor(getResources().getColor(R.color.textDeep));
                        linkman.setTextColor(getResources().getColor(R.color.pifu_color));
                        right_line.setBackgroundResource(R.color.pifu_color);
                    }
                }
                break;
            default:
                break;

        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The old fragments are dropped and new instances are added in the same order, then
            // the pager adapter is told the list changed; the daiPiFuFragment and yiPiFuFragment
            // fields are not updated.
            if(arrayList.size()>0){
                arrayList.clear();
                arrayList.add( new DaiPiFuFragment());
                arrayList.add(new YiPiFuFragment());
                adapter.notifyDataSetChanged();

            }

        }

    }
}
