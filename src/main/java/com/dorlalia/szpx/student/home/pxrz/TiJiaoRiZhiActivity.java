/*
 * Lets a student pick a log date inside the training period, gather up to nine photos from the
 * gallery or camera in a reorderable three-column grid, and submit each photo as its own multipart
 * POST. pathList is the shared model: MyAdapter draws it, the ItemTouchHelper reorders it,
 * onActivityResult inserts new picks before existing entries, and delete callbacks remove from it.
 * A submit opens a batch whose counters live under countLock. Every upload callback either counts
 * a success or ends the batch, and only the callback that completes the batch shows the success
 * dialog and queues the handler message that finishes the activity.
 */
package com.dorlalia.szpx.student.home.pxrz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialogBlack;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.home.MyFileProvider;
import com.dorlalia.szpx.student.home.pxrz.dragrecyclerview.MyAdapter;
import com.dorlalia.szpx.student.home.pxrz.dragrecyclerview.OnRecyclerItemClickListener;
import com.dorlalia.szpx.student.home.pxrz.dragrecyclerview.Subject;
import com.dorlalia.szpx.student.home.pxrz.dragrecyclerview.SwipeRecyclerView;
import com.dorlalia.szpx.util.BitmapUtils;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.FileUtils;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkHttpClientInstance;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.SubUtils;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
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

/**
 * Serves as the click listener for the action-sheet buttons, the date row, the submit button and
 * the right-hand title button, all dispatched by view id in onClick. It also receives MyAdapter's
 * delete callbacks.
 */
public class TiJiaoRiZhiActivity extends KingoActivity implements View.OnClickListener, MyAdapter.DelClickListener {
    private SwipeRecyclerView mRecyclerView;
    private Dialog dialog;
    /**
     * Image paths in display and upload order. initData seeds it with one empty string that acts
     * as the add cell, and it stays last because new picks are inserted before existing entries
     * and drags refuse the last slot as a target. Its size is therefore the photo count plus one.
     */
    ArrayList<String> pathList = new ArrayList<>();
    TiJiaoRiZhiAdapter adapter;
    ImageView message_detail_back;
    TextView title_message_detail;
    String TAG = "TiJiaoRiZhiActivity";
    ImageView tijiaorizhi_ok;
    /**
     * Path the camera app is told to write to. onSaveInstanceState keeps it so the capture result
     * can still be matched to its file if the activity is recreated while the camera is open.
     */
    String camera_path = "";
    TextView time;
    LinearLayout ll_time;
    TextView right;
    /**
     * The last picked date as year-month-day. The upload itself sends the text shown in time,
     * which the picker sets to the same value.
     */
    String time_str = "";
    String rq = "";
    private List<Subject> datas = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    private MyAdapter myAdapter;
    /**
     * File behind camera_path. Case 101 of onActivityResult checks whether it exists to decide if
     * a capture produced a photo.
     */
    File file;
    /**
     * Successful uploads so far in the current batch. countSuccess compares it against count.
     */
    int success_count = 0;
    /**
     * Uploads expected in the current batch. Zero means no batch is open, which is how resetBatch
     * tells a first failure from a later one.
     */
    int count = 0;
    /**
     * Guards success_count, count and batch, which upload callbacks touch from worker threads.
     */
    private final Object countLock = new Object();
    /**
     * Incremented by each submit. Callbacks that belong to an earlier submit are ignored.
     */
    int batch = 0;
    // 年
    String time_year = " ";
    // 月
    String time_month = "";
    // 日
    String time_day = " ";
    // 时
    String time_hour = " ";
    // 分
    String time_minute = " ";

    /**
     * Success dialog that getData creates on the main thread and that handler message 1 dismisses.
     */
    public CommomDialogBlack commomDialogBlack;
    /**
     * Name of the folder that createFile makes at the external storage root.
     */
    private String fileName = "test";


