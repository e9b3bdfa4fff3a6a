/*
 * Shows a teacher a one-week calendar and, for the chosen day and half-day, lists the students who
 * signed in, took leave or were absent. On start it reads the training start and end dates from
 * SharedPreUtils, decides where the device clock lies relative to that window, and builds the week
 * grid. Every change of day, week or half-day runs the same two steps in order: gouzaocanshu
 * serialises the date, half-day code and term id into dataStr, then getPersonInfo posts it and
 * fresh_data feeds the parsed reply to a three-row list whose rows each host a grid of student
 * avatars. The week offset flag, select_flag and tijiao_riqi are shared by the click handlers and
 * the calendar adapter, so they must be updated before notifyDataSetChanged is called.
 */
package com.dorlalia.szpx.teacher.home.chakanxueyuankaoqing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyGridView;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.student.bean.RiLiBean;
import com.dorlalia.szpx.teacher.bean.KaoQingBeanCanShu;
import com.dorlalia.szpx.teacher.bean.TeaKaoQingBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DateUtils;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 *查看学员考勤
 */
public class ChaXunXueYuankaoqingActivity extends KingoActivity implements View.OnClickListener {
    LinearLayout last_week_ll, next_week_ll;
    TextView year_month;
    ImageView message_detail_back;
    TextView title;
    LinearLayout top_layout;
    TextView right, right2;//切换上下午

    //日历控件
    ArrayList<RiLiBean> arrayList = new ArrayList<>();
    MyGridView chakanxueyuankaoqing_gridview;
    ChaKanXueYuanBaseAdapter adapter;

