/*
 * Lets a trainee pick up to nine photos from the camera or the gallery, add a required description
 * and upload them in one multipart POST. Picked paths live in pathList, which always ends with an
 * empty placeholder that the grid adapter draws as the add tile. Tapping that tile opens a bottom
 * sheet whose buttons come back to onClick, which starts the camera or the gallery selector. Both
 * results return through onActivityResult, which puts the new paths in front of the existing ones.
 * On a server SUCCESS of "1", a success dialog is shown and a delayed handler message broadcasts a
 * refresh and finishes the activity.
 */
package com.dorlalia.szpx.student.home.pxfc2;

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
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍：上传照片
 */

public class PeiXunFengCaiActivity2 extends KingoActivity implements View.OnClickListener {
    String TAG = "PeiXunFengCaiActivity";
    ImageView message_detail_back;
    TextView title_message_detail;
    ImageView tijiao_ok;
    GridView gridView;
    /**
     * Path of the photo the camera app was asked to write; empty when no capture is pending, and
     * cleared again once the photo is added to the list.
     */
    String camera_path = "";
    File file;
    /**
     * The last entry is always the empty add-tile placeholder, so the real photo count is size() -
     * 1 and new paths are inserted before it.
     */
    ArrayList<String> pathList = new ArrayList<>();//所有图片路径列表
    ShangChuanZhaoPianAdapter adapter;
    Timer timer;
    EditText edittext;
    LoadingDialog loadingDialog;
    private Dialog dialog;
    /**
     * Created during field initialisation on the main thread, so it runs on the main looper; a
     * message with what == 1 closes the success dialog, sends an ordered "stu_pic_STU" broadcast
     * with flag "shangchuan" and then finishes the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                MyLog.i(TAG,"时间更新");
                commomDialogBlack.dismiss();
                Intent intent = new Intent();
                intent.setAction("stu_pic_STU");
                intent.putExtra("flag", "shangchuan");
                sendOrderedBroadcast(intent, null);
                finish();
                //跳转到照片列表
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity was recreated while the camera app was open, the saved path rebuilds
        // file so the 101 result can still find the photo.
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
        // Keeps the pending capture path across recreation; onCreate reads it back under the same
        // key.
        outState.putString("camera_path", camera_path);
    }


    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        tijiao_ok = (ImageView) findViewById(R.id.tijiao_ok);
        gridView = (GridView) findViewById(R.id.gridview);
        edittext = (EditText) findViewById(R.id.edittext);
    }

    private void initData() {
        title_message_detail.setText("上传照片");
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Seeds the list with the add-tile placeholder before the adapter sees it; the adapter
        // holds the same list object, so later edits to pathList show after notifyDataSetChanged.
        pathList.add("");
        adapter = new ShangChuanZhaoPianAdapter(pathList, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //添加图片  移除图片
                if (position < 9) {
                    // Only the last cell, which is the add tile, opens the picker; taps on photo
                    // cells do nothing here. The position < 9 guard matches the adapter hiding
                    // that tile once nine photos are present.
                    if (position == pathList.size() - 1) {
                        showMyDialog();
                    } else {
                        Intent intent = new Intent();
                    }
                }
            }
        });

        tijiao_ok.setOnClickListener(this);


        //动态设置画廊的高度等于屏幕高度的3/7
        int height = (SystemUtil.getHeight(context)) * 3 / 7;

        //灵活的使用了setLayoutParams() 函数 此函数上要接收的参数 一般是使用它的父容器的 LayoutParams，父容器是什么样的布局，其 LayoutParams 就是包名.父容器类名.LayoutParams
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // Multiplies before dividing, so with a 1920 px tall screen the grid is 1920 * 3 / 7 = 822
        // px high.
        layoutParams.height = height;
        gridView.setLayoutParams(layoutParams);
    }





    /**
     * 拍照 相册 点击弹框dialog
     */

