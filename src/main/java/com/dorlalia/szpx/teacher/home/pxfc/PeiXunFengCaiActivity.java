/*
 * Lets the user collect up to nine photos from the camera or the gallery, add a required
 * description, and post them all in one multipart request. The shared state is pathList: picked
 * paths come first and one empty string is kept last, and the grid adapter draws that empty entry
 * as the add tile. Taps on the tile open a bottom sheet whose buttons, like the submit icon, go to
 * onClick. Camera and gallery results return through onActivityResult, which puts the new paths at
 * the front and refreshes the adapter. After a successful upload a success dialog appears, and one
 * second later a Handler sends a broadcast and closes the activity.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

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
import android.os.Looper;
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

public class PeiXunFengCaiActivity  extends KingoActivity implements View.OnClickListener {

    String TAG = "PeiXunFengCaiActivity";
    ImageView message_detail_back;
    TextView title_message_detail;
    GridView gridView;
    ShangChuanZhaoPianAdapter adapter;
    private Dialog dialog;
    /**
     * Set just before the camera is launched and saved across recreation. It is reset to empty
     * once the shot is added, so a non-empty value means a photo may still be pending.
     */
    String camera_path = "";//相机拍照返回的路径
    /**
     * The file the camera is told to write to. Result code 101 decides from this file's existence
     * whether a photo was taken, whatever the result intent carries.
     */
    File file;
    /**
     * This is the same list object the adapter reads, so code here changes it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    ArrayList<String> pathList = new ArrayList<>();
    LoadingDialog loadingDialog;
    EditText edittext;
    ImageView tijiao_ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can outlive this activity. Restoring the pending path rebuilds file so
        // that result code 101 can still find the photo after recreation.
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

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        tijiao_ok = (ImageView) findViewById(R.id.tijiao_ok);
        gridView = ((GridView) findViewById(R.id.gridview));
        edittext = (EditText)findViewById(R.id.edittext);
    }

    private void initData() {

        title_message_detail.setText("上传培训风采");
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The empty string is the add-tile placeholder. Because it is always the last entry, the
        // photo count is size minus one.
        pathList.add("");
        adapter = new ShangChuanZhaoPianAdapter(pathList,PeiXunFengCaiActivity.this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // With nine photos the list has ten entries and the placeholder sits at position
                // 9. That position fails this check, so the full grid ignores taps on it.
                if (position < 9) {
                    if (position == pathList.size() -1) {//如果正好是加号图片
                        showMyDialog();

                    } else {
                        intent = new Intent();
                    }
                }
            }
        });
        tijiao_ok.setOnClickListener(this);
        int heightPx = SystemUtil.getHeight(context);
        // The height is integer-divided, for example 1920 * 3 / 7 = 822 pixels.
        int height = heightPx  * 3 / 7;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridView.getLayoutParams(); //取控件gridView当前的布局参数
        linearParams.height = height;// 控件的高设成屏幕高度的3/7
        gridView.setLayoutParams(linearParams);
    }

    private void showMyDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_return_login, null);
        final Button camera = (Button) contentView.findViewById(R.id.camera);
        final Button photo = (Button) contentView.findViewById(R.id.photo);
        final Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        camera.setOnClickListener(this);
        photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y lifts the sheet 18 pixels above the screen's bottom edge.
        lp.y = 18;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", camera_path);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                dialog.dismiss();
                // The size includes the placeholder, so below 10 means at most eight photos so
                // far. The camera can then add the ninth.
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

            case R.id.btn_cancel:
                dialog.cancel();
                break;
            case R.id.tijiao_ok :
                if (edittext.getText().toString().equals("")){
                    ToastUtils.showToast("您没有图片说明内容哦",this);
                }else {
                    ArrayList<String> dells = new ArrayList<>();
                    // The loop stops before the placeholder. For example ["a", "b", ""] yields
                    // ["a", "b"]. With no photos the list is empty and the request carries only
                    // the text fields.
                    for (int i = 0; i < pathList.size() - 1; i++) {
                        dells.add(pathList.get(i));
                    }
                    // The stored token is sent as the x-auth-token header by ShangChuanPXFC.
                    ShangChuanPXFC(dells, IP2.ip +"" +
                            "TrainingStyle/saveTrainingStyle.action",
                            SharedPreUtils.getUserMsgBean(this,SharedPreUtils.token));
                }
                break ;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A null intent means the picker was cancelled, and the list is left as it was.
            case 100:
                //从相册选取完成后返回
                if (data != null) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.addAll(pathList);
                    // The list is cleared and refilled with the new picks first and the old
                    // entries after. This keeps the placeholder last and the same object the
                    // adapter holds.
                    pathList.removeAll(pathList);
                    pathList.addAll(data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
                    pathList.addAll(arrayList);
                    for(int i =0 ;i<pathList.size() ; i++){
                        MyLog.i(TAG,"path=="+pathList.get(i));
                    }

                    adapter.notifyDataSetChanged();

                }
                break;

            case 101:
                //拍摄完成后返回
                if (data != null && (file == null || !file.exists())) {
                    Bundle path = data.getExtras();
                    // When the prepared file is missing, a result without an extras bundle is
                    // reported as a missing image, and one with a bundle adds nothing to the list.
                    if (path == null) {
                        Toast.makeText(getApplicationContext(), "无法找到该图片！", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // The camera wrote straight to file through EXTRA_OUTPUT, so an existing file
                    // counts as a successful shot even when the result intent is null.
                    if (file != null && file.exists()) {

                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.addAll(pathList);
                        pathList.removeAll(pathList);

                        // New shots go to the front, which keeps the placeholder last.
                        pathList.add(camera_path);
                        pathList.addAll(arrayList);

                        adapter.notifyDataSetChanged();
                        // Clearing the path stops a later recreation from restoring an
                        // already-added shot.
                        camera_path = "";
                    }
                }
                        break;

                    }
                }

    private void camera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The photo goes in an app-named folder at the root of external storage. The folder is
            // created on first use.
            String path = Environment.getExternalStorageDirectory() + "/" + "com.dorlalia.szpx/";
            File baseDir = new File(path);
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
            // The name comes from the current milliseconds, so each shot gets its own file.
            String filename = System.currentTimeMillis()+".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = new File(baseDir, filename);
            camera_path = file.getPath();
            MyLog.i(TAG,"PATH=="+file.getPath());
            if (Build.VERSION.SDK_INT >= 24) {
                if (ContextCompat.checkSelfPermission(PeiXunFengCaiActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    // When the permission is missing, this call only requests it (request code 1)
                    // and does not start the camera.
                    ActivityCompat.requestPermissions(PeiXunFengCaiActivity.this,new String[]{Manifest.permission.CAMERA},1);
                }else {
                    Uri imageuri = MyFileProvider.getUriForFile
                            (PeiXunFengCaiActivity.this,getPackageName() +".fileprovider",file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                           imageuri);
                    startActivityForResult(intent, 101);
                }

            } else {

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 101);
            }


        }
    }

    private void photo() {
        if (ContextCompat.checkSelfPermission(PeiXunFengCaiActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(PeiXunFengCaiActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},4);
        }else {
            // The picker's limit makes up the rest of ten entries. For example, with two photos
            // plus the placeholder, 10 - 3 = 7. Since the size includes the placeholder, this
            // differs by one from the camera's limit.
            int canAdd = 10 - pathList.size();

            MultiImageSelector.create(PeiXunFengCaiActivity.this).showCamera(false).count(canAdd).start(PeiXunFengCaiActivity.this, 100);
        }

    }


    /**
     * 上传培训风采图片及说明
     */
    public void ShangChuanPXFC(final ArrayList<String> filePaht, String url, String token) {

        // Shown until the request finishes. Every outcome of the request dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        MediaType.parse("multipart/form-data; charset=utf-8");
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        // The term comes from stored user data, the description from the text box, and typeId is a
        // fixed value.
        mBuilder.addFormDataPart("termId",SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        mBuilder.addFormDataPart("photoIntroduce",edittext.getText().toString());
        mBuilder.addFormDataPart("typeId","32e619763d69412c9befadc216643d88");
        mBuilder.setType(MultipartBody.FORM);

        MyLog.i(TAG,"termId=="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        MyLog.i(TAG,"delFileStr=="+edittext.getText().toString());
        MyLog.i(TAG,"URL=="+url);
        for (int i = 0; i < filePaht.size(); i++) {
            File file = new File(filePaht.get(i));
            MyLog.i(TAG,"path=="+filePaht.get(i));
            // Each image is a separate part under the same field name "file", sent as image/jpeg
            // with the file's own name.
            mBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        RequestBody requestBody = mBuilder.build();
        final Request request = new Request.Builder().url(url)
                .addHeader("x-auth-token", token)
                .post(requestBody).build();
        // The call runs on OkHttp's shared client. Both callbacks below run on its worker thread,
        // not the main thread.
        final Call call = OkHttpClientInstance.getInstance().newCall(request);

        Callback mcallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i(TAG,"失败11111111");
                loadingDialog.dismiss();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a whole string and must parse as a JSON object, or the catch
                // block reports failure.
                String result = response.body().string();
                MyLog.i(TAG,result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws JSONException if "SUCCESS" is missing. That is caught below
                    // and reported as a failure, as is any value other than "1".
                    String s = jsonObject.getString("SUCCESS");
                    if (s.equals("1")){
                        // 未添加图片时选图对话框从未创建
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadingDialog.dismiss();
                        // The timer fires once after 1000 ms and cancels itself. Its message
                        // reaches the main thread after the getData runnable posted below, so
                        // commomDialogBlack is set before handleMessage uses it.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {

                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                timer.cancel();
                            }

                        },1000);
                        // This callback runs on an OkHttp worker thread: the dialog is built on the
                        // main thread (a loop() here would hold the call's slot for good).
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        });


                    } else {
                        showUploadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showUploadFailed();
                }


            }
        };

        // enqueue returns at once, and the result arrives later in mcallback.
        call.enqueue(mcallback);

    }




    /**
     * Adapter over pathList that draws each path as a thumbnail with a delete icon, and the last
     * entry as the add tile.
     */
    class ShangChuanZhaoPianAdapter extends BaseAdapter {
        ArrayList<String> list;
        Context mContext;

        public ShangChuanZhaoPianAdapter(ArrayList<String> list, Context mContext) {
            // The caller passes pathList itself, so the list held here and pathList are the same
            // list.
            this.list = list;
            this.mContext = mContext;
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

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shangchuanzhaopian_layout, null);

            }
            ImageView delete ;
            ImageView iv_tijiaorizhi = (ImageView) convertView.findViewById(R.id.iv_tijiaorizhi);
            delete = (ImageView) convertView.findViewById(R.id.delete);
            // The last entry is the placeholder. At position 9 it would be a tenth tile, so both
            // views are hidden once nine photos are present.
            if (position == list.size() - 1) {//如果是“+”号按钮,则设置成默认的加号图片
                if (position == 9){
                    iv_tijiaorizhi.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                }else {
                    iv_tijiaorizhi
                            .setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.add_piture));
                    // Tiles are square: the height is the width shared across four columns after
                    // 36dp of spacing. For example, a 1080-pixel screen at density 3 gives (1080 -
                    // 108) / 4 = 243 pixels.
                    int witd = ((SystemUtil.getWidth(mContext) - DensityUtil.dip2px(mContext, 36))) / 4;
                    RelativeLayout.LayoutParams thisParams = (RelativeLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams(); //取控件ImageView当前的布局参数
                    thisParams.height = witd;// 控件的高设成一列的宽度
                    iv_tijiaorizhi.setLayoutParams(thisParams);

                    delete.setVisibility(View.GONE);
                }



            } else {

                delete.setVisibility(View.VISIBLE);
                File file = new File(pathList.get(position));
                // Both branches decode through BitmapUtils.getSmallBitmap with 480 and 800 and
                // size the tile the same way. Only the path expression differs, and for a plain
                // path Uri.fromFile(...).getPath() gives back that path.
                if (Build.VERSION.SDK_INT >= 24) {
                    iv_tijiaorizhi.setImageBitmap(BitmapUtils.getSmallBitmap(list.get(position), 480, 800));
                    int wi = ((SystemUtil.getWidth(mContext) - DensityUtil.dip2px(mContext, 36))) / 4;
                    RelativeLayout.LayoutParams chageParams = (RelativeLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams(); //取控件ImageView当前的布局参数
                    chageParams.height = wi;// 控件的高设成一列的宽度
                    iv_tijiaorizhi.setLayoutParams(chageParams);
                } else {
                    iv_tijiaorizhi.setImageBitmap(BitmapUtils.getSmallBitmap(Uri.fromFile(file).getPath(), 480, 800));
                    int widt = ((SystemUtil.getWidth(mContext) - DensityUtil.dip2px(mContext, 36))) / 4;
                    RelativeLayout.LayoutParams changeParams = (RelativeLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams(); //取控件ImageView当前的布局参数
                    changeParams.height = widt;// 控件的高设成一列的宽度
                    iv_tijiaorizhi.setLayoutParams(changeParams);
                }

            }

            // The listener is set again on every bind, so a recycled view always deletes for its
            // current position.
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Deletion is by value, so the first entry equal to this path is removed. With
                    // duplicate picks, the earliest copy goes.
                    pathList.remove(pathList.get(position));
                    adapter.notifyDataSetChanged();
                    MyLog.i(TAG,"==="+position);
                    MyLog.i(TAG,"==="+pathList.size());

                }
            });


            return convertView;
        }

    }
    /**
     * The dialog and toast must be touched on the main thread, and the callbacks calling this run
     * on an OkHttp worker.
     */
    private void showUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                ToastUtils.showToast("提交失败", PeiXunFengCaiActivity.this);
            }
        });
    }
    /**
     * Must run on the main thread. It stores the dialog in commomDialogBlack, which the handler
     * later dismisses.
     */
    private void getData() {
        commomDialogBlack = new CommomDialogBlack(this);
        commomDialogBlack.show();
        commomDialogBlack.setSubmit_iv("提交成功");
        commomDialogBlack.setIvSuccess();

    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                MyLog.i(TAG,"时间更新");
                commomDialogBlack.dismiss();
                Intent sendBroadcast = new Intent();
                sendBroadcast.setAction("tea_pic_TEA");
                sendBroadcast.putExtra("flag","shangchuan");
                // The receiver side is reached through the action string "tea_pic_TEA" and the
                // flag "shangchuan". The activity finishes straight after sending.
                sendOrderedBroadcast(sendBroadcast,null);

                finish();
            }
        }
    };
    public  CommomDialogBlack commomDialogBlack;
    Timer timer;
}
