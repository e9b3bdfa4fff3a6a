/*
 * Shows one image in a zoomable PhotoView inside StuPXFCBigImageActivity and can save that image
 * to external storage. The URL comes from the constructor, or from saved state when the framework
 * recreates the fragment through the no-arg constructor. Tapping the image finishes the host
 * activity. Tapping download shows a loading dialog, fetches the image bytes with Glide and passes
 * them to savaBitmap. The host activity's flag, index and lists decide the file name. Each way out
 * of a download (file already present, saved, load or write failure, no storage) dismisses the
 * dialog and shows a toast.
 */
package com.dorlalia.szpx.student.home.pxfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.home.MyFileProvider;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Suppresses the lint warning about the non-default constructor. The framework recreates fragments
 * with the no-arg constructor, which is why url is also kept in the saved state.
 */
@SuppressLint("ValidFragment")
public class ImageViewFragment extends Fragment implements View.OnClickListener {
    PhotoView iv;
    View view;
    String url;
    String TAG = "ImageViewFragment";
    String picid;
    TextView download_tv;
    Context context;
    /**
     * Created anew on each download tap and shared with savaBitmap and onDownloadFailed, which
     * dismiss it.
     */
    LoadingDialog loadingDialog;
    public ImageViewFragment() {
    }

    /**
     * Only used when the fragment is created in code; a framework-recreated instance starts with a
     * null url.
     */
    public ImageViewFragment(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imageview_pxfc, null);
        // Saved state is read only when no URL was given, so a URL passed to the constructor wins.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        context = getActivity();
        initView();
        return view;
    }

    private void initView() {
        iv = (PhotoView) view.findViewById(R.id.iv);
        download_tv = (TextView) view.findViewById(R.id.download_tv);
        // Turns on PhotoView's zoom gestures.
        iv.enable();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StuPXFCBigImageActivity) context).finish();
            }
        });
        // SOURCE keeps the original downloaded data in Glide's disk cache. The error image
        // replaces the placeholder if loading fails.
        Glide.with(this).load(url).asBitmap().placeholder(R.mipmap.download2).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.preload)
                .into(iv);
        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.show();
                ToastUtils.showToast("正在下载", context);
                // The host's flag picks the list that supplies the file name: "0" uses list_tea1
                // and any other value uses list_stu1. Either way the item at the host's index is
                // used, so styleId 12 gives "12.jpg".
                if (((StuPXFCBigImageActivity) context).flag.equals("0")) {
                    Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                            // Glide calls this on the main thread, so savaBitmap can show toasts
                            // and touch the dialog directly.
                            savaBitmap(((StuPXFCBigImageActivity) context).list_tea1.get(((StuPXFCBigImageActivity) context).index).getStyleId() + ".jpg", bytes);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Load failures end the same way as write failures, with the dialog
                            // dismissed and a failure toast shown.
                            super.onLoadFailed(e, errorDrawable);
                            onDownloadFailed();
                        }
                    });
                } else {
                    Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                            savaBitmap(((StuPXFCBigImageActivity) context).list_stu1.get(((StuPXFCBigImageActivity) context).index).getStyleId() + ".jpg", bytes);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            onDownloadFailed();
                        }
                    });
                }

            }
        });

    }

    /**
     * Writes the bytes under the external storage root in a folder named after the package. An
     * existing file with the same name is kept, not overwritten, and the user is told it is
     * already downloaded. On IOException the partial file is removed and a failure is shown.
     */
    public void savaBitmap(String fileName, byte[] bytes) {

        // Saving requires mounted external storage. Otherwise the user is asked to check the SD
        // card and the dialog is closed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With root /storage/emulated/0 this gives /storage/emulated/0/com.dorlalia.szpx.
            String dirPath = Environment.getExternalStorageDirectory() + "/com.dorlalia.szpx";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();//不存在目录时创建
            }
            FileOutputStream fos = null;
            String filePath = dirPath + "/" + fileName;
            File imageFile = new File(filePath);
            if (imageFile.exists()) {//如果文件存在
                Toast.makeText(context, "图片已下载到" + dirPath, Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            }
            try {
                fos = new FileOutputStream(filePath);
                fos.write(bytes);
                Toast.makeText(context, "图片已保存到" + dirPath, Toast.LENGTH_SHORT).show();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Also registers the file in the MediaStore, with a title of filePath plus ".jpg",
                // for example ".../12.jpg.jpg".
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), filePath + ".jpg", null);
                // The media scanner only accepts file URIs; this action is exempt from the Android N
                // file URI check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = Uri.fromFile(imageFile);
                    //发送广播，通知刷新图库的显示
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(intent2);
                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                }

            } catch (IOException e) {
                e.printStackTrace();
                imageFile.delete();
                onDownloadFailed();
            } finally {
                // Closing in finally releases the stream after both a successful write and an
                // IOException. Close errors are only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Shared by the Glide failure callbacks and savaBitmap's IOException path. The dialog is
     * dismissed only if it exists and is showing.
     */
    private void onDownloadFailed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the URL under the key that onCreateView reads back, so a recreated instance can still
     * load the image.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
