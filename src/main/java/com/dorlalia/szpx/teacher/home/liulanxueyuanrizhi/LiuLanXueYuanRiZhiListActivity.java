/*
 * Shows a one-week calendar strip and, below it, the list of student logs for the chosen day in
 * the current training term. The term start and end dates come from SharedPreUtils and decide
 * which days can be picked. Picking a day, or paging by week, sets tijiao_riqi, which
 * getPersonRiZhiInfo posts as logTime together with the term id and auth token. fresh_data copies
 * the reply into rizhilist, the same list YiPingJiaAdapter draws, and tapping a row opens
 * LiuLanXueYuanRiZhiActivity for that student and date. getStartDate_EndDate must run before the
 * calendar is drawn, because cell colours depend on riqi_one, riqi_now and time_flag.
 */
package com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyGridView;
import com.dorlalia.szpx.student.bean.RiLiBean;
import com.dorlalia.szpx.teacher.bean.DataStrBean;
import com.dorlalia.szpx.teacher.bean.RiZhiBean;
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
 * The activity is its own click listener, but onClick only handles the previous-week and next-week
 * buttons.
 */
public class LiuLanXueYuanRiZhiListActivity extends KingoActivity implements View.OnClickListener {
    LinearLayout last_week_ll, next_week_ll, top_layout;

    ImageView message_detail_back;
    TextView year_month, title;
    /**
     * Days of the week on display. The grid adapter holds this same instance, so the code refills
     * it with clear/addAll rather than assigning a new list.
     */
    ArrayList<RiLiBean> riliList = new ArrayList<>();


    /**
     * Logs for the selected day. YiPingJiaAdapter keeps a reference to this instance, so
     * fresh_data must change its contents in place for the list view to see them.
     */
    ArrayList<RiZhiBean.DATABean> rizhilist;




    /**
     * riqi_one is the term start date and riqi_two the end date, both read from SharedPreUtils.
     * riqi_now is today while the term is running, or the end date once it is over. Cells are
     * compared against them as "yyyy-... 00:00:00" strings turned into timestamps.
     */
    String riqi_one = "", riqi_two = "", riqi_now = "";
    String TAG = "LiuLanXueYuanRiZhiListActivity";
    //控件
    SwipeRefreshLayout refreshLayout;
    ListView listView;


    /**
     * Day sent to the server as logTime and passed on to the detail screen as "rq".
     */
    String tijiao_riqi = "";

    /**
     * Week offset from the current week handed to DateUtils: 0 is this week, -1 the week before,
     * and so on.
     */
    int flag = 0;

    /**
     * Index 0-6 of the selected cell in the displayed week. -1 means nothing has been picked yet,
     * in which case the today cell is drawn highlighted.
     */
    int select_flag = -1;
    //是否已过培训时间
    int time_flag = 0;

    /**
     * JSON paging request built by GouZaoCanShu from the term id, currentPage, pageSize and
     * tijiao_riqi.
     */
    String dataStr = "";
    String pageSize = "10";
    String currentPage = "1";

