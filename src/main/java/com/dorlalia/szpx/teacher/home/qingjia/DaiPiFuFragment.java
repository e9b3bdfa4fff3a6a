/*
 * Lists leave requests fetched with replyFlag 0 in a pull-to-refresh list, and opens a reply
 * screen for a chosen request. onCreateView registers a broadcast receiver, builds the list and
 * adapter in init, then calls getInterface. getInterface posts the paging fields and the stored
 * token to the leave-list endpoint, and fresh_data parses the reply to append rows, replace them
 * or show the empty view. Pull-to-refresh, load-more, the failure callback and the receiver all
 * share flag and currentPage, and each sets them before it calls getInterface. The row adapter
 * holds the same ArrayList the fragment fills, so notifyDataSetChanged after any change to list
 * redraws the rows.
 */
package com.dorlalia.szpx.teacher.home.qingjia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.QingJiaDetailJiLuBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class DaiPiFuFragment extends Fragment {

    Context context;
    View view;
    ArrayList<QingJiaDetailJiLuBean.DATABean> list = new ArrayList<>();
    DaiPiFuAdapter adapter;
    String TAG = "DaiPiFuFragment";
    //判断类型，用于刷新数据
    int flag = 0;
    PullableListView listView;
    PullToRefreshLayout linkman_pullToRefreshlayout;
    LoadingDialog loadingDialog;
    /**
     * Paging values are kept as strings because they are pasted into the JSON body; currentPage is
     * parsed back to an int only to step it forward or back.
     */
    String pageSize = "100";
    String currentPage = "1";
    /**
     * Fixed at "0" for every request this fragment sends.
     */
    String replyFlag = "0";
    /**
     * Holds the NUM count from the first non-empty load; nothing in this class reads it.
     */
    int total;
    TextView tv;
    //没有数据背景图
    LinearLayout ll_nodata;
    MyBroadcastReceiver mBroadcastReceiver;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver goes on the hosting activity before init creates the adapter, and onReceive
        // touches the adapter only when list already holds rows.
        view = inflater.inflate(R.layout.fragment_daipifu_layout,null);
        context = getActivity();
        registerBoardcast();
        init();
        getInterface();
        return view;
    }

    private void init() {
        listView = view.findViewById(R.id.linkman_listview);
        linkman_pullToRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.linkman_pullToRefreshlayout);
        linkman_pullToRefreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        flag = 1;
                        currentPage = "1";
                        getInterface();
                        linkman_pullToRefreshlayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // flag 2 marks a load-more, so onFailure knows it may step currentPage back.
                flag = 2;
                // 加载更多操作
                int t = Integer.parseInt(currentPage);
                t= t +1;
                currentPage = t+"";
                getInterface();
                linkman_pullToRefreshlayout.loadmoreFinish(0);
            }
        });
        adapter = new DaiPiFuAdapter(context,list);
        listView.setAdapter(adapter);
    }
    private void getInterface() {
        // Each request gets its own dialog, held as a final local so the callback dismisses that
        // one; loadingDialog only remembers the latest.
        final LoadingDialog dialog = new LoadingDialog(context);
        loadingDialog = dialog;
        dialog.show();
        // Snapshot of the page this request asks for, so the failure handler can tell whether
        // currentPage has moved since.
        final String page = currentPage;
        // IP2 keeps the endpoint name as shared static state, so it is set right before the URL is
        // built from it.
        IP2.setInterface_name("leaveapplication/getLeaveApplicationList.action");

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        //token
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        // With the defaults this gives
        // {"pageSize":"100","currentPage":"1","replyFlag":"0","termId":"..."} with termId read
        // from shared preferences.
        String dataStr = "{" +
                "\"pageSize\":\"" + pageSize + "\"," +
                "\"currentPage\":\"" + currentPage + "\"," +
                "\"replyFlag\":\"" + replyFlag + "\"," +
                "\"termId\":\"" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId) + "\"" +
                "}";
        params.put("dataStr", dataStr);

        MyLog.i(TAG, "dataStr==" + dataStr);

        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                // A failed load-more of page "3" sets currentPage back to "2", but only if no
                // later request has changed currentPage in the meantime.
                if (flag == 2 && page.equals(currentPage)) {
                    currentPage = (Integer.parseInt(page) - 1) + "";
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                fresh_data(response);
            }
        });
    }

    private void fresh_data(String response) {
        //response就是返回的json格式的数据
        MyLog.i(TAG, response);
        try {
            QingJiaDetailJiLuBean bean = GsonImpl.get().toObject(response, QingJiaDetailJiLuBean.class);
            // A SUCCESS other than "1" leaves the list and views untouched, and a null field
            // throws into the empty catch below, so a bad reply changes nothing on screen.
            if (bean.getSUCCESS().equals("1")) {
                // Load more appends when the list already holds rows and the new page is
                // non-empty. A pull-to-refresh (flag 1) clears the list first.
                if (list.size() > 0 && bean.getDATA().size() > 0) {
                    // Nothing in this method resets flag, so it keeps the value the last refresh
                    // or load-more gave it.
                    if (flag == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();

                } else if (list.size() > 0 && bean.getDATA().size() == 0) {
                    // The list is kept as it is, and currentPage keeps its stepped-forward value.
                    ToastUtils.showToast("下页已经没有数据了", context);
                } else if (list.size() == 0 && bean.getDATA().size() > 0) {
                    // `total` is set only on a first load into an empty list.
                    total = bean.getNUM();
                    // ll_nodata is looked up only in the final branch, so it stays null until an
                    // empty result has been shown once.
                    if (ll_nodata != null) {
                        ll_nodata.setVisibility(View.GONE);
                    }
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    // Both the list and the reply are empty, so the views are looked up and the
                    // empty message is shown.
                    ll_nodata = view.findViewById(R.id.ll_nodata);
                    tv = view.findViewById(R.id.tv);
                    tv.setText("当前没有待评价教员");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }


    }
    private void registerBoardcast() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("qingjiadaipifu");
        // Registered on the activity, so onDestroy must unregister it from that same activity.
        getActivity().registerReceiver(mBroadcastReceiver,filter);
    }
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Emptying the list makes the next reply take the first-load branch, which also sets
            // total again.
            if(list.size()>0){
                list.clear();
                adapter.notifyDataSetChanged();

            }
            currentPage = "1";
            getInterface();
        }

    }


    class DaiPiFuAdapter extends BaseAdapter {


        ArrayList<QingJiaDetailJiLuBean.DATABean> list;
        Context context;

        /**
         * Keeps the fragment's own list object, not a copy, so changes made by the fragment show
         * up after notifyDataSetChanged.
         */
        public DaiPiFuAdapter(Context context, ArrayList<QingJiaDetailJiLuBean.DATABean> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row inflates its views once and keeps them in a Holder tag; a recycled row
            // reuses that tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_daipifu_layout, null);
                holder.yipifu_date = convertView.findViewById(R.id.yipifu_date_start);
                holder.yipifu_days = convertView.findViewById(R.id.yipifu_days);
                holder.yipifu_name = convertView.findViewById(R.id.yipifu_name);
                holder.yipifu_reason = convertView.findViewById(R.id.yipifu_reason);
                holder.yipifu_time = convertView.findViewById(R.id.yipifu_time);
                holder.yipifu_flag = convertView.findViewById(R.id.yipizhun_flag);
                holder.pizhun = convertView.findViewById(R.id.pizhun);
                holder.bupizhun = convertView.findViewById(R.id.bupizhun);
                holder.head = convertView.findViewById(R.id.kaoqingjilu_touxiang);
                holder.listview = convertView.findViewById(R.id.listview);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                holder.yipifu_time.setText(TimeUtils.date2(list.get(position).getCreateDate()));
            }catch (Exception e){
                e.printStackTrace();
            }
            // A new date adapter is built on every bind; the cast needs getLtList to return an
            // ArrayList.
            RiQiAdapter adapter = new RiQiAdapter((ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean>) list.get(position).getLtList(),context);
            holder.listview.setAdapter(adapter);
            holder.yipifu_name.setText(list.get(position).getPUserName());
            holder.yipifu_days.setText(list.get(position).getLeaveLong());
            // Only leave types "1" and "2" set the reason text; any other value leaves the view as
            // it was.
            if(list.get(position).getLeaveType().equals("1")){
                holder.yipifu_reason.setText(StrUtil.yinggong);
            }else if(list.get(position).getLeaveType().equals("2")){
                holder.yipifu_reason.setText(StrUtil.yingsi);
            }

            // The listener is set again on every bind so it captures this row's position, and it
            // passes the row's type, length, reason, ids and date list to the reply activity.
            holder.bupizhun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,QingJiaShenQingPiFuActivity.class);
                    intent.putExtra("leixing",list.get(position).getLeaveType());
                    intent.putExtra("days",list.get(position).getLeaveLong());
                    intent.putExtra("shiyou",list.get(position).getLeaveReason());
                    intent.putExtra("id",list.get(position).getRsId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",(Serializable) list.get(position).getLtList());
                    intent.putExtra("stuId",list.get(position).getCreateId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // The avatar is a square one sixth of the screen width, for example 180 by 180 when
            // getWidth returns 1080.
            int witdh = SystemUtil.getWidth(context) / 6;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.head.getLayoutParams();
            params.width = witdh;
            params.height = witdh;
            holder.head.setLayoutParams(params);
            // The avatar URL takes the creator id as its Id query parameter; one image shows while
            // loading and another if the load fails.
            Glide.with(context).load(IP.touxiang_url2+"?Id="+list.get(position).getCreateId()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(holder.head);
            return convertView;
        }


        class Holder {
            CircularImage head;
            TextView yipifu_date;
            TextView yipifu_date_end;
            TextView yipifu_days;
            TextView yipifu_name;
            TextView yipifu_reason;
            TextView yipifu_time;
            TextView pizhun;
            TextView bupizhun;
            TextView yipifu_flag;
            ListView listview;
        }

        class RiQiAdapter extends BaseAdapter{
            ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> list;
            Context context;

            public RiQiAdapter(ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> list, Context context) {
                this.list = list;
                this.context = context;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public QingJiaDetailJiLuBean.DATABean.LtListBean getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a fresh row on each call and does not reuse convertView.
                View view = LayoutInflater.from(context).inflate(R.layout.item_rili,null);
                TextView data = view.findViewById(R.id.date);
                TextView time = view.findViewById(R.id.time);
                data.setText(TimeUtils.date2(list.get(position).getRq()));
                // Half-day codes "1", "2" and "3" map to morning, afternoon and whole-day labels;
                // any other code leaves the time text empty.
                if(list.get(position).getSj().equals("1")){
                    time.setText("上午");
                }else if(list.get(position).getSj().equals("2")){
                    time.setText("下午");
                }else if(list.get(position).getSj().equals("3")){
                    time.setText("全日");
                }

                return view;
            }
        }

    }

}
