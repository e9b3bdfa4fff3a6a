/*
 * Shows one image full screen from a URL list passed in the intent, starting at an index passed as
 * a string. initData loads the starting entry through Glide after UrlPicUtil.toCode2. onTouch
 * turns horizontal drags into previous or next steps, staying within the list and showing a toast
 * at either end. After each step, huadong_flag blocks further steps until xiancheng's Timer posts
 * to the Handler 500 ms later, which sets the flag again. A short tap ends as performClick, which
 * finishes the activity.
 */
package com.dorlalia.szpx;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BigImageActivity extends AppCompatActivity implements View.OnTouchListener {
    String TAG = "BigImageActivity";
    private PhotoView mPhotoView;
    private float mPosX, mPosY, mCurrentPosX, mCurrentPosY;
    ArrayList<String> list;
    String position;
    ImageView message_detail_back;
    Timer timer;
    int index;
    /**
     * True means a drag may change the image; it is cleared on each step and set again by the
     * handler.
     */
    boolean huadong_flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));//设置状态栏的颜色
        setContentView(R.layout.activity_big_image);
        position = getIntent().getStringExtra("index");
        list = getIntent().getStringArrayListExtra("list");
        // The "index" extra must be a numeric string; otherwise parseInt throws.
        index = Integer.parseInt(position);
        initView();
        initData();
    }

    private void initView() {
        mPhotoView = (PhotoView) findViewById(R.id.big_image);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPhotoView.setMaxScale(9f);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigImageActivity.this.finish();
            }
        });
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigImageActivity.this.finish();
            }
        });
        // onTouch returns true for every event, so the PhotoView's own onTouchEvent is not reached
        // and the click listener only runs through performClick.
        mPhotoView.setOnTouchListener(this);
    }

    private void initData() {
        // SOURCE caches the original download; the preload image shows while loading and on error.
        Glide.with(this).load(UrlPicUtil.toCode2(list.get(Integer.parseInt(position)))).asBitmap().placeholder(R.mipmap.preload).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
    }

    /**
     * ACTION_DOWN records the start point, and each ACTION_MOVE is measured against it. An image
     * step fires only when X moved in that direction and the horizontal distance exceeds 10 px.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();
                // Example: down at x=100, move to x=115 gives a delta of 15, which is positive and
                // over 10, so this counts as a right drag and steps back one image.
                if (mCurrentPosX - mPosX > 0 && Math.abs(mCurrentPosX - mPosX) > 10) {//向右滑动
                    MyLog.i(TAG, "向右");
                    MyLog.i(TAG, "长度==" + Math.abs(mCurrentPosY - mPosY));
                    if (huadong_flag) {
                        huadong_flag = false;
                        index--;
                        // Example: at index 0 a right drag makes index -1, which fails this range
                        // check, so index returns to 0 and the first-image toast is shown.
                        if ((index > 0 || index == 0) && index < list.size()) {
                            Glide.with(this).load(UrlPicUtil.toCode2(list.get(index))).asBitmap().placeholder(R.mipmap.preload).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
                        } else {
                            index++;
                            ToastUtils.showToast("这是第一张咯", this);
                        }
                        // The timer starts even when the step was refused, so the flag always
                        // comes back after 500 ms.
                        xiancheng();
                    }
                } else if (mCurrentPosX - mPosX < 0 && Math.abs(mCurrentPosX - mPosX) > 10) {//向左滑动
                    if (huadong_flag) {
                        huadong_flag = false;
                        index++;
                        if ((index > 0 || index == 0) && index < list.size()) {
                            Glide.with(this).load(UrlPicUtil.toCode2(list.get(index))).asBitmap().placeholder(R.mipmap.preload).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
                        } else {
                            index--;
                            ToastUtils.showToast("这是最后一张咯", this);
                        }
                        xiancheng();
                    }
                    MyLog.i(TAG, "向左");
                } else if (mCurrentPosY - mPosY > 0 && Math.abs(mCurrentPosX - mPosX) > 10) {
                    MyLog.i(TAG, "向下");
                } else if (mCurrentPosY - mPosY < 0 && Math.abs(mCurrentPosX - mPosX) < 10) {
                    MyLog.i(TAG, "向上");
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the down point on both axes counts as a tap.
                if (Math.abs(event.getX() - mPosX) <= 10 && Math.abs(event.getY() - mPosY) <= 10) {
                    v.performClick();
                }
                break;
        }
        return true;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created on the UI thread, this handler lets the timer thread's message reset the
            // flag on the UI thread.
            if (msg.what == 1) {
                huadong_flag = true;
                // Each Timer is used once, so its thread is cancelled after the single message.
                timer.cancel();
            }
        }
    };

    // 滑动切换后延时500毫秒再允许下一次切换
    private void xiancheng() {
        // A new Timer is created for every step; the handler cancels it after it fires.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 500);
    }

}
