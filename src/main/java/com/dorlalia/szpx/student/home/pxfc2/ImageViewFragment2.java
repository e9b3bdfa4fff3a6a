/*
 * Displays one image full-screen in a PhotoView inside StuPXFCBigImageActivity2 and lets the user
 * save it to external storage. Tapping the image finishes the host activity; tapping the download
 * label fetches the image bytes through Glide and hands them to savaBitmap, which writes them into
 * a com.dorlalia.szpx folder, adds them to the media store and asks for a media scan. The file
 * name is built from the host's flag, index and lists at click time, and loadingDialog is shared
 * between the click handler and every completion path.
 */
package com.dorlalia.szpx.student.home.pxfc2;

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
 * The url arrives through the constructor, not through the arguments bundle, and is kept in the
 * saved state.
 */
@SuppressLint("ValidFragment")
public class ImageViewFragment2 extends Fragment implements View.OnClickListener {
    Context context;
    String TAG = "ImageViewFragment";
    View view;
    PhotoView iv;
    String url;
    String picid;
    TextView download_tv;
    LoadingDialog loadingDialog;

    /**
     * The framework calls this empty constructor when it recreates the fragment; url is then null
     * until onCreateView restores it.
     */
    public ImageViewFragment2() {
    }

    public ImageViewFragment2(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imageview_pxfc, null);
        // A url set by the constructor takes precedence over the saved one; with neither, url
        // stays null.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        context = getActivity();
        initView();
        return view;
    }

    private void initView() {
        iv = (PhotoView) view.findViewById(R.id.iv);
          download_tv=(TextView)view.findViewById(R.id.download_tv);
        iv.enable();
        // Closes the whole viewer by finishing the host, which must be StuPXFCBigImageActivity2 or
        // the cast throws.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StuPXFCBigImageActivity2) context).finish();
            }
        });
        // Glide.with(this) ties the displayed load to this fragment's lifecycle, while the
        // download below uses the activity context.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.download2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.preload)
                .into(iv);
     download_tv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // A new dialog replaces the field on every click; savaBitmap and onDownloadFailed
             // dismiss whichever one is current.
             loadingDialog = new LoadingDialog(context);
             loadingDialog.show();
             ToastUtils.showToast("正在下载", context);
             // When the host flag is "0", the file name comes from the teacher list; otherwise it
             // comes from the student list. The host index is read when the click happens.
             if (((StuPXFCBigImageActivity2) context).flag.equals("0")) {
                 // The name is fixed when the click happens, so a later change of the host's index
                 // does not change it. Example: styleId 42 gives 42.jpg.
                 final String fileName = ((StuPXFCBigImageActivity2) context).list_tea1.get(((StuPXFCBigImageActivity2) context).index).getStyleId() + ".jpg";
                 // toBytes() makes Glide deliver the decoded bitmap re-encoded as a byte array, so
                 // the file holds those bytes, not the server's original file.
                 Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                     @Override
                     public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                             savaBitmap(fileName, bytes);
                     }

                     @Override
                     public void onLoadFailed(Exception e, Drawable errorDrawable) {
                         super.onLoadFailed(e, errorDrawable);
                         // A load error closes the dialog and shows the failure toast through
                         // onDownloadFailed.
                         onDownloadFailed();
                     }
                 });
             } else {
                 final String fileName = ((StuPXFCBigImageActivity2) context).list_stu1.get(((StuPXFCBigImageActivity2) context).index).getStyleId() + ".jpg";
                 Glide.with(context).load(url).asBitmap().toBytes().placeholder(R.mipmap.download).into(new SimpleTarget<byte[]>() {
                     @Override
                     public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                             savaBitmap(fileName, bytes);

                     }

                     @Override
                     public void onLoadFailed(Exception e, Drawable errorDrawable) {
                         super.onLoadFailed(e, errorDrawable);
                         onDownloadFailed();
                     }
                 });
         }}
     });
    }

    /**
     * 保存图片
     *
     * @param fileName 文件名称
     * @param bytes    图片数据
     */
    public void savaBitmap(String fileName, byte[] bytes) {
        // 判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream outputStream = null;
            try {
                File appDir = new File(Environment.getExternalStorageDirectory(), "com.dorlalia.szpx");
                // If the folder cannot be created, the FileOutputStream below throws an
                // IOException and the catch reports the failure.
                if (!appDir.exists()) {
                    //创建目录
                    appDir.mkdirs();
                }
                File file = new File(appDir, fileName);
                // An existing file with the same name counts as already downloaded: nothing is
                // written and no media scan runs, so saving the same styleId twice only shows a
                // toast.
                if (file.exists()) {
                    Toast.makeText(context, "图片已下载到" + appDir, Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                outputStream = new FileOutputStream(appDir + "/" + fileName);
                outputStream.write(bytes);
                Toast.makeText(context, "图片已保存到" + appDir, Toast.LENGTH_SHORT).show();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // insertImage adds the image to the media store as its own entry; the third
                // argument is its title.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        appDir + "/" + fileName + ".jpg", null);

                // On API 24 and above, the content URI needs a provider with the authority
                // packageName + ".fileprovider" declared in the manifest. Older versions get a
                // file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    // The scan intent gets a content URI from the provider on API 24 and above,
                    // and a file URI below that.
                    Uri contentUri1 = MyFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    Intent share = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri1);
                    context.sendBroadcast(share);

                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes a partly written file so the exists check above does not treat a later
                // attempt as already done.
                new File(Environment.getExternalStorageDirectory(), "com.dorlalia.szpx/" + fileName).delete();
                onDownloadFailed();
            } finally {
                // Closing in finally runs after success, the early return for an existing file and
                // failure alike.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Without mounted external storage nothing is fetched into a file; the user is told to
            // check the SD card and the dialog is closed.
            Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Shared failure path for Glide load errors and write errors; the null check lets it run even
     * when no dialog was created.
     */
    private void onDownloadFailed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "url" key that onCreateView reads when the fragment is recreated.
        outState.putString("url", url);
    }
    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
        }
    }
}
