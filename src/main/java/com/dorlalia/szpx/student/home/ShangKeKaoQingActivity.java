/*
 * Lets a student sign in for class. On open it posts the stored term id, with the auth token, to a
 * sign-check endpoint, and the reply decides whether the sign button works. A success reply that
 * arrives before 18:00 today does four things: it stores the record id, sets fqqd_flag to 1,
 * switches the button image, and starts a one-second Timer whose background task posts message 1
 * to the handler, which rewrites the clock text on the main thread. Tapping the button while the
 * flag is 1 submits that record id. A success reply then resets the flag, shows the sign time and
 * cancels the timer.
 */
package com.dorlalia.szpx.student.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialogIV;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.teacher.bean.SuccessBean;
import com.dorlalia.szpx.teacher.bean.TeaFaQiKaoQingBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

public class ShangKeKaoQingActivity extends KingoActivity implements View.OnClickListener {
    String TAG = "ShangKeKaoQingActivity";

    //标题
    ImageView message_detail_back;
    TextView title_message_detail;

    ImageView shangkeqiandao_ok;
    TextView shangkekaoqing_time;
    TextView shangkekaoqing_last_time;
    /**
     * Null until the first qualifying check reply creates it, so the back paths and onDestroy test
     * for null before cancelling.
     */
    Timer timer;
    /**
     * 0 makes the button only show a toast and 1 lets it submit. Only fresh_data sets 1, while a
     * failed check or a successful submission sets it back to 0, so a second tap after signing
     * does not resubmit.
     */
    int fqqd_flag = 0;//老师发起签到状态
    LoadingDialog loadingDialog;
    /**
     * Empty until a success check reply fills it; TiJiao sends whatever value it holds as
     * rsMainId.
     */
    String rsMainId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangkekaoqing_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
        // Runs once per creation, so a teacher opening sign-in later is only seen after the
        // activity is recreated.
        QueryTea_fqqd();//一进页面查询

    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        shangkeqiandao_ok = (ImageView) findViewById(R.id.shangkeqiandao_ok);
        shangkekaoqing_time = (TextView) findViewById(R.id.shangkekaoqing_time);
        shangkekaoqing_last_time = (TextView) findViewById(R.id.shangkekaoqing_last_time);
        shangkeqiandao_ok.setOnClickListener(this);
        shangkekaoqing_time.setOnClickListener(this);

    }

    private void initData() {
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Cancelling here stops the clock task even though the activity is already
                // finishing.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        // Sets the clock once right away so the text is filled even when no timer is ever started.
        shangkekaoqing_time.setText(TimeUtils.getTime());
        title_message_detail.setText("上课签到");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Cancels the clock timer on a back key press, then passes the key on
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && timer != null) {
            timer.cancel();
        }
        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops tick messages the timer thread may already have queued, so none reaches the view
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangkeqiandao_ok:
                // Only 0 and 1 are ever assigned; any other value would make the tap do nothing.
                if (fqqd_flag == 0) {
                    ToastUtils.showToast("班主任未发起签到!", this);
                } else if (fqqd_flag == 1) {
                    TiJiao();
                }

                break;
            case R.id.shangkekaoqing_time:
                break;
            default:
                break;
        }
    }

    private void QueryTea_fqqd() {

        // A new dialog replaces the field each call, and the callbacks dismiss whichever dialog
        // the field holds when they run.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("termId", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
        MyLog.i(TAG, "termId=" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
        HashMap<String, String> head = new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(this.context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "stusign/stuCheckSigned3.action", params, head, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, ShangKeKaoQingActivity.this.context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    private void fresh_data(String response) {
        try {
            JSONObject object = new JSONObject(response);

            // getString throws when SUCCESS is missing, which lands in the catch; any value other
            // than "1" takes the failure branch.
            if (object.getString("SUCCESS").equals("1")) {
                TeaFaQiKaoQingBean bean = GsonImpl.get().toObject(response, TeaFaQiKaoQingBean.class);
                rsMainId = bean.getDATA().getRs_main_id();
                // Builds a cutoff from the TimeUtils.getTime3() string joined with " 18:00:00". At
                // 17:59 the button is enabled and the clock started; at 18:00 or later nothing
                // changes at all, with no toast, no image change and the flag left as it was.
                if ((System.currentTimeMillis()) < TimeUtils.dateToStamp(TimeUtils.getTime3() + " 18:00:00")) {
                    MyLog.i(TAG, "time==" + TimeUtils.dateToStamp(TimeUtils.getTime3() + " 18:00:00"));
                    // The null guard keeps a repeated success reply from starting a second timer
                    // or touching the flag again.
                    if (timer == null) {
                        fqqd_flag = 1;
                        shangkeqiandao_ok.setImageResource(R.mipmap.shangkeqiandao);
                        timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        };
                        // Zero delay and a 1000 ms period give a first tick at once and then one
                        // each second. The task runs on the Timer's own thread, so it only posts a
                        // message instead of touching the view.
                        timer.schedule(timerTask, 0, 1000);
                    }

                }


            } else {
                // A failure reply is read only for its MSG text; the button is then greyed and the
                // flag cleared.
                SuccessBean bean = GsonImpl.get().toObject(response, SuccessBean.class);
                fqqd_flag = 0;
                ToastUtils.showToast(bean.getMSG(), this);
                shangkeqiandao_ok.setImageResource(R.mipmap.skqd_hui);
            }


        } catch (Exception e) {
            // Any exception in parsing or in the time conversion ends here, leaving the flag,
            // timer and image as they were.
            MyLog.i(TAG, "json解析有误");
            ToastUtils.showToast("数据解析有误", this);
        }


    }

    /**
     * Built during construction, so it is bound to the main thread's looper, and messages sent
     * from the timer thread run there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                MyLog.i(TAG, "时间更新");
                shangkekaoqing_time.setText(TimeUtils.getTime());
            }
        }
    };


    /**
     * Submits the stored record id; it is reached only from a tap while the flag is 1.
     */
    private void TiJiao() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("rsMainId", rsMainId);
        MyLog.i(TAG, "rsMainId=" + rsMainId);
        HashMap<String, String> head = new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(this.context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "stusign/StuApplySign.action", params, head, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, ShangKeKaoQingActivity.this.context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data_tijiao(response);
            }
        });
    }

    private void fresh_data_tijiao(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("SUCCESS").equals("1")) {
                // Cleared first so later taps show the same toast as before sign-in opened instead
                // of submitting again.
                fqqd_flag = 0;
                final String qiandao_time = TimeUtils.getTime2();
                shangkekaoqing_last_time.setText("您今日签到时间:  " + TimeUtils.getTime2());
                shangkekaoqing_last_time.setVisibility(View.VISIBLE);
                new CommomDialogIV(this, R.style.Theme_audioDialog, "签到时间，" + qiandao_time, new CommomDialogIV.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();

                    }
                }).show();
                shangkeqiandao_ok.setImageResource(R.mipmap.yiqiandao);

                // Stops the clock, which then stays at its last tick.
                timer.cancel();

            } else {
                // On failure the server's MSG is shown and the flag stays 1, so the student can
                // tap again.
                ToastUtils.showToast(object.getString("MSG"), this);
            }


        } catch (Exception e) {

            ToastUtils.showToast("json解析有误", this);
        }


    }

}
