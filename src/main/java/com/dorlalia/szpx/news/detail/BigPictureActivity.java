/*
 * Shows one chat image full screen in a zoomable PhotoView, chosen by intent extras. A from_flag
 * of "1" loads the given url at once. A from_flag of "2" or "3" with txt "[图片]" first looks for a
 * stored copy by ati and ate; failing that, a one-shot Timer task downloads it through
 * DownLoadImage and signals the handler, which loads the saved file. pendingAte must be set before
 * LoadImage runs, because it picks GIF or bitmap decoding.
 */
package com.dorlalia.szpx.news.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.DownLoadImage;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;

import java.util.Timer;
import java.util.TimerTask;

public class BigPictureActivity extends AppCompatActivity{
PhotoView image;
    Context context;
    /**
     * Image type of the picture shown; left empty, as on the from_flag "1" path, it makes
     * LoadImage decode a bitmap.
     */
    String pendingAte="";
    String TAG ="BigPictureActivity";
    /**
     * Built with no looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there and may call Glide even though the download runs on the Timer
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means the download finished; the path is read back from DownLoadImage. A
            // viewer closed before then loads nothing.
            if(msg.what==1 && !isDestroyed()){
                MyLog.i(TAG,"last_file=="+DownLoadImage.getLast_File());
                LoadImage(DownLoadImage.getLast_File());
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_picture);
        context = this;
        image = findViewById(R.id.imageview_normal);
        String url =getIntent().getStringExtra("url");
        String from_flag =getIntent().getStringExtra("from_flag");//从哪里点进来的
        String txt =getIntent().getStringExtra("txt");
        getIntent().getStringExtra("atn");
        final String ate =getIntent().getStringExtra("ate");
        final String ati =getIntent().getStringExtra("ati");
        //首次发送本地图片
        if(from_flag.equals("1")){
            MyLog.i(TAG,"第一次发送本地图片");
            LoadImage(url);
        }else if(from_flag.equals("2") || from_flag.equals("3")){
            if(txt.equals("[图片]")){
                //判断本地是否存在该图片，如果存在则走下面，不存在则走网络
                if(!LoadUserHeadImage.readPath(ati,ate).equals("")){
                    MyLog.i(TAG,"图片本地已经存在");
                    pendingAte=ate;
                    LoadImage(LoadUserHeadImage.readPath(ati,ate));
                }else{
                    // An image with ate "gif" is decoded as a GIF, stored or downloaded.
                    pendingAte=ate;
                    MyLog.i(TAG,"本地不存在图片，需要下载");
                    //将ati传过去
                    DownLoadImage.setUid(ati);
                    DownLoadImage.setAte(ate);
                    DownLoadImage.setUrl(url);
                    // A delay of 0 runs the download once, off the main thread; cancelling the
                    // timer inside the task lets the timer thread end after that single run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            DownLoadImage.down(handler,ati,ate);
                            timer.cancel();
                        }
                    },0);
                }
            }
        }
        // Tapping anywhere on the image closes the viewer.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Glide accepts either a local path or a remote url here. Both branches cache the source data
     * on disk, show the loading mipmap while pending and the preload mipmap on failure; only the
     * GIF branch applies fitCenter.
     */
    private void LoadImage(String url ) {
        if (pendingAte.equals("gif")) {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .placeholder(R.mipmap.loading)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .error(R.mipmap.preload)
                    .into(image);
        } else {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.mipmap.loading)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.preload)
                    .into(image);

        }
    }

}
