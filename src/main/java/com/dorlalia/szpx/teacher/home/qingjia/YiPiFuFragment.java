/*
 * Shows a teacher a list of leave requests fetched with replyFlag "1", each with its approval
 * result, and reloads it on pull-down, pull-up or a broadcast. onCreateView registers the
 * receiver, calls init to wire the pull-to-refresh layout and create the adapter, and then calls
 * getInterface to post the request. getInterface reads the shared fields currentPage, pageSize and
 * flag_from and hands the reply to fresh_data. fresh_data updates the ArrayList that the fragment
 * and YiPiFuAdapter share, so init must run before any request completes. Each row nests a
 * RiQiAdapter listing the request's date segments.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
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

public class YiPiFuFragment extends Fragment {
    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    MyBroadcastReceiver mBroadcastReceiver;
    PullToRefreshLayout msg_fragment_pullToRefreshlayout;
    PullableListView msg_fragment_pullableListView;
    View view;
    /**
     * The adapter holds this same instance, so changing it and then calling notifyDataSetChanged
     * redraws the list.
     */
    ArrayList<QingJiaDetailJiLuBean.DATABean> list = new ArrayList<>();
    LinearLayout ll_nodata;
    TextView tv;
    /**
     * Pull-up sets 2 and pull-down sets 1; getInterface resets it to 0 after reading it, and only
     * the value 2 changes behaviour (page rollback on failure).
     */
    int flag_from;
    LoadingDialog loadingDialog;
    Context context;
    String TAG = "YiPiFuFragment";
    /**
     * Kept as strings because they are concatenated into the JSON request; onLoadMore parses
     * currentPage as an int.
     */
    String pageSize = "100";
    String currentPage = "1";
    YiPiFuAdapter adapter;
    String replyFlag="1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yipifu_layout, null);
        context = getActivity();
        registerBoardcast();
        init();
        getInterface();//获取数据
        return view;
    }

    /**
     * 走接口获取数据
     */
    private void getInterface() {
        // The final local lets the callback dismiss the dialog this call showed, even if a later
        // call replaces loadingDialog.
        final LoadingDialog dialog = loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // loadMore and page are captured before flag_from is reset, so the callback can tell
        // whether this request was a page increment.
        final boolean loadMore = flag_from == 2;
        final String page = currentPage;
        flag_from = 0;
        // The endpoint name is stored in static IP2 state and read back when the URL is built just
        // below.
        IP2.setInterface_name("leaveapplication/getLeaveApplicationList.action");
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        // The JSON is built by hand, e.g.
        // {"pageSize":"100","currentPage":"1","replyFlag":"1","termId":"<trainId>"}. The auth
        // token goes in the x-auth-token header.
        params.put("dataStr","{\"pageSize\":\""+pageSize+"\",\"currentPage\":\""+currentPage+"\",\"replyFlag\":\"" + replyFlag+"\",\"termId\":\""+ SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId) + "\"}");
        MyLog.i(TAG, "dataStr=={\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"replyFlag\":\"" + replyFlag + "\",\"termId\":\"" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId) + "\"}");

        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                // Undoes onLoadMore's increment, e.g. a failed request for page "2" puts
                // currentPage back to "1". This is skipped if a refresh or broadcast has changed
                // currentPage in the meantime.
                if (loadMore && page.equals(currentPage)) {
                    currentPage = String.valueOf(Integer.parseInt(page) - 1);
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                fresh_data(response);
                MyLog.i(TAG,"对接成功"+response);
            }
        });
    }

    /**
     * Applies the parsed reply to the shared list and the no-data view. A reply whose SUCCESS
     * isn't "1" changes nothing.
     */
    private void fresh_data(String response) {
        // Any exception here, including a null bean, SUCCESS or DATA or a parse error, only shows
        // the "already the last page" toast.
        try {
            QingJiaDetailJiLuBean bean = GsonImpl.get().toObject(response, QingJiaDetailJiLuBean.class);
            if (bean.getSUCCESS().equals("1")) {
                ArrayList<QingJiaDetailJiLuBean.DATABean> temp = (ArrayList<QingJiaDetailJiLuBean.DATABean>) bean.getDATA();
                // ll_nodata is only looked up in the final branch below, so it stays null and is
                // skipped until the empty state has been shown once.
                if (ll_nodata != null && bean.getDATA().size() > 0) {
                    ll_nodata.setVisibility(View.GONE);
                }
                // Four cases. Rows shown and data returned: the rows are replaced, not appended,
                // so a pulled-up page replaces what is on screen. Rows shown and no data: toast
                // and keep the rows. No rows and data: fill. Neither: show the empty view.
                if (list.size() > 0 && bean.getDATA().size() > 0) {
                    list.clear();
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (list.size() > 0 && bean.getDATA().size() == 0) {
                    ToastUtils.showToast("下一页没有数据了", context);
                } else if (list.size() == 0 && bean.getDATA().size() > 0) {
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty-state views are looked up here, on first use.
                    ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有待评价教员");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("已经是最后一页了", context);
        }

    }

    private void init() {
        msg_fragment_pullToRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.msg_fragment_pullToRefreshlayout);
        msg_fragment_pullableListView = (PullableListView) view.findViewById(R.id.msg_fragment_pullableListView);
        msg_fragment_pullableListView.setClickable(false);
        msg_fragment_pullToRefreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        flag_from = 1;
                        currentPage = "1";
                        // 千万别忘了告诉控件刷新完毕了哦！
                        msg_fragment_pullToRefreshlayout.refreshFinish(0);
                        getInterface();
                        MyLog.i(TAG, "currentPage==" + currentPage);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                flag_from = 2;
                // Moves to the next page, e.g. "1" becomes "2". getInterface rolls this back if
                // the request fails.
                currentPage = String.valueOf(Integer.parseInt(currentPage) + 1);
                getInterface();
                // As with refresh, the load-more indicator closes at once, not when data arrives.
                msg_fragment_pullToRefreshlayout.loadmoreFinish(0);
            }
        });
        msg_fragment_pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the tapped row's fields; position indexes the
                // shared list directly.
                Intent it = new Intent(context, QingJiaShenQingYiPiFuActivity.class);
                it.putExtra("from", "1");//已批复进来为1
                it.putExtra("leixing", list.get(position).getLeaveType());//假期类型  1因公  2因私
                it.putExtra("days", list.get(position).getLeaveLong());//天数
                it.putExtra("shiyou", list.get(position).getLeaveReason());//请假事由
                it.putExtra("shiyou_tea","");//拒绝事由
                Bundle bundle=new Bundle();
                // The time-segment list is cast to Serializable, so the list object returned by
                // getLtList must implement it.
                bundle.putSerializable("bean", (Serializable) list.get(position).getLtList());//时间段列表bean
                it.putExtras(bundle);
                it.putExtra("id", list.get(position).getRsId());//rsId
                it.putExtra("name", list.get(position).getPUserName());//导师名
                it.putExtra("stuId", list.get(position).getCreateId());//学生ID
                startActivity(it);
            }
        });
        // The adapter wraps the fragment's list object itself, not a copy.
        adapter = new YiPiFuAdapter(context, list);
        msg_fragment_pullableListView.setAdapter(adapter);
    }

    private void registerBoardcast() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Any broadcast with action "qingjiayipifu" reloads page 1 through MyBroadcastReceiver.
        filter.addAction("qingjiayipifu");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing first means an empty reply shows the no-data view instead of the "no more
            // data on the next page" toast. flag_from is left unchanged, so a failed reload does
            // not roll back the page.
            if (list.size() > 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            currentPage = "1";
            getInterface();//获取数据
        }
    }

    class YiPiFuAdapter extends BaseAdapter {
        Context context;
        /**
         * Same object as the fragment's list until setlist is called.
         */
        ArrayList<QingJiaDetailJiLuBean.DATABean> list;

        public YiPiFuAdapter(Context mcontext, ArrayList<QingJiaDetailJiLuBean.DATABean> list) {
            context = mcontext;
            this.list = list;
        }

        /**
         * After this the adapter no longer sees changes the fragment makes to its own list.
         */
        public void setlist(ArrayList<QingJiaDetailJiLuBean.DATABean> templist) {
            list = templist;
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
            // View-holder pattern: the looked-up views are stored in the row's tag and reused when
            // convertView is recycled.
            Holder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_yipifu_layout, null);
                holder.yipifu_start = (TextView) view.findViewById(R.id.yipifu_start);
                holder.yipifu_end = (TextView) view.findViewById(R.id.yipifu_end);
                holder.yipifu_days = (TextView) view.findViewById(R.id.yipifu_days);
                holder.yipifu_name = (TextView) view.findViewById(R.id.yipifu_name);
                holder.yipifu_reason = (TextView) view.findViewById(R.id.yipifu_reason);
                holder.yipifu_time = (TextView) view.findViewById(R.id.yipifu_time);
                holder.yipifu_flag = (TextView) view.findViewById(R.id.yipizhun_flag);
                holder.time_now = (TextView) view.findViewById(R.id.time_now);
                holder.head = (CircularImage) view.findViewById(R.id.kaoqingjilu_date);
                holder.listview = (MyListView) view.findViewById(R.id.listview);
                view.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                view = convertView;
            }

            //时间
            holder.yipifu_time.setText(list.get(position).getApplyTime());
            //天数
            holder.yipifu_days.setText(list.get(position).getLeaveLong());

            // A new nested adapter is created on every bind, so MyListView shows this request's
            // own segments.
            RiQiAdapter adapter = new RiQiAdapter((ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean>) list.get(position).getLtList(), context);
            holder.listview.setAdapter(adapter);
            //导师名字
            holder.yipifu_name.setText(list.get(position).getPUserName());
            //请假类型
            if (list.get(position).getLeaveType().equals("1")) {
                holder.yipifu_reason.setText(StrUtil.yinggong);
            } else if (list.get(position).getLeaveType().equals("2")) {
                holder.yipifu_reason.setText(StrUtil.yingsi);
            }
            //审批结果
            if (list.get(position).getClassChargeFlag() != null && list.get(position).getClassChargeFlag().equals("0")) {
                holder.yipifu_flag.setText("已批准");
                holder.yipifu_flag.setTextColor(getResources().getColor(R.color.bupizhun_blue));
                //判断上一条是否为同一天且审批结果相同
                if (position > 0 && list.get(position - 1).getClassChargeFlag() != null && list.get(position).getClassChargeFlag() != null && TimeUtils.  date(list.get(position).getCreateDate()).equals(TimeUtils.  date(list.get(position -1).getCreateDate())) && list.get(position).getClassChargeFlag().equals(list.get(position - 1).getClassChargeFlag())) {
                    holder.time_now.setVisibility(View.GONE);
                } else {
                    holder.time_now.setVisibility(View.VISIBLE);
                    //显示今天的日期,动态判断，不写死
                    if(TimeUtils.date2(System.currentTimeMillis()).equals(TimeUtils.date2(list.get(position).getCreateDate())) ){
                        holder.time_now.setText("今天  "+ TimeUtils.date5(list.get(position).getCreateDate()));
                    }else{//如果不是今天,动态日期
                        holder.time_now.setText(TimeUtils.date3(list.get(position).getCreateDate()));
                    }
                }
            } else {

                //判断上一条是否为同一天且审批结果相同
                if (position > 0 && list.get(position - 1).getClassChargeFlag()!=null && list.get(position).getClassChargeFlag()!=null&&TimeUtils.  date(list.get(position).getCreateDate()).equals(TimeUtils.  date(list.get(position -1).getCreateDate())) && list.get(position).getClassChargeFlag().equals(list.get(position - 1).getClassChargeFlag())) {
                    holder.time_now.setVisibility(View.GONE);
                } else {
                    holder.time_now.setVisibility(View.VISIBLE);
                    //显示今天的日期,动态判断，不写死
                    if(TimeUtils.date2(System.currentTimeMillis()).equals(TimeUtils.date2(list.get(position).getCreateDate())) ){
                        holder.time_now.setText("今天  "+ TimeUtils.date5(list.get(position).getCreateDate()));
                    }else{//如果不是今天,动态日期
                        holder.time_now.setText(TimeUtils.date3(list.get(position).getCreateDate()));
                    }
                }
                holder.yipifu_flag.setText("不批准");//不批准
                holder.yipifu_flag.setTextColor(getResources().getColor(R.color.red));
            }
            //头像处理
            int height1 = SystemUtil.getWidth(context) / 6;
            LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) holder.head.getLayoutParams();
            para1.height = height1;
            para1.width = height1;
            holder.head.setLayoutParams(para1);
            //拿学生id
            String userId2 = list.get(position).getCreateId();
            // The avatar is requested by the student's creator id as a query parameter. A
            // placeholder shows while loading and a fallback image shows on error.
            Glide.with(context).load(IP.touxiang_url2 + "?Id=" + userId2).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(holder.head);

            return view;
        }


        /**
         * Caches the row's child views; yipifu_start and yipifu_end are looked up but not set in
         * getView.
         */
        class Holder {
            TextView yipifu_start;
            TextView yipifu_end;
            TextView yipifu_days;
            TextView yipifu_name;
            TextView yipifu_reason;
            TextView yipifu_time;
            TextView yipifu_flag;
            TextView time_now;
            CircularImage head;
            MyListView listview;
        }

        /**
         * Lists one leave request's date and half-day segments inside its row.
         */
        class RiQiAdapter  extends BaseAdapter {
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
            public QingJiaDetailJiLuBean.DATABean.LtListBean getItem(int i) {
                return list.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Recycles the row view but looks up its children on every call, with no holder.
                View convertView;
                if (view == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_rili, null);
                } else {
                    convertView = view;
                }
                TextView date = (TextView) convertView.findViewById(R.id.date);
                TextView time = (TextView) convertView.findViewById(R.id.time);

                date.setText(TimeUtils.date2(list.get(i).getRq()));
                // Segment code "1" is morning, "2" afternoon and "3" full day. Other codes leave
                // the recycled row's previous text.
                if (list.get(i).getSj().equals("1")) {
                    time.setText("上午");
                } else if (list.get(i).getSj().equals("2")) {
                    time.setText("下午");
                } else if (list.get(i).getSj().equals("3")) {
                    time.setText("全日");
                }
                return convertView;
            }
        }

    }
}
