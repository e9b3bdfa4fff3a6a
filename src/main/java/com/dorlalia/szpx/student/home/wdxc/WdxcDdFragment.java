/*
 * Lets a student enter or review an arrival record (ticket number, arrival time, arrival station
 * and a yes/no pickup choice) and post it to the server. On creation it asks the server for an
 * existing record: a submitted one is shown as a read-only summary, otherwise the editable form
 * appears and the station list is fetched into WdxcBaseAdapter. The station comes either from a
 * list selection held in chose_station or from free text in the station field, and choosing one
 * clears the other. The update link copies the summary back into the form and sets flags so the
 * next post carries templateId and the reloaded list preselects the stored site. Every request
 * posts through OkhttpUtil with the stored token as the x-auth-token header and shows a
 * LoadingDialog until its callback runs.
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

public class WdxcDdFragment extends Fragment implements View.OnClickListener{
    View view;
    Context context;
    String TAG = "WdxcDdFragment";
    ImageView tijiaorizhi_ok,jiesong_no,jiesong_yes;
    EditText hangban_or_chengci,station;
    MyListView myListView;
    WdxcBaseAdapter adapter;
    /**
     * Site id of the station picked in the list, or "" when none is picked; also filled from the
     * server when the stored record names a listed site.
     */
    String chose_station = "";
    /**
     * Pickup choice, "1" or "0", or "" while nothing is chosen; getGoWayInfo refuses to post while
     * it is "".
     */
    String chose_jiesong = "";
    /**
     * Free-text station; getGoWayInfo reloads it from the station field just before posting.
     */
    String other_station = "";
    TextView time,jiesonganpai,time_last,hanban_last,station_last_tv;
    TextView update_goway;
    /**
     * Record id from the last query, sent as templateId only after the update link has been used.
     */
    String template_id;
    /**
     * Set to 1 by the update link so the next adapter render preselects the row whose site id
     * equals chose_station; the adapter sets it back to 0 once it renders the last row.
     */
    int flag = 0;
    /**
     * Once 1, every later post includes templateId.
     */
    int flag_update = 0;
    /**
     * 1 while the summary is locked, which makes the yes/no rows ignore clicks; the update link
     * puts it back to 0.
     */
    int isDianJi = 0;
    LinearLayout ll_is,ll_no,ll_is_first,ll_not_first,ll_zhandian_first;
    /**
     * Any text typed into the station field drops the list selection, so only one station source
     * stays set. Emptying the field leaves chose_station alone, which lets the adapter clear the
     * field after a list click without undoing that click.
     */
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0){
                chose_station = "";
                if (adapter != null) {
                    adapter.index_selected = -1;
                    adapter.notifyDataSetChanged();
                }
            }else {
                MyLog.i(TAG,"-----------");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, which resizes tijiaorizhi_ok and watches station, and
        // before the query, whose callback writes to these views.
        view = inflater.inflate(R.layout.activity_wodexingcheng_dd_layout,null);
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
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
        int width = SystemUtil.getWidth(context);
        // The submit image is a square six twenty-fifths of the screen width; a 1080-pixel width
        // gives 6480 / 25 = 259 after integer division.
        int w = width * 6 /25;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tijiaorizhi_ok.getLayoutParams();
        lp.height = w;
        lp.width = w;
        tijiaorizhi_ok.setLayoutParams(lp);

        station.addTextChangedListener(editclick);
    }

    /**
     * Shows the first image as chosen and the second as not chosen; callers keep chose_jiesong in
     * step with the images.
     */
    private void setSelected_jiesong(ImageView selected,ImageView notselect){
        selected.setImageResource(R.mipmap.choose_pre);
        notselect.setImageResource(R.mipmap.choose_nor);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Validates the form and posts it; see getGoWayInfo.
            case R.id.tijiaorizhi_ok:
                getGoWayInfo();
                break;
            case R.id.ll_is:
                // While a submitted record is shown (isDianJi 1), the pickup choice cannot be
                // changed.
                if (isDianJi == 0){
                    setSelected_jiesong(jiesong_yes,jiesong_no);
                    chose_jiesong = "1";
                }
                break;
            case R.id.ll_no:
                if (isDianJi == 0){
                    setSelected_jiesong(jiesong_no,jiesong_yes);
                    chose_jiesong = "0";
                }
                break;
            case R.id.time:
                date(time);
                break;
            case R.id.jiesonganpai:
                Intent intent = new Intent(context,JsapActivity.class);
                // The type "1" passed on matches the pickupType "1" this fragment sends to the
                // server.
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.update_goway:
                // Copies the summary values back into the editable fields, then hides the summary
                // text views.
                hangban_or_chengci.setText(hanban_last.getText().toString());
                hangban_or_chengci.setVisibility(View.VISIBLE);
                hanban_last.setVisibility(View.GONE);

                time.setText(time_last.getText().toString());
                time.setVisibility(View.VISIBLE);
                time_last.setVisibility(View.GONE);

                other_station = station_last_tv.getText().toString();
                // Free text is copied back only when no listed site is stored. A listed site stays
                // in chose_station and is highlighted again through flag when the new list
                // renders.
                if (chose_station.equals("")){
                    station.setText(station_last_tv.getText().toString());
                }

                // flag asks the next list render to preselect, flag_update makes the post carry
                // templateId, and isDianJi 0 unlocks the pickup rows.
                flag = 1;
                flag_update = 1;
                isDianJi = 0;

                ll_zhandian_first.setVisibility(View.VISIBLE);
                station_last_tv.setVisibility(View.GONE);
                station.setVisibility(View.VISIBLE);

                go_and_visible(0);
                // The station list is fetched again; its response builds a new adapter, which
                // picks up flag.
                QueryStationInfomation();
                break;
        }
    }
    /**
     * Mode 1 shows the read-only summary and any other value shows the editable form; the two
     * branches set the same views to opposite visibility.
     */
    private void go_and_visible(int i){
        if (i == 1){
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
        }else {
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
    /**
     * Posts the student id and, on success, hands the body to getQueryStationInfo. Failure
     * dismisses the dialog and shows the shared StrUtil.one toast.
     */
    private void QueryStationInfomation(){
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("stuId", (String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.usercode));

        for(int i =0;i<params.size();i++){
            MyLog.i(TAG,"stuId="+params.get("stuId"));
        }

        Map<String, String> Headers = new HashMap<String, String>();
        Headers.put("x-auth-token", (String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip+"Xsbtjtxx/getSitexx.action", params, Headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG,"对接成功"+response);
                loadingDialog.dismiss();
                getQueryStationInfo(response);
            }
        });
    }

    /**
     * Each successful response builds a new adapter, so the list selection returns to -1 unless
     * flag preselects a row. A SUCCESS other than "1" leaves the list as it was, and parse errors
     * are only logged.
     */
    private void getQueryStationInfo(String getLocalNotifysInfo) {
        try {
            StationBean bean = GsonImpl.get().toObject(getLocalNotifysInfo, StationBean.class);
            if (bean.getSUCCESS().equals("1")){
                ArrayList<StationBean.DATABean> list = (ArrayList<StationBean.DATABean>) bean.getDATA();
                adapter = new WdxcBaseAdapter(list,context);
                myListView.setAdapter(adapter);
            }
        } catch (Exception e) {
            MyLog.i(TAG, "josn解析有误");
        }
    }

    /**
     * Checks the ticket number, then the time, then the station (field text or list choice), then
     * the pickup choice, and stops with a toast at the first one that is empty.
     */
    private void getGoWayInfo(){
        MyLog.i(TAG,"111111111111");
        if (hangban_or_chengci.getText().toString().equals(""))
        {
            MyLog.i(TAG,"2222222222");
            ToastUtils.showToast("航班号或者车次不能为空",context);
            return;
        }
        if (time.getText().toString().equals("")){
            ToastUtils.showToast("抵达时间不能为空",context);
            return;
        }
        other_station = station.getText().toString();
        if (other_station.equals("")&&chose_station.equals("")){
            ToastUtils.showToast("抵达站点不能为空",context);
            return;
        }
        if (chose_jiesong.equals("")){
            ToastUtils.showToast("您是否要接送还没有选择哦",context);
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("stuId", (String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.usercode));
        // arrivePostion "1" marks a free-text station. Otherwise it carries the site id: typed
        // text "East Gate" sends 1 and "East Gate", while an empty field with chose_station "5"
        // sends 5 and "".
        if (!other_station.equals("")){
            params.put("arrivePostion","1");
            params.put("otherStation",other_station);
        }else {
            params.put("arrivePostion",chose_station);
            params.put("otherStation","");
        }
        params.put("ticketInfo",hangban_or_chengci.getText().toString());
        params.put("ariiveTime",time.getText().toString());
        params.put("busStation",chose_jiesong);
        params.put("pickupType","1");
        // templateId is added only for updates, so a first post creates a new record.
        if(flag_update == 1){
            params.put("templateId", template_id);
            MyLog.i(TAG,"templateId="+ template_id);
            String s = params.get("templateId");
            MyLog.i(TAG,"templateId="+s);
        }



        Map<String, String> Headers = new HashMap<String, String>();
        Headers.put("x-auth-token", (String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.token));
        // A response goes to fresh_data; a transport failure only shows the shared toast, and the
        // form keeps its values.
        OkhttpUtil.okHttpPost(IP.ip+"Xsbtjtxx/saveXsbtjtxx.action", params, Headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG,"对接成功"+response);
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    /**
     * Reads only SUCCESS with org.json, so a body without that key ends in the failure toast
     * through the catch.
     */
    private void fresh_data(String getLocalNotifysInfo) {
        MyLog.i(TAG,getLocalNotifysInfo);
        try {
            JSONObject jsonObject = new JSONObject(getLocalNotifysInfo);
            // On success the host activity is closed. The cast requires the fragment to be hosted
            // by WdxcActivity. Parse errors show the failure toast.
            if(jsonObject.getString("SUCCESS").equals("1")){
                ToastUtils.showToast("提交成功",context);
                ((WdxcActivity) context).finish();
            }else {
                ToastUtils.showToast("提交失败",context);
            }
        } catch (Exception e) {
            ToastUtils.showToast("提交失败",context);
        }
    }

    /**
     * Renders the station list with one selectable row at a time; its index_selected and the
     * fragment's chose_station move together through the row click handler.
     */
    class WdxcBaseAdapter extends BaseAdapter{
        ArrayList<StationBean.DATABean> list;
        Context mContext = null;
        /**
         * Position of the chosen row, or -1 for none.
         */
        public int index_selected = -1;
        String zhandian = "";

        public WdxcBaseAdapter(ArrayList<StationBean.DATABean> list, Context context){
            this.list = list;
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
            // Recycled rows keep their views in a Holder tag, so each call must reset the icon and
            // the click listener for the current position.
            Holder holder = null;
            if (convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wodexingcheng_layout,null);
                holder.iv = (ImageView) convertView.findViewById(R.id.station);
                holder.tv = (TextView) convertView.findViewById(R.id.station_name);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(list.get(position).getT_site());

            // While flag is 1, the row matching the stored site becomes index_selected, and the
            // branch below then shows it as chosen.
            if( flag == 1 && chose_station.equals(list.get(position).getSite_id())){
                holder.iv.setImageResource(R.mipmap.weixuan);
                index_selected = position;
            }
            // The preselect runs for one pass only: after the last row renders, flag is 0 and taps
            // decide the selection.
            if (position == list.size()-1){
                flag = 0;
            }

            // Every row gets an icon on each call, so a recycled view never keeps the chosen icon
            // from another row.
            if (index_selected == -1){
                holder.iv.setImageResource(R.mipmap.weixuan);
            }else if(index_selected == position){
                holder.iv.setImageResource(R.mipmap.yixuan);
            }else {
                holder.iv.setImageResource(R.mipmap.weixuan);
            }

            // The position travels in the tag because the listener reads it when the click
            // happens.
            holder.ll.setTag(position);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chosen row again clears the selection. With row 2 chosen,
                    // tapping 2 gives -1 and tapping 4 gives 4.
                    if((int)v.getTag() ==  index_selected){
                        index_selected = -1;
                    }else {
                        index_selected = (int) v.getTag();
                    }

                    // chose_station follows the selection. Clearing the selection empties it.
                    if (index_selected != -1){
                        chose_station = list.get(index_selected).getSite_id();
                    }else {
                        chose_station = "";
                    }
                    // Clearing the field after chose_station is set means the watcher sees empty
                    // text and keeps the new choice.
                    station.setText("");

                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class Holder{
            ImageView iv;
            TextView tv;
            LinearLayout ll;
        }
    }

    /**
     * Opens a date-time picker and writes the picked value into tv as "year-month-day
     * hour:minute", using the strings the picker supplies. The picker is built on the host cast to
     * WdxcActivity.
     */
    private void date(final TextView tv) {
        DateTimePicker picker = new DateTimePicker((WdxcActivity) context, 3);
        picker.setSubmitText("确定");
        picker.setCancelText("取消");
        Date date = new Date();//取时间
        SimpleDateFormat format1  = new SimpleDateFormat("yyyy");
        SimpleDateFormat format2  = new SimpleDateFormat("MM");
        SimpleDateFormat format3  = new SimpleDateFormat("dd");
        SimpleDateFormat format4  = new SimpleDateFormat("HH");
        SimpleDateFormat format5  = new SimpleDateFormat("mm");
        String year = format1.format(date);
        String month = format2.format(date);
        String day = format3.format(date);
        String hour = format4.format(date);
        String minute = format5.format(date);
        // The selectable dates start at today's date, read from the device clock through the
        // "yyyy", "MM" and "dd" formats.
        picker.setDateRangeStart(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        picker.setTimeRangeStart(Integer.valueOf(hour), Integer.valueOf(minute));
        picker.setDateRangeEnd(2111, 1, 11);
        picker.setTimeRangeEnd(23, 59);
        picker.setTimeRangeStart(0, 0);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                tv.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.setTitleText("时间类型");
        // Each wheel move stores the current wheel value in the matching time_* field.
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
        MyLog.i("====", "年：" +year+" " + "  月：" +month+" " + "  日："+day+" " +"  时："+hour + "  分："+minute);
    }

    /**
     * Last wheel values seen by the picker's wheel listener in date.
     */
    String time_year = " ";
    String time_month = "";
    String time_day = " ";
    String time_hour = " ";
    String time_minute = " ";

    /**
     * Asks for the student's existing record for this term with pickupType "1"; getQueryGoWayInfo
     * then chooses between the summary and the form.
     */
    private void QueryGoWayInfomation(){
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setDelayTime(5000);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("stuId", (String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.usercode));
        params.put("pickupType","1");
        params.put("termId",(String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.trainId));


        for(int i =0;i<params.size();i++){
            MyLog.i(TAG,"stuId="+params.get("stuId"));
        }

        Map<String, String> Headers = new HashMap<String, String>();
        Headers.put("x-auth-token", (String) SharedPreUtils.getUserMsgBean(context,SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip+"Xsbtjtxx/getXsbtjtxx.action", params, Headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG,"对接成功"+response);
                loadingDialog.dismiss();
                getQueryGoWayInfo(response);
            }
        });
    }
    /**
     * SUCCESS "1" fills the summary or opens the form, and SUCCESS "2" shows the server's MSG. Any
     * exception in the typed parse falls to the catch, which reads the raw JSON instead.
     */
    private void getQueryGoWayInfo(String getLocalNotifysInfo) {
        try {
            GoWayBean bean = GsonImpl.get().toObject(getLocalNotifysInfo, GoWayBean.class);
            switch (bean.getSUCCESS()){
                case "1":
                    // sftj "1" means a record was already submitted, so the summary is shown and
                    // the pickup rows are locked.
                    if (bean.getDATA().getSftj().equals("1")){
                        isDianJi = 1;
                        go_and_visible(1);

                        hanban_last.setText(bean.getDATA().getTicket_info());
                        time_last.setText(TimeUtils.date3(bean.getDATA().getAriive_time()));
                        // arrive_postion "1" means a free-text station. Any other value is a site
                        // id, kept in chose_station so an update can preselect it.
                        if (bean.getDATA().getArrive_postion().equals("1")){
                            station_last_tv.setText(bean.getDATA().getOther_station());
                        }else {
                            station_last_tv.setText((String) bean.getDATA().getT_site());
                            chose_station = bean.getDATA().getArrive_postion();
                        }

                        // Kept so that a later update can send templateId.
                        template_id = bean.getDATA().getTemplate_id();

                        // Checks for null before comparing; a value that is neither "1" nor "0"
                        // leaves chose_jiesong unchanged and shows a toast.
                        if (bean.getDATA().getBus_station() != null&&bean.getDATA().getBus_station().equals("1")){
                            setSelected_jiesong(jiesong_yes,jiesong_no);
                            chose_jiesong = "1";
                        }else if (bean.getDATA().getBus_station() != null&&bean.getDATA().getBus_station().equals("0")){
                            setSelected_jiesong(jiesong_no,jiesong_yes);
                            chose_jiesong = "0";
                        }else{
                            ToastUtils.showToast("接送字段为null或者为空字符串",context);
                        }
                    }else {
                        // With no submitted record, the form is shown and the station list is
                        // loaded.
                        go_and_visible(0);
                        QueryStationInfomation();
                    }
                    break;
                case "2":
                    ToastUtils.showToast(bean.getMSG(),context);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // When the typed parse fails and SUCCESS is "2", DATA is shown as a message in a
            // dialog that cannot be cancelled.
            MyLog.i(TAG, "josn解析有误");
            try {
                JSONObject jsonObject = new JSONObject(getLocalNotifysInfo);
                if (jsonObject.getString("SUCCESS").equals("2")){
                    // hasAlert on the host activity makes sure this dialog is shown only once per
                    // activity.
                    if(!((WdxcActivity) context).hasAlert){
                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                        dialog.setMessage(jsonObject.getString("DATA"));
                        dialog.setCancelable(false);
                        // The only button closes the dialog and finishes the host activity, so the
                        // user cannot stay on this screen.
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((Activity) context).finish();
                            }
                        });
                        dialog.show();
                        ((WdxcActivity) context).hasAlert = true;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }


}
