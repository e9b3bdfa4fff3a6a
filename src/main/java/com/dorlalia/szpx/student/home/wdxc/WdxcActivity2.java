/*
 * Lets a student view, enter or change their arrival trip: a ticket or train number, an arrival
 * time, an arrival station and whether a pickup is needed. On start it posts the stored student id
 * to a query endpoint. If a trip was already submitted, it shows the saved values read-only.
 * Otherwise it shows the entry form and loads the station list into the inner adapter. The
 * change-trip action copies the saved values back into the form, reloads the stations and marks
 * the next submission as an update that carries the saved template id. The activity and its
 * adapter share chose_station and flag, so a station picked in the list or typed in the field
 * reaches the submit request.
 */
package com.dorlalia.szpx.student.home.wdxc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.student.bean.GoWayBean;
import com.dorlalia.szpx.student.bean.StationBean;
import com.dorlalia.szpx.student.home.jiesonganpai.JsapActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的行程
 *
 */

public class WdxcActivity2 extends KingoActivity implements View.OnClickListener {

    /**
     * Log tag passed to every MyLog call in this activity.
     */
    String TAG = "WdxcActivity";

    ImageView message_detail_back;//返回
    TextView title_message_detail;

    ImageView tijiaorizhi_ok;//提交
    ImageView jiesong_no;
    ImageView jiesong_yes;

    TextView time;//时间
    EditText hangban_or_chengci;
    EditText station;
    TextView station_last_tv;

    LinearLayout ll_is_first;
    LinearLayout ll_not_first;

    LinearLayout ll_zhandian_first;

    LinearLayout ll_is;
    LinearLayout ll_no;
    MyListView myListView;
    TextView hanban_last;
    TextView time_last;
    TextView jiesonganpai;//接送安排
    TextView update_goway;//变更行程


    /**
     * Set in one of three ways: by a tap in the station list (the site id), by the change-trip
     * action (the saved station text), or at submit time from the station text field when that
     * field is not empty.
     */
    String chose_station = "";//选中的站点
    /**
     * Stays empty until the user taps yes or no; submission is refused while it is empty.
     */
    String chose_jiesong = "";//选中的是否需要接送 1为需要  0为不需要
    /**
     * Set to 1 by the change-trip action so the adapter marks the previously saved station on its
     * next full pass; the adapter resets it to 0 after rendering the last row.
     */
    int flag = 0;
    /**
     * When 1, the submit request also sends templateId, so the server receives the form as a
     * change to the saved trip rather than a first entry.
     */
    int flag_update = 0;
    /**
     * Set to 1 once a saved trip has been loaded, which makes the yes/no pickup rows ignore taps;
     * the change-trip action sets it back to 0.
     */
    int isDianJi = 0;

    /**
     * These five fields record the picker wheel positions as the user scrolls; the submitted time
     * comes from the time TextView, not from these fields.
     */
    String time_year = " ";//时间 年
    String time_month = "";//时间 月
    String time_day = " ";//时间 日
    String time_hour = " ";//时间 时
    String time_minute = " ";//时间 分

