/*
 * Shows a full-screen, swipeable viewer for the PlaListBean images passed in the launching intent,
 * starting at the passed index. onCreate reads the extras, then initView wires the back button,
 * tap-to-close and this activity's own touch listener. initData then loads the current image with
 * Glide and sets the position title. onTouch turns horizontal drags into index changes. The
 * huadong_flag field is cleared on each handled swipe and set again by handler once xiancheng's
 * timer fires, so only one change gets through per 500 ms.
 */
package com.dorlalia.szpx.student.chuqingzhuangkuang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.bean.StuQingJiaBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BigImageStuQingJiaActivity extends AppCompatActivity implements View.OnTouchListener {
    private ImageView mPhotoView;
    ImageView message_detail_back;
    TextView title_message_detail;
    /**
     * Read from the "list" extra and never changed here; with an empty list, list.get(index) in
     * initData throws.
     */
    ArrayList<StuQingJiaBean.DATABean.PlaListBean> list;
    int index = 0;
    String TAG = "BigImageActivity";
    /**
     * Set once in initData from list.size() and used as the title's denominator, e.g. index 0 with
     * 3 images shows (1/3).
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_rizhi_image);
        list = (ArrayList<StuQingJiaBean.DATABean.PlaListBean>)
                getIntent().getSerializableExtra("list");
        index = getIntent().getExtras().getInt("index");
        initView();
        initData();
    }

    private void initView() {
        mPhotoView = (ImageView) findViewById(R.id.big_image);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping closes the viewer. Because onTouch consumes every event, this listener runs only
        // through the performClick call on ACTION_UP.
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhotoView.setOnTouchListener(this);
    }

    private void initData() {
       count = list.size();
        title_message_detail.setText("学生因公请假凭证" + "(" + (index + 1) + "/" + count + ")");
        // Each image URL goes through UrlPicUtil.toCode before loading. The placeholder shows
        // while loading and the error image shows if the load fails.
        Glide.with(this)
                .load(UrlPicUtil.toCode(list.get(index).getUrl()))
                .asBitmap()
                .placeholder(R.mipmap.download2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload)
                .into(mPhotoView);


    }

    /**
     * These hold where the gesture began. Every MOVE is compared against this ACTION_DOWN point,
     * so one long drag keeps exceeding the 10 px threshold and would change pages repeatedly
     * without huadong_flag.
     */
    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;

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

                // A rightward move counts only when horizontal drift exceeds 10 px. It steps
                // back to the previous image.
                if (mCurrentPosX - mPosX > 0  && Math.abs(mCurrentPosX - mPosX) > 10){
                    MyLog.i(TAG, "向右");
                    MyLog.i(TAG, "长度==" + Math.abs(mCurrentPosY - mPosY));
                    if (huadong_flag) {
                        huadong_flag = false;
                        index--;
                        // The test reduces to index < 0 || index >= list.size(). With 3 images at
                        // index 0, a right swipe makes index -1, the test matches, and index
                        // returns to 0 with a toast instead of a load.
                        if (index <= 0 && index != 0 || index >= list.size()) {
                            index++;
                            ToastUtils.showToast("这是第一张咯",this);

                        } else {
                            Glide.with(this)
                                    .load(UrlPicUtil.toCode(list.get(index).getUrl()))
                                    .asBitmap()
                                    .placeholder(R.mipmap.download2)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload)
                                    .into(mPhotoView);

                            title_message_detail.setText("学生因公请假凭证" + "(" + (index + 1) + "/" + count + ")");
                        }



                        // Runs on both branches, so even a rejected swipe blocks further page
                        // changes for 500 ms.
                        xiancheng();
                    }
                }else if (mCurrentPosX - mPosX < 0  && Math.abs(mCurrentPosX - mPosX) > 10) {
                    if (huadong_flag) {
                        huadong_flag = false;
                        index++;
                        // The same bounds test applies going forward. At index 2 of 3, index
                        // becomes 3, which is >= 3, so it is put back to 2 and no image loads.
                        if (index <= 0 && index != 0 || index >= list.size()) {
                            index--;
                            ToastUtils.showToast("这是最后一张咯",this);

                        } else {
                            Glide.with(this)
                                    .load(UrlPicUtil.toCode(list.get(index).getUrl()))
                                    .asBitmap()
                                    .placeholder(R.mipmap.download2)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload)
                                    .into(mPhotoView);

                            title_message_detail.setText("学生因公请假凭证" + "(" + (index + 1) + "/" + count + ")");
                        }



                        xiancheng();
                    }

                    MyLog.i(TAG, "向左");
                } else if (mCurrentPosY - mPosY > 0 && Math.abs(mCurrentPosX - mPosX) > 10) {
                    MyLog.i("", "向下");
                } else if (mCurrentPosY - mPosY < 0 && Math.abs(mCurrentPosX - mPosX) < 10) {
                    MyLog.i("", "向上");
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // A release within the system touch slop of the down point counts as a tap and is
                // forwarded as a click, which finishes the activity.
                if (Math.abs(event.getX() - mPosX) < slop && Math.abs(event.getY() - mPosY) < slop) {
                    v.performClick();
                }
                break;

        }
        // Returning true keeps MOVE and UP events coming for the gesture, but it also stops the
        // view's own click detection; that is why performClick is called by hand.
        return true;
    }

    /**
     * Cleared when a swipe is handled and set back in handler, so one drag cannot step through
     * several images.
     */
    boolean huadong_flag = true;
    Timer timer;

    // Re-enables swiping 500 ms after a page change
    private void xiancheng() {
        // A new Timer is made on every call. The field keeps only the latest one, which handler
        // cancels after its task has run.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 500);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                huadong_flag = true;
                timer.cancel();
            }
        }
    };
}
