/*
 * Lets a teacher start today's attendance check-in for the current training term. On creation the
 * screen fills its date and time labels, then asks the server whether a check-in can be started.
 * That reply either disables the launch button with a stored message or switches the screen to its
 * launched state. Tapping the launch button, while allowed, posts the start request, and a success
 * reply shows a confirmation dialog and the launch time. Both requests send the stored term id and
 * an x-auth-token header, and each shows its own loading dialog that both of its callbacks
 * dismiss.
 */
package com.dorlalia.szpx.teacher.home.faqikaoqing;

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
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONObject;

public class FaQiKaoQingActivity extends KingoActivity implements View.OnClickListener {
    ImageView message_detail_back;
    TextView title_message_detail;
    ImageView shangkeqiandao_ok;
    TextView shangkekaoqing_time;
    TextView shangkekaoqing_last_time;
    TextView mongth_day;
    String TAG = "ShangKeKaoQingActivity";
    LoadingDialog loadingDialog;
    Timer timer;
    long end_time;//发起时间的结束时间
    long current_time;//当前时间(更新时间)
    /**
     * Read before back navigation: the timer is cancelled only when this holds 1.
     */
    int fqqd_flag = 0;
    /**
     * Set to false only in fresh_data_chaxun, on a SUCCESS "0" reply; onClick checks it before
     * sending a launch request.
     */
    private boolean canFqkq = true;//教师是否可以发起考勤
    private String MSG = "";//不能发起考勤时的提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before QueryTea_fqqd, because the query's reply handler writes into
        // the views found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqikaoqing_layout);
        StatusBarCompat.compat(FaQiKaoQingActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        QueryTea_fqqd();
    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        shangkeqiandao_ok = (ImageView) findViewById(R.id.shangkeqiandao_ok);
        shangkekaoqing_time = (TextView) findViewById(R.id.shangkekaoqing_time);
        shangkekaoqing_last_time = (TextView) findViewById(R.id.shangkekaoqing_last_time);
        mongth_day = (TextView) findViewById(R.id.mongth_day);
        // The date label is TimeUtils.getTime5() followed by "日", padding, "周" and
        // TimeUtils.getWeekOfDay().
        mongth_day.setText(TimeUtils.getTime5() + "日      周" + TimeUtils.getWeekOfDay());
        shangkeqiandao_ok.setOnClickListener(this);
        shangkekaoqing_time.setOnClickListener(this);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // The timer is cancelled after onBackPressed, and only when fqqd_flag is 1.
                if (fqqd_flag == 1) {
                    timer.cancel();
                }
            }
        });
        // Starts as the current time; a reply reporting an existing launch replaces it with that
        // launch's begin time.
        shangkekaoqing_time.setText(TimeUtils.getTime());
        title_message_detail.setText("发起考勤");
    }

    //键盘点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for any key, not only back, before the default key handling.
        if (fqqd_flag == 1) {
            timer.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the launch button has a branch here; clicks on the time label, which also uses this
        // listener, do nothing.
        if (v.getId() == R.id.shangkeqiandao_ok) {
            if (canFqkq) {
                FaQiKaoQing();
            } else {
                showToast(MSG);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 1 are handled: each one re-reads the clock into
            // current_time and shows it in the time label.
            if (msg.what == 1) {
                MyLog.i(TAG, "时间更新");
                current_time = System.currentTimeMillis();
                shangkekaoqing_time.setText(TimeUtils.getCurrentTime(current_time));
            }
        }
    };

    /**
     * 当前老师本日是否发起考勤
     */
    private void QueryTea_fqqd() {
        // A new loading dialog is made on every call; both callbacks dismiss it before doing
        // anything else.
        loadingDialog = new LoadingDialog(FaQiKaoQingActivity.this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("termId", SharedPreUtils.getUserMsgBean(FaQiKaoQingActivity.this, SharedPreUtils.trainId));
        MyLog.i(TAG, "termId=" + SharedPreUtils.getUserMsgBean(FaQiKaoQingActivity.this, SharedPreUtils.trainId));
        Map<String, String> head = new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "stusign/stuCheckSigned3.action", params, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data_chaxun(response);
            }
        });
    }

    //处理：查询本日是否发起过签到
    private void fresh_data_chaxun(String response) {
        // A SUCCESS of "0" blocks launching; "1" leaves the page ready to launch; any other value
        // is shown as a launch already made today.
        try {JSONObject obj = new JSONObject(response);
            if (obj.getString("SUCCESS").equals("0")){
                ToastUtils.showToast(obj.getString("MSG"), FaQiKaoQingActivity.this);
                // An empty server MSG falls back to a default prompt, so the later toast in
                // onClick is never empty.
                MSG = obj.getString("MSG").equals("")?"暂时不能发起签到":obj.getString("MSG");
                canFqkq = false;
                return;
            }
            TeaFaQiKaoQingBean bean = GsonImpl.get().toObject(response, TeaFaQiKaoQingBean.class);
            // Reached only when SUCCESS is not "0"; any value other than "1" switches the icon and
            // shows the begin time from DATA.
            if (!bean.getSUCCESS().equals("1")) {
                fqqd_flag = 0;
                end_time = bean.getDATA().getEnd_time();
                shangkeqiandao_ok.setImageResource(R.mipmap.yifaqi);
                shangkekaoqing_time.setText(TimeUtils.time2(bean.getDATA().getBegin_time()));
                shangkekaoqing_last_time.setText("您今日发起的考勤时间：" + TimeUtils.date(bean.getDATA().getBegin_time()));

                shangkekaoqing_last_time.setVisibility(View.VISIBLE);
                shangkekaoqing_time.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Parse failures are only logged, so canFqkq keeps its previous value and the button
            // stays usable.
            MyLog.i(TAG, "json解析有误");
        }

    }

    private void FaQiKaoQing() {
        loadingDialog = new LoadingDialog(FaQiKaoQingActivity.this);
        loadingDialog.show();
        // Every field except termId is a fixed value; only the stored term id and token change
        // between calls.
        Map<String, String> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        params.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        params.put("title", "1");
        params.put("txt", "班主任已发起签到");
        params.put("app", IP.appKey);
        params.put("contentType", "1");
        params.put("receiveType", "0");
        params.put("isProducation", "YES");
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "stusign/StartStuSign3.action", params, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    /**
     * 数据处理-->发起签到
     *
     * @param response
     */
    private void fresh_data(String response) {
        try {
            // canFqkq is not changed here, so onClick will still send another launch request if
            // the button is tapped again.
            SuccessBean bean = GsonImpl.get().toObject(response, SuccessBean.class);
            if (bean.getSUCCESS().equals("1")) {
                // The time is read once so the dialog, the last-time label and the time label all
                // show the same value.
                String currentTime = TimeUtils.getTime();
                final CommomDialogIV dialog = new CommomDialogIV(FaQiKaoQingActivity.this, R.style.Theme_audioDialog, "发起考勤时间 " + currentTime, new CommomDialogIV.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                shangkeqiandao_ok.setImageResource(R.mipmap.yifaqi);
                // The null check is needed because the timer field may not have been assigned when
                // this runs.
                if (timer != null) {
                    timer.cancel();
                }
                shangkekaoqing_last_time.setText("您今日发起的考勤时间:  " + TimeUtils.getTime3() + currentTime);
                shangkekaoqing_last_time.setVisibility(View.VISIBLE);
                shangkekaoqing_time.setText(currentTime);
            } else if (bean.getSUCCESS().equals("0")) {
                ToastUtils.showToast(bean.getMSG(), FaQiKaoQingActivity.this);
            }
        } catch (Exception e) {
        }
    }
}