    /**
     * Identifier of the saved trip returned by the query; sent back only when flag_update is 1.
     */
    String template_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData adjusts the submit button that
        // initView looks up; the trip query runs last, once every view it toggles exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodexingcheng_layout2);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
        QueryGoWayInfomation();//行程查询
    }

    /**
     * Looks up every view this activity toggles or reads, and routes the clickable ones to the
     * shared onClick switch.
     */
    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        tijiaorizhi_ok = (ImageView) findViewById(R.id.tijiaorizhi_ok);

        jiesong_no = (ImageView) findViewById(R.id.need_jie_no);
        jiesong_yes = (ImageView) findViewById(R.id.need_jie_yes);

        time = (TextView) findViewById(R.id.time);
        hangban_or_chengci = (EditText) findViewById(R.id.hbh_or_cc);
        station = (EditText) findViewById(R.id.station);

        ll_is_first = (LinearLayout) findViewById(R.id.ll_is_first);
        ll_not_first = (LinearLayout) findViewById(R.id.ll_not_first);
        ll_zhandian_first = (LinearLayout) findViewById(R.id.ll_zhandian_first);
        ll_is = (LinearLayout) findViewById(R.id.ll_is);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        myListView = (MyListView) findViewById(R.id.listview);
        station_last_tv = (TextView) findViewById(R.id.station_last_tv);
        time_last = (TextView) findViewById(R.id.time_last);
        hanban_last = (TextView) findViewById(R.id.hanban_last);

        jiesonganpai = (TextView) findViewById(R.id.jiesonganpai);
        update_goway = (TextView) findViewById(R.id.update_goway);

        tijiaorizhi_ok.setOnClickListener(this);
        ll_is.setOnClickListener(this);
        ll_no.setOnClickListener(this);
        time.setOnClickListener(this);
        jiesonganpai.setOnClickListener(this);
        update_goway.setOnClickListener(this);
    }

    private void initData() {
        title_message_detail.setText("我的行程");
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //调整布局
        int w = SystemUtil.getWidth(WdxcActivity2.this) * 6 / 25;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tijiaorizhi_ok.getLayoutParams();
        param.height = w;
        param.width = w;
        tijiaorizhi_ok.setLayoutParams(param);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jiesonganpai://接送安排
                Intent intent = new Intent(WdxcActivity2.this, JsapActivity.class);
                startActivity(intent);
                break;
            case R.id.tijiaorizhi_ok://
                getGoWayInfo();
                break;
            // The pickup choice only responds while isDianJi is 0, which means while the form is
            // editable.
            case R.id.ll_is:
            {
                if (isDianJi==0) {
                    setSelected_jiesong(jiesong_yes, jiesong_no);
                    // Choosing yes or no swaps the two check images and records "1" or "0" as the
                    // busStation value for submission.
                    chose_jiesong = "1";
                }
            }
            break;
            case R.id.ll_no:
            {
                if (isDianJi==0) {
                    setSelected_jiesong(jiesong_no, jiesong_yes);
                    chose_jiesong = "0";
                }
            }
            break;
            case R.id.time://时间选择
                date(time);
                break;
            // Switches from the read-only view back to the form, prefilled with the saved ticket,
            // time and station.
            case R.id.update_goway://变更行程
            {
                hangban_or_chengci.setText(hanban_last.getText().toString());
                hangban_or_chengci.setVisibility(View.VISIBLE);
                hanban_last.setVisibility(View.GONE);
                time.setText(time_last.getText().toString());
                time.setVisibility(View.VISIBLE);
                time_last.setVisibility(View.GONE);
                // Stores the saved station text so the adapter can match it against station names
                // and pre-select that row.
                chose_station = station_last_tv.getText().toString();
                flag=1;
                flag_update=1;

                // The pickup choice is not restored into chose_jiesong here, so the user taps yes
                // or no again before the submit check passes.
                isDianJi = 0;
                ll_zhandian_first.setVisibility(View.VISIBLE);
                station_last_tv.setVisibility(View.GONE);
                station.setVisibility(View.VISIBLE);
                // go_and_visible(0) also shows the station field and the list, which makes the
                // explicit visibility calls just above it overlap with this one.
                go_and_visible(0);
                // Refetches the station list; building the new adapter triggers the pre-selection
                // pass driven by flag.
                QueryStationInfomation();
            }
                break;
        }
    }


    /**
     * 设置点击后的样式
     *
     * @param yes
     * @param no
     */
    private void setSelected_jiesong(ImageView yes, ImageView no) {
        yes.setImageResource(R.mipmap.choose_pre);
        no.setImageResource(R.mipmap.choose_nor);
    }


    /**
     * Opens a date and time picker that starts from the current date and writes the chosen value
     * into tv in the form year-month-day hour:minute, for example "yyyy-MM-dd HH:mm" shaped text
     * built from the picker's own strings.
     */
    private void date(final TextView tv) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setSubmitText("确定");
        picker.setCancelText("取消");
        Date date = new Date();
        SimpleDateFormat yearss = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthss = new SimpleDateFormat("MM");
        SimpleDateFormat daySS = new SimpleDateFormat("dd");
        SimpleDateFormat hourss = new SimpleDateFormat("HH");
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");

        // Formats the current date field by field; each string is parsed with Integer.valueOf, so
        // values such as "05" become 5 for the range calls.
        String year_s = yearss.format(date);
        String month_s = monthss.format(date);
        String day_s = daySS.format(date);
        String hourss_s = hourss.format(date);
        String minute_s = minuteFormat.format(date);
        picker.setDateRangeStart(Integer.valueOf(year_s), Integer.valueOf(month_s), Integer.valueOf(day_s));
        picker.setTimeRangeStart(Integer.valueOf(hourss_s), Integer.valueOf(minute_s));
        picker.setDateRangeEnd(2111, 1, 11);
        picker.setTimeRangeEnd(23, 59);
        picker.setTimeRangeStart(0, 0);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // This text is exactly what getGoWayInfo later sends as ariiveTime, so the server
                // receives it in this shape.
                tv.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.setTitleText("时间类型");
        // Runs each time a wheel moves and stores the shown value in the matching time_ field.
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


        MyLog.i("====", "年：" + year_s + "   月：" + month_s + "   日：" + day_s + "   时：" + hourss_s + "  分：" + minute_s);
    }


    /**
     * Validates the form in a fixed order: ticket, time, station, then pickup choice. It stops at
     * the first empty value with a toast, and otherwise posts the trip with the auth token header.
     */
    private void getGoWayInfo() {
        //提交接送信息
        MyLog.i(TAG,"111111111111");
        if (hangban_or_chengci.getText().toString().equals("")) {
            MyLog.i(TAG,"2222222222");
            ToastUtils.showToast("航班号或者车次不能为空", WdxcActivity2.this);
            return;
        }
        if (time.getText().toString().equals("")) {
            ToastUtils.showToast("抵达时间不能为空", WdxcActivity2.this);
            return;
        }
        // A typed station name takes precedence over a station tapped in the list; if the field is
        // empty, the list choice or the saved station from the change-trip action is used.
        if (!station.getText().toString().equals("")) {
            chose_station = station.getText().toString();
        }
        if (chose_station.equals("")) {
            ToastUtils.showToast("抵达站点不能为空", WdxcActivity2.this);
            return;
        }
        if (chose_jiesong.equals("")) {
            ToastUtils.showToast("您是否要接送还没有选择哦", WdxcActivity2.this);
            return;
        }
        // The dialog is dismissed in both the failure and the response callbacks, so it closes
        // whatever the network result is.
        final LoadingDialog loadingDialog = new LoadingDialog(WdxcActivity2.this);
        loadingDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("stuId", SharedPreUtils.getUserMsgBean(WdxcActivity2.this, SharedPreUtils.usercode));
        param.put("ticketInfo", hangban_or_chengci.getText().toString());
        param.put("arrivePostion", chose_station);
        param.put("ariiveTime", time.getText().toString());
        param.put("busStation", chose_jiesong);
        // Only the change-trip path sets flag_update, so only that path attaches the saved
        // template id.
        if(flag_update == 1){
            param.put("templateId", template_id);
            MyLog.i(TAG,"templateId="+template_id);
        }
        for (int i = 0; i < param.size(); i++) {
            MyLog.i(TAG, "stuId=" + param.get("stuId"));
            MyLog.i(TAG, "ticketInfo=" + param.get("ticketInfo"));
            MyLog.i(TAG, "arrivePostion=" + param.get("arrivePostion"));
            MyLog.i(TAG, "ariiveTime=" + param.get("ariiveTime"));
            MyLog.i(TAG, "busStation=" + param.get("busStation"));
        }
        Map<String, String> wsse = new HashMap<>();
        // Every request here sends the stored login token in the x-auth-token header alongside the
        // form fields.
        wsse.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "Xsbtjtxx/saveXsbtjtxx.action", param, wsse, new CallBackUtil.CallBackString() {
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
     * Treats the response as success only when its SUCCESS field is the string "1", in which case
     * it closes this screen. Any other value, a missing key or unparsable JSON ends in the same
     * failure toast.
     */
    private void fresh_data(String response) {
        MyLog.i(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("SUCCESS").equals("1")) {
                ToastUtils.showToast("提交成功", WdxcActivity2.this);
                WdxcActivity2.this.finish();
            } else {
                ToastUtils.showToast("提交失败", WdxcActivity2.this);
            }
        } catch (Exception e) {
            MyLog.i(TAG, "josn解析有误");
            ToastUtils.showToast("提交失败", WdxcActivity2.this);
        }
    }


    //行程查询
    private void QueryGoWayInfomation() {
        final LoadingDialog loadingDialog = new LoadingDialog(WdxcActivity2.this);
        loadingDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("stuId", SharedPreUtils.getUserMsgBean(WdxcActivity2.this, SharedPreUtils.usercode));
        for (int i = 0; i < param.size(); i++) {
            MyLog.i(TAG, "stuId=" + param.get("stuId"));
        }
        Map<String, String> wsse = new HashMap<>();
        wsse.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "Xsbtjtxx/getXsbtjtxx.action", param, wsse, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                getQueryGoWayInfo(response);
            }
        });
    }

    /**
     * SUCCESS "1" with sftj "1" shows the saved trip read-only and blocks the pickup taps, while
     * SUCCESS "1" with any other sftj opens the form and loads stations. SUCCESS "2" shows the
     * server message, and other values change nothing. A parsing error is only logged, which
     * leaves the layout as inflated.
     */
    private void getQueryGoWayInfo(String response) {
        try {
            GoWayBean goWayBean = GsonImpl.get().toObject(response, GoWayBean.class);
            if (goWayBean.getSUCCESS().equals("1")) {
                if (goWayBean.getDATA().getSftj().equals("1")) {//填写过行程
                    isDianJi = 1;
                    go_and_visible(1);
                    hanban_last.setText(goWayBean.getDATA().getTicket_info());
                    // The saved arrival time is reformatted by TimeUtils.date3 before display, and
                    // the change-trip action copies this displayed text into the time field.
                    time_last.setText(TimeUtils.date3(goWayBean.getDATA().getAriive_time()));
                    station_last_tv.setText((String) goWayBean.getDATA().getT_site());
                    template_id = goWayBean.getDATA().getTemplate_id();
                    // The null checks keep equals from being called on a missing bus_station; any
                    // value other than "1" or "0" only produces a toast and leaves both images as
                    // they are.
                    if (goWayBean.getDATA().getBus_station()!=null&&goWayBean.getDATA().getBus_station().equals("1")) {
                        setSelected_jiesong(jiesong_yes, jiesong_no);
                    } else if (goWayBean.getDATA().getBus_station()!=null&&goWayBean.getDATA().getBus_station().equals("0")) {
                        setSelected_jiesong(jiesong_no, jiesong_yes);
                    }else {
                        ToastUtils.showToast("接送字段为null或者为空字符串",this);
                    }
                } else {//未填写过行程
                    go_and_visible(0);
                    QueryStationInfomation();
                }
            } else if (goWayBean.getSUCCESS().equals("2")) {
                ToastUtils.showToast(goWayBean.getMSG(), context);
            }
        } catch (Exception e) {
            MyLog.i(TAG, "josn解析有误");
        }
    }

    /**
     * With 1, it hides every input, the submit button and the station list, and shows the
     * read-only rows. With any other value, it does the reverse, so the two modes never show both
     * sets of views.
     */
    private void go_and_visible(int flag) {
        if (flag == 1) {
            station.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            tijiaorizhi_ok.setVisibility(View.GONE);
            ll_zhandian_first.setVisibility(View.GONE);
            ll_is_first.setVisibility(View.GONE);
            hangban_or_chengci.setVisibility(View.GONE);
            myListView.setVisibility(View.GONE);
            ll_not_first.setVisibility(View.VISIBLE);
            hanban_last.setVisibility(View.VISIBLE);
            time_last.setVisibility(View.VISIBLE);
            station_last_tv.setVisibility(View.VISIBLE);
        } else {
            station.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            tijiaorizhi_ok.setVisibility(View.VISIBLE);
            ll_zhandian_first.setVisibility(View.VISIBLE);
            ll_is_first.setVisibility(View.VISIBLE);
            hangban_or_chengci.setVisibility(View.VISIBLE);
            myListView.setVisibility(View.VISIBLE);
            ll_not_first.setVisibility(View.GONE);
            hanban_last.setVisibility(View.GONE);
            time_last.setVisibility(View.GONE);
            station_last_tv.setVisibility(View.GONE);
        }
    }

    //站点查询信息
    private void QueryStationInfomation() {
        final LoadingDialog loadingDialog = new LoadingDialog(WdxcActivity2.this);
        loadingDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("stuId", SharedPreUtils.getUserMsgBean(WdxcActivity2.this, SharedPreUtils.usercode));
        for (int i = 0; i < param.size(); i++) {
            MyLog.i(TAG, "stuId=" + param.get("stuId"));
        }
        Map<String, String> wsse = new HashMap<>();
        wsse.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "Xsbtjtxx/getSitexx.action", param, wsse, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                getQueryStationInfo(response);
            }
        });
    }

    /**
     * On SUCCESS "1", it wraps the returned station list in a new adapter, replacing any earlier
     * one so the selection starts from -1. The cast assumes the parsed DATA is an ArrayList.
     */
    private void getQueryStationInfo(String response) {
        try {
            StationBean stationBean = GsonImpl.get().toObject(response, StationBean.class);
            if (stationBean.getSUCCESS().equals("1")) {
                ArrayList<StationBean.DATABean> list = (ArrayList<StationBean.DATABean>) stationBean.getDATA();
                WdxcBaseAdapter wdxcBaseAdapter = new WdxcBaseAdapter(list, this);
                myListView.setAdapter(wdxcBaseAdapter);
            }
        } catch (Exception e) {
            MyLog.i(TAG, "josn解析有误");
        }
    }

    /**
     * Shows a single-column option picker with two entries taken from StrUtil, with the second
     * entry pre-selected, wheel cycling turned off and closing by an outside touch disabled; a
     * pick has no effect.
     */
    private void reason(final ArrayList<StationBean.DATABean> list) {//加载请假原因
        ArrayList<String> stations = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            stations.add(list.get(i).getT_site());
        }
        OptionPicker picker = new OptionPicker(WdxcActivity2.this, new String[]{
                StrUtil.yinggong, StrUtil.yingsi
        });
        picker.setTitleText("请假类型");
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0f);
        picker.setShadowColor(0xffffffff, 40);
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);
        picker.setTextSize(20);
        picker.setCancelTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
        picker.setSubmitTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
        picker.setTextColor(getResources().getColor(R.color.black));
        picker.setDividerColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_line_one));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

            }
        });
        picker.show();
    }