    /**
     * Restores camera_path before the views are built, so a camera result that arrives after
     * recreation still finds its file. initView must run before initData, because initData uses
     * the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start. An empty saved path means no capture was pending.
        if (savedInstanceState != null) {
            camera_path = savedInstanceState.getString("camera_path", "");
            if (!camera_path.equals("")) {
                file = new File(camera_path);
            }
        }
        setContentView(R.layout.activity_tijiaorizhi_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
        createFile();
    }

    /**
     * Saves only the pending camera path. The photo list is not saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", camera_path);
    }

    /**
     * Logs the stored training start and end strings and their parsed timestamps. A ParseException
     * is only printed, so the views below are still bound.
     */
    private void initView() {
        MyLog.i(TAG, "DAY==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
        MyLog.i(TAG, "DAY==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
        try {
            MyLog.i(TAG, "DAY==" + TimeUtils.dateToStamp2(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start)));
            MyLog.i(TAG, "DAY==" + TimeUtils.dateToStamp2(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The submit and date-row click listeners are attached here; the rest are wired in
        // initData.
        mRecyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        tijiaorizhi_ok = (ImageView) findViewById(R.id.tijiaorizhi_ok);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tijiaorizhi_ok.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        right = (TextView) findViewById(R.id.right);

    }

    /**
     * Builds the grid, wires the tap, long-press and drag handling, and sets the title texts. The
     * right-hand button starts hidden.
     */
    private void initData() {
        right.setText("查看日志");
        right.setVisibility(View.GONE);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title_message_detail.setText("提交日志");
        // The add cell. With no photos, pathList is [""] and the grid shows only the add tile.
        pathList.add("");
        // This BaseAdapter is built over the same pathList object, so it sees every change made to
        // the list.
        adapter = new TiJiaoRiZhiAdapter(pathList, this);
        ll_time.setOnClickListener(this);

        // Three columns. The spacing decoration below is also built with a span count of 3 so its
        // column math matches.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        //添加分割线
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, true));

        // MyAdapter holds the same list instance, so every in-place mutation of pathList must be
        // followed by a notify call to show up.
        myAdapter = new MyAdapter(pathList, context);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setDelClickListener(this);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Only positions 0–8 react. Tapping the last position opens the source chooser.
                // Example: with three photos, pathList has size 4, so a tap at position 3 opens
                // showMyDialog.
                if (vh.getLayoutPosition() < 9) {
                    if (vh.getLayoutPosition() == pathList.size() - 1) {
                        showMyDialog();
                    } else {
                        Intent intent = new Intent();
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Drags start here by hand for any cell except the add cell, because
                // isLongPressDragEnabled returns false.
                if (vh.getLayoutPosition() != pathList.size() - 1) {
                    mItemTouchHelper.startDrag(vh);
                    //让手机震动一下
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 70 ms to signal that dragging has begun.
                    vib.vibrate(70);
                }
            }
        });

        // Callback for drag-to-reorder. It keeps pathList in step with the moves the grid shows.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //拖拽
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // A grid can move an item in all four directions. The swipe flags are 0, so
                    // swiping never starts, and onSwiped stays empty.
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {//列表只有上下移动
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //当拖动ViewHolder的时候调用
                int fromPosition = viewHolder.getAdapterPosition();
                // Positions come from the adapter and are used both as list indexes and as notify
                // arguments.
                int toPosition = target.getAdapterPosition();
                // A move onto the add cell's slot returns false, so ItemTouchHelper does not move
                // anything there and the add cell stays last.
                if (toPosition != pathList.size() - 1) {//最后一个Item的位置永远在最后
                    // Adjacent swaps carry the dragged path step by step. Example: from 0 to 2
                    // swaps (0,1) then (1,2), so the path lands at 2 and the two paths it passed
                    // each move one place toward the start.
                    if (fromPosition < toPosition) {
                        //向下拖动
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(pathList, i, i + 1);
                        }
                    } else {
                        //向上拖动
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(pathList, i, i - 1);
                        }
                    }

                    // notifyItemMoved animates the move. The range change then rebinds every cell
                    // between the two positions so each shows its new index. Example: from 4 to 1
                    // rebinds positions 1 through 4.
                    myAdapter.notifyItemMoved(fromPosition, toPosition);
                    myAdapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
                    return true;
                } else {
                    return false;
                }
            }

