/*
 * Full-screen viewer that shows one image at a time from a list passed in the launching Intent and
 * pages through it with horizontal swipes. onCreate reads the list and the starting position.
 * initView wires the back button, tap-to-close and the touch listener, and initData shows the
 * first image with its "(n/total)" title. onTouch turns drags into one-step index changes and
 * loads the new image with Glide. huadong_flag, together with the 500 ms timer from xiancheng and
 * the handler that reopens the flag, lets at most one step through per window.
 */
package com.dorlalia.szpx.teacher.home.qingjia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.teacher.bean.TeaYiPifuDetailBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 看图片切换
 */

public class BigImageTeaQingJiaActivity extends AppCompatActivity implements View.OnTouchListener {
    private ImageView mPhotoView;
    /**
     * mPosX/mPosY keep the ACTION_DOWN point, and every move in the drag is measured against it
     * rather than against the previous move.
     */
    private float mPosX, mPosY, mCurrentPosX, mCurrentPosY;
    ArrayList<TeaYiPifuDetailBean.DATABean.PlaListBean> list;
    /**
     * Zero-based position into list; the title shows index + 1.
     */
    int index = 0;
    String TAG = "BigImageActivity";
    ImageView message_detail_back;
    TextView title_message_detail;
    /**
     * Gate for swipe steps: cleared when a step is taken, set back to true by handler once the 500
     * ms timer fires.
     */
    boolean huadong_flag = true;
    /**
     * Replaced by xiancheng on every step; handler cancels it after its single task has run.
     */
    Timer timer;
    /**
     * Cached list.size() from initData, used as the total in the title.
     */
    int count = 0;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    huadong_flag = true;
                    timer.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_rizhi_image);
        // The Intent must carry "list" as a serializable ArrayList and "index" in its extras;
        // without a list, initData throws at list.size().
        list = (ArrayList<TeaYiPifuDetailBean.DATABean.PlaListBean>) getIntent().getSerializableExtra("list");
        index = getIntent().getExtras().getInt("index");
        initView();
        initData();
    }


    /*初始化视图**/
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
        mPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhotoView.setOnTouchListener(this);
    }

    /*初始化数据**/
    private void initData() {
        // index has to lie in 0..count-1 here, because list.get runs without a bounds check.
        count=list.size();
        title_message_detail.setText("学生因公请假凭证(" + (index + 1) + "/" + count + ")");
        // Glide shows download2 while loading and preload if the load fails, and caches the source
        // data on disk.
        Glide.with(this)
                .load(UrlPicUtil.toCode(list.get(index).getUrl()))
                .asBitmap()
                .placeholder(R.mipmap.download2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.preload)
                .into(mPhotoView);
    }

    /*切换过渡效果**/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();
                // A rightward drag goes back one image. It only counts once the horizontal drift
                // exceeds 10 px.
                if (mCurrentPosX - mPosX > 0 && Math.abs(mCurrentPosX - mPosX) > 10) {

                    MyLog.i(TAG, "向右");

                    MyLog.i(TAG, "长度==" + Math.abs(mCurrentPosY - mPosY));
                    // Only the first qualifying move after the gate opens takes a step. Because
                    // mPosX is not reset, a drag still held after 500 ms can step again.
                    if (huadong_flag) {
                        huadong_flag = false;
                        index = index - 1;
                        // The test reduces to 0 <= index < list.size(). With 3 items at index 0, a
                        // right swipe gives -1, the test fails, index is restored to 0 and the
                        // "first image" toast shows.
                        if ((!((index <= 0) && (index != 0))) && index < list.size()) {
                            Glide.with(this)
                                    .load(UrlPicUtil.toCode(list.get(index).getUrl()))
                                    .asBitmap().placeholder(R.mipmap.download2)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.mipmap.preload)
                                    .into(mPhotoView);


                            title_message_detail.setText("学生因公请假凭证(" + (index + 1) + "/" + count + ")");

                        } else {
                            index = index + 1;
                            ToastUtils.showToast("这是第一张咯", this);
                        }
                        // The gate stays closed for 500 ms even when the step was refused at an
                        // edge.
                        xiancheng();
                    }
                } else if (mCurrentPosX - mPosX < 0 && Math.abs(mCurrentPosX - mPosX) > 10) {

                    if (huadong_flag) {
                        huadong_flag = false;
                        index = index + 1;
                        // With 3 items at index 2, a left swipe gives 3, 3 < 3 fails, index
                        // returns to 2 and the "last image" toast shows.
                        if ((!((index <= 0) && (index != 0))) && index < list.size()) {
                            Glide.with(this)
                                    .load(UrlPicUtil.toCode(list.get(index).getUrl()))
                                    .asBitmap()
                                    .placeholder(R.mipmap.download2)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.mipmap.preload)
                                    .into(mPhotoView);

                            title_message_detail.setText("学生因公请假凭证(" + (index + 1) + "/" + count + ")");

                        } else {
                            index = index - 1;
                            ToastUtils.showToast("这是最后一张咯", this);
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
                // A release that moved less than 10 px on both axes counts as a tap. It runs the
                // image's click listener, which finishes the activity.
                if (Math.abs(event.getX() - mPosX) < 10 && Math.abs(event.getY() - mPosY) < 10) {
                    v.performClick();
                }
                break;
        }
        // Consuming every event keeps the view's own click detection from running, so the tap
        // above is the only path to the click listener.
        return true;
    }

    private void xiancheng() {
        // A new Timer per step, whose single task posts message 1 to handler after 500 ms to
        // reopen the gate.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 500);
    }
}