/**--------------------------------------------------列表 适配器---------------------------------------------*/

    class WdxcBaseAdapter extends BaseAdapter {
        ArrayList<StationBean.DATABean> list;
        Context mContext;
        /**
         * -1 means no row is selected; otherwise it holds the position of the selected row, which
         * is the only row drawn with the selected image.
         */
        public int index_selected = -1;
        String zhandian = "";

        public WdxcBaseAdapter(ArrayList<StationBean.DATABean> mlist, Context context) {
            list = mlist;
            mContext = context;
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
            Holder holder;
            View view;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_wodexingcheng_layout, null);
                holder.iv = (ImageView) view.findViewById(R.id.station);
                holder.tv = (TextView) view.findViewById(R.id.station_name);
                holder.ll = (LinearLayout) view.findViewById(R.id.ll);
                view.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                view = convertView;
            }
            holder.tv.setText(list.get(position).getT_site());

            // On the change-trip pass, the row whose name equals the saved station text becomes
            // the selection; for example, if the saved station matches row 2, index_selected
            // becomes 2 and that row is then drawn as selected.
            if (flag == 1 && chose_station.equals(list.get(position).getT_site())) {
                holder.iv.setImageResource(R.mipmap.weixuan);
                index_selected = position;
            }
            // Clearing flag once the last position renders makes the name match happen only on the
            // first full pass, so later taps are not overridden by the saved station.
            if (position == list.size() - 1) {
                flag = 0;
            }

            if (index_selected == -1) {
                holder.iv.setImageResource(R.mipmap.weixuan);
            } else if (index_selected == position) {
                holder.iv.setImageResource(R.mipmap.yixuan);
            } else {
                holder.iv.setImageResource(R.mipmap.weixuan);
            }

            // The row position is stored on the clickable layout so the shared listener knows
            // which row was tapped.
            holder.ll.setTag(position);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row clears the selection, and tapping any other row
                    // moves the selection there. For example, with row 1 selected, a tap on row 1
                    // gives -1 and a tap on row 3 gives 3.
                    if ((int) v.getTag() == index_selected) {
                        index_selected = -1;
                    } else {
                        index_selected = (int) v.getTag();
                    }
                    // chose_station is updated only when a row ends up selected, so clearing the
                    // selection keeps the previous value.
                    if (index_selected != -1)
                        chose_station = list.get(index_selected).getSite_id();
                    // Redraws every row so that only the newly selected position shows the
                    // selected image.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Caches the three row views that getView rewrites, so they are not looked up again when a
         * row view is reused.
         */
        class Holder {
            TextView tv;
            ImageView iv;
            LinearLayout ll;
        }
    }
}
