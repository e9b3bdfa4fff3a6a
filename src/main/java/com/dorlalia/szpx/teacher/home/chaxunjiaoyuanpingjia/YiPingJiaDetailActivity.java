/*
 * Shows an evaluation detail screen: four scoring groups, each with its own criteria and scores,
 * shown as an outer list whose rows hold an inner list. The groups are built in initView and the
 * adapters read that data directly. Pulling down waits 2000 ms, resets paging and sends a request.
 * Pulling up advances the page and sends a request. Responses are only logged with the current
 * page number, so the displayed rows stay as initView built them.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.PingJiaBean;
import com.dorlalia.szpx.student.bean.YiPingJiaDetailBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class YiPingJiaDetailActivity extends KingoActivity  implements View.OnClickListener {
    private Context m_context;
    TextView title;
    LinearLayout top_layout;
    ImageView message_detail_back;
    PullToRefreshLayout pjjg_layout;
    PullableListView listView;
    /**
     * The adapter holds this same list object.
     */
    ArrayList<YiPingJiaDetailBean> list = new ArrayList<YiPingJiaDetailBean>();
    PingJiaAdapter adapter;
    LoadingDialog loadingDialog;
    RelativeLayout loadmore_view;
    TextView tv;
    LinearLayout ll_nodata;
    String TAG = "YiPingJiaDetailActivity";
    /**
     * Set to 1 by refresh and 2 by load-more.
     */
    int flag = 1;
    /**
     * Paging values are kept as strings and put into the request JSON as they are.
     */
    String pageSize = "2";
    String currentPage = "1";//当前页码
    String replyFlag = "0";
    /**
     * Held in a field so onDestroy can cancel a pending delayed message.
     */
    Handler refreshHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yipingjiadetail_layout);
        // Colours the status bar to match the title bar set below.
        StatusBarCompat.compat(YiPingJiaDetailActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        m_context = this;
        initView();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        title.setText("评价详情");
        pjjg_layout = (PullToRefreshLayout) findViewById(R.id.pjjg_pullToRefreshlayout);


        listView = (PullableListView) findViewById(R.id.pjjg_pullableListView);
        // Each group gets a new list before its criteria are added, so no two YiPingJiaDetailBean
        // objects share one criteria list.
        ArrayList<PingJiaBean> pindaofl = new ArrayList<PingJiaBean>();
        pindaofl.add(new PingJiaBean("仪容仪表，亲和力：", "10"));
        pindaofl.add(new PingJiaBean("培训态度，气质修养：", "10"));
        // The third argument is the group score; the outer row shows it after the group name, e.g.
        // 讲师形象(20).
        list.add(new YiPingJiaDetailBean(pindaofl, "讲师形象", "20"));

        pindaofl = new ArrayList<PingJiaBean>();
        pindaofl.add(new PingJiaBean("思路清晰，表达能力，对学员的吸引力：", "9"));
        pindaofl.add(new PingJiaBean("培训态度，气质修养：", "9"));
        list.add(new YiPingJiaDetailBean(pindaofl, "讲师授课表现", "20"));

        pindaofl = new ArrayList<PingJiaBean>();
        pindaofl.add(new PingJiaBean("培训目的和意义明确度：", "8"));
        pindaofl.add(new PingJiaBean("内容逻辑、层次清晰度：", "8"));
        pindaofl.add(new PingJiaBean("内容之间的联系与承接流畅自然度：", "8"));
        pindaofl.add(new PingJiaBean("培训内容的时效性：", "8"));
        list.add(new YiPingJiaDetailBean(pindaofl, "讲师培训内容", "40"));

        pindaofl = new ArrayList<PingJiaBean>();
        pindaofl.add(new PingJiaBean("对自身岗位内容理解及掌握度：", "7"));
        pindaofl.add(new PingJiaBean("授课文档制作情况：", "7"));
        list.add(new YiPingJiaDetailBean(pindaofl, "讲师资料准备", "20"));


        adapter = new PingJiaAdapter(this, list);

        listView.setAdapter(adapter);

        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The Handler is created on the main thread, so handleMessage runs there after
                // 2000 ms unless the screen closes first. The indicator closes right after the
                // request starts, not when the response arrives.
                refreshHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        flag = 1;
                        currentPage = "1";
                        getInterface();
                        pjjg_layout.refreshFinish(0);
                    }
                };
                // Delays the refresh work by 2000 ms; the message carries no data, only what 0
                // triggers.
                refreshHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                flag = 2;
                // The page string is parsed, increased and turned back into text, e.g. "1" becomes
                // "2"; only code sets it, so it is always numeric.
                currentPage = (Integer.parseInt(currentPage) + 1) + "";
                getInterface();

                // The load-more indicator closes right after the request starts, not when it
                // answers.
                pjjg_layout.loadmoreFinish(0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (refreshHandler != null) {
            // Passing null removes every pending message and callback, so a delayed refresh cannot
            // run after the screen is gone.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    private void getInterface() {
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        // The interface name and the key and value arrays are set on IP2 before IP2.getInterface
        // is called, and IP2.headers is read only after that call.
        IP2.setInterface_name("leaveapplication/getLeaveApplicationList.action");

        String[] arrays = new String[]{"dataStr"};
        // Builds the same JSON as params below; with the defaults it is
        // {"pageSize":"2","currentPage":"1","replyFlag":"0"}.
        String[] values = new String[]{"{"
                + "\"pageSize\":" + "\"" + pageSize + "\","
                + "\"currentPage\":" + "\"" + currentPage + "\","
                + "\"replyFlag\":" + "\"" + replyFlag + "\"" + "}"};
        IP2.setArray_key(arrays);
        IP2.setArray_value(values);

        Map<String, String> params = new HashMap<String, String>();
        params.put(
                "dataStr",
                "{" + "\"pageSize\":" + "\"" + pageSize + "\","
                        + "\"currentPage\":" + "\"" + currentPage + "\","
                        + "\"replyFlag\":" + "\"" + replyFlag + "\"" + "}");
        IP2.getInterface(m_context);
        // The URL is IP.ip plus the interface name set above.
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, params,
                IP2.headers, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Only the dialog and a toast are handled here; the pull indicators were
                        // already finished when the request started.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(StrUtil.one, m_context);
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();

                        fresh_data(response);
                        MyLog.i(TAG + "===1",
                                "对接成功" + response);
                    }
                });
    }

    private void fresh_data(String response) {
        // Logs only which page answered; the list and adapter are not touched.
        MyLog.i(TAG, "currentPage" + currentPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Makes one row per scoring group, each with a nested list of its criteria.
     */
    class PingJiaAdapter extends BaseAdapter {
        Context context;
        ArrayList<YiPingJiaDetailBean> list;

        public PingJiaAdapter(Context context, ArrayList<YiPingJiaDetailBean> list) {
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
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yipingjiadetail_layout, null);
                holder.pingjiafangmian = (TextView) convertView.findViewById(R.id.pingjiafangmian);
                holder.item_pingjia_listview = (MyListView) convertView.findViewById(R.id.item_pingjiadetail_pullableListView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Header text is the group name followed by its score in brackets.
            holder.pingjiafangmian.setText(list.get(position).getContent()+"("+list.get(position).getGrades()+")");
            // A new inner adapter is made on every bind, so a recycled row always shows the
            // criteria of its current group.
            PingJiaDetailItemAdapter adapter = new PingJiaDetailItemAdapter(context,list.get(position).getList());
            holder.item_pingjia_listview.setAdapter(adapter);
            return convertView;
        }

        class Holder {
            TextView pingjiafangmian;
            MyListView item_pingjia_listview;
        }

        /**
         * Binds one criterion name and its score per row.
         */
        class PingJiaDetailItemAdapter extends BaseAdapter {
            Context context;
            ArrayList<PingJiaBean> list;
            int index;

            public PingJiaDetailItemAdapter(Context context, ArrayList<PingJiaBean> list) {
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

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Inflates a new row on every call and ignores convertView, so no row view is
                // reused.
                View view = LayoutInflater.from(context).inflate(R.layout.item_item_yipingjiadetail_layout,null);
                TextView pingjiajiedetai_lessons = (TextView)view.findViewById(R.id.pingjiajiedetail_lessons);
                TextView pingjiajieguo_et=(TextView)view.findViewById(R.id.pingjiajieguo_et);
                // getFangmian gives the criterion label and getGrades its score text.
                pingjiajiedetai_lessons.setText(list.get(position).getFangmian());
                pingjiajieguo_et.setText(list.get(position).getGrades());
                return view;
            }
        }

    }
}
