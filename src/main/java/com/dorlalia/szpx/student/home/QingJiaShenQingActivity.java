/*
 * Collects a leave request and posts it as one JSON string: the leave type, the reason, an
 * optional length in days, start and end times, and a list of leave dates with half-day or
 * full-day codes. The dates arrive by broadcast while the receiver registered in onCreate is
 * active, and go into days, which backs the on-screen list. The submit button runs the form checks
 * in onClick before submit builds the payload. On success it broadcasts "qingjiajilu" and closes
 * the screen. Two pickers fill the type and time fields, and the type picker also sets the
 * leaveType code sent to the server.
 */
package com.dorlalia.szpx.student.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialog;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.chuqingzhuangkuang.QingJiaShenQingResultActivity;
import com.dorlalia.szpx.student.home.selector.SelectDayActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

public class QingJiaShenQingActivity extends KingoActivity implements View.OnClickListener{

    ImageView message_detail_back,tijiao_yuan;
    TextView title_message_detail,xiujiatianshu;
    ListView qingjiashenqing_listview;
    EditText reason;
    LinearLayout qingjiashenqing_reason_ll,qingjiashenqing_time_ll,ll_jieshushijian;
    TextView qingjiashenqing_reason_tv,qingjiashenqing_time_tv,qingjiashenqing_jieshushijie;
    EditText qingjiashenqing_tianshu;
    String TAG = "QingJiaShenQingActivity";

    /**
     * Numeric code of the chosen type, set only by the type picker as its index plus one; it stays
     * empty until a type is picked.
     */
    String leaveType ="";

    String time = "";
    String time_year=" ",time_month="",time_day=" ",time_hour=" ",time_minute=" ";