            // Empty because swiping is disabled by the movement flags.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            // Greys the held item while the drag is active. clearView makes the background
            // transparent again.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //当手指按住ViewHolder时调用
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //让ViewHolder根布局变灰色
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            // Runs when the drag ends and undoes the grey background set on selection.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //当用户停止ViewHolder拖动操作（手指松开）时调用
                super.clearView(recyclerView, viewHolder);
                //背景恢复为透明
                viewHolder.itemView.setBackgroundColor(0x00000000);
            }

            // False keeps ItemTouchHelper's own long-press from dragging the add cell. The
            // long-press listener above starts drags instead.
            @Override
            public boolean isLongPressDragEnabled() {
                //如果要使用自定义的拖动事件（即自己指定拖动的目标），可以返回false
                return false;
            }
        });
        // Attaching after the callback is fully built makes startDrag in the long-press handler
        // take effect.
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        right.setOnClickListener(this);
    }

    /**
     * The photo, camera and cancel ids belong to the action sheet from showMyDialog, so dialog is
     * set whenever those ids arrive.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo:
                dialog.dismiss();
                // Fewer than 10 entries means at most eight photos plus the add cell, so at least
                // one more fits. Example: size 9 (eight photos) is allowed, size 10 is refused.
                if (pathList.size() < 10) {
                    photo();
                } else {
                    Toast.makeText(this, "图片不能超过10张", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.camera:
                dialog.dismiss();
                if (pathList.size() < 10) {
                    camera();
                } else {
                    Toast.makeText(this, "图片不能超过10张", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_cancel:
                // Closes the chooser without picking a source.
                dialog.cancel();
                break;
            case R.id.ll_time:
                // Opens the date picker. The picked date is written into the time view.
                date2(time);
                break;
            case R.id.tijiaorizhi_ok:
                // The shown date is sent as logTime, so an empty text stops the submit before
                // anything is sent.
                if(time.getText().toString().equals("")){
                    ToastUtils.showToast("您没有选择时间",TiJiaoRiZhiActivity.this);
                }else {
                    // One endpoint and one auth token are shared by all uploads of this submit.
                    String requst = IP.ip + "StuLog/saveStudentLog.action";
                    String token = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token);
                    int count = 0;
                    // Photos to send, leaving out the add cell. Example: size 4 gives 3 uploads,
                    // size 10 gives 9.
                    if (pathList.size() == 10) {
                        count = 9;
                    } else {
                        count = pathList.size() - 1;
                    }
                    // With no photos, break leaves the switch before a batch is opened.
                    if (count == 0) {
                        ToastUtils.showToast("您没有选择图片", TiJiaoRiZhiActivity.this);
                        break;
                    }
                    FileUtils.setCount(count);
                    // Opens a new batch under the lock before any upload starts. Callbacks still
                    // pending from an earlier submit then carry an old batchId and are ignored.
                    // The local count shadows the field, so the field is set through this.count.
                    synchronized (countLock) {
                        batch = batch + 1;
                        success_count = 0;
                        this.count = count;
                    }
                    // One loading dialog is shared by all uploads of the batch. Whichever callback
                    // completes or ends the batch dismisses it.
                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    loadingDialog.show();
                    // 是为了 给保存的名字加一个时间 不让他重复
                    Date date = new Date();
                    // One timestamp for the whole submit. Each file name adds the 1-based index
                    // i+1, so names within a batch differ.
                    long time_long = date.getTime();
                    // Runs in pathList order, which is the order after any drags. Each photo is
                    // scaled down with bounds of 480 by 800, saved under the current millisecond
                    // time, and uploaded from the saved copy.
                    for (int i = 0; i < count; i++) {
                        String name = "" + System.currentTimeMillis();
                        File file = new File(BitmapUtils.saveImg(BitmapUtils.getSmallBitmap(pathList.get(i), 480, 800), name));
                        String xhid = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode);
                        String pxid = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId);
                        upLoadPicture(file, requst, token, xhid, pxid, loadingDialog, this.time.getText().toString(),time_long,i+1);
                        MyLog.i(TAG, "path==" + pathList.get(i));
                        MyLog.i(TAG, "name==" + name);
                        MyLog.i(TAG, "time_str==" + time_str);
                        MyLog.i(TAG, "time==" + time.getText().toString());
                    }
                }

                break;
            // Opens the log viewer for the current user. The button is hidden in initData.
            case R.id.right:
                Intent intent = new Intent(TiJiaoRiZhiActivity.this, LiuLanXueYuanRiZhiActivity.class);
                intent.putExtra("rq", rq);
                intent.putExtra("name", "我");
                intent.putExtra("stuId", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.usercode));
                startActivity(intent);
                break;
        }
    }

    /**
     * Bottom action sheet offering camera, gallery and cancel. It is kept in dialog so that
     * onClick can dismiss it.
     */
    private void showMyDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_return_login, null);
        //初始化控件
        Button camera = (Button) inflate.findViewById(R.id.camera);
        Button photo = (Button) inflate.findViewById(R.id.photo);
        Button cancel = (Button) inflate.findViewById(R.id.btn_cancel);

        camera.setOnClickListener(this);
        photo.setOnClickListener(this);
        cancel.setOnClickListener(this);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the window's offset in pixels up from the bottom edge.
        lp.y = 18;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * Does nothing unless external storage is mounted. It names the photo by the current
     * millisecond time, inside the app folder, and records file and camera_path before the camera
     * starts so onActivityResult can find the photo.
     */
    private void camera() {
        String files = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // SD卡是否存在判断
            files = Environment.getExternalStorageDirectory() + "/com.dorlalia.szpx/";
            File file = new File(files);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";//设置文件名称
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            this.file = new File(file, fileName);
            camera_path = this.file.getPath();
            MyLog.i(TAG, "PATH==" + this.file.getPath());
            if (Build.VERSION.SDK_INT >= 24) {
                //弹出 一个窗口让 用户选择是否授权
                if (ContextCompat.checkSelfPermission(TiJiaoRiZhiActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without the CAMERA permission, only the permission request (code 1) is made
                    // and the camera is not started in this call. file and camera_path are still
                    // set.
                    ActivityCompat.requestPermissions(TiJiaoRiZhiActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Uri uriForFile = MyFileProvider.getUriForFile(
                            this, this.getPackageName() + ".fileprovider",
                            this.file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    startActivityForResult(intent, 101);
                }
            } else {
                Uri uri = Uri.fromFile(this.file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 101);
            }

        }
    }

    /**
     * Asks for read access (code 4) if it is missing. Otherwise it opens the multi-image picker
     * without its camera tile, using request code 100.
     */
    private void photo() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {

            // Limits the pick so the grid reaches at most nine photos. Example: size 4 (three
            // photos) allows 6 more, giving nine photos plus the add cell.
            int count = 10 - pathList.size();
            MultiImageSelector.create(this).showCamera(false).count(count).start(this, 100);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result. A null intent means nothing was chosen.
            case 100:
                if (data == null) {
                    return;
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    images.addAll(pathList);
                    // Empties the list in place rather than replacing it, because both adapters
                    // hold this same object.
                    pathList.removeAll(pathList);
                    // New picks go first and the old entries, add cell included, follow. Example:
                    // [a, ""] plus picks [b, c] becomes [b, c, a, ""].
                    pathList.addAll(data.getStringArrayListExtra("select_result"));
                    pathList.addAll(images);
                    for (int i = 0; i < pathList.size(); i++) {
                        MyLog.i(TAG, "path==" + pathList.get(i));
                    }
                    myAdapter.notifyDataSetChanged();
                }

                break;
            case 101:
                // The photo is added when the file written to the output Uri exists, whether or
                // not a data intent came back. A cancelled capture leaves no file, so nothing is added.
                if (data == null || this.file.exists()) {
                    if (this.file.exists()) {
                        ArrayList<String> images = new ArrayList<>();
                        images.addAll(pathList);
                        pathList.removeAll(pathList);
                        // The new photo goes to the front, ahead of the saved entries, so the add
                        // cell stays last.
                        pathList.add(camera_path);
                        pathList.addAll(images);
                        myAdapter.notifyDataSetChanged();
                        // Cleared once used, so a later saved state does not restore a capture
                        // that has already been added.
                        camera_path = "";
                    }

                } else {
                    // The file is missing and the returned intent has no extras, so the user is
                    // told the image was not found.
                    if (data.getExtras() == null) {
                        Toast.makeText(getApplicationContext(), "无法找到该图片！", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * Removes the first entry equal to the path at that position, so with duplicate paths the
     * earliest copy is the one removed. The range change rebinds everything from that position on,
     * so later cells pick up their shifted indexes.
     */
    @Override
    public void onDelBtnClick(int position) {

        pathList.remove(pathList.get(position));
        myAdapter.notifyItemRemoved(position);
        myAdapter.notifyItemRangeChanged(position, myAdapter.getItemCount());
    }

    /**
     * Date-and-time picker with the same date-range rules as date2. Only year, month and day reach
     * the text, and the wheel listener stores partial values in the time_ fields.
     */
    private void date(final TextView tv) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setSubmitText("确定");
        picker.setCancelText("取消");
        try {
            String end = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end);
            String start = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start);
            // If training has not started yet, the user gets a toast and the picker is never
            // shown.
            if (TimeUtils.dateToStamp2(start) > System.currentTimeMillis()) {
                ToastUtils.showToast("还没到培训期间不能提交日志", this);
                return;
            } else {
                // While training is in progress, the range runs from the training start to today.
                // Otherwise, when training has ended, it runs from start to end.
                if (TimeUtils.dateToStamp2(end) > System.currentTimeMillis() && TimeUtils.dateToStamp2(start) < System.currentTimeMillis()) {
                    int year_start = SubUtils.getYear(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int month_start = SubUtils.getMonth(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int day_start = SubUtils.getDay(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int year_end = Integer.parseInt(TimeUtils.getYear());
                    int month_end = Integer.parseInt(TimeUtils.getMonth());
                    int day_end = Integer.parseInt(TimeUtils.getDay());
                    picker.setDateRangeStart(year_start, month_start, day_start);
                    picker.setDateRangeEnd(year_end, month_end, day_end);
                } else {
                    int year_start = SubUtils.getYear(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int month_start = SubUtils.getMonth(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int day_start = SubUtils.getDay(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int year_end = SubUtils.getYear(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    int month_end = SubUtils.getMonth(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    int day_end = SubUtils.getDay(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    picker.setDateRangeStart(year_start, month_start, day_start);
                    picker.setDateRangeEnd(year_end, month_end, day_end);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The hour and minute arguments are dropped, so time and time_str hold only the date.
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                tv.setText(year + "-" + month + "-" + day);
                time_str = year + "-" + month + "-" + day;
            }
        });
        picker.setTitleText("选择时间");
        // Records each wheel's value as it turns, before the user confirms.
        picker.setOnWheelListener(new DateTimePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                time_year = year;
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                time_month = month;
            }

            @Override
            public void onDayWheeled(int index, String day) {
                time_day = day;
            }

            @Override
            public void onHourWheeled(int index, String hour) {
                time_hour = hour;
            }

            @Override
            public void onMinuteWheeled(int index, String minute) {
                time_minute = minute;
            }

        });
        picker.show();
    }

    /**
     * Date-only picker used by the date row. It applies the same range rules as date and
     * preselects the range end, which is today during training.
     */
    private void date2(final TextView tv) {
        DatePicker picker = new DatePicker(this);

        try {
            String end = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end);
            String start = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start);
            // If start parses to a time later than now, the method returns with a toast and no
            // picker.
            if (TimeUtils.dateToStamp2(start) > System.currentTimeMillis()) {
                ToastUtils.showToast("还没到培训期间不能提交日志", this);
                return;
            } else {
                // Training in progress means end is in the future and start is in the past. The
                // range then ends today, so future days cannot be chosen.
                if (TimeUtils.dateToStamp2(end) > System.currentTimeMillis() && TimeUtils.dateToStamp2(start) < System.currentTimeMillis()) {
                    int year_start = SubUtils.getYear(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int month_start = SubUtils.getMonth(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int day_start = SubUtils.getDay(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int year_end = Integer.parseInt(TimeUtils.getYear());
                    int month_end = Integer.parseInt(TimeUtils.getMonth());
                    int day_end = Integer.parseInt(TimeUtils.getDay());
                    picker.setDateRangeStart(year_start, month_start, day_start);
                    picker.setDateRangeEnd(year_end, month_end, day_end);
                    picker.setSelectedItem(year_end, month_end, day_end);
                } else {
                    int year_start = SubUtils.getYear(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int month_start = SubUtils.getMonth(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int day_start = SubUtils.getDay(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                    int year_end = SubUtils.getYear(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    int month_end = SubUtils.getMonth(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    int day_end = SubUtils.getDay(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    picker.setDateRangeStart(year_start, month_start, day_start);
                    picker.setDateRangeEnd(year_end, month_end, day_end);
                    picker.setSelectedItem(year_end, month_end, day_end);
                }
            }
            // The title is set inside the try, so after a ParseException the picker opens with no
            // range and no title.
            picker.setTitleText("选择日期");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picked date fills the time view, which the submit later checks and sends.
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day,
                                         String hour, String minute) {
                tv.setText(year + "-" + month + "-" + day);
                time_str = year + "-" + month + "-" + day;
            }
        });
        picker.show();
    }

    /**
     * Called once from onCreate. requestPermissions returns at once, so the folder creation below
     * runs before the user answers.
     */
    private void createFile() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {// 检查是否允许应用执行指定的权限（是否允许写入外部存储）

                // Request code 101 here belongs to the permission callback, so it does not collide
                // with the camera's activity request code 101.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        }

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName);
        if (!dir.exists()) {
            dir.mkdirs(); //创建文件夹

            MyLog.i(TAG, "文件夹创建成功");
        } else {

            MyLog.i(TAG, "文件夹已经存在");
        }


    }

    /**
     * Builds a multipart form with stuId, logTime, typeId, termId and the image, then posts it
     * with the token in the x-auth-token header. enqueue returns at once, and the callbacks run on
     * OkHttp worker threads, which is why UI work below is posted to the main thread.
     */
    public void upLoadPicture(final File baseFile, final String url, final String token, final String xh, final String pxid, final LoadingDialog loadingDialog, final String log_time,final long time_long,final int i) {
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data; charset=utf-8");
        // Read on the main thread right after onClick bumped batch, so it names the current
        // submit.
        final int batchId = batch;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("stuId", xh);
        builder.addFormDataPart("logTime", log_time);
        builder.addFormDataPart("typeId", "bae004326745404fa713b659efdcd7fb");
        builder.addFormDataPart("termId", pxid);
        builder.setType(MultipartBody.FORM);

        // 文件名为：时间戳_原文件名_序号.扩展名
        String oldFname = baseFile.getName();
        // Joins the submit timestamp, the saved file's name up to its first dot, the index, and
        // the text after that dot. Example: a saved file 123.jpg at index 2 with timestamp T
        // becomes T_123_2.jpg.
        String newFName = time_long+"_"+oldFname.split("\\.")[0]+"_"+i+"."+oldFname.split("\\.")[1];
        MyLog.i("picUP", "name==" + newFName);
        builder.addFormDataPart("file", newFName, RequestBody.create(MediaType.parse("image/jpeg"), baseFile));


        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-auth-token", token)
                .post(requestBody)
                .build();

        // The shared client sends the request asynchronously. The outcome is reported only through
        // the two callbacks below.
        OkHttpClientInstance.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i(TAG, "失败11111111");
                loadingDialog.dismiss();
                resetBatch(batchId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string. A response whose SUCCESS is not "1", or that
                // is not JSON, ends the batch and is reported to the user.
                String result = response.body().string();
                MyLog.i(TAG, result);
                JSONObject jitem;

                try {
                    // A body that is not JSON, or one with no SUCCESS key, throws JSONException
                    // and goes to failUpload.
                    jitem = new JSONObject(result);
                    String SUCCESS = jitem.getString("SUCCESS");
                    if (SUCCESS.equals("1")) {
                        // True only for the success that brings the current batch to its expected
                        // count.
                        boolean done = countSuccess(batchId);
                        MyLog.i(TAG, "成功" + success_count);
                        MyLog.i(TAG, "返回的数据：" + result);
                        if (done) {
                            loadingDialog.dismiss();
                            // After one second, message 1 closes the success dialog and finishes
                            // with result 1. It is sent through the handler's queue, so it runs on
                            // the main thread.
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);

                                }
                            }, 1000);
                            // This callback runs on an OkHttp worker thread: the dialog is built on
                            // the main thread (a loop() here would hold the call's slot for good).
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData();
                                }
                            });
                        }
                    } else {
                        // Any SUCCESS value other than "1" is treated as a failure of the whole
                        // batch.
                        failUpload(loadingDialog, batchId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failUpload(loadingDialog, batchId);
                }
            }
        });

    }
    /**
     * Counts a success for a live batch and reports completion. Example: with count 3, the first
     * two calls leave success_count at 1 and 2 and return false, and the third reaches 3, resets
     * both counters and returns true. A late success after that reset makes success_count 1
     * against count 0, so it never completes the batch again.
     */
    private boolean countSuccess(int batchId) {
        synchronized (countLock) {
            if (batchId != batch) {
                return false;
            }
            success_count = success_count + 1;
            if (count != success_count) {
                return false;
            }
            success_count = 0;
            count = 0;
            return true;
        }
    }

    /**
     * Closes the current batch once. After the first failure count is 0, so later failures in the
     * same batch return false. Example: two of three uploads fail; the first resets and triggers
     * the toast, the second stays silent, and a success arriving afterwards can no longer complete
     * the batch.
     */
    private boolean resetBatch(int batchId) {
        synchronized (countLock) {
            if (batchId != batch || count == 0) {
                return false;
            }
            success_count = 0;
            count = 0;
            return true;
        }
    }

    /**
     * Dismisses the loading dialog on every failure but toasts only when this call actually closed
     * the batch. The toast is posted to the main thread because callers run on worker threads.
     */
    private void failUpload(LoadingDialog loadingDialog, int batchId) {
        loadingDialog.dismiss();
        if (resetBatch(batchId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("提交失败", TiJiaoRiZhiActivity.this);
                }
            });
        }
    }

    /**
     * Shows the success dialog. It runs on the main thread and is posted before the one-second
     * timer fires, so handler message 1 normally finds it.
     */
    private void getData(){
        commomDialogBlack = new CommomDialogBlack(TiJiaoRiZhiActivity.this);
        commomDialogBlack.show();
        commomDialogBlack.setSubmit_iv("提交成功");
        commomDialogBlack.setIvSuccess();
    }
    /**
     * Built during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper. Messages sent from the timer thread therefore run here on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Closes the success dialog, then returns result code 1 to the caller and
                // finishes.
                commomDialogBlack.dismiss();
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
                MyLog.i(TAG, "1111111111");
            }
        }
    };


    //从adapter开始
    class TiJiaoRiZhiAdapter extends BaseAdapter {
        /**
         * The same pathList object the activity edits, so changes made through either side are
         * shared.
         */
        ArrayList<String> list;
        Context context;

        public TiJiaoRiZhiAdapter(ArrayList<String> list, Context context) {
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

        /**
         * Reuses the recycled view when one is given. The last position is the add cell: it is
         * hidden when it sits at index 9, that is with nine photos, and otherwise shows the add
         * image. Each image is about a third of the screen width minus 36 dp. Example: a 1080 px
         * screen with 36 dp converted to 108 px gives (1080 - 108) / 3 = 324 px.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                //实例化view方法：指定一个layout目录中的定义的资源文件转化为一个view
                view = LayoutInflater.from(context).inflate(R.layout.item_tijiaorizhi_layout, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = (ImageView) view.findViewById(R.id.delete);
            if (position == list.size() - 1) {
                if (position == 9) {
                    imageView.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                } else {
                    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.add_piture));
                    int widthDisplay = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 36)) / 3;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = widthDisplay;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                }

            } else {
                imageView.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                // The file is built from pathList, which is the same object as list, so it names
                // the same image.
                File file = new File(pathList.get(position));
                // Both branches decode the same path at 480 by 800 bounds. Below API 24 the path
                // goes through Uri.fromFile and back.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageView.setImageBitmap(BitmapUtils.getSmallBitmap(list.get(position), 480, 800));
                    int widthDisplay = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 36)) / 3;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = widthDisplay;
                    imageView.setLayoutParams(layoutParams);
                } else {
                    Uri fromFile = Uri.fromFile(file);
                    imageView.setImageBitmap(BitmapUtils.getSmallBitmap(fromFile.getPath(), 480, 800));
                    int widthDisplay = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 36)) / 3;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = widthDisplay;
                    imageView.setLayoutParams(layoutParams);
                }
            }
            // Removes the first entry equal to this cell's path, using the position captured at
            // bind time, then redraws the whole list.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pathList.remove(pathList.get(position));
                    notifyDataSetChanged();
                    MyLog.i(TAG, "===" + position);
                    MyLog.i(TAG, "===" + pathList.size());
                }
            });
            return view;
        }
    }


    /**
     * Spacing for a grid in pixels. With includeEdge, the gaps between columns match the outer
     * gaps.
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        //item分割线
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing,
                                         boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * With includeEdge, the left and right offsets shared by neighbours add up to spacing.
         * Example: spanCount 3, spacing 3 gives column 0 left 3 right 1, column 1 left 2 right 2,
         * column 2 left 1 right 3, so each inner gap is 1 + 2 = 3. Top and bottom are both
         * spacing, so rows end up 6 apart and 3 from the edges.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                // Without edges, the outer sides get no space, and top spacing is added only from
                // the second row on, when position is at least spanCount.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