    private void showMyDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_return_login, null);
        //初始化控件
        Button camera = (Button) inflate.findViewById(R.id.camera);
        Button photo = (Button) inflate.findViewById(R.id.photo);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        // The three sheet buttons share the activity's onClick, which dismisses this dialog
        // through the dialog field.
        camera.setOnClickListener(this);
        photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // With BOTTOM gravity, y lifts the sheet 18 px above the bottom edge.
        params.y = 18;
        //将属性设置给窗体
        dialogWindow.setAttributes(params);
        dialog.show();//显示对话框


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public CommomDialogBlack commomDialogBlack;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //拍照
            case R.id.camera:
                dialog.dismiss();
                // A size below 10 means at most eight photos plus the placeholder, so there is
                // room for at least one more.
                if (pathList.size() < 10) {
                    camera();
                } else {
                    Toast.makeText(this, "图片不能超过10张", Toast.LENGTH_SHORT).show();
                }
                break;
            //相册
            case R.id.photo:
                dialog.dismiss();
                if (pathList.size() < 10) {
                    photo();
                } else {
                    Toast.makeText(this, "图片不能超过10张", Toast.LENGTH_SHORT).show();
                }
                break;
            //取消
            case R.id.btn_cancel:
                dialog.cancel();
                break;
            case R.id.tijiao_ok:
                if (edittext.getText().toString().equals("")) {
                    ToastUtils.showToast("您没有图片说明内容哦", this);
                    return;
                }
                // Copies every entry except the trailing placeholder; with no photos the list is
                // empty and the form is sent without file parts.
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < pathList.size() - 1; i++) {
                    strings.add(pathList.get(i));
                }

                // The token read from SharedPreUtils is sent as the x-auth-token header.
                ShangChuanPXFC(strings, IP2.ip + "TrainingStyle/saveTrainingStyle.action", SharedPreUtils.getUserMsgBean(PeiXunFengCaiActivity2.this, SharedPreUtils.token));

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // Picked paths go first and the old entries, including the placeholder,
                    // follow, so the placeholder stays last. Any non-null data is taken without
                    // checking resultCode.
                    ArrayList<String> olders = new ArrayList<>();
                    olders.addAll(pathList);
                    pathList.removeAll(pathList);
                    pathList.addAll(data.getStringArrayListExtra("select_result"));
                    pathList.addAll(olders);
                    for (int i = 0; i < pathList.size(); i++) {
                        MyLog.i(TAG, "path==" + pathList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            case 101:
                // When the EXTRA_OUTPUT file was written, the photo is added whether or not the
                // camera app returns a result intent.
                if (data != null && (file == null || !file.exists())) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                    } else {
                        Toast.makeText(getApplicationContext(), "无法找到该图片！", Toast.LENGTH_LONG).show();
                    }


                } else {
                    // Prepends the captured photo so the placeholder stays last.
                    if (file.exists()) {
                        ArrayList<String> olders = new ArrayList<>();
                        olders.addAll(pathList);
                        pathList.removeAll(pathList);
                        pathList.add(camera_path);
                        pathList.addAll(olders);
                        adapter.notifyDataSetChanged();
                        // Clearing the path keeps a later recreation from restoring an already
                        // used capture.
                        camera_path = "";
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a timestamped JPEG path in an app folder on external storage and asks a camera app to
     * write the photo there. The result arrives in onActivityResult with request code 101.
     */
    private void camera() {

        //判断是否挂载了SD卡
        String savePath = "";
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    + "/com.dorlalia.szpx/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        //没有挂载SD卡，无法保存文件
        if (savePath == null || "".equals(savePath)) {
            // With no mounted storage there is nowhere to write the photo, so the camera is not
            // started and nothing is shown to the user.
            return;
        }

        //生成照片名
        String timeStamp = String.valueOf(System.currentTimeMillis());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the current time in milliseconds, for example 1500000000000.jpg, so each
        // capture gets its own file.
        file = new File(savePath, timeStamp + ".jpg");
        camera_path = file.getPath();
        MyLog.i(TAG, "PATH==" + file.getPath());
        //适配安卓7，拍照的解决方案
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above, without the CAMERA permission this call only requests it
            // (request code 1) and does not open the camera; camera_path is already set at this
            // point.
            int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, MyFileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
                this.startActivityForResult(intent, 101);
            }

        } else {
            //拍照
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // 将拍取的照片保存到指定URI
            this.startActivityForResult(intent,
                    101);
        }


    }


    /**
     * 从相册选择图片
     */

    private void photo() {
        //代码6.0的话 加判断  判断是否具有权限。。。。。
        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        //如果没有 请求权
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            // Without read access this call only asks for it (request code 4), and the gallery
            // opens on a later tap.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
        //有了权限直接调用图库
        else {
            // Limits the selection to the free slots, for example size 4 (three photos plus the
            // placeholder) gives 6, for a total of nine.
            int i = 10 - pathList.size();
            MultiImageSelector.create(this)
                    // 是否显示拍摄图片（true by default）
                    .showCamera(false)
                    // 最大可选择图片数量
                    .count(i)
                    .start(this, 100);
        }
    }


    /**
     * Builds a multipart form from the term id, the description, a fixed type id and one "file"
     * part per path, then posts it with the token header. OkHttp runs the call on its own thread,
     * so UI work in the callbacks goes through runOnUiThread.
     */
    public void ShangChuanPXFC(ArrayList<String> list, String url, String token) {
        loadingDialog = new LoadingDialog(PeiXunFengCaiActivity2.this);
        loadingDialog.show();
        MediaType type = MediaType.parse("multipart/form-data; charset=utf-8");
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // termId is read from the same SharedPreUtils store as the token, under the trainId key.
        builder.addFormDataPart("termId", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
        builder.addFormDataPart("photoIntroduce", edittext.getText().toString());
        builder.addFormDataPart("typeId", "32e619763d69412c9befadc216643d88");
        builder.setType(MultipartBody.FORM);
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
        MyLog.i(TAG, "delFileStr==" + edittext.getText().toString());

        MyLog.i(TAG, "URL==" + url);
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            MyLog.i(TAG, "path==" + list.get(i));
            // Every image uses the same part name "file", and each part keeps the file's own name.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }


        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", token)
                .post(requestBody)
                .build();
        // enqueue returns at once; only one of onFailure or onResponse runs later, on an OkHttp
        // worker thread.
        Call call = OkHttpClientInstance.getInstance().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i(TAG, "失败11111111");

                uploadFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body and can be called only once, so the text is kept
                // for logging and parsing.
                String string = response.body().string();
                MyLog.i(TAG, string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws JSONException when the SUCCESS key is missing, and that
                    // path ends in uploadFailed as well.
                    if (jsonObject.getString("SUCCESS").equals("1")) {
                        //上传成功
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadingDialog.dismiss();
                        //自动返回刷新列表

                        //延迟计时器 返回；
                        Timer timer = new Timer();
                        // The one-second delay lets the posted getData run on the main thread
                        // first, so commomDialogBlack exists when the handler dismisses it.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);

                            }
                        }, 1000);
                        // This callback runs on an OkHttp worker thread: the dialog is built on the
                        // main thread (a loop() here would hold the call's slot for good).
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
                    // A body that is not JSON, or that lacks SUCCESS, is reported as a failed
                    // upload.
                    uploadFailed();
                }
            }
        });
    }

    /**
     * Shared by the network failure, the non-success reply and the parse error; it moves to the UI
     * thread because the OkHttp callbacks run off it.
     */
    private void uploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                ToastUtils.showToast("上传失败", PeiXunFengCaiActivity2.this);
            }
        });
    }

    /**
     * Shows the "提交成功" dialog; the handler's what == 1 message dismisses it after the timer fires.
     */
    private void getData() {
        commomDialogBlack = new CommomDialogBlack(this);
        commomDialogBlack.show();
        commomDialogBlack.setSubmit_iv("提交成功");
        commomDialogBlack.setIvSuccess();
    }


    /**
     * Shows one square cell per path. The last position is the add tile, and every other position
     * is a photo thumbnail with a delete button.
     */
    class ShangChuanZhaoPianAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shangchuanzhaopian_layout, null);
            }
            ImageView view = (ImageView) convertView.findViewById(R.id.iv_tijiaorizhi);
            ImageView deleteIV = (ImageView) convertView.findViewById(R.id.delete);
            view.setVisibility(View.VISIBLE);
            //是否是最后一张 添加图标
            if (position == list.size() - 1) {
                // Position 9 as the last cell means nine photos are already present, so the add
                // tile is hidden and no more can be added.
                if (position == 9) {
                    view.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.GONE);
                } else {
                    view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.add_piture));
                    // Four cells per row after 36 dp of spacing, for example (1080 - 108) / 4 =
                    // 243 px on a 1080 px wide screen at density 3; the height is set to this so
                    // the cells are square.
                    int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 36)) / 4;
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = width;
                    view.setLayoutParams(linearParams);
                    deleteIV.setVisibility(View.GONE);
                }
            }
            //不是最后一张 显示图片
            else {
                deleteIV.setVisibility(View.VISIBLE);
                // Reads pathList directly; it is the same object as list, since the adapter was
                // built with pathList.
                File file = new File(pathList.get(position));// 通过路径创建文件
                if (Build.VERSION.SDK_INT >= 24) {
                    view.setImageBitmap(BitmapUtils.getSmallBitmap(list.get(position), 480, 800));
                    int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 36)) / 4;
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = width;
                    view.setLayoutParams(linearParams);
                } else {
                    view.setImageBitmap(BitmapUtils.getSmallBitmap(Uri.fromFile(file).getPath(), 480, 800));
                    int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 36)) / 4;
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = width;
                    view.setLayoutParams(linearParams);

                }

            }
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so if the same path was picked twice, its first occurrence
                    // is the one removed.
                    pathList.remove(pathList.get(position));
                    notifyDataSetChanged();
                    MyLog.i(TAG, "===" + position);
                    MyLog.i(TAG, "===" + pathList.size());
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
