/*
 * Shows an evaluation-result screen as a pull-to-refresh list: each row is a scoring category, and
 * inside it a nested list shows each criterion with its score. initView fills the shared list with
 * hard-coded categories and attaches a PingJiaAdapter, which builds a PingJiaDetailItemAdapter for
 * each category's criteria. Pulling down or up sets flag and currentPage and then calls
 * getInterface. getInterface configures IP2 and posts the paging JSON through OkhttpUtil. The
 * response goes only to fresh_data and the log, so the rows on screen stay the hard-coded ones.
 */
package com.dorlalia.szpx.student.pingjiajieguo;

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

import okhttp3.Call;

public class PingJiaJieGuoDetailActivity extends KingoActivity implements View.OnClickListener{
    /**
     * Category rows shown by the adapter; the adapter keeps this same reference, so changes here
     * are what it renders.
     */
    ArrayList<YiPingJiaDetailBean> list=new ArrayList<>();
    PullableListView listView;
    PingJiaAdapter adapter;
    LoadingDialog loadingDialog;
    PullToRefreshLayout pjjg_layout;
    ImageView message_detail_back;
    TextView tv;
    /**
     * 1 means refresh and 2 means load-more; getInterface copies it so the failure callback knows
     * which kind of request it was.
     */
    int flag=1;
    /**
     * Page values are strings concatenated straight into the request JSON; currentPage must stay a
     * decimal integer because onLoadMore and onFailure parse it with Integer.parseInt.
     */
    String pageSize="2";
    String currentPage="1";
    String replyFlag="0";
    String TAG="PingJiaJieGuoDetailActivity";
    RelativeLayout loadmore_view;
    LinearLayout ll_nodata;
    TextView title;
    LinearLayout top_layout;
    /**
     * Same object as this; used for the loading dialog, the toast and IP2.getInterface.
     */
    private Context m_context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjiajieguodetail_layout);
        // Status bar colour is the same resource used for the title bar background below.
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        m_context = this;
        initView();
    }


    /**
     * Must run after setContentView, since every view here comes from findViewById on that layout.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title_message_detail);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);

        title.setText("评价结果");

        pjjg_layout=(PullToRefreshLayout)findViewById(R.id.pjjg_pullToRefreshlayout);
        listView=(PullableListView)findViewById(R.id.pjjg_pullableListView);
        message_detail_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each category gets its criteria, its title and a total string that the row header shows
        // in parentheses; the total is passed in, not summed from the criteria (the third category
        // shows four 8s with a header total of 40).
        ArrayList<PingJiaBean> list1 = new ArrayList<>();
        list1.add(new PingJiaBean("仪容仪表，亲和力：","10"));
        list1.add(new PingJiaBean("培训态度，气质修养：","10"));
        list.add(new YiPingJiaDetailBean(list1,"讲师形象","20"));

        ArrayList<PingJiaBean> list2 = new ArrayList<>();
        list2.add(new PingJiaBean("思路清晰，表达能力，对学员的吸引力：","9"));
        list2.add(new PingJiaBean("培训态度，气质修养：","9"));
        list.add(new YiPingJiaDetailBean(list2,"讲师授课表现","20"));

        ArrayList<PingJiaBean> list3 = new ArrayList<>();
        list3.add(new PingJiaBean("培训目的和意义明确度：","8"));
        list3.add(new PingJiaBean("内容逻辑、层次清晰度：","8"));
        list3.add(new PingJiaBean("内容之间的联系与承接流畅自然度：","8"));
        list3.add(new PingJiaBean("培训内容的时效性：","8"));
        list.add(new YiPingJiaDetailBean(list3,"讲师培训内容","40"));

        ArrayList<PingJiaBean> list4 = new ArrayList<>();
        list4.add(new PingJiaBean("对自身岗位内容理解及掌握度：","7"));
        list4.add(new PingJiaBean("授课文档制作情况：","7"));
        list.add(new YiPingJiaDetailBean(list4,"讲师资料准备","20"));

        // The adapter is created once; refresh and load-more never replace it.
        adapter = new PingJiaAdapter(this, list);
        listView.setAdapter(adapter);

        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The Handler with no argument binds to the Looper of the thread calling
                // onRefresh; the reset and request run 2000 ms after the pull.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！

                        flag=1;
                        currentPage="1";

                        getInterface();
                        // Called right after getInterface returns, without waiting for its
                        // callback, so the pull indicator closes regardless of the request's
                        // outcome.
                        pjjg_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Marks this as a load-more so a failed request steps the page back.
                flag=2;
                // Example: "1" becomes "2". The counter advances before the request and is
                // changed back if the request fails.
                currentPage=(Integer.parseInt(currentPage)+1)+"";
                getInterface();
                // Like refreshFinish, this does not wait for the request callback.
                pjjg_layout.loadmoreFinish(0);

            }
        });
    }
    /**
     * Shows a new loading dialog, records the page and flag for the callbacks, and configures the
     * IP2 static fields. IP2's setters run before IP2.getInterface, and both before
     * IP2.interface_name and IP2.headers are read for the post.
     */
    private void getInterface() {
        final LoadingDialog dialog = new LoadingDialog(m_context);
        // The field keeps only the newest dialog; each callback dismisses the dialog it captured.
        loadingDialog = dialog;
        dialog.show();
        // Snapshots let the callbacks tell whether currentPage changed while the request was in
        // flight.
        final String requestPage = currentPage;
        final int requestFlag = flag;
        IP2.setInterface_name("leaveapplication/getLeaveApplicationList.action");
        String[] keys1 = {"dataStr"};
        // With the defaults this yields {"pageSize":"2","currentPage":"1","replyFlag":"0"}; the
        // values are inserted without escaping.
        String[] values1 = {"{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"replyFlag\":\"" + replyFlag + "\"}"};
        IP2.setArray_key(keys1);
        IP2.setArray_value(values1);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The same JSON string is built again as the single "dataStr" form parameter of the post.
        paramsMap.put("dataStr", "{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"replyFlag\":\"" + replyFlag + "\"}");
        IP2.getInterface(m_context);
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, paramsMap,
                IP2.headers, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        dialog.dismiss();
                        // No retry here; a failed load-more steps currentPage back to the
                        // previous page.
                        if (requestFlag == 2 && requestPage.equals(currentPage)) {
                            currentPage = (Integer.parseInt(requestPage) - 1) + "";
                        }
                        ToastUtils.showToast(StrUtil.one, m_context);
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // The dialog is dismissed before handling so it closes even if fresh_data
                        // throws.
                        fresh_data(response);
                        MyLog.i(TAG+"===1","对接成功"+response);
                    }
                });
    }

    /**
     * Only logs the page counter; neither list nor adapter is changed here.
     */
    private void fresh_data(String response) {
        MyLog.i(TAG,"currentPage"+currentPage);
    }

    /**
     * The back button uses its own anonymous listener, and this activity never registers itself as
     * one, so this switch receives no clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Outer adapter: one row per category, reusing row views through Holder stored in the view
     * tag.
     */
    class PingJiaAdapter extends BaseAdapter{

        class Holder{
            TextView pingjiafangmian;
            MyListView item_pingjia_listview;

        }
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
            View view=null;
            Holder holder=null;
            if (convertView==null){
                holder=new Holder();
                // Inflated with a null parent, so the item layout's root layout parameters are not
                // applied.
                view= LayoutInflater.from(context).inflate(R.layout.item_pingjiajieguodetail_layout,null);
                holder.pingjiafangmian=(TextView)view.findViewById(R.id.pingjiafangmian);
                holder.item_pingjia_listview=(MyListView)view.findViewById(R.id.item_pingjiadetail_pullableListView);
                view.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
                view=convertView;
            }


            // Header text is title plus total, e.g. "讲师形象(20)".
            holder.pingjiafangmian.setText(list.get(position).getContent()+"("+list.get(position).getGrades()+")");

            // A fresh inner adapter is made on every call, recycled rows included, because the
            // criteria differ per position.
            PingJiaDetailItemAdapter adapter = new PingJiaDetailItemAdapter(context,list.get(position).getList());
            holder.item_pingjia_listview.setAdapter(adapter);

            return view;
        }

        /**
         * Inner adapter over one category's criteria, one row per PingJiaBean.
         */
        class PingJiaDetailItemAdapter extends BaseAdapter{

            Context context;
            ArrayList<PingJiaBean> list;
            public PingJiaDetailItemAdapter(Context context, ArrayList<PingJiaBean> list) {
                this.context = context;
                this.list = list;
            }
            int index;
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new view on every call and ignores convertView, so no inner row is
                // reused.
                View view= LayoutInflater.from(context).inflate(R.layout.item_item_pingjiajieguodetail_layout,null);
                TextView tv1=(TextView)view.findViewById(R.id.pingjiajiedetail_lessons);
                TextView tv2=(TextView)view.findViewById(R.id.pingjiajieguo_et);
                // Left text is the criterion, e.g. "仪容仪表，亲和力："; right text is its score, e.g.
                // "10".
                tv1.setText(list.get(position).getFangmian());
                tv2.setText(list.get(position).getGrades());
                return view;
            }

        }
    }

}
