/*
 * Lets a student enter, view and resubmit travel details for pickup type "2": ticket or train
 * number, arrival time, arrival station and whether a pickup is wanted. On creation it posts
 * getXsbtjtxx.action, and the reply switches the view either to a read-only summary of a submitted
 * record or to the edit form, whose station list is loaded from getSitexx.action into the inner
 * adapter. The station comes either from a tapped list row (chose_station) or from typed text
 * (station), and the row click handler and the TextWatcher each clear the other source. The update
 * button copies the summary back into the form and sets flags that preselect the saved station and
 * add templateId. The submit button validates the form and posts saveXsbtjtxx.action, closing the
 * host activity on success.
 */
package com.dorlalia.szpx.student.home.wdxc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.student.bean.GoWayBean;
import com.dorlalia.szpx.student.bean.StationBean;
import com.dorlalia.szpx.student.home.jiesonganpai.JsapActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by WdxcActivity, because date(), fresh_data and the error handling in
 * getQueryGoWayInfo cast context to it.
 */
public class WdxcLkFragment extends Fragment implements View.OnClickListener {
    TextView update_goway, jiesonganpai, station_last_tv, time_last, hanban_last, time;
    LinearLayout ll_is_first, ll_not_first, ll_is, ll_no;
    LinearLayout ll_zhandian_first;
    MyListView myListView;
    EditText hangban_or_chengci;
    ImageView tijiaorizhi_ok;
    ImageView jiesong_no, jiesong_yes;
    String TAG = "WdxcActivity";
    Context context;
    /**
     * Site id of the selected station row, or "" when none; set by a row tap or by a loaded record
     * whose station was not typed.
     */
    String chose_station = "";
    /**
     * "1" for pickup wanted, "0" for not wanted, "" until chosen; submit refuses to send while it
     * is empty.
     */
    String chose_jiesong = "";
    String chose_station_name = "";
    /**
     * While 1, the adapter's getView marks the row whose site id equals chose_station; the adapter
     * sets it back to 0 after drawing the last row.
     */
    int flag = 0;
    /**
     * When 1, submit adds template_id to the request as templateId.
     */
    int flag_update = 0;//表示是否在修改信息
    WdxcBaseAdapter adapter;
    EditText station;
    /**
     * 1 while the read-only summary is shown, which makes taps on the yes/no rows do nothing; the
     * update button sets it back to 0.
     */
    int isDianJi = 0;
    /**
     * Typed station text captured at submit time; a row tap clears it.
     */
    String other_station;
    View view;
    /**
     * Receive the values reported by the picker wheels in date().
     */
    String time_year = " ", time_month = "", time_day = " ", time_hour = " ", time_minute = " ";
    /**
     * Record id taken from the loaded record and sent back as templateId when editing.
     */
    String template_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_wodexingcheng_lk_layout, null);
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        // initView must run first, because initData and the callbacks of the query started next
        // use the views it binds.
        initView();
        initData();
        QueryGoWayInfomation();
        return view;
    }

    private void initView() {
        tijiaorizhi_ok = (ImageView) view.findViewById(R.id.tijiaorizhi_ok);
        jiesong_no = (ImageView) view.findViewById(R.id.need_jie_no);
        jiesong_yes = (ImageView) view.findViewById(R.id.need_jie_yes);
        time = (TextView) view.findViewById(R.id.time);
        hangban_or_chengci = (EditText) view.findViewById(R.id.hbh_or_cc);
        station = (EditText) view.findViewById(R.id.station);
        ll_is_first = (LinearLayout) view.findViewById(R.id.ll_is_first);
        ll_not_first = (LinearLayout) view.findViewById(R.id.ll_not_first);
        ll_zhandian_first = (LinearLayout) view.findViewById(R.id.ll_zhandian_first);
        ll_is = (LinearLayout) view.findViewById(R.id.ll_is);
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        myListView = (MyListView) view.findViewById(R.id.listview);
        station_last_tv = (TextView) view.findViewById(R.id.station_last_tv);
        time_last = (TextView) view.findViewById(R.id.time_last);
        hanban_last = (TextView) view.findViewById(R.id.hanban_last);
        jiesonganpai = (TextView) view.findViewById(R.id.jiesonganpai);
        update_goway = (TextView) view.findViewById(R.id.update_goway);
        tijiaorizhi_ok.setOnClickListener(this);
        ll_is.setOnClickListener(this);
        ll_no.setOnClickListener(this);
        time.setOnClickListener(this);
        jiesonganpai.setOnClickListener(this);
        update_goway.setOnClickListener(this);
    }

    private void initData() {
        int screent_width = SystemUtil.getWidth(context);
        // The submit button's side is 6/25 of the screen width; multiplying before dividing keeps
        // integer division from giving 0, e.g. 1080 px gives 6480 / 25 = 259.
        int length = 6 * screent_width / 25;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tijiaorizhi_ok.getLayoutParams();
        params.height = length;
        params.width = length;
        tijiaorizhi_ok.setLayoutParams(params);
        station.addTextChangedListener(editclick);
    }

    private void setSelected_jiesong(ImageView iv1, ImageView iv2) {
        iv1.setImageResource(R.mipmap.choose_pre);
        iv2.setImageResource(R.mipmap.choose_nor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiesonganpai:
                Intent intent2 = new Intent(context, JsapActivity.class);
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;
            case R.id.tijiaorizhi_ok:
                getGoWayInfo();
                break;
            case R.id.time:
                date(time);
                break;
            case R.id.update_goway:
                // Copies the read-only summary into the form fields so the saved values can be
                // edited and resubmitted.
                hangban_or_chengci.setText(hanban_last.getText().toString());
                // Only a typed station is copied into the text box; when chose_station holds a
                // list site id, putting text there would fire editclick and clear that selection.
                if (chose_station.equals(""))
                    station.setText(station_last_tv.getText().toString());
                hangban_or_chengci.setVisibility(View.VISIBLE);
                hanban_last.setVisibility(View.GONE);
                time.setText(time_last.getText().toString());
                time.setVisibility(View.VISIBLE);
                time_last.setVisibility(View.GONE);
                // flag makes the reloaded list preselect chose_station, flag_update makes submit
                // send templateId, and isDianJi 0 unlocks the yes/no toggles.
                flag = 1;
                flag_update = 1;
                isDianJi = 0;
                ll_zhandian_first.setVisibility(View.VISIBLE);
                station_last_tv.setVisibility(View.GONE);
                station.setVisibility(View.VISIBLE);
                go_and_visible(0);
                QueryStationInfomation();
                break;
            case R.id.ll_is:
                // Taps here and on ll_no are ignored while the summary is shown (isDianJi 1).
                if (isDianJi == 0) {
                    setSelected_jiesong(jiesong_yes, jiesong_no);
                    chose_jiesong = "1";
                }
                break;
            case R.id.ll_no:
                if (isDianJi == 0) {
                    setSelected_jiesong(jiesong_no, jiesong_yes);
                    chose_jiesong = "0";
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1 shows the read-only summary and hides the form; any other value does the reverse.
     */
    private void go_and_visible(int visible_or_gone) {
        if (visible_or_gone == 1) {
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

    private void QueryStationInfomation() {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("stuId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));

        for (int i = 0; i < map.size(); i++)
            MyLog.i(TAG, "stuId=" + map.get("stuId"));
        Map<String, String> headerMap = new HashMap<>();
        // Each request in this class sends the stored token in the x-auth-token header.
        headerMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "Xsbtjtxx/getSitexx.action", map, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The loading dialog is dismissed on failure as well as on success, so it does not
                // stay up after the request ends.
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

    private void getQueryStationInfo(String response) {
        try {
            StationBean stationBean = GsonImpl.get().toObject(response, StationBean.class);
            // Any SUCCESS other than "1" leaves the current list untouched; each success builds a
            // new adapter, so the previous selection index is lost, and parse errors are only
            // logged.
            if (stationBean.getSUCCESS().equals("1")) {
                adapter = new WdxcBaseAdapter((ArrayList<StationBean.DATABean>) stationBean.getDATA(), context);
                myListView.setAdapter(adapter);
            }
        } catch (Exception e) {
            MyLog.i(TAG, "josn解析有误");
        }
    }

    /**
     * Lists stations; index_selected is the one highlighted row, -1 for none, and a tap writes
     * that row's site id into the fragment's chose_station.
     */
    class WdxcBaseAdapter extends BaseAdapter {
        ArrayList<StationBean.DATABean> list;
        Context mContext;
        public int index_selected = -1;
        String zhandian = "";

        public WdxcBaseAdapter(ArrayList<StationBean.DATABean> list, Context mContext) {
            super();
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

        /**
         * Reuses convertView together with the Holder stored in its tag, so views are looked up
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wodexingcheng_layout, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.station);
                holder.tv = (TextView) convertView.findViewById(R.id.station_name);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(list.get(position).getT_site());
            // During the preselect pass, the row whose site id matches chose_station becomes
            // index_selected, and the check below then draws it with the chosen icon.
            if (flag == 1) {
                if (chose_station.equals(list.get(position).getSite_id())) {
                    holder.iv.setImageResource(R.mipmap.weixuan);
                    index_selected = position;
                }
            }
            // Drawing the last row ends the preselect pass, so later redraws follow only
            // index_selected and taps.
            if (position == list.size() - 1)
                flag = 0;
            if (index_selected == -1)
                holder.iv.setImageResource(R.mipmap.weixuan);
            else if (index_selected == position)
                holder.iv.setImageResource(R.mipmap.yixuan);
            else
                holder.iv.setImageResource(R.mipmap.weixuan);

            // The position is stored on the row so the click handler can tell which row was
            // tapped, even after the view is reused.
            holder.ll.setTag(position);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the highlighted row clears the selection and tapping another moves
                    // it, e.g. index_selected 2 and a tap on row 4 gives 4 and row 4's site id.
                    if ((int) v.getTag() == index_selected)
                        index_selected = -1;
                    else
                        index_selected = (int) v.getTag();
                    if (index_selected != -1) {
                        chose_station = list.get(index_selected).getSite_id();
                    } else {
                        chose_station = "";
                    }
                    // Clearing the typed station leaves only the list choice; the empty text makes
                    // editclick only log, so chose_station survives.
                    other_station = "";
                    station.setText("");
                    // Redraws the list so only the new index_selected row shows the chosen icon.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class Holder {
            ImageView iv;
            TextView tv;
            LinearLayout ll;
        }
    }

    /**
     * Checks ticket text, time, station and pickup choice in that order, stopping with a toast at
     * the first one missing, then posts the form.
     */
    private void getGoWayInfo() {
        MyLog.i(TAG, "111111111111");
        if (hangban_or_chengci.getText().toString().equals("")) {
            MyLog.i(TAG, "2222222222");
            ToastUtils.showToast("航班号或者车次不能为空", context);
            return;
        }
        if (time.getText().toString().equals("")) {
            ToastUtils.showToast("抵达时间不能为空", context);
            return;
        }
        other_station = station.getText().toString();
        // A station counts if it is typed or picked from the list.
        if (other_station.equals("") && chose_station.equals("")) {
            ToastUtils.showToast("抵达站点不能为空", context);
            return;
        }
        if (chose_jiesong.equals("")) {
            ToastUtils.showToast("您是否要接送还没有选择哦", context);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("stuId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        map.put("ticketInfo", hangban_or_chengci.getText().toString());
        // Typed text takes priority: arrivePostion "1" marks a typed station, the same value
        // getQueryGoWayInfo reads from arrive_postion; otherwise the list site id is sent.
        if (!other_station.equals("")) {
            map.put("arrivePostion", "1");
            map.put("otherStation", other_station);
        } else {
            map.put("arrivePostion", chose_station);
            map.put("otherStation", "");
        }
        map.put("ariiveTime", time.getText().toString());
        map.put("busStation", chose_jiesong);
        // Pickup type "2" matches the one used when loading the record.
        map.put("pickupType", "2");
        // Only an edit started by the update button sends templateId.
        if (flag_update == 1) {
            map.put("templateId", template_id);
            MyLog.i(TAG, "templateId=" + template_id);
        }

        MyLog.i(TAG, "stuId=" + map.get("stuId"));
        MyLog.i(TAG, "ticketInfo=" + map.get("ticketInfo"));
        MyLog.i(TAG, "arrivePostion=" + map.get("arrivePostion"));
        MyLog.i(TAG, "ariiveTime=" + map.get("ariiveTime"));
        MyLog.i(TAG, "busStation=" + map.get("busStation"));
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "Xsbtjtxx/saveXsbtjtxx.action", map, headerMap, new CallBackUtil.CallBackString() {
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
     * On SUCCESS "1" the host is closed. The cast requires this fragment to be hosted by
     * WdxcActivity. A malformed response shows the failure toast.
     */
    private void fresh_data(String response) {
        MyLog.i(TAG, response);
        try {
            JSONObject object = new JSONObject(response);
            String SUCCESS = object.getString("SUCCESS");
            if (SUCCESS.equals("1")) {
                ToastUtils.showToast("提交成功", context);
                ((WdxcActivity) context).finish();
            } else {
                ToastUtils.showToast("提交失败", context);
            }
        } catch (Exception e) {
            ToastUtils.showToast("提交失败", context);
        }
    }

    /**
     * Opens a date-time picker starting at the current date and writes the pick into the given
     * TextView as year-month-day hour:minute.
     */
    private void date(final TextView time) {
        DateTimePicker picker = new DateTimePicker((WdxcActivity) context, 3);
        picker.setSubmitText("确定");
        picker.setCancelText("取消");
        Date date = new Date();
        SimpleDateFormat format_year = new SimpleDateFormat("yyyy");
        SimpleDateFormat format_month = new SimpleDateFormat("MM");
        SimpleDateFormat format_day = new SimpleDateFormat("dd");
        SimpleDateFormat format_hour = new SimpleDateFormat("HH");
        SimpleDateFormat format_minute = new SimpleDateFormat("mm");
        String s_year = format_year.format(date);//年
        String s_month = format_month.format(date);//月
        String s_day = format_day.format(date);//日
        String s_hour = format_hour.format(date);//小时
        String s_minute = format_minute.format(date);//分钟
        // The date range starts today; two-digit strings such as "09" parse to 9.
        picker.setDateRangeStart(Integer.valueOf(s_year), Integer.valueOf(s_month), Integer.valueOf(s_day));
        picker.setTimeRangeStart(Integer.valueOf(s_hour), Integer.valueOf(s_minute));
        picker.setDateRangeEnd(2111, 1, 11);
        picker.setTimeRangeEnd(23, 59);
        // This call comes after the one using the current hour and minute, so the last start time
        // set is 0:00.
        picker.setTimeRangeStart(0, 0);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Apart from the update button, this is the only place the time field gets text,
                // so submit's empty-time check fails until a value is picked.
                time.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.setTitleText("时间类型");
        picker.setOnWheelListener(new DateTimePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel copies its current value into the matching time_* field as it turns.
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
        MyLog.i("====", "年：" + s_year + "   月：" + s_month + "   日：" + s_day + "   时：" + s_hour + "  分：" + s_minute);
    }

    /**
     * Loads the saved record for this student and term; getQueryGoWayInfo decides between summary
     * and form.
     */
    private void QueryGoWayInfomation() {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setDelayTime(5000);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("stuId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        map.put("pickupType", "2");
        map.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        for (int i = 0; i < map.size(); i++)
            MyLog.i(TAG, "stuId=" + map.get("stuId"));
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "Xsbtjtxx/getXsbtjtxx.action", map, headerMap, new CallBackUtil.CallBackString() {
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

    private void getQueryGoWayInfo(String response) {
        try {
            GoWayBean goWayBean = GsonImpl.get().toObject(response, GoWayBean.class);
            if (goWayBean.getSUCCESS().equals("1")) {
                // sftj "1" means a record exists: it is shown read-only and the yes/no toggles are
                // locked.
                if (goWayBean.getDATA().getSftj().equals("1")) {
                    isDianJi = 1;
                    go_and_visible(1);
                    hanban_last.setText(goWayBean.getDATA().getTicket_info());
                    // The server time is reformatted by TimeUtils.date3 before display.
                    time_last.setText(TimeUtils.date3(goWayBean.getDATA().getAriive_time()));
                    // arrive_postion "1" means a typed station held in other_station; any other
                    // value is a list site id, kept in chose_station so an edit can preselect it.
                    if (goWayBean.getDATA().getArrive_postion().equals("1")) {//用手动输入的
                        station_last_tv.setText(goWayBean.getDATA().getOther_station());
                    } else {//下拉框选择的
                        station_last_tv.setText((String) goWayBean.getDATA().getT_site());
                        chose_station = goWayBean.getDATA().getArrive_postion();
                    }
                    // Kept so a later edit can send it as templateId.
                    template_id = goWayBean.getDATA().getTemplate_id();
                    // Only "1" or "0" set the toggle and chose_jiesong; anything else leaves both
                    // as they are and shows a toast.
                    if (goWayBean.getDATA().getBus_station() != null && goWayBean.getDATA().getBus_station().equals("1")) {//需要接送
                        setSelected_jiesong(jiesong_yes, jiesong_no);
                        chose_jiesong = goWayBean.getDATA().getBus_station();
                    } else if (goWayBean.getDATA().getBus_station() != null && goWayBean.getDATA().getBus_station().equals("0")) {//不需要接送
                        setSelected_jiesong(jiesong_no, jiesong_yes);
                        chose_jiesong = goWayBean.getDATA().getBus_station();
                    }else{
                        ToastUtils.showToast("接送字段为null或者为空字符串", context);
                    }
                } else {
                    // No submitted record: show the empty form and fetch the stations.
                    go_and_visible(0);
                    QueryStationInfomation();
                }
            } else if (goWayBean.getSUCCESS().equals("2")) {
                // SUCCESS "2" shows the server's MSG text as a toast.
                ToastUtils.showToast(goWayBean.getMSG(), context);
            }
        } catch (Exception e) {
            // Parsing into GoWayBean failed, or a field used above was null; the raw JSON is read
            // again so that a SUCCESS "2" reply carrying a DATA string still shows.
            MyLog.i(TAG, "josn解析有误");
            try {
                JSONObject object = new JSONObject(response);
                // hasAlert on the host limits this to one alert per activity; getString throws
                // JSONException if SUCCESS or DATA is missing, and that is only printed.
                if (object.getString("SUCCESS").equals("2") && !((WdxcActivity) context).hasAlert) {
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setMessage(object.getString("DATA"));
                    dialog.setCancelable(false);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The dialog cannot be cancelled, so this button is the way out, and
                            // it closes the host activity.
                            dialog.dismiss();
                            (((Activity) context)).finish();
                        }
                    });
                    dialog.show();
                    ((WdxcActivity) context).hasAlert = true;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Typing a station clears any list selection, so only one station source is sent.
     */
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text, such as after a row tap clears the box, keeps chose_station.
            if (editable.length() > 0) {
                chose_station = "";
                // the station list may not have loaded yet
                if (adapter != null) {
                    adapter.index_selected = -1;
                    adapter.notifyDataSetChanged();
                }
            } else {
                MyLog.i(TAG, "-----------");
            }
        }
    };
}
