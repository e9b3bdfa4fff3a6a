/*
 * Shows the current student's leave records as a pull-to-refresh list, loaded page by page from
 * the leaveapplication endpoint. getInterface posts the page request, and fresh_data merges each
 * response into the list that the fragment and QingJiaJiLuAdapter share. The fields flag and
 * currentPage carry state between calls: a refresh sets flag to 1 and page "1" so the list is
 * replaced, and a load-more sets flag to 2 and moves to the next page so rows are appended. A
 * "qingjiajilu" broadcast triggers the same reload as a refresh, and tapping a row opens
 * QingJiaShenQingResultActivity with that record's fields.
 */
package com.dorlalia.szpx.student.chuqingzhuangkuang;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.QingJiaJiLuBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SubUtils;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QingJiaJiLuFragment extends Fragment {
    Context context;
    LoadingDialog loadingDialog;
    PullableListView listView;
    /**
     * The adapter is built on this same list object, so clearing or adding to it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    ArrayList<QingJiaJiLuBean.DATABean> list = new ArrayList<>();
    View view;
    String TAG = "QingJiaJiLuFragment";
    /**
     * Page values are kept as strings because they are spliced straight into the dataStr JSON text
     * in getInterface.
     */
    String pageSize = "20";
    String currentPage = "1";
    /**
     * 1 means the next response replaces the list (refresh); 2 means it is appended (load more).
     */
    int flag = 1;
    //刷新
    PullToRefreshLayout linkman_pullToRefreshlayout;
    //广播
    QingJiaJiLuFragment.MyBroadcastReceiver mBroadcastReceiver;
    QingJiaJiLuAdapter adapter;
    LinearLayout ll_nodata;
    TextView tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container.
        view = inflater.inflate(R.layout.fragment_qingjiajilu_layout, null);
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        registerBoardcast();
        init();
        getInterface();
        return view;
    }

    public void getInterface() {
        // The dialog is captured as a final local so each callback dismisses the dialog of its own
        // request; the field only keeps the latest one.
        final LoadingDialog dialog = new LoadingDialog(context);
        loadingDialog = dialog;
        dialog.show();
        // The endpoint name is stored on IP2 and read back just below to build the full URL.
        IP2.setInterface_name("leaveapplication/getLeaveApplicationList.action");
        Map<String, String> params = new HashMap<>();
        // The JSON is built by hand, e.g. {"pageSize":"20","currentPage":"2","termId":"..."} on
        // the second page, with the termId read from stored user data.
        params.put("dataStr", "{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"termId\":\"" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId) + "\"}");
        Map<String, String> headers = new HashMap<>();
        // The stored login token goes in the x-auth-token header.
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                // A failed load-more undoes the page increment from onLoadMore, e.g. page 3 goes
                // back to 2, so the next pull retries page 3.
                if (flag == 2) {
                    currentPage = (Integer.parseInt(currentPage) - 1) + "";
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                dialog.dismiss();
                fresh_data(response);
            }

        });
        MyLog.i(TAG, "url:" + IP2.ip + IP2.interface_name);
        MyLog.i(TAG, "dataStr:" + "{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"termId\":\"" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId) + "\"}");
    }

    private void fresh_data(String response) {
        try {
            // The empty-data view is hidden first; only the both-empty branch below shows it
            // again.
            ll_nodata.setVisibility(View.GONE);
            QingJiaJiLuBean qingJiaJiLu_mudle = GsonImpl.get().toObject(response, QingJiaJiLuBean.class);
            // Any SUCCESS value other than "1" leaves the list untouched.
            if (qingJiaJiLu_mudle.getSUCCESS().equals("1")) {
                // With flag 1 and no rows returned, the list is emptied, so the both-empty branch
                // below then shows the empty view.
                if (flag == 1 && qingJiaJiLu_mudle.getDATA().size() == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (list.size() > 0 && qingJiaJiLu_mudle.getDATA().size() > 0) {
                    // The list is cleared here when a refresh returns rows. A refresh that returns
                    // no rows has already emptied the list above, so the empty view is shown.
                    if (flag == 1) {
                        list.clear();
                    }
                    list.addAll(qingJiaJiLu_mudle.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (list.size() == 0 && qingJiaJiLu_mudle.getDATA().size() > 0) {
                    list.addAll(qingJiaJiLu_mudle.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (list.size() == 0 && qingJiaJiLu_mudle.getDATA().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    // The text view is looked up inside the fragment's own layout each time the
                    // empty view is shown.
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有请假记录");
                } else if (list.size() > 0 && qingJiaJiLu_mudle.getDATA().size() == 0) {
                    ToastUtils.showToast("下页没有数据了", context);
                    if (flag == 2) {
                        currentPage = (Integer.parseInt(currentPage) - 1) + "";
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void init() {
        listView = (PullableListView) view.findViewById(R.id.linkman_listview);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        // Row positions map straight onto list indexes, and the detail screen gets type, days,
        // reason, rsId and the date entries as the Serializable extra "bean".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, QingJiaShenQingResultActivity.class);
                intent.putExtra("leixing", list.get(position).getLeaveType());
                intent.putExtra("days", list.get(position).getLeaveLong());
                intent.putExtra("reason", list.get(position).getLeaveReason());
                intent.putExtra("rsId", list.get(position).getRsId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) list.get(position).getLtList());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //刷新
        linkman_pullToRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.linkman_pullToRefreshlayout);
        linkman_pullToRefreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The reload is posted with a one-second delay on the main thread; refreshFinish
                // runs as soon as the request is sent, not when its response arrives.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        flag = 1;
                        currentPage = "1";
                        getInterface();
                        linkman_pullToRefreshlayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Moves to the next page, e.g. "2" becomes "3"; fresh_data or onFailure moves it
                // back if that page turns out empty or the request fails.
                flag = 2;
                int Current = Integer.parseInt(currentPage);
                Current++;
                currentPage = Current + "";
                getInterface();
                // The load-more indicator is closed right after the request starts, before any
                // response arrives.
                linkman_pullToRefreshlayout.loadmoreFinish(0);
            }
        });
        adapter = new QingJiaJiLuAdapter(context, list);
        listView.setAdapter(adapter);
    }

    /***
     * 注册请假申请广播
     */
    private void registerBoardcast() {
        // Listens for the "qingjiajilu" action on the host activity; onDestroy unregisters the
        // same receiver instance.
        mBroadcastReceiver = new QingJiaJiLuFragment.MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qingjiajilu");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * 广播接收器
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Resets flag and currentPage to the first page, so the list is reloaded and replaced.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //只要收到广播，就刷新页面
            flag = 1;
            currentPage = "1";
            getInterface();
        }
    }

    /**
     * Binds each leave record to a row, and embeds a second list of that record's dates and
     * half-day sessions inside the row.
     */
    class QingJiaJiLuAdapter extends BaseAdapter {
        Context context;
        ArrayList<QingJiaJiLuBean.DATABean> list;

        public QingJiaJiLuAdapter(Context context, ArrayList<QingJiaJiLuBean.DATABean> list) {
            this.context = context;
            this.list = list;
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

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // View-holder pattern: the child views are looked up only when a row view is first
            // inflated, then reused from the tag.
            Holder holder = null;
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_qingjiajilu_layout, null);
                holder.qingjiajilu_start = (TextView) view.findViewById(R.id.qingjiajilu_start);
                holder.qingjiajilu_days = (TextView) view.findViewById(R.id.qingjiajilu_days);
                holder.qingjiajilu_time = (TextView) view.findViewById(R.id.qingjiajilu_time);
                holder.qingjiajilu_reason = (TextView) view.findViewById(R.id.qingjiajilu_reason);
                holder.qingjiajilu_flag = (ImageView) view.findViewById(R.id.qingjiajilu_tongguo);
                holder.listview = (MyListView) view.findViewById(R.id.listview);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            //天数
            if (list.get(i).getLeaveLong() != null) {
                holder.qingjiajilu_days.setText(list.get(i).getLeaveLong());
            } else {
                holder.qingjiajilu_days.setText("时间返回为null");
            }

            //请假时间
            String t = list.get(i).getLeaveLong();
            //请假原因
            String yuanYin = list.get(i).getLeaveReason();
            String rsId = list.get(i).getRsId();
            String flagLeixing = list.get(i).getLeaveType();
            // A new date adapter is built on every bind; getLtList is cast to ArrayList for its
            // constructor.
            RiQiAdapter adapter= new RiQiAdapter((ArrayList<QingJiaJiLuBean.DATABean.LtListBean>) list.get(i).getLtList(),context);
            holder.listview.setAdapter(adapter);
            // A tap on the embedded date list opens the same detail screen as its parent row,
            // using the row index i captured here.
            holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context,QingJiaShenQingResultActivity.class);
                    intent.putExtra("leixing", list.get(i).getLeaveType());
                    intent.putExtra("days", list.get(i).getLeaveLong());
                    intent.putExtra("reason", list.get(i).getLeaveReason());
                    intent.putExtra("rsId", list.get(i).getRsId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) list.get(i).getLtList());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            if (t != null) {
                holder.qingjiajilu_days.setText(t);
            }
            try{
                // If formatting the creation date throws, the error is printed and the time text
                // keeps whatever it had before.
                holder.qingjiajilu_time.setText(TimeUtils.natian(list.get(i).getCreateDate()));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Types "1" and "2" pick the reason label; ClassChargeFlag "0" and "1" pick their two
            // status icons, and null or any other value shows the third icon. Other leave types
            // leave both views unchanged.
            if (list.get(i).getLeaveType().equals("1")) {
                holder.qingjiajilu_reason.setText(StrUtil.yinggong);
                if (list.get(i).getClassChargeFlag()!=null&&list.get(i).getClassChargeFlag().equals("0")) {
                    holder.qingjiajilu_flag.setImageResource(R.mipmap.yipizhun);
                } else if (list.get(i).getClassChargeFlag()!=null&&list.get(i).getClassChargeFlag().equals("1")) {
                    holder.qingjiajilu_flag.setImageResource(R.mipmap.bupizhun);
                }else {
                    holder.qingjiajilu_flag.setImageResource(R.mipmap.daipifu);
                }
            } else if (list.get(i).getLeaveType().equals("2")) {
                holder.qingjiajilu_reason.setText(StrUtil.yingsi);
                if (list.get(i).getClassChargeFlag()!=null&&list.get(i).getClassChargeFlag().equals("0")) {
                    holder.qingjiajilu_flag.setImageResource(R.mipmap.yipizhun);
                } else if (list.get(i).getClassChargeFlag()!=null&&list.get(i).getClassChargeFlag().equals("1")) {
                    holder.qingjiajilu_flag.setImageResource(R.mipmap.bupizhun);
                }else {
                    holder.qingjiajilu_flag.setImageResource(R.mipmap.daipifu);
                }
            }

            //头部显示问题
            if (i == 0 || i >= list.size()) {
                holder.qingjiajilu_time.setVisibility(View.VISIBLE);
            } else {
                try {
                    // Rows are compared by the date string made from each creation date, so the
                    // header is only a candidate for hiding when a row shares its date with the
                    // row above.
                    String statTime = SubUtils.getDate(TimeUtils.date2(list.get(i-1).getCreateDate()));
                    String endTime = SubUtils.getDate(TimeUtils.date2(list.get(i).getCreateDate()));

                    if (statTime.equals(endTime)) {
                        if (list.get(i-1).getLeaveType().equals(list.get(i).getLeaveType())) {
                            if(list.get(i-1).getLeaveType().equals("2")){
                                // The header is hidden only when both rows are type "2" on the
                                // same date and their ClassChargeFlag values match or are both
                                // null; for example, two type "1" rows on one day both show it.
                                if (list.get(i-1).getClassChargeFlag()!=null&&list.get(i).getClassChargeFlag() != null && list.get(i-1).getClassChargeFlag().equals(list.get(i).getClassChargeFlag())) {
                                    holder.qingjiajilu_time.setVisibility(View.INVISIBLE);
                                }else if (list.get(i-1).getClassChargeFlag() == null && list.get(i).getClassChargeFlag() == null){
                                    holder.qingjiajilu_time.setVisibility(View.INVISIBLE);
                                }else {
                                    holder.qingjiajilu_time.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.qingjiajilu_time.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.qingjiajilu_time.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.qingjiajilu_time.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }

            }

            return view;
        }
        class Holder {
            TextView qingjiajilu_start;
            TextView qingjiajilu_days;
            TextView qingjiajilu_time;//同一时间请假，显示时间段
            TextView qingjiajilu_reason;
            ImageView qingjiajilu_flag;
            MyListView listview;
        }
       /**
        * Lists the date and session entries of one leave record inside its row.
        */
       class RiQiAdapter extends BaseAdapter{
            ArrayList<QingJiaJiLuBean.DATABean.LtListBean> list = new ArrayList<>();
            Context context;

           public RiQiAdapter(ArrayList<QingJiaJiLuBean.DATABean.LtListBean>  list,Context context) {
                this.list = list;
                this.context = context;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public QingJiaJiLuBean.DATABean.LtListBean getItem(int i) {
                return list.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A new view is inflated for every item; convertView is not reused here.
                view = LayoutInflater.from(context).inflate(R.layout.item_rili_xueyuan, null);

                TextView date = (TextView) view.findViewById(R.id.date);
                TextView time = (TextView) view.findViewById(R.id.time);
                date.setText(TimeUtils.date2(list.get(i).getRq()));
                // The session code picks the label: "1" morning, "2" afternoon, "3" full day; any
                // other code leaves the time text as the layout sets it.
                if (list.get(i).getSj().equals("1")){
                    time.setText("上午");
                }else if (list.get(i).getSj().equals("2")){
                    time.setText("下午");
                }else if (list.get(i).getSj().equals("3")){
                    time.setText("全日");
                }
                return view;
            }
        }
    }
}
