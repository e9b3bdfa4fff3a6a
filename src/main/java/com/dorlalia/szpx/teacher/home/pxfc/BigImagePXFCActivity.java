/*
 * Shows a single image, given by the "url" extra, in a zoomable PhotoView and saves it to external
 * storage when the download text is tapped. The download fetches the URL again through Glide as
 * encoded bytes. The onResourceReady callback passes them to savaBitmap, which names the file
 * after the "picId" extra plus ".jpg". A LoadingDialog is shown on each tap and dismissed either
 * by savaBitmap or by onLoadFailed. Tapping the image finishes the screen, and the back icon goes
 * through onBackPressed.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BigImagePXFCActivity extends AppCompatActivity {
    String TAG = "BigImageActivity";
    String url;
    String picId;
    ImageView message_detail_back;
    TextView download;
    LoadingDialog loadingDialog;
    int index;
    ArrayList<String> list;
    boolean huadong_flag = true;
    private float mPosX, mPosY, mCurrentPosX, mCurrentPosY;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_image);
        url = getIntent().getStringExtra("url");
        // Used only to build the saved file's name; a null extra turns into "null.jpg" through
        // string concatenation.
        picId = getIntent().getStringExtra("picId");
        initView();
        initData();
    }

    private PhotoView mPhotoView;

    private void initView() {
        mPhotoView = (PhotoView) findViewById(R.id.big_image);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        download = (TextView) findViewById(R.id.download);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                onBackPressed();
            }
        });
        mPhotoView.setMaxScale(9f);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        });
        // 启用图片缩放功能
        mPhotoView.enable();

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // A new dialog is made on every tap. It is dismissed when the save ends, in any
                // outcome, or when loading the image fails.
                loadingDialog = new LoadingDialog(BigImagePXFCActivity.this);
                loadingDialog.show();
                ToastUtils.showToast("正在下载", BigImagePXFCActivity.this);
                // The bytes come from a fresh Glide request rather than from the displayed view:
                // asBitmap decodes the image, and toBytes turns the decoded bitmap into an encoded
                // byte array handed to the SimpleTarget.
                Glide.with(BigImagePXFCActivity.this)
                        .load(url).asBitmap()
                        .toBytes()
                        .placeholder(R.mipmap.download)
                        .into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady( byte[] resource, GlideAnimation<? super byte[]> glideAnimation ) {
                                // Glide delivers this callback on the main thread, so the file
                                // write and the toasts in savaBitmap run there.
                                savaBitmap(picId + ".jpg", resource);
                            }

                            @Override
                            public void onLoadFailed( Exception e, Drawable errorDrawable ) {
                                super.onLoadFailed(e, errorDrawable);
                                if( loadingDialog != null && loadingDialog.isShowing() ) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
            }
        });

    }

    /**
     * Writes to <external storage>/com.dorlalia.szpx/<fileName> only when external storage is
     * mounted. An existing file is never overwritten.
     */
    public void savaBitmap( String fileName, byte[] bytes ) {
        // Writes happen only when storage reports MEDIA_MOUNTED; a read-only mount falls to the
        // else branch too.
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            FileOutputStream outStream = null;
            try {
                // The folder is fixed under the external storage root, so every saved picture
                // lands in the same directory.
                String a = Environment.getExternalStorageDirectory() + "/com.dorlalia.szpx";
                File file = new File(a);
                if( !file.exists() ) {
                    // If creating the folder fails, opening the stream below throws
                    // FileNotFoundException, an IOException that the catch turns into the failure
                    // toast.
                    file.mkdirs();
                }
                String fileName2 = a + "/" + fileName;
                File f = new File(fileName2);
                if( f.exists() ) {
                    Toast.makeText(this, "图片已下载到" + a, Toast.LENGTH_SHORT).show();
                    if( loadingDialog != null && loadingDialog.isShowing() ) {
                        loadingDialog.dismiss();
                    }
                    // Returning from inside the try still runs the finally block, which finds
                    // outStream still null and skips the close.
                    return;
                }
                outStream = new FileOutputStream(fileName2);
                outStream.write(bytes);
                Toast.makeText(this, "图片已保存到" + a, Toast.LENGTH_SHORT).show();
                if( loadingDialog.isShowing() ) {
                    loadingDialog.dismiss();
                }
            } catch( IOException e ) {
                e.printStackTrace();
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                if( loadingDialog != null && loadingDialog.isShowing() ) {
                    loadingDialog.dismiss();
                }
            } finally {
                // The close runs on every path that opened the stream, including after a failed
                // write.
                try {
                    if( outStream != null ) {
                        outStream.close();
                    }
                } catch( IOException e ) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when storage is absent or not writable; the dialog is still dismissed, so
            // the screen does not stay blocked.
            Toast.makeText(this, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
            if( loadingDialog != null && loadingDialog.isShowing() ) {
                loadingDialog.dismiss();
            }
        }
    }

    private void initData() {
        // The download icon is the placeholder while loading and the preload image is shown on
        // error; the source data is cached on disk.
        Glide.with(this).load(url).asBitmap().placeholder(R.mipmap.download).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(mPhotoView);
    }

    Timer timer;

    private void xiancheng() {
        timer = new Timer();
        TimerTask ts = new TimerTask() {
            @Override
            public void run() {
                Message message_detail = new Message();
                message_detail.what = 1;
                handler.handleMessage(message_detail);
            }
        };
        // Runs once, 500 ms after scheduling.
        timer.schedule(ts, 500);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg_detail ) {
            super.handleMessage(msg_detail);
            if( msg_detail.what == 1 ) {
                // On message code 1 the swipe gate is raised again and the Timer's thread is
                // stopped.
                huadong_flag = true;
                timer.cancel();
            }
        }
    };
}
