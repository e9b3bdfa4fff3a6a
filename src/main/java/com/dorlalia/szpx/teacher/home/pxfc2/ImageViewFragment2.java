/*
 * Shows one zoomable image from a URL and lets the user save it to external storage. Glide loads
 * the image into the PhotoView, and tapping the image closes the host activity. The download
 * button fetches the same URL again as bytes. It names the file from the host activity's list at
 * the host's current index, and savaBitmap writes the file, copies it into MediaStore and sends a
 * media-scan broadcast. The fragment must be hosted by TeaPXFCBigImageActivity2, because context
 * is cast to that class. The url survives recreation through the "url" key written in
 * onSaveInstanceState and read back in onCreateView.
 */
package com.dorlalia.szpx.teacher.home.pxfc2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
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
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片详情页
 */
@SuppressLint("ValidFragment")
public class ImageViewFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView; initView looks up its children, so it must be set before initView
     * runs.
     */
    View view;

    String TAG = "ImageViewFragment";

    String url;
    String picid;

    PhotoView iv;
    Context context;
    TextView download_tv;
    /**
     * Null until the first download tap; savaBitmap and dismissLoading both check it before
     * closing it.
     */
    LoadingDialog loadingDialog;
    /**
     * Used when the system recreates the fragment; url is then null until onCreateView restores it
     * from the saved bundle.
     */
    public ImageViewFragment2() {
    }

    /**
     * The image address comes through this constructor and is kept in the saved state. Both the
     * display load and the download below read this field.
     */
    public ImageViewFragment2(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imageview_pxfc, null);
        // A null url with a saved bundle means the no-arg constructor was used, so the value
        // stored under "url" by onSaveInstanceState is put back before Glide reads it.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        // Set before initView because the click handlers cast it to the host activity and use it
        // for Toasts, Glide and file work.
        context=getActivity();
        InterfaceTools.getPersonMessage(context);
        initView();
        return view;
    }

    private void initView() {
        iv = view.findViewById(R.id.iv);
        download_tv=view.findViewById(R.id.download_tv);
        iv.enable();
        // Finishes the whole host activity, not just this page.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeaPXFCBigImageActivity2)context).finish();
            }
        });

        // 使用Glide框架加载图片
        Glide.with(this)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.download2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.preload)//找不到图片时，就显示本地图片；
                .into(iv);
        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is made for every tap. It is dismissed in every outcome: a write,
                // an existing file, a failed load or write, or no SD card.
                loadingDialog=new LoadingDialog(context);
                loadingDialog.show();
                ToastUtils.showToast("正在下载",context);

                // Host flag "0" names the file from list_tea, and any other value names it from
                // list_stu. The name is the styleId of the entry at the host's current index, e.g.
                // styleId 42 gives "42.jpg". The index is read when the button is tapped.
                if(((TeaPXFCBigImageActivity2)context).flag.equals("0")){
                    // Computed on the tap, before the asynchronous load, and kept final so the
                    // callback still uses this name if the host's index changes while loading.
                    final String fileName = ((TeaPXFCBigImageActivity2)context).list_tea.get(((TeaPXFCBigImageActivity2)context).index).getStyleId()+".jpg";
                    // Glide decodes the URL to a bitmap and re-encodes it to a byte array, so the
                    // saved file holds Glide's encoding rather than the server's original bytes.
                    Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                        // Glide delivers results on the main thread, so the Toasts and dialog
                        // calls inside savaBitmap run on the UI thread.
                        @Override
                        public void onResourceReady(byte[] arg0, GlideAnimation<? super byte[]> arg1) {
                            // 获得压缩后的图片
                            savaBitmap(fileName,arg0);
                        }

                        // On a failed load, savaBitmap is not reached, so the dialog has to be
                        // closed here.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            dismissLoading();
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    final String fileName = ((TeaPXFCBigImageActivity2)context).list_stu.get(((TeaPXFCBigImageActivity2)context).index).getStyleId()+".jpg";
                    Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                        @Override

                        public void onResourceReady(byte[] arg0, GlideAnimation<? super byte[]> arg1) {
                            // 获得压缩后的图片
                            savaBitmap(fileName,arg0);
                        }

                        // Same failure handling as the list_tea branch.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            dismissLoading();
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

    }

    /**
     * Saves into the folder "com.dorlalia.szpx" at the root of external storage, and creates the
     * folder on first use.
     */
    public  void savaBitmap(String fileName, byte[] bytes) {

        // Only a mounted external storage is written to; any other state goes to the else branch
        // at the end.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileToSave = Environment.getExternalStorageDirectory() +"/com.dorlalia.szpx";

            File file = new File(fileToSave);
            // mkdirs also creates any missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = null;
            String fileToSave_whole = fileToSave + "/" + fileName;
            File file_whole = new File(fileToSave_whole);
            // An existing file with the same name is never overwritten. Tapping twice on the same
            // styleId gives the "already downloaded" toast and returns before opening a stream.
            if (file_whole.exists()) {

                Toast.makeText(context, "图片已下载到" + fileToSave, Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            }
            try {
                // Opening the stream creates the file.
                fos = new FileOutputStream(fileToSave_whole);
                fos.write(bytes);
                Toast.makeText(context, "图片已保存到" + fileToSave, Toast.LENGTH_SHORT).show();
                // The dialog closes right after the write, so the gallery steps below run without
                // it.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ContentResolver resolver = context.getContentResolver();
                // Copies the image into MediaStore under the name fileToSave_whole plus ".jpg".
                // For 42.jpg the name ends "/42.jpg.jpg". A FileNotFoundException here is an
                // IOException and goes to the catch below.
                MediaStore.Images.Media.insertImage(resolver, file_whole.getAbsolutePath(), fileToSave_whole+ ".jpg", null);

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    Uri contentUri = MyFileProvider.getUriForFile(context,context.getPackageName()+".fileprovider",file_whole);
                    Intent scannerIntent =new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",contentUri);
                    context.sendBroadcast(scannerIntent);
                }else{
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file_whole)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoading();
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            } finally {
                // Closes the stream on every path once it has been opened.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            dismissLoading();
            Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Null-safe close used by the failure paths, which can run before any dialog exists.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Stores url under the key that onCreateView reads when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }
}