    /**
     * Training start date as stored in SharedPreUtils; it is the lower bound both for selectable
     * days and for moving to an earlier week.
     */
    String riqi_one = "";
    /**
     * Training end date; it is the bound checked when moving to a later week.
     */
    String riqi_two = "";
    /**
     * Today's date, assigned only when the clock lies inside the training window; every calendar
     * comparison appends " 00:00:00" to it before parsing.
     */
    String riqi_now = "";
    String TAG = "ChaXunXueYuankaoqingActivity";
    LoadingDialog loadingDialog;
    /**
     * Date sent as signDate; it starts as today and then follows the selected cell.
     */
    String tijiao_riqi = "";
    /**
     * Half-day code sent as sj: "1" after tapping the 上午 label, "2" after 下午; the default "1"
     * matches the initial white highlight on right2.
     */
    String time_shangwu_or_xiawu = "1";
    MyListView chuqing_gridview;
    ChaKanXueYuanBaseAdapter3 adapter3;
    /**
     * Backing list of adapter3; fresh_data fills it with three references to one response bean,
     * one per attendance row.
     */
    ArrayList<TeaKaoQingBean> list ;
    //每周表示偏移几周
    int  flag = 0;
    /**
     * Index of the chosen day within the current week's cells; -1 until a day is picked, which
     * lets the calendar adapter highlight today by default.
     */
    int select_flag = -1;
    /**
     * 0 when today lies inside the training window, -1 before it, 1 after it; the calendar adapter
     * colours cells only in the 0 case.
     */
    int time_flag=0;
    /**
     * JSON request body built by gouzaocanshu and read by getPersonInfo.
     */
    String dataStr="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakanxueyuankaoqing_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // initView must run first: it finds chuqing_gridview, which initData binds adapter3 to,
        // and it sets tijiao_riqi before gouzaocanshu serialises it for the first request.
        initView();
        initData();
        gouzaocanshu();
        getPersonInfo();
    }

    /**
     * Classifies the current time against the stored window and sets time_flag, riqi_now and
     * fallback dates. Example: a start a week ago and an end next month give time_flag 0 with
     * riqi_now set to today; a start tomorrow gives -1; anything else gives 1 plus a toast. If a
     * stored date fails to parse, the ParseException is only printed and time_flag keeps its
     * previous value.
     */
    private void getStartDate_EndDate() {
        riqi_one= SharedPreUtils.getUserMsgBean(this,SharedPreUtils.start);
        riqi_two = SharedPreUtils.getUserMsgBean(this,SharedPreUtils.end);
        try {
            //判断当前时间是否在培训的开始和结束时间段内
            if((System.currentTimeMillis()-TimeUtils.dateToStamp2(riqi_one))>0&&(System.currentTimeMillis()< TimeUtils.dateToStamp2(riqi_two))){
                MyLog.i("===","haha");
               time_flag=0;
               // riqi_now is assigned only on this path, so outside the window it keeps its
               // initial empty value.
               riqi_now = TimeUtils.getTime3();
                riqi_two = SharedPreUtils.getUserMsgBean(this,SharedPreUtils.end);
                // An empty stored end date is replaced by a fixed fallback, so riqi_two is never
                // empty on this path.
                if(riqi_two.equals("")){
                    riqi_two="2019-2-23";
                }
            }else   if((System.currentTimeMillis()-TimeUtils.dateToStamp2(riqi_one))<0) {
                time_flag=-1;
                // Both dates are read again here, and each empty one gets a fallback plus a toast
                // saying which value the server returned empty.
                riqi_one = SharedPreUtils.getUserMsgBean(this,SharedPreUtils.start);
                riqi_two = SharedPreUtils.getUserMsgBean(this,SharedPreUtils.end);
                if(riqi_one.equals("")){
                    riqi_one="2018-12-10";
                    ShowToast("服务器返回的培训开始时间是空的");
                }
                if(riqi_two.equals("")){
                    riqi_two="2019-2-23";
                    ShowToast("服务器返回的培训结束时间都是空的");
                }
            }else{
                // Reached when now is past the end, or exactly equals the start instant.
                time_flag=1;
                ShowToast("已过了培训时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MyLog.i(TAG,"培训开始时间"+riqi_one);
        MyLog.i(TAG,"培训结束时间"+riqi_two);
    }

    private void initView() {
        // Must run before the calendar is built, because the item click and the cell colouring
        // compare dates against riqi_one and riqi_now.
        getStartDate_EndDate();
        MyLog.i(TAG,"培训开始日期="+riqi_one);
        MyLog.i(TAG,"当前日期="+riqi_now);
        MyLog.i(TAG,"培训结束日期="+riqi_two);
        right = (TextView) findViewById(R.id.right);
        right2 = (TextView) findViewById(R.id.right2);
        //初始化右上角控件
          right2.setText("上午");
          right.setText("下午");
          right2.setVisibility(View.VISIBLE);
          right.setVisibility(View.VISIBLE);

        // right2 (morning) starts highlighted, matching the default half-day code "1".
        right2.setTextColor(getResources().getColor(R.color.white));
        right.setTextColor(getResources().getColor(R.color.xie_ri_zhi));
        // The two labels form a toggle: the tapped one turns white, the other takes the xie_ri_zhi
        // colour, and the query is rebuilt and resent for the same day.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_shangwu_or_xiawu="2";
                right.setTextColor(getResources().getColor(R.color.white));
                right2.setTextColor(getResources().getColor(R.color.xie_ri_zhi));
                gouzaocanshu();
                getPersonInfo();
            }
        });
        right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_shangwu_or_xiawu="1";
                right2.setTextColor(getResources().getColor(R.color.white));
                right.setTextColor(getResources().getColor(R.color.xie_ri_zhi));
                gouzaocanshu();
                getPersonInfo();
            }
        });

        //日历控件
        last_week_ll = (LinearLayout) findViewById(R.id.last_week_ll);
        next_week_ll = (LinearLayout) findViewById(R.id.next_week_ll);
        last_week_ll.setOnClickListener(this);
        next_week_ll.setOnClickListener(this);
        year_month = (TextView) findViewById(R.id.year_month);
        //顶部
        title = (TextView) findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //日历控件
        arrayList.addAll(DateUtils.getRiLiBeanList(0));
        MyLog.i(TAG, "======" + arrayList.get(0).getDate());
        // The first query is for today, whatever time_flag turned out to be.
        tijiao_riqi = TimeUtils.getTime3();
        year_month.setText(DateUtils.getYearMonth(flag));

        /**
         * 初始化头部
         */
        title.setText("查询学员考勤");
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        chakanxueyuankaoqing_gridview = (MyGridView) findViewById(R.id.chakanxueyuankaoqing_gridview);
        adapter = new ChaKanXueYuanBaseAdapter(arrayList, this);
        chakanxueyuankaoqing_gridview.setAdapter(adapter);
        // A tap is accepted only for today or for a past day on or after the training start;
        // future days and days before the start are ignored silently. An accepted tap stores the
        // index and date, repaints the grid so the highlight moves, then reruns the query.
        chakanxueyuankaoqing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //获取日历控件的当天日期
                //判断是否是过去的日期
                String  data = arrayList.get(i).getDate() + " 00:00:00";
                MyLog.i(TAG,riqi_one);
                MyLog.i(TAG,data);

                try {
                    // First branch: strictly before today and not before riqi_one. Example: with a
                    // Monday start and today Thursday, tapping Tuesday passes, while tapping the
                    // previous Sunday fails both halves.
                    if((TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_now + " 00:00:00")<0&&(TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_one + " 00:00:00")>0||TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_one + " 00:00:00")==0))) {
                        select_flag = i;
                        tijiao_riqi = arrayList.get(i).getDate();
                        adapter.notifyDataSetChanged();
                        gouzaocanshu();
                        getPersonInfo();
                    }else if(TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_now + " 00:00:00")<=0){
                        if(TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_now + " 00:00:00")==0){
                            select_flag = i;
                            tijiao_riqi = arrayList.get(i).getDate();
                            adapter.notifyDataSetChanged();
                            gouzaocanshu();
                            getPersonInfo();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        //考勤的gridview
        chuqing_gridview = (MyListView) findViewById(R.id.chuqing_gridview);
    }

    /**
     * Packs tijiao_riqi, the half-day code and the stored training id into a KaoQingBeanCanShu and
     * serialises it with Gson into dataStr. Any exception is swallowed, leaving dataStr at its
     * previous value, so the following getPersonInfo resends the last query.
     */
    private void gouzaocanshu() {
        try {
            KaoQingBeanCanShu kaoQingBeanCanShu =new KaoQingBeanCanShu();
            kaoQingBeanCanShu.setSignDate(tijiao_riqi);
            kaoQingBeanCanShu.setSj(time_shangwu_or_xiawu);
            kaoQingBeanCanShu.setTermId(SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
             dataStr = GsonImpl.get().toJson(kaoQingBeanCanShu);
            MyLog.i(TAG,"dataStr="+dataStr);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the empty result list and binds adapter3 once; later responses change this same list
     * in place, so notifyDataSetChanged is enough to refresh it.
     */
    private void initData() {
        list = new ArrayList<TeaKaoQingBean>() ;
        adapter3= new ChaKanXueYuanBaseAdapter3(list,context);
        chuqing_gridview.setAdapter(adapter3);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_week_ll:
                //上一周
                flag--;
                MyLog.i("====",riqi_one+"==");
                if(DateUtils.getFlag(flag,riqi_one+" 00:00:00",0)){
                    MyLog.i("====",riqi_one+"==");
                    year_month.setText(DateUtils.getYearMonth(flag));
                    // arrayList is cleared and refilled in place, because the calendar adapter
                    // holds this same list reference.
                    arrayList.clear();
                    arrayList.addAll(DateUtils.getRiLiBeanList(flag));
                    // Going back, the selection defaults to the last cell (index 6); if today
                    // falls in that week, getIsThisWeek has already set select_flag to today's
                    // index instead.
                    if(    getIsThisWeek()){
                        select_flag = 6;
                    }
                    // tijiao_riqi follows the selected cell, so the request below queries that
                    // day.
                    tijiao_riqi = arrayList.get(select_flag).getDate();
                    adapter.notifyDataSetChanged();
                    gouzaocanshu();
                    getPersonInfo();
                }else{
                    flag++;
                    ShowToast("上周位于最小培训日期之前，不能查询");
                }
                break;
            case R.id.next_week_ll:
                //下一周
                flag++;
                MyLog.i("====",riqi_two+"==");
                if(DateUtils.getFlag(flag,riqi_two+" 00:00:00",1)){
                    // Going forward, the first day of the new week is selected.
                    select_flag = 0;
                    year_month.setText(DateUtils.getYearMonth(flag));
                    arrayList.clear();
                    arrayList.addAll(DateUtils.getRiLiBeanList(flag));
                    tijiao_riqi = arrayList.get(select_flag).getDate();
                    adapter.notifyDataSetChanged();
                    gouzaocanshu();
                    getPersonInfo();
                }else{
                    flag--;
                    ShowToast("下周位于最大培训日期之后，不能查询");
                }
                break;

        }
    }


    /**
     * Shows a new LoadingDialog, posts dataStr as the dataStr parameter with the stored token in
     * the x-auth-token header, and dismisses the dialog in either callback. A failure shows the
     * StrUtil.one toast and leaves the previous rows on screen; a successful response goes to
     * fresh_data.
     */
    private void getPersonInfo() {//获取学员考勤列表
        loadingDialog = new LoadingDialog(ChaXunXueYuankaoqingActivity.this);
        loadingDialog.show();
        HashMap<String ,String > map = new HashMap<>();
        HashMap<String ,String > mHeaderMap = new HashMap<>();
        map.put("dataStr",dataStr);
        mHeaderMap.put("x-auth-token",SharedPreUtils.getUserMsgBean(context,SharedPreUtils.token));
        MyLog.i(TAG,"dataStr="+dataStr);
        MyLog.i(TAG,"url="+ IP.ip+"stusign/getAppStuSignList3.action");
        OkhttpUtil.okHttpPost(IP.ip + "stusign/getAppStuSignList3.action", map, mHeaderMap, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);//显示toast

            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG,"对接成功"+response);
                loadingDialog.dismiss();
                fresh_data(response);
                MyLog.i(TAG,response);
            }

        });

    }

    /**
     * Parses the reply as a TeaKaoQingBean. When SUCCESS is "1", the list is refilled with the
     * same bean three times, giving adapter3 exactly three rows that each read section data from
     * list.get(0). Any other SUCCESS value empties the list. An exception while parsing or reading
     * SUCCESS lands in the catch, which shows a JSON error toast and keeps the old rows.
     */
    private void fresh_data(String response) {
        try {
            TeaKaoQingBean teaKaoQingBean = GsonImpl.get().toObject(response,TeaKaoQingBean.class);
            if(teaKaoQingBean.getSUCCESS().equals("1")){
                if(list.size()>0){
                    list.clear();
                }
                for(int  i=0;i<3;i++){
                    list.add(teaKaoQingBean);
                }
                adapter3.notifyDataSetChanged();
            }else{
                MyLog.i(TAG,"22222222");
                // The adapter is notified only when there was something to clear.
                if(list.size()>0){
                    list.clear();
                    adapter3.notifyDataSetChanged();
                }
            }

        }catch (Exception e){
            MyLog.i(TAG,"3333333333333");
            e.printStackTrace();
            ToastUtils.showToast("json解析有误",this);
        }
    }

    /**
     * Returns false and sets select_flag to today's index when riqi_now matches one of the seven
     * loaded dates; otherwise it returns true. This needs arrayList to hold at least seven days.
     * The local flag shadows the week-offset field.
     */
    private boolean getIsThisWeek() {
        boolean flag = true;
        for(int  i=0;i<7;i++){
            if(riqi_now.equals(arrayList.get(i).getDate().toString())){
                MyLog.i(TAG,"=========88");
                select_flag=i;
                flag = false;
            }

        }
        return flag;
    }


    /**
     * Outer list of attendance sections: each row shows a title with a head count and a nested
     * grid, built by ChaKanXueYuanBaseAdapter33, for that row's section.
     */
    class ChaKanXueYuanBaseAdapter3 extends BaseAdapter {
        ArrayList<TeaKaoQingBean> list ;
        int num =3;
        Context context;

        public ChaKanXueYuanBaseAdapter3(ArrayList<TeaKaoQingBean> list, Context context) {
            this.list = list;
            this.context = context;
            MyLog.i("===", list.size() + "");
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @SuppressLint("WrongConstant")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null){
                view = LayoutInflater.from(context).inflate(R.layout.item_chuqinghead_layout,null);
            }
            MyGridView head_gridview  ;
            TextView  xiangmu;
            xiangmu = (TextView)view.findViewById(R.id.xiangmu);
            head_gridview = (MyGridView)view.findViewById(R.id.head_gridview);
            // Rows are recycled, so the title and grid adapter are cleared first; otherwise a
            // reused row could keep another section's students when its own section is null.
            xiangmu.setText("");
            head_gridview.setAdapter(null);
            ChaKanXueYuanBaseAdapter33 adapter33;
            // Row 0 is present, row 1 is on leave, row 2 is absent. A row whose section is null is
            // returned with an empty title and no grid adapter.
            if(i==0){
                if( list.get(0).getDATA().getNormalSign() != null){
                    // The count comes from the section's size; for example, four signed-in
                    // students give the title 已出勤（4人).
                    xiangmu.setText("已出勤"+"（"+list.get(0).getDATA().getNormalSign().size()+"人"+")"  );
                    adapter33 = new ChaKanXueYuanBaseAdapter33(context,i);
                    adapter33.setList_one((ArrayList) list.get(0).getDATA().getNormalSign());
                    head_gridview.setAdapter(adapter33);
                 }
            }else if(i==1){
                if( list.get(0).getDATA().getLeave() != null){
                    adapter33 = new ChaKanXueYuanBaseAdapter33(context,i);
                    xiangmu.setText("已请假"+"（"+list.get(0).getDATA().getLeave().size()+"人"+")"  );
                    adapter33.setList_two((ArrayList) list.get(0).getDATA().getLeave());
                    head_gridview.setAdapter(adapter33);
                }
            }else if(i==2){
                if( list.get(0).getDATA().getNoWork() != null){
                    xiangmu.setText("未出勤"+"（"+list.get(0).getDATA().getNoWork().size()+"人"+")"  );
                    adapter33 = new ChaKanXueYuanBaseAdapter33(context,i);
                    adapter33.setList_three((ArrayList) list.get(0).getDATA().getNoWork());
                    head_gridview.setAdapter(adapter33);
                }
            }

            return view;
        }


        /**
         * Grid adapter for one section chosen by index: 0 is signed in, 1 is leave, and any other
         * value is absent. Counts and items come from list.get(0) of the enclosing
         * ChaKanXueYuanBaseAdapter3, while names and times for index 0 and 1 come from list_one
         * and list_two, so the setter matching the index must be called before the grid draws.
         */
        class ChaKanXueYuanBaseAdapter33 extends BaseAdapter {
            Context context;
            int index;
            ArrayList<TeaKaoQingBean.DATABean.NormalSignBean> list_one;
            ArrayList<TeaKaoQingBean.DATABean.LeaveBean> list_two;
            ArrayList<TeaKaoQingBean.DATABean.NoWorkBean> list_three;
            public void setList_two(ArrayList<TeaKaoQingBean.DATABean.LeaveBean> list_two) {
                this.list_two = list_two;
            }

            public ArrayList<TeaKaoQingBean.DATABean.NormalSignBean> getList_one() {
                return list_one;
            }

            public ArrayList<TeaKaoQingBean.DATABean.NoWorkBean> getList_three() {
                return list_three;
            }

            public Context getContext() {
                return context;
            }

            public int getIndex() {
                return index;
            }

            public void setList_one(ArrayList<TeaKaoQingBean.DATABean.NormalSignBean> list_one) {
                this.list_one = list_one;
            }

            public void setList_three(ArrayList<TeaKaoQingBean.DATABean.NoWorkBean> list_three) {
                this.list_three = list_three;
            }

            public void setContext(Context context) {
                this.context = context;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public ChaKanXueYuanBaseAdapter33(Context context, int index) {
                this.context = context;
                this.index = index;

                // list here resolves to the enclosing adapter's list; this class has no field of
                // that name.
                MyLog.i("===", list.size() + "");
            }

            @Override
            public int getCount() {
                if(index==0){
                    return list.get(  0).getDATA().getNormalSign().size();
                }else if(index==1){
                    return list.get(  0).getDATA().getLeave().size();
                }else {
                    return list.get(  0).getDATA().getNoWork().size();
                }
            }

            @Override
            public Object getItem(int i) {
                if(index==0){
                    return list.get(  0).getDATA().getNormalSign().get(i);
                }else if(index==1){
                    return list.get(  0).getDATA().getLeave().get(i);
                }else {
                    return list.get(  0).getDATA().getNoWork().get(i);
                }
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @SuppressLint("WrongConstant")
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A new item view is inflated on every call, and the recycled view argument is not
                // reused.
                view = LayoutInflater.from(context).inflate(R.layout.item_item_chuqinghead_layout, null);
                CircularImage imageView =  (CircularImage) view.findViewById(R.id.touxiang);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView time =(TextView) view.findViewById(R.id.time);
                if(index==0){
                    imageView.setImageResource(R.mipmap.touxiang);
                    // Each avatar is made square at one fifth of the screen width; for example,
                    // 1080 px gives 216 by 216.
                    int width = SystemUtil.getWidth(context)/5;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    params.height = width;
                    imageView.setLayoutParams(params);
                    // Glide loads the avatar from touxiang_url2 with the student id as the Id
                    // query, showing a placeholder while loading and the default avatar on error.
                    Glide.with(context).load(IP.touxiang_url2 + "?Id=" + list.get(  0).getDATA().getNormalSign().get(i).getStuId()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(imageView);
                    // Only signed-in students show a time, formatted from the record's modify
                    // date.
                    time.setText(TimeUtils.date4(list_one.get(i).getModifyDate()));
                    name.setText(list_one.get(i).getPUserName());
                }else if(index==1){
                    imageView.setImageResource(R.mipmap.touxiang);
                    int width = SystemUtil.getWidth(context)/5;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    params.height = width;
                    imageView.setLayoutParams(params);
                    Glide.with(context).load(IP.touxiang_url2 + "?Id=" + list.get(  0).getDATA().getLeave().get(i).getStuId()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(imageView);
                    name.setText(list_two.get(i).getPUserName());
                    time.setText("");
                    // Leave and absent entries hide the time view.
                    time.setVisibility(View.GONE);

                }else if(index==2){
                    time.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.touxiang);
                    name.setText(list.get(  0).getDATA().getNoWork().get(i).getPUserName());
                    int width = SystemUtil.getWidth(context)/5;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    params.height = width;
                    imageView.setLayoutParams(params);
                    Glide.with(context).load(IP.touxiang_url2 + "?Id=" + list.get(  0).getDATA().getNoWork().get(i).getStuId()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(imageView);

                }
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                return view;
            }
        }
    }



    /**
     * Calendar cells for the week in arrayList; because the adapter shares that list reference,
     * refilling arrayList and calling notifyDataSetChanged redraws the week.
     */
    class ChaKanXueYuanBaseAdapter extends BaseAdapter {
        ArrayList<RiLiBean> list;
        Context context;
        int num  = 3;

        public void setNum(int num) {
            this.num = num;
        }

        public ChaKanXueYuanBaseAdapter(ArrayList<RiLiBean> list, Context context) {
            this.list = list;
            this.context = context;
            MyLog.i("===", list.size() + "");
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_rili_layout, null);
            }
            TextView date;
            TextView weekdays;
            LinearLayout ll_rili;
            date = (TextView) view.findViewById(R.id.date);
            weekdays = (TextView) view.findViewById(R.id.weekdays);
            ll_rili = (LinearLayout) view.findViewById(R.id.ll_rili);
            date.setText(list.get(i).getWeekday());
            weekdays.setText(list.get(i).getDay());
            // Backgrounds are set only while today lies inside the training window; in other cases
            // the cell keeps whatever background it already had.
            if(time_flag==0){
                String  data = list.get(i).getDate() + " 00:00:00";
                MyLog.i(TAG,data);
                try {
                    // Today is highlighted when nothing is selected yet or when it is the selected
                    // cell. Future days get the unclickable background. Past days on or after
                    // riqi_one are highlighted only when selected and otherwise turn transparent;
                    // days before riqi_one get the unclickable background.
                    if((TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_now + " 00:00:00")==0)){
                        if(select_flag==-1){
                            ll_rili.setBackgroundResource(R.mipmap.rili_bg);
                        }else{
                            if(select_flag==i){
                                ll_rili.setBackgroundResource(R.mipmap.rili_bg);
                            }else{
                                ll_rili.setBackgroundResource(R.mipmap.touming);
                            }
                        }
                    }else if((TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_now + " 00:00:00")>0)){
                        ll_rili.setBackgroundResource(R.mipmap.rilibg_wufadianji);
                    }else if((TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_now + " 00:00:00")<0&&(TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_one + " 00:00:00")==0||TimeUtils.dateToStamp(data)-TimeUtils.dateToStamp(riqi_one + " 00:00:00")>0))){
                        MyLog.i(TAG,TimeUtils.dateToStamp(data)+"-------");
                        MyLog.i(TAG,TimeUtils.dateToStamp(riqi_now + " 00:00:00")+"---------");
                        if(select_flag==i){
                            ll_rili.setBackgroundResource(R.mipmap.rili_bg);
                        }else{
                            ll_rili.setBackgroundResource(R.mipmap.touming);
                        }
                    }else{
                        ll_rili.setBackgroundResource(R.mipmap.rilibg_wufadianji);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            return view;
        }
    }


}