    /**
     * Order matters: the views and term dates come first, then adapters and listeners, then the
     * request JSON, and finally the first fetch for tijiao_riqi.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liulanxueyuanrizhilist_layout);
        StatusBarCompat.compat(LiuLanXueYuanRiZhiListActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
        GouZaoCanShu();
        getPersonRiZhiInfo();
    }

    private void initView() {
        getStartDate_EndDate();
        // The submitted date starts as today's formatted date, or the end date once training is
        // over. getStartDate_EndDate runs first so riqi_one and riqi_now are set before the
        // calendar is built.
        tijiao_riqi = time_flag == 1 ? riqi_now : TimeUtils.getTime3();//获取相应格式系时间
        last_week_ll = (LinearLayout) findViewById(R.id.last_week_ll);
        next_week_ll = (LinearLayout) findViewById(R.id.next_week_ll);
        last_week_ll.setOnClickListener(this);
        next_week_ll.setOnClickListener(this);
        year_month = (TextView) findViewById(R.id.year_month);
        title = (TextView) findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        chakanxueyuankaoqing_gridview = (MyGridView) findViewById(R.id.chakanxueyuankaoqing_gridview);
    }

    /**
     * Wires the back button, pull-to-refresh, the week grid and the log list. It fills riliList
     * for week offset 0 before the grid adapter is attached.
     */
    private void initData() {
        title.setText("浏览学员日志");
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh reloads the same day; tijiao_riqi is not changed here.
                        getPersonRiZhiInfo();

                    }
                });
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        riliList.addAll(DateUtils.getRiLiBeanList(0));
        year_month.setText(DateUtils.getYearMonth(flag));
        adapter = new ChaKanXueYuanBaseAdapter(riliList, LiuLanXueYuanRiZhiListActivity.this);
        chakanxueyuankaoqing_gridview.setAdapter(adapter);
        //日期点击事件
        chakanxueyuankaoqing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A day is accepted when it lies from the term start up to riqi_now inclusive. For
                // example, with a Monday start and riqi_now on Wednesday, Monday to Wednesday
                // respond and Thursday is ignored. The first test covers start to the day before
                // riqi_now, and the second covers riqi_now itself.
                String time = riliList.get(position).getDate() + " 00:00:00";
                MyLog.i(TAG, riqi_one);
                MyLog.i(TAG, time);
                try {
                    if (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00") < 0 && (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_one + " 00:00:00") > 0 || TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_one + " 00:00:00") == 0)) {
                        // Recording the position lets getView highlight this cell and clear the
                        // others once notifyDataSetChanged redraws the grid.
                        select_flag = position;
                        tijiao_riqi = riliList.get(position).getDate();
                        getPersonRiZhiInfo();
                        adapter.notifyDataSetChanged();
                    } else {
                        if ((TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00") <= 0) && (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00") == 0)) {
                            select_flag = position;
                            tijiao_riqi = riliList.get(position).getDate();
                            getPersonRiZhiInfo();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (ParseException e) {
                    // A date that cannot be parsed leaves the selection unchanged.
                    e.printStackTrace();
                }
            }
        });
        listView = (ListView) findViewById(R.id.pjjg_pullableListView);
        rizhilist = new ArrayList<>();
        adapter2 = new YiPingJiaAdapter(LiuLanXueYuanRiZhiListActivity.this, rizhilist);
        listView.setAdapter(adapter2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the student's name and id, plus the day currently being
                // viewed.
                Intent intent = new Intent(LiuLanXueYuanRiZhiListActivity.this, LiuLanXueYuanRiZhiActivity.class);
                intent.putExtra("name", rizhilist.get(position).getStuName());
                intent.putExtra("rq", tijiao_riqi);
                intent.putExtra("stuId", rizhilist.get(position).getStuId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row sits flush at the top, so a
                // downward swipe in the middle of the list scrolls instead of refreshing. An empty
                // list keeps refresh disabled.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // enabling or disabling the refresh layout
                refreshLayout.setEnabled(enable);
            }
        });
    }

    /**
     *
     * 根据本地存储的开始时间以及结束时间与系统时间进行比较，设置相应的状态
     */
    private void getStartDate_EndDate() {
        // Three cases: between start and end sets time_flag 0 and riqi_now to today. After the end
        // sets time_flag 1 and riqi_now to the end date. Before the start shows a toast and
        // returns early, leaving time_flag 0 and riqi_now still empty.
        try {
            riqi_one = SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.start);
            riqi_two = SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.end);

            // The "yyyy-MM-dd"-style stored strings are turned into milliseconds by
            // TimeUtils.dateToStamp2 and compared with the device clock.
            if (System.currentTimeMillis() - TimeUtils.dateToStamp2(riqi_one) > 0 && System.currentTimeMillis() < TimeUtils.dateToStamp2(riqi_two)) {//未到结束时间
                MyLog.i("===", "haha");
                time_flag = 0;
                riqi_now = TimeUtils.getTime3();//获取相应格式系时间
                riqi_two = SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.end);
            } else {
                if (System.currentTimeMillis() - TimeUtils.dateToStamp2(riqi_one) < 0) {//未到开始时间
                    ToastUtils.showToast("还没到培训时间", LiuLanXueYuanRiZhiListActivity.this);
                    // Because of this return, riqi_now is not filled when the term has not started
                    // yet.
                    return;
                } else {//结束时间后
                    time_flag = 1;
                    riqi_now = SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.end);
                    riqi_two = SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.end);
                    ShowToast("已过了培训时间");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_week_ll://向前
                // flag is changed first and then checked by DateUtils.getFlag against the term
                // start. If the check is rejected, the offset is restored further down, so flag
                // never points before the first training week.
                --flag;
                MyLog.i("====", riqi_one + "==");
                MyLog.i("====", "flag==" + flag + "==");
                if (DateUtils.getFlag(flag, riqi_one + " 00:00:00", 0)) {
                    MyLog.i("====", riqi_one + "==");
                    year_month.setText(DateUtils.getYearMonth(flag));
                    riliList.clear();
                    riliList.addAll(DateUtils.getRiLiBeanList(flag));
                    // If the new week contains riqi_now, getIsThisWeek has already moved
                    // select_flag to that day. Otherwise the last cell (index 6) is selected, so
                    // paging back lands on the latest day of that week.
                    if (getIsThisWeek()) {
                        select_flag = 6;
                    }
                    // The chosen cell becomes the new logTime, so GouZaoCanShu and
                    // getPersonRiZhiInfo run only after this assignment.
                    tijiao_riqi = riliList.get(select_flag).getDate();
                    adapter.notifyDataSetChanged();
                    GouZaoCanShu();
                    getPersonRiZhiInfo();
                } else {
                    ++flag;
                    ShowToast("上周位于最小培训日期之前，不能查询");
                }
                break;
            case R.id.next_week_ll://向后
                // Paging forward is checked against the end date with mode 1 of DateUtils.getFlag
                // and, when accepted, selects the first day of the week.
                ++flag;
                MyLog.i("====", riqi_two + "==");
                MyLog.i("====", "flag==" + flag + "==");
                if (DateUtils.getFlag(flag, riqi_two + " 00:00:00", 1)) {
                    select_flag = 0;
                    year_month.setText(DateUtils.getYearMonth(flag));
                    riliList.clear();
                    riliList.addAll(DateUtils.getRiLiBeanList(flag));
                    tijiao_riqi = riliList.get(select_flag).getDate();
                    adapter.notifyDataSetChanged();
                    GouZaoCanShu();
                    getPersonRiZhiInfo();
                } else {
                    --flag;
                    ShowToast("下周位于最大培训日期之后，不能查询");
                }
                break;
        }
    }

    /**
     * 判断当前日期是否不在显示的这一周内，在这一周内时选中当前日期
     */
    private boolean getIsThisWeek() {
        // Scans the 7 displayed days for riqi_now. On a match, select_flag is set to that index
        // and false is returned; without a match, true is returned and select_flag is left alone.
        // The loop assumes riliList holds at least 7 entries.
        boolean flag2 = true;
        for (int i = 0; i < 7; i++) {
            if (riqi_now.equals(riliList.get(i).getDate())) {
                MyLog.i(TAG, "=========88");
                select_flag = i;
                flag2 = false;
            }
        }
        return flag2;
    }


    /**
     * Grid adapter for riliList. getView chooses each cell's background from its date relative to
     * riqi_one, riqi_now and select_flag.
     */
    ChaKanXueYuanBaseAdapter adapter;

    MyGridView chakanxueyuankaoqing_gridview;

    /**
     * Cell backgrounds: rili_bg marks the selected day, touming a selectable but unselected day,
     * and rilibg_wufadianji a day that cannot be picked.
     */
    class ChaKanXueYuanBaseAdapter extends BaseAdapter {

        ArrayList<RiLiBean> list;
        Context context;
        int num = 3;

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
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rili_layout, null);
            }
            TextView date = (TextView) convertView.findViewById(R.id.date);
            TextView weekdays = (TextView) convertView.findViewById(R.id.weekdays);

            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_rili);

            // The "date" view shows the weekday and the "weekdays" view shows the day number,
            // matching the item layout.
            date.setText(list.get(position).getWeekday());
            weekdays.setText(list.get(position).getDay());

            // The time_flag == 1 branch below follows the same rules; the only difference is that
            // riqi_now then holds the term end date instead of today.
            if (time_flag == 0) {//未到结束时间
                String time = list.get(position).getDate() + " 00:00:00";
                MyLog.i(TAG, time);
                try {
                    if(TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00")==0){

                        // With nothing picked yet, the riqi_now cell is highlighted by default.
                        if(select_flag == -1 ){
                            layout.setBackgroundResource(R.mipmap.rili_bg);
                        }else {
                            if(select_flag == position){
                                layout.setBackgroundResource(R.mipmap.rili_bg);
                                // Drawing the selected riqi_now cell also syncs tijiao_riqi to
                                // that date.
                                tijiao_riqi = list.get(select_flag).getDate();
                            }else{
                                layout.setBackgroundResource(R.mipmap.touming);
                            }
                        }

                    }else{
                        // Days after riqi_now cannot be picked.
                        if (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00") > 0) {
                            layout.setBackgroundResource(R.mipmap.rilibg_wufadianji);
                        } else {
                            // Here && binds tighter than ||. Since this branch already knows the
                            // day is before riqi_now, the test reduces to "on or after riqi_one".
                            // Days before the start fall to rilibg_wufadianji.
                            if ((TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00")) < 0 &&
                                   ( TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_one + " 00:00:00") == 0) ||
                                            (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_one + " 00:00:00")) > 0
                                    ) {
                                MyLog.i(TAG, TimeUtils.dateToStamp(time) + "-------");
                                MyLog.i(TAG, TimeUtils.dateToStamp(riqi_now + " 00:00:00") + "---------");
                                if(select_flag == position){
                                    layout.setBackgroundResource(R.mipmap.rili_bg);
                                }else{
                                    layout.setBackgroundResource(R.mipmap.touming);
                                }

                            } else {
                                layout.setBackgroundResource(R.mipmap.rilibg_wufadianji);
                            }
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                String time = list.get(position).getDate() + " 00:00:00";
                MyLog.i(TAG, time);
                try {
                    if(TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00")==0){

                        if(select_flag == -1 ){
                            layout.setBackgroundResource(R.mipmap.rili_bg);
                        }else {
                            if(select_flag == position){
                                layout.setBackgroundResource(R.mipmap.rili_bg);
                                tijiao_riqi = list.get(select_flag).getDate();
                            }else{
                                layout.setBackgroundResource(R.mipmap.touming);
                            }
                        }
                    }else{

                        if (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00") > 0) {
                            layout.setBackgroundResource(R.mipmap.rilibg_wufadianji);
                        } else {
                            if ((TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_now + " 00:00:00")) < 0 &&
                                    (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_one + " 00:00:00") == 0)
                                    || (TimeUtils.dateToStamp(time) - TimeUtils.dateToStamp(riqi_one + " 00:00:00")) > 0
                                    ) {
                                MyLog.i(TAG, TimeUtils.dateToStamp(time) + "-------");
                                MyLog.i(TAG, TimeUtils.dateToStamp(riqi_now + " 00:00:00") + "---------");
                                if(select_flag == position){
                                    layout.setBackgroundResource(R.mipmap.rili_bg);
                                }else{
                                    layout.setBackgroundResource(R.mipmap.touming);
                                }

                            } else {
                                layout.setBackgroundResource(R.mipmap.rilibg_wufadianji);
                            }
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }
    }
    /**
     * A new LoadingDialog is stored here on every request. The callbacks dismiss whichever dialog
     * is current.
     */
    LoadingDialog loadingDialog;
    YiPingJiaAdapter adapter2;

    /**
     * Renders one row per student log: the student's name, the value of getPUserName, the
     * submission state, and an avatar.
     */
    class YiPingJiaAdapter extends BaseAdapter {


        Context context;
        ArrayList<RiZhiBean.DATABean> list;

        public YiPingJiaAdapter(Context context, ArrayList<RiZhiBean.DATABean> list) {
            this.context = context;
            this.list = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: the child views are looked up once per inflated row and then
            // reused from the tag on recycled rows.
            Holder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_liulanxueyuanrizhilist_layout, null);
                view = convertView;
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang = (CircularImage) convertView.findViewById(R.id.pingjiajieguo_head);
                holder.pingjiajieguo_text = (ImageView) convertView.findViewById(R.id.pingjiajieguo_text);
                holder.time = (TextView) convertView.findViewById(R.id.pingjiajieguo_text2);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                view = convertView;
            }

            holder.pingjiajieguo_name.setText(list.get(position).getStuName());
            holder.pingjiajieguo_content.setText(list.get(position).getPUserName());
            // A submission time that formats to the epoch day is treated as "not submitted" and
            // drawn white on red. Any other value shows the formatted submission date.
            if (TimeUtils.date2(list.get(position).getTjdate()).equals("1970-01-01")) {
                holder.time.setText("未提交");
                holder.time.setTextColor(getResources().getColor(R.color.white));
                holder.time.setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                holder.time.setText("提交时间：" + TimeUtils.date2(list.get(position).getTjdate()));
                holder.time.setTextColor(getResources().getColor(R.color.textDeep));
                holder.time.setBackgroundColor(getResources().getColor(R.color.white));
            }

            holder.qingjiajilu_touxiang.setImageResource(R.mipmap.touxiang);
            // The avatar is forced square at one sixth of the screen width; for example, a 1080 px
            // wide screen gives 180 x 180.
            int width = (SystemUtil.getWidth(context) / 6);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.qingjiajilu_touxiang.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.qingjiajilu_touxiang.setLayoutParams(params);
            MyLog.i(TAG,"URL=="+  IP.touxiang_url2 + "?Id=" +list.get(position).getStuId() );
            // Glide fetches the avatar by student id from IP.touxiang_url2 and falls back to the
            // default head image while loading or on error.
            Glide.with(context).load(IP.touxiang_url2 + "?Id=" +list.get(position).getStuId()).placeholder(R.mipmap.touxiang).dontAnimate().error(R.mipmap.touxiang).into(holder.qingjiajilu_touxiang);
            return view;
        }

        class Holder {
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_content;
            TextView time;
            CircularImage qingjiajilu_touxiang;
            ImageView pingjiajieguo_text;
        }
    }

    /**
     * Serialises the term id, paging values and current tijiao_riqi into dataStr. Any exception is
     * swallowed, which leaves dataStr at its previous value.
     */
    private void GouZaoCanShu() {
        try {

            DataStrBean dataStrBean = new DataStrBean();
            dataStrBean.set_$ATerm_id01237(SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.trainId));
            dataStrBean.setCurrentPage(currentPage);
            dataStrBean.setPageSize(pageSize);
            dataStrBean.setLogTime(tijiao_riqi);
            dataStr = GsonImpl.get().toJson(dataStrBean);
        } catch (Exception e) {
        }
    }

    /**
     * Posts termId and logTime, with the stored token in the x-auth-token header. Each call shows
     * a fresh loading dialog, which the failure callback or fresh_data dismisses.
     */
    private void getPersonRiZhiInfo() {
        loadingDialog = new LoadingDialog(LiuLanXueYuanRiZhiListActivity.this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("termId", SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.trainId));
        params.put("logTime", tijiao_riqi);
        MyLog.i(TAG, "termId=" + SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.trainId));
        MyLog.i(TAG, "logTime=" + tijiao_riqi);

        HashMap<String, String> map = new HashMap<>();
        map.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));

        OkhttpUtil.okHttpPost(IP.ip + "stuInfo/getappStuInfoMessage.action", params, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // Both callbacks stop the pull-to-refresh spinner, since this method is also the
                // onRefresh handler.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                fresh_data(response);
            }
        });
    }

    /**
     * On SUCCESS "1", the list contents are replaced with DATA; any other status empties the list.
     * Both paths redraw through adapter2 and then close the loading dialog.
     */
    private void fresh_data(String response) {
        MyLog.i(TAG, response);
        RiZhiBean riZhiBean;
        try {
            riZhiBean = GsonImpl.get().toObject(response, RiZhiBean.class);
            if (riZhiBean.getSUCCESS().equals("1")) {
                // Clearing and refilling keeps the same list object that adapter2 references, so
                // notifyDataSetChanged shows the new rows.
                if (rizhilist.size() > 0) {
                    rizhilist.clear();
                    rizhilist.addAll(riZhiBean.getDATA());
                    adapter2.notifyDataSetChanged();
                } else {
                    rizhilist.addAll(riZhiBean.getDATA());
                    adapter2.notifyDataSetChanged();
                }
                MyLog.i(TAG, "数据条数==" +riZhiBean.getNUM());
            } else {
                if (rizhilist.size() > 0) {
                    rizhilist.clear();
                    adapter2.notifyDataSetChanged();
                }
            }
            loadingDialog.dismiss();
        } catch (Exception e) {
            // A response that fails to parse is logged, the dialog is dismissed and the list is
            // redrawn from whatever it currently holds.
            MyLog.i(TAG, response);
            loadingDialog.dismiss();
            adapter2.notifyDataSetChanged();
        }
    }


}
