/*
 * Lets the user choose up to nine photos from the gallery or the camera, add a caption, and post
 * them in one multipart request. After a successful upload it shows a success dialog, sends a
 * broadcast and closes. pathList is the shared state: the adapter holds the same list, new paths
 * go in at the front, and an empty string at the end draws as the add tile, so the image count is
 * pathList.size() - 1. Tapping the add tile opens a bottom dialog whose buttons reach camera() or
 * photo() through onClick, and their results come back in onActivityResult under request codes 101
 * and 100. The upload callback runs off the main thread and hands UI work back through
 * runOnUiThread and the handler.
 */
package com.dorlalia.szpx.student.home.pxfc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialogBlack;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.home.MyFileProvider;
import com.dorlalia.szpx.util.BitmapUtils;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkHttpClientInstance;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PeiXunFengCaiActivity extends KingoActivity implements View.OnClickListener {
    ImageView message_detail_back;
    TextView title_message_detail;
    ImageView tijiao_ok;
    GridView gridView;
    EditText edittext;
    ShangChuanZhaoPianAdapter adapter;
    String TAG = "PeiXunFengCaiActivity";
    /**
     * Path of the file the camera was last told to write. It is kept in the saved state so the
     * result can still be matched if the activity is recreated while the camera app runs, and it
     * is reset to an empty string once that photo is added.
     */
    String camera_path = "";
    /**
     * Same target as camera_path, as a File; onActivityResult checks that it exists to tell
     * whether the camera really saved a photo.
     */
    File file;
    /**
     * Passed by reference to the adapter: image paths first, then one empty-string entry that
     * draws as the add tile.
     */
    ArrayList<String> pathList = new ArrayList<>();
    /**
     * Bottom picker dialog; null until the add tile is first tapped.
     */
    private Dialog dialog;
    Timer timer;
    /**
     * Success dialog created by getData and dismissed by handler.
     */
    public CommomDialogBlack commomDialogBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera target so a photo taken before recreation is still found in
        // onActivityResult.
        if (savedInstanceState != null) {
            camera_path = savedInstanceState.getString("camera_path", "");
            if (!camera_path.equals("")) {
                file = new File(camera_path);
            }
        }
        setContentView(R.layout.activity_peixunfengcai_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", camera_path);
    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        tijiao_ok = (ImageView) findViewById(R.id.tijiao_ok);
        gridView = (GridView) findViewById(R.id.gridview);
        edittext = (EditText) findViewById(R.id.edittext);
    }

    LoadingDialog loadingDialog;

    private void initData() {
        title_message_detail.setText("上传照片");
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Seeds the list with the add-tile placeholder, which must stay last because the adapter
        // and the submit loop treat the last index as that tile.
        pathList.add("");
        adapter = new ShangChuanZhaoPianAdapter(pathList, PeiXunFengCaiActivity.this);
        gridView.setAdapter(adapter);
        /**
         * gridview的点击事件
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 9 is the add tile only when nine images are present, and the adapter
                // hides it then, so taps there are ignored.
                if (position < 9) {//超过9张图片以后就不能在添加
                    // Only the last item, the add tile, opens the picker.
                    if (position == pathList.size() - 1) {
                        showMyDialog();//添加图片
                    } else {
                        Intent intent = new Intent();
                    }
                }
            }
        });
        tijiao_ok.setOnClickListener(this);

        // The grid gets three sevenths of the value SystemUtil.getHeight returns, in integer math;
        // for 1920 that is 5760 / 7 = 822.
        int height = SystemUtil.getHeight(context) * 3 / 7; //屏幕高度 * 百分比
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = height; //控件的高强制设成
        gridView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

    }

    /**
     * 创建相机对话框
     */
    private void showMyDialog() {
        // A new dialog is built on each tap, and its buttons report to this activity's onClick,
        // which uses this field to close it.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_return_login, null);
        //初始化控件
        Button camera = (Button) inflate.findViewById(R.id.camera);
        Button photo = (Button) inflate.findViewById(R.id.photo);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        camera.setOnClickListener(this);
        photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        //将布局设置给对话框
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 18;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialog.cancel();
                break;
            case R.id.camera:
                dialog.dismiss();
                // pathList counts the placeholder, so size < 10 means at most eight images so far;
                // with nine images the size is 10 and the toast shows instead.
                if (pathList.size() < 10) {
                    camera();
                } else {
                    Toast.makeText(this, "图片不能超过10张", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.photo:
                dialog.dismiss();
                if (pathList.size() < 10) {
                    photo();
                } else {
                    Toast.makeText(this, "图片不能超过10张", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tijiao_ok:
                // A caption is required but images are not, so a caption with no images still
                // posts.
                if (edittext.getText().toString().equals("")){
                    ToastUtils.showToast("您没有图片说明内容哦",this);
                }else {
                    ArrayList<String> strings = new ArrayList<>();
                    // Copies every entry except the trailing placeholder, e.g. [a, b, ""] sends
                    // [a, b].
                    for (int i=0;i<pathList.size()-1;i++){
                        strings.add(pathList.get(i));
                    }
                    // The target address is built from IP2.ip plus the save action path.
                    String url = IP2.ip + "TrainingStyle/saveTrainingStyle.action";
                    ShangChuanPXFC(strings, url, SharedPreUtils.getUserMsgBean(this,SharedPreUtils.token));
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the gallery selector from photo(), request 101 is the camera from
        // camera().
        switch (requestCode) {
            case 100:
                if (data != null) {
                    ArrayList<String> stringArrayListExtra1 = new ArrayList<>();
                    // removeAll with the list itself empties it; the selected paths are then put
                    // in front of the old contents so the placeholder stays last.
                    stringArrayListExtra1.addAll(pathList);
                    pathList.removeAll(pathList);
                    pathList.addAll(data.getStringArrayListExtra("select_result"));
                    pathList.addAll(stringArrayListExtra1);
                    for (int i = 0; i < pathList.size(); i++) {
                        MyLog.i(TAG, "path==" + pathList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 101:
                    // With EXTRA_OUTPUT set the camera normally returns no Intent, so the
                    // null-data branch takes up the captured photo, and file.exists tells whether
                    // anything was saved, since a cancelled capture leaves no file.
                    if (data != null) {
                        if (data.getExtras() != null) {

                        } else {
                            Toast.makeText(getApplicationContext(), "无法找到该图片！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (file.exists()) {
                            ArrayList<String> stringArrayListExtra1 = new ArrayList<>();
                            stringArrayListExtra1.addAll(pathList);
                            pathList.removeAll(pathList);
                            pathList.add(camera_path);
                            pathList.addAll(stringArrayListExtra1);
                            adapter.notifyDataSetChanged();
                            // Clearing the path stops a later recreation from restoring a target
                            // that was already added.
                            camera_path = "";
                        }
                    }
                break;

        }
    }

    private void camera() {
        // Nothing happens when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory() + "/com.dorlalia.szpx/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Millisecond timestamps give each capture its own file name.
            String dirName = System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = new File(dir, dirName);
            camera_path = file.getPath();
            MyLog.i(TAG, "PATH==" + file.getPath());
            if (Build.VERSION.SDK_INT >= 24) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without the camera permission this call only requests it under code 1 and
                    // launches nothing, although camera_path already points at the new file.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Uri uri = MyFileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 101);
                }
            } else {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 101);
            }
        }
    }


    private void photo() {
        // Without read access only the permission is requested, under code 4, and the selector is
        // not opened.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            // Remaining slots: with three images the size is 4 counting the placeholder, so the
            // count is 6, bringing the total to nine images.
            int maxNum = 10 - pathList.size();
            MultiImageSelector.create(this).showCamera(false).count(maxNum).start(this, 100);
        }
    }

    /**
     * 上传多张图片
     */
    public void ShangChuanPXFC(ArrayList<String> strings, String URL, String token) {
        // The loading dialog stays up until the response is handled; the failure, success and
        // uploadFailed paths each dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MediaType imageType = MediaType.parse("multipart/form-data; charset=utf-8");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Form fields are termId from stored user data, the caption and a fixed typeId, followed
        // by one part per image, all under the same field name "file".
        builder.addFormDataPart("termId", SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        builder.addFormDataPart("photoIntroduce", edittext.getText().toString());
        builder.addFormDataPart("typeId","32e619763d69412c9befadc216643d88");
        builder.setType(MultipartBody.FORM);
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        MyLog.i(TAG, "delFileStr==" + edittext.getText().toString());
        MyLog.i(TAG, "URL==" + URL);
        for (int i = 0; i < strings.size(); i++) {
            File file = new File(strings.get(i));
            MyLog.i(TAG, "path==" + strings.get(i));
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        MultipartBody multibody = builder.build();
        // The stored token goes in the x-auth-token header.
        Request request = new Request.Builder().url(URL).addHeader("x-auth-token", token).post(multibody).build();
        // enqueue runs these callbacks on an OkHttp worker thread, not on the main thread.
        OkHttpClientInstance.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i(TAG, "失败11111111");
                loadingDialog.dismiss();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String S = response.body().string();
                MyLog.i(TAG, S);
                try {
                    JSONObject jsonObject = new JSONObject(S);
                    // Success is read only from SUCCESS equal to "1"; any other value, or a body
                    // that is not JSON, goes to uploadFailed.
                    if (jsonObject.getString("SUCCESS").equals("1")) {
                        // 没有添加过图片时选择对话框从未创建
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadingDialog.dismiss();
                        // The success dialog is posted to the main thread at once, and one second
                        // later the Timer thread sends message 1 to handler; this order means
                        // commomDialogBlack exists before handler dismisses it.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }, 1000);
                        // The dialog is built on the main thread, not on this callback thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        });
                    } else {
                        uploadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadFailed();
                }
            }
        });
    }

    private void uploadFailed() {
        // Posted to the main thread because it is called from the network callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                ToastUtils.showToast("上传失败", PeiXunFengCaiActivity.this);
            }
        });
    }

    /**
     * 对加载本地图片的适配器
     */
    class ShangChuanZhaoPianAdapter extends BaseAdapter {
        /**
         * The same list object as pathList, so changes through either name are seen by both;
         * getView reads both names.
         */
        ArrayList<String> list;
        Context context;

        public ShangChuanZhaoPianAdapter(ArrayList<String> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shangchuanzhaopian_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
            // Recycled views keep the visibility of their previous position, so the image is reset
            // to visible first.
            imageView.setVisibility(View.VISIBLE);
            // The last position is the add tile; at position 9 it means nine images are present,
            // so the tile is hidden.
            if (position == list.size() - 1) {
                if (position == 9) {//超过9张就不显示添加图片了
                    imageView.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                } else {
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.add_piture));
                    // Tile height is a quarter of the width left after 36 dp; for a 1080 px screen
                    // with dip2px returning 108 that is (1080 - 108) / 4 = 243 px.
                    int width = (SystemUtil.getWidth(context)- DensityUtil.dip2px(context,36))/4;//(屏幕宽度 - 36dp) / 4
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = width; //控件的高强制设成
                    imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                    delete.setVisibility(View.GONE);
                }
            } else {
                delete.setVisibility(View.VISIBLE);
                File file = new File(pathList.get(position));
                if (Build.VERSION.SDK_INT >= 24) {
                    imageView.setImageBitmap(BitmapUtils.getSmallBitmap(list.get(position), 480, 800)); //缩放到    需要显示的大小
                    int width = (SystemUtil.getWidth(context)- DensityUtil.dip2px(context,36))/4;//(屏幕宽度 - 36dp) / 4
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = width; //控件的高强制设成
                    imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

                } else {
                    imageView.setImageBitmap(BitmapUtils.getSmallBitmap(Uri.fromFile(file).getPath(), 480, 800));
                    int width = (SystemUtil.getWidth(context)- DensityUtil.dip2px(context,36))/4;//(屏幕宽度 - 36dp) / 4
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = width; //控件的高强制设成
                    imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                }

            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this position's path and redraws; the add
                    // tile's delete icon is hidden, so the placeholder is not removed here.
                    pathList.remove(pathList.get(position));
                    notifyDataSetChanged();
                    MyLog.i(TAG,"==="+position);
                    MyLog.i(TAG,"==="+pathList.size());
                }
            });
            return convertView;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes only from the success Timer: it closes the success dialog, sends an
            // ordered broadcast with action stu_pic_STU and flag shangchuan, then finishes.
            if (msg.what == 1) {
                MyLog.i(TAG,"时间更新");
                commomDialogBlack.dismiss();
                Intent intent = new Intent();
                intent.setAction("stu_pic_STU");
                intent.putExtra("flag", "shangchuan");
                sendOrderedBroadcast(intent, null);
                finish();
            }

        }
    };

    /**
     * Builds and shows the success dialog on the main thread and keeps it in commomDialogBlack so
     * handler can dismiss it.
     */
    private void getData() {
        commomDialogBlack = new CommomDialogBlack(this);
        commomDialogBlack.show();
        commomDialogBlack.setSubmit_iv("提交成功");
        commomDialogBlack.setIvSuccess();
    }

}
