/*
 * Shows one remote image in a zoomable view and saves it to external storage on request. Tapping
 * the image closes the host activity. The download button fetches the same url again through Glide
 * as bytes, builds a file name from the style id of the host's current list item, and passes the
 * bytes to savaBitmap. savaBitmap writes the file, adds it to the system image store and
 * broadcasts a media scan, showing a toast and closing the loading dialog on each outcome except
 * missing storage.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
 * Shows one image from url in a zoomable PhotoView. The host must be TeaPXFCBigImageActivity,
 * because context is cast to it for closing, flag, index and the lists. The url comes through the
 * constructor, which is why the ValidFragment lint check is suppressed, and is kept in the saved
 * state.
 */
@SuppressLint("ValidFragment")
public class ImageViewFragment extends Fragment implements View.OnClickListener {

    View view;
    PhotoView iv;
    Context context;
    TextView download_tv;//下载按钮
    String picid;//图片名
    String url;
    /**
     * Created on each download click; savaBitmap calls isShowing on it, so it must already exist
     * whenever savaBitmap runs.
     */
    LoadingDialog loadingDialog;
    String TAG = "ImageViewFragment";


    /**
     * The framework uses this no-argument constructor when it recreates the fragment, so url is
     * then null until onCreateView reads it back from the saved bundle.
     */
    public ImageViewFragment() {
    }

    public ImageViewFragment(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imageview_pxfc, null);
        // The saved url is read only when the constructor left url unset. Without a constructor
        // argument or saved state, url stays null.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        // Set before initView because every later cast to the host activity and every Glide call
        // in the download path uses this field.
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        initView();
        return view;
    }

    private void initView() {

        iv = (PhotoView) view.findViewById(R.id.iv);
        download_tv = (TextView) view.findViewById(R.id.download_tv);

        //开启PhotoView的缩放功能
        iv.enable();

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((TeaPXFCBigImageActivity)context).finish();
            }
        });


        // SOURCE caches the original downloaded data on disk. The download2 placeholder shows
        // while loading and preload replaces it on failure.
        Glide.with(this).load(url).asBitmap().placeholder(R.mipmap.download2).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(iv);

        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.show();
                ToastUtils.showToast("正在下载", context);

                // Flag "0" picks list_tea, any other value picks list_stu. The item at the host's
                // current index gives the file name, so a style id of 12 becomes "12.jpg".
                if(((TeaPXFCBigImageActivity)context).flag.equals("0")){
                    // toBytes turns the loaded bitmap into a byte array, so savaBitmap can write
                    // it unchanged.
                    Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] data, GlideAnimation<? super byte[]> glideAnimation) {

                            savaBitmap(((TeaPXFCBigImageActivity)context).list_tea.get( ((TeaPXFCBigImageActivity)context).index).getStyleId()+".jpg",data);

                        }
                    });
                }else {
                    Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] data, GlideAnimation<? super byte[]> glideAnimation) {

                            savaBitmap(((TeaPXFCBigImageActivity)context).list_stu.get( ((TeaPXFCBigImageActivity)context).index).getStyleId()+".jpg",data);

                        }
                    });
                }
            }
        });
    }

    //保存到本地

    public void savaBitmap(String picid, byte[] bytes) {
        //保存到本地SD卡上

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Declared outside the try so the finally block can close it whatever path is taken.
            FileOutputStream fileOutputStream = null;
            try {
                // Files go into a "com.dorlalia.szpx" folder at the external storage root, which
                // is created if it is absent.
                String path = Environment.getExternalStorageDirectory() + "/com.dorlalia.szpx";
                File fileDir = new File(path);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();//创建此抽象路径名指定的目录抽象路径名
                }
                String filePath = path + "/" + picid;
                File file = new File(filePath);
                // An existing file with the same name is never overwritten. The user is told where
                // it is, and the finally block runs with a null stream.
                if (file.exists()) {
                    Toast.makeText(context, "图片已下载到" + path, Toast.LENGTH_SHORT).show();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                fileOutputStream = new FileOutputStream(filePath);
                fileOutputStream.write(bytes);
                Toast.makeText(context, "图片已保存到" + path, Toast.LENGTH_SHORT).show();

                // After a successful write the dialog is dismissed here.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                //把文件插入到系统图库
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filePath + ".jpg", null);

                // 通知图库更新
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 the file is passed as a content URI from the provider. The
                    // authority string must match the provider declared for this package.
                    Uri uri = MyFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(scanIntent);

                } else {
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    context.sendBroadcast(scanIntent);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } finally {
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        } else {

            Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.download_tv:
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores url so that onCreateView can restore it after recreation.
        outState.putString("url", url);
    }
}
