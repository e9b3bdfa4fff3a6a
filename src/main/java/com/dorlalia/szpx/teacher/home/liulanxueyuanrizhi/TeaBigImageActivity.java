/*
 * Shows one image from a list of URLs in a zoomable PhotoView. It starts at the position passed as
 * a decimal string extra, and a horizontal drag steps to the previous or next image. onTouch
 * compares each move point with the point recorded on press. A move with less than 10 pixels of
 * vertical drift changes index, reloads the picture through Glide and rewrites the "(n/total)"
 * title. huadong_flag is cleared on each step and set again by the handler after a 500 ms timer,
 * so steps during one drag come at least 500 ms apart.
 */
package com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TeaBigImageActivity extends AppCompatActivity implements View.OnTouchListener {
    String TAG = "BigImageActivity";
    private PhotoView mPhotoView;
    String position;
    /**
     * Zero-based position of the shown image in list; every step and every title update reads it.
     */
    int index;
    ArrayList<String> list;
    TextView title_message_detail;
    ImageView message_detail_back;
    /**
     * Gate for swipe steps: false from a step until the handler message 500 ms later.
     */
    boolean huadong_flag = true;
    /**
     * Press point (mPosX, mPosY) and latest move point; a step is chosen by comparing the two.
     */
    private float mPosX, mPosY, mCurrentPosX, mCurrentPosY;
    String name;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_rizhi_image);
        position = getIntent().getStringExtra("index");
        list = getIntent().getStringArrayListExtra("list");
        name = getIntent().getStringExtra("name");
        // A missing or non-numeric "index" extra makes parseInt throw NumberFormatException, so
        // callers must pass the position as a decimal string.
        index = Integer.parseInt(position);
        // initView must run first, because initData loads into the mPhotoView that initView looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        mPhotoView = (PhotoView) findViewById(R.id.big_image);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 最大缩放倍数
        mPhotoView.setMaxScale(9f);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        });
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        });
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        int j = index + 1;
        // The title is one-based, so index 2 in a list of 5 reads "(3/5)".
        title_message_detail.setText(name + "的日志" + "(" + j + "/" + list.size() + ")");
        mPhotoView.setOnTouchListener(this);
    }

    private void initData() {
        // The same Glide chain is reused for each later swipe: the preload image serves as
        // placeholder and error image, and the source data is cached on disk.
        Glide.with(this).load(UrlPicUtil.toCode2(list.get(Integer.parseInt(position))))
                .asBitmap().placeholder(R.mipmap.preload)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
    }

    //触摸事件的回调方法
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Only press and move are handled, so the press point stays as it is until the next
        // ACTION_DOWN.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:  //按下事件
                mPosX = event.getX();   //获取x坐标
                mPosY = event.getY();   //获取y坐标
                break;
            case MotionEvent.ACTION_MOVE:  //移动事件
                mCurrentPosX = event.getX(); //获取当前触摸点x坐标
                mCurrentPosY = event.getY(); //获取当前触摸点y坐标
                // A rightward move counts only when the vertical drift stays under 10 pixels.
                if( mCurrentPosX - mPosX > 0.0 && (Math.abs(mCurrentPosY - mPosY) < 10.0) ) {
                    MyLog.i(TAG, "向右");
                    MyLog.i(TAG, "长度==" + Math.abs(mCurrentPosY - mPosY));
                    if( huadong_flag ) {
                        huadong_flag = false;
                        // A rightward drag goes back one image.
                        index--;
                        // The test reduces to index < 0 or index >= size; for example, from index
                        // 0 the step gives -1, which is restored to 0 and raises the first-image
                        // toast.
                        if( (index <= 0 && index != 0) || (index >= list.size()) ) {
                            index++;
                            ToastUtils.showToast("这是第一张咯", this);
                        } else {
                            Glide.with(this).load(UrlPicUtil.toCode2(list.get(index))).asBitmap().placeholder(R.mipmap.preload).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
                            int j = index + 1;
                            title_message_detail.setText(name + "的日志" + "(" + j + "/" + list.size() + ")");
                        }
                        // The timer starts even when a boundary was hit, so swiping is enabled
                        // again 500 ms later in either case.
                        xiancheng();
                    }
                } else if( (mCurrentPosX - mPosX < 0.0) && (Math.abs(mCurrentPosY - mPosY) < 10.0) ) {
                    if( huadong_flag ) {
                        huadong_flag = false;
                        // A leftward drag advances one image; with 5 images, index 4 becomes 5,
                        // which fails the size test and is restored to 4.
                        index++;
                        if( (index <= 0 && index != 0) || (index >= list.size()) ) {
                            index--;
                            ToastUtils.showToast("这是最后一张咯", this);
                        } else {
                            Glide.with(this).load(UrlPicUtil.toCode2(list.get(index))).asBitmap().placeholder(R.mipmap.preload).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
                            int j = index + 1;
                            title_message_detail.setText(name + "的日志" + "(" + j + "/" + list.size() + ")");
                        }
                        xiancheng();
                    }
                    MyLog.i(TAG, "向左");
                } else if( (mCurrentPosY - mPosY > 0.0) && (Math.abs(mCurrentPosX - mPosX) > 10.0) ) {
                    MyLog.i(TAG, "向下");
                } else if( (mCurrentPosY - mPosY < 0.0) && (Math.abs(mCurrentPosX - mPosX) < 10.0) ) {
                    MyLog.i(TAG, "向上");
                }
                break;
        }
        // Returning true for ACTION_DOWN is what lets this listener keep receiving the MOVE events
        // of the same gesture.
        return true;
    }

    /**
     * Replaced by a new Timer on every xiancheng call; the handler cancels the most recent one.
     */
    Timer timer;

    /**
     * One-shot task: after 500 ms it posts a message through the handler's queue, so
     * handleMessage runs on the UI thread.
     */
    private void xiancheng() {
        timer = new Timer();
        TimerTask ts = new TimerTask() {
            @Override
            public void run() {
                Message message_detail = new Message();
                message_detail.what = 1;
                handler.sendMessage(message_detail);
            }
        };
        // Scheduled once with no repeat, so each call sends exactly one message.
        timer.schedule(ts, 500);
    }

    /**
     * Created during field initialization on the UI thread, so it is bound to the main looper and
     * its callback can touch huadong_flag along with onTouch.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg_detail ) {
            super.handleMessage(msg_detail);
            if( msg_detail.what == 1 ) {
                huadong_flag = true;
                // The task has already run by now, so cancel only ends the Timer's background
                // thread.
                timer.cancel();
            }
        }
    };
}