    LoadingDialog loadingDialog;
    // 休假日期: "date" (yyyy-M-d), "time" (1 上午, 2 下午, 3 全天) and its "label", as SelectDayActivity sends them
    ArrayList<HashMap<String, String>> days = new ArrayList<>();
    SimpleAdapter dayAdapter;
    /**
     * Each broadcast carries one date and its half-day code, which addDay stores in days.
     */
    BroadcastReceiver dayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addDay(intent.getStringExtra("date"), intent.getStringExtra("time"));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjiashenqing_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        // The keys "date" and "label" map to the row's date and time views, so the list shows the
        // readable label rather than the code.
        dayAdapter = new SimpleAdapter(this, days, R.layout.item_rili, new String[]{"date", "label"}, new int[]{R.id.date, R.id.time});
        qingjiashenqing_listview.setAdapter(dayAdapter);
        // Registered after dayAdapter exists, because addDay notifies the adapter on every
        // broadcast.
        registerReceiver(dayReceiver, new IntentFilter(StrUtil.time));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives only as long as the
        // screen does.
        unregisterReceiver(dayReceiver);
        super.onDestroy();
    }

    /** A day chosen again replaces its earlier half-day choice. */
    private void addDay(String date, String time) {
        HashMap<String, String> day = new HashMap<>();
        day.put("date", date);
        day.put("time", time);
        // Codes "1" and "2" become the morning and afternoon labels; any other code, "3" included,
        // shows as a full day. A null code would throw here.
        day.put("label", time.equals("1") ? "上午" : time.equals("2") ? "下午" : "全日");
        // Every add first removes any entry with the same date, so the list holds at most one
        // entry per date. Removing by index without stepping back therefore skips no match.
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).get("date").equals(date)) {
                days.remove(i);
            }
        }
        // The new entry goes to the end, so a date chosen again moves to the bottom of the list.
        days.add(day);
        dayAdapter.notifyDataSetChanged();
    }

    private void initView(){
        xiujiatianshu = (TextView) findViewById(R.id.xiujiatianshu);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        qingjiashenqing_listview = (ListView) findViewById(R.id.qingjiashenqing_listview);
        reason = (EditText) findViewById(R.id.reason);
        qingjiashenqing_reason_ll = (LinearLayout) findViewById(R.id.qingjiashenqing_reason_ll);
        qingjiashenqing_reason_tv = (TextView) findViewById(R.id.qingjiashenqing_reason_tv);
        qingjiashenqing_time_ll = (LinearLayout) findViewById(R.id.qingjiashenqing_time_ll);
        ll_jieshushijian = (LinearLayout) findViewById(R.id.ll_jieshushijian) ;
        qingjiashenqing_time_tv = (TextView) findViewById(R.id.qingjiashenqing_time_tv);
        qingjiashenqing_jieshushijie = (TextView) findViewById(R.id.qingjiashenqing_jieshushijie);
        qingjiashenqing_tianshu = (EditText) findViewById(R.id.qingjiashenqing_tianshu);
        // The field starts with a phone keypad. After an invalid half-day entry, the warning
        // dialog switches it to a decimal number keypad.
        qingjiashenqing_tianshu.setInputType(InputType.TYPE_CLASS_PHONE);
        tijiao_yuan = (ImageView) findViewById(R.id.tijiao_yuan);
        tijiao_yuan.setOnClickListener(this);

        qingjiashenqing_reason_ll.setOnClickListener(this);
        qingjiashenqing_time_ll.setOnClickListener(this);
        ll_jieshushijian.setOnClickListener(this);

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_message_detail.setText("请假申请");
        xiujiatianshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the day selector; its picks come back through dayReceiver rather than as
                // an activity result.
                Intent intent = new Intent(QingJiaShenQingActivity.this, SelectDayActivity.class);
                intent.putExtra("from","1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            // Checks run in this order: reason, type, day count, start time, end time. The first
            // failure stops with a message. The dates list is not checked, so a request can go out
            // with an empty ltList.
            case R.id.tijiao_yuan:
                //判断输入框不为空
                if (reason.getText().toString().equals("")){
                    Toast.makeText(QingJiaShenQingActivity.this,"请假理由不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if (qingjiashenqing_reason_tv.getText().toString().equals("")){
                    Toast.makeText(QingJiaShenQingActivity.this,"请假类型不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }

                // A non-numeric entry is refused with a toast.
                float num = 0;
                // An empty day count skips this block and is sent as an empty leaveLong.
                if (!qingjiashenqing_tianshu.getText().toString().equals("")){
                    try {
                        num = Float.parseFloat(qingjiashenqing_tianshu.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(QingJiaShenQingActivity.this,"请假天数输入有误",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A day count of zero or less returns without any message.
                    if (num >0){
                        MyLog.i("===",""+Float.parseFloat(qingjiashenqing_tianshu.getText().toString()));
                        // Doubling must give a whole number. 1.5 doubles to 3.0, remainder 0, so
                        // it is accepted; 1.2 doubles to 2.4, remainder about 0.4, which opens the
                        // warning dialog.
                        if (2*Float.parseFloat(qingjiashenqing_tianshu.getText().toString())%1 == 0){
                            MyLog.i("===",""+Float.parseFloat(qingjiashenqing_tianshu.getText().toString()));

                        }else {
                            // The dialog's button closes it and returns focus to the day field;
                            // the submit is not retried, so the user must tap submit again.
                            new CommomDialog(QingJiaShenQingActivity.this, "    请假天数以0.5天为单位，您输入的天数有误", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                }

                                @Override
                                public void onSubmit(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                    qingjiashenqing_tianshu.requestFocus();
                                    qingjiashenqing_tianshu.setFocusable(true);
                                    qingjiashenqing_tianshu.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                                }
                            }, 1).setTitle("提示").setPositiveButton("我知道了").show();
                            return;
                        }
                    }else {
                        return;
                    }
                }
                // Only emptiness is checked here; the end time is never compared with the start
                // time.
                if (qingjiashenqing_time_tv.getText().toString().equals("")){
                    Toast.makeText(QingJiaShenQingActivity.this,"请选择开始时间",Toast.LENGTH_SHORT).show();
                    return;
                }else if (qingjiashenqing_jieshushijie.getText().toString().equals("")){
                    Toast.makeText(QingJiaShenQingActivity.this,"请选择结束时间",Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();

                break;
            case R.id.qingjiashenqing_reason_ll:
                reason();
                break;
            case R.id.qingjiashenqing_time_ll:
                date(qingjiashenqing_time_tv);
                break;
            case R.id.ll_jieshushijian:
                date(qingjiashenqing_jieshushijie);
                break;
            case R.id.right:
                Intent intent = new Intent();
                intent.setClass(QingJiaShenQingActivity.this,QingJiaShenQingResultActivity.class);
                startActivity(intent);

                break;
        }
    }

    /** Sends the request; on success the records list (QingJiaJiLuFragment) reloads and the form closes. */
    private void submit() {
        // Each chosen day becomes {rq: date, sj: half-day code} in ltList. The text fields are
        // sent as typed or picked, with the times in the picker's year-month-day hour:minute form.
        JSONObject data = new JSONObject();
        try {
            JSONArray ltList = new JSONArray();
            for (HashMap<String, String> day : days) {
                ltList.put(new JSONObject().put("rq", day.get("date")).put("sj", day.get("time")));
            }
            data.put("termId", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
            data.put("leaveType", leaveType);
            data.put("leaveReason", reason.getText().toString());
            data.put("leaveLong", qingjiashenqing_tianshu.getText().toString());
            data.put("beginTime", qingjiashenqing_time_tv.getText().toString());
            data.put("endTime", qingjiashenqing_jieshushijie.getText().toString());
            data.put("ltList", ltList);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request still goes out with the fields
            // set so far.
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        // The whole payload travels as a single form field named dataStr, with the token as a
        // header.
        params.put("dataStr", data.toString());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The endpoint path is stored in IP2 and read back on the next line, so these two steps
        // must stay in this order.
        IP2.setInterface_name("leaveapplication/saveLeaveApplication.action");
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply whose SUCCESS is not "1" shows the server's MSG text. A reply that
                    // is not JSON, or lacks SUCCESS, falls to the catch and shows the generic
                    // toast.
                    if (json.getString("SUCCESS").equals("1")) {
                        showToast("提交成功");
                        // Tells the records list to reload before this screen closes.
                        sendBroadcast(new Intent("qingjiajilu"));
                        finish();
                    } else {
                        showToast(json.optString("MSG"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(StrUtil.one, context);
                }
            }
        });
    }

    /**
     * Opens a date-time picker whose dates start from today, and writes the picked value into tv
     * as year-month-day hour:minute, using the picker's strings as given.
     */
    private void date(final TextView tv){
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setSubmitText("确定");
        picker.setCancelText("取消");
        Date date = new Date();
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
        SimpleDateFormat sd = new SimpleDateFormat("MM");
        SimpleDateFormat sda = new SimpleDateFormat("dd");
        SimpleDateFormat sdb = new SimpleDateFormat("HH");
        SimpleDateFormat sdc = new SimpleDateFormat("mm");
        String year = sdr.format(date);   //年
        String month = sd.format(date);   //月份
        String day = sda.format(date);    //日期
        String hour = sdb.format(date);   //时
        String minute = sdc.format(date);   //分
        // Integer.valueOf drops the leading zeros the formats produce, so "03" becomes 3.
        picker.setDateRangeStart(Integer.valueOf(year),Integer.valueOf(month),Integer.valueOf(day));
        picker.setTimeRangeStart(Integer.valueOf(hour),Integer.valueOf(minute));
        picker.setDateRangeEnd(2111,1,11);
        picker.setTimeRangeEnd(23,59);
        // This call comes after the current-time call above, so 00:00 is the last time start
        // handed to the picker.
        picker.setTimeRangeStart(00,00);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                tv.setText(year + "-" + month + "-" + day + " "+hour+":" + minute );
            }
        });
        picker.setTitleText("时间类型");
        // Each wheel turn stores its current text in the matching time_ field. The text shown in
        // tv comes only from the pick listener above.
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
        MyLog.i("====","年："+year+"   月："+month+"   日："+day+"   时："+hour+"  分："+minute);
    }

    /**
     * Offers the two leave types with the second one preselected and wrap-around turned off. The
     * pick is recorded both as visible text and in leaveType.
     */
    private void reason(){
        OptionPicker picker = new OptionPicker(this,new String[]{StrUtil.yinggong,StrUtil.yingsi});
        picker.setTitleText("请假类型");
        picker.setCanceledOnTouchOutside(false);
        picker.setTextColor(getResources().getColor(R.color.textDeep));
        picker.setDividerRatio(0.0F);
        picker.setShadowColor(Color.WHITE, 40);
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);//禁用循环
        picker.setTextSize(20);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

            @Override
            public void onOptionPicked(final int index, String s) {
                qingjiashenqing_reason_tv.setText(s);
                // The first option gives "1" and the second "2". onClick checks the visible text,
                // and both values are set together here, so they stay in step.
                leaveType = (index+1) + "";

            }

        });
        picker.show();
    }
}
