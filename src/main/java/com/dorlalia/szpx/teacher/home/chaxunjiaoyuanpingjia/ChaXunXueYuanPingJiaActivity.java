/*
 * Two-page screen: a ViewPager shows XueYuanDaiPingJiaFragment at index 0 and
 * XueYuanYiPingJiaFragment at index 1, with the message and linkman headers and their left_line
 * and right_line bars marking the current page. A page can change three ways: tapping a header,
 * the ViewPager's own swipe, or a horizontal fling that dispatchTouchEvent passes to
 * dealTouchEvent; each path updates flag and the header styling. onCreate reads rsId and xpId from
 * the Intent before building the views, and the gesture listener is registered only between
 * onResume and onPause.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class ChaXunXueYuanPingJiaActivity extends KingoActivity implements View.OnClickListener {

    TextView title, message, linkman, left_line, right_line;
    ImageView message_detail_back;
    LinearLayout top_layout;
    ViewPager viewPager;
    /**
     * Index of the page shown, 0 or 1; onClick and dealTouchEvent set it together with
     * setCurrentItem so fling handling knows which way is allowed.
     */
    int flag=0;
    XueYuanYiPingJiaFragment yiQianDaoFragment;
    XueYuanDaiPingJiaFragment weiQianDaoFragment;
    ArrayList<Fragment> arrayList=new ArrayList<>();
    float mPosX ;//按下时得X坐标
    float mCurPosX;//当前x的坐标
    /**
     * Public, and null when the starting Intent lacks the extra.
     */
    public String rsId,xpId;
    /**
     * Callback that receives every touch event reaching the activity, before any view sees it.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    //调用重写的dispatchTouchEvent方法将所有的事件传递给注册过的fragment
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();
    //注册和取消注册滑动事件监听
    public void registerMyTouchListener(MyTouchListener listener) {
        // No duplicate check: the same listener added twice gets each event twice, which is why
        // the onResume/onPause pair adds and removes exactly one.
        myTouchListeners.add(listener);
    }
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners return nothing, so they only observe; the event still goes on to super,
        // letting the ViewPager and the lists handle it as well.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private MyTouchListener myTouchListener = new MyTouchListener() {

        @Override
        public void onTouchEvent(MotionEvent ev) {
            // 处理手势事件
            dealTouchEvent(ev);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means flings are ignored when the screen is in the
        // background.
        registerMyTouchListener(myTouchListener);
    }
    @Override
    public void onPause() {
        super.onPause();
        unRegisterMyTouchListener(myTouchListener);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaxunxueyuanpingjia_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        getMsg();
        initView();
    }

    private void getMsg(){
        rsId=getIntent().getStringExtra("rsId");
        xpId=getIntent().getStringExtra("xpId");
    }
    private void initView() {
        title = (TextView) findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        message = (TextView) findViewById(R.id.message);
        linkman = (TextView) findViewById(R.id.linkman);
        left_line = (TextView) findViewById(R.id.left_line);
        right_line = (TextView) findViewById(R.id.right_line);
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);

        yiQianDaoFragment = new XueYuanYiPingJiaFragment();
        weiQianDaoFragment = new XueYuanDaiPingJiaFragment();
        // Add order fixes the page index: weiQianDaoFragment becomes page 0, matching the message
        // header and flag 0.
        arrayList.add(weiQianDaoFragment);
        arrayList.add(yiQianDaoFragment);

        viewPager.setAdapter(new MyFragmentPagerAdapter(this.getSupportFragmentManager(), arrayList));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reuses onClick to restyle the headers; its setCurrentItem then targets the page
                // already selected. Position 0 picks message, any other picks linkman.
                onClick(position == 0 ? message : linkman);
            }
        });

        title.setText("查询学员评价");
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        // Starts in the flag 0 state with only left_line showing.
        right_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Views other than the two headers fall through and change nothing.
        switch (v.getId()) {
            case R.id.message:
                viewPager.setCurrentItem(0);
                flag = 0;
                message.setTextColor(getResources().getColor(R.color.pifu_color));
                linkman.setTextColor(getResources().getColor(R.color.textDeep));
                left_line.setBackgroundResource(R.color.pifu_color);
                left_line.setVisibility(View.VISIBLE);
                right_line.setVisibility(View.GONE);
                break;
            case R.id.linkman:
                viewPager.setCurrentItem(1);
                flag = 1;
                message.setTextColor(getResources().getColor(R.color.textDeep));
                linkman.setTextColor(getResources().getColor(R.color.pifu_color));
                right_line.setBackgroundResource(R.color.pifu_color);
                left_line.setVisibility(View.GONE);
                right_line.setVisibility(View.VISIBLE);
                break;
        }

    }
    private void dealTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取坐标
                mPosX = ev.getX();
                // Resetting the current X here makes a tap without movement measure zero, so it
                // never switches pages.
                mCurPosX = mPosX;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A fling counts only if the X travel exceeds 140 pixels: down at 100 and up at
                // 300 gives +200, a right fling; a travel of exactly 140 does nothing.
                if (mCurPosX - mPosX > 0
                        && (Math.abs(mCurPosX - mPosX) > 140)) {
                    //向右滑动

                    if (flag==0){

                    }else if(flag==1){
                        // Only from page 1; a right fling on page 0 is ignored because it is
                        // already the first page.
                        flag=0;
                        viewPager.setCurrentItem(0);//切换到上一页
                        message.setTextColor(getResources().getColor(
                                R.color.pifu_color));
                        linkman.setTextColor(getResources().getColor(
                                R.color.textDeep));
                        left_line.setVisibility(View.VISIBLE);
                        right_line.setVisibility(View.GONE);
                        left_line.setBackgroundResource(R.color.pifu_color);

                    }
                } else if (mCurPosX - mPosX < 0
                        && (Math.abs(mCurPosX - mPosX) > 140)) {
                    // Left fling, e.g. down at 400 and up at 200 gives -200; it moves to page 1
                    // only from page 0.
                    if (flag==0){
                        flag=1;
                        viewPager.setCurrentItem(1);//切换到下一页
                        left_line.setVisibility(View.GONE);
                        right_line.setVisibility(View.VISIBLE);
                        message.setTextColor(getResources().getColor(
                                R.color.textDeep));
                        linkman.setTextColor(getResources().getColor(
                                R.color.pifu_color));
                        right_line.setBackgroundResource(R.color.pifu_color);
                    }
                }
                break;
        }

    }



}
