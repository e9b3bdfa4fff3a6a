/*
 * Shows the signed-in student's attendance records in a pull-to-refresh list. onCreateView
 * inflates the layout, binds the list view to a KaoQingJiLuAdapter that shares the fragment's list
 * object, and starts getPersonInfo. That method posts the saved term id and auth token to the
 * sign-record endpoint. fresh_data parses the JSON reply into StuXueYuanBean and updates the
 * shared list in place before notifying the adapter, or shows the no-data panel when no records
 * come back. Pulling down repeats the same request, while load-more is closed at once and fetches
 * nothing.
 */
package com.dorlalia.szpx.student.chuqingzhuangkuang;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.StuXueYuanBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class KaoQingJiLuFragment extends Fragment {
    PullToRefreshLayout msg_fragment_pullToRefreshlayout;
    PullableListView listView;
    View view;
    /**
     * This same instance is handed to the adapter, so fresh_data must change it in place with
     * clear and addAll; replacing it would leave the list view showing stale rows.
     */
    ArrayList<StuXueYuanBean.DATABean> list = new ArrayList<>();
    KaoQingJiLuAdapter adapter;
    Context context;
    LoadingDialog loadingDialog;
    TextView tv;
    LinearLayout ll_nodata;
    String TAG = "KaoQingJiLuFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kaoqingjilu_layout, null);
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        init();
        getPersonInfo();
        return view;
    }

    private void init() {
        msg_fragment_pullToRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.msg_fragment_pullToRefreshlayout);
        listView = (PullableListView) view.findViewById(R.id.msg_fragment_pullableListView);
        listView.setClickable(false);
        msg_fragment_pullToRefreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                // A Handler with zero delay moves the refresh-finish call and the new request onto
                // a later pass of the main loop, after onRefresh has returned.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        msg_fragment_pullToRefreshlayout.refreshFinish(0);
                        getPersonInfo();
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // There is no paging: the footer is closed with code 0 right away and no request
                // is made.
                msg_fragment_pullToRefreshlayout.loadmoreFinish(0);
            }
        });
        adapter = new KaoQingJiLuAdapter(context, list);
        listView.setAdapter(adapter);

    }

    public void getPersonInfo() {
        // Both callbacks dismiss this dialog, so it stays up only while the request is pending.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> headerMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        // The term id and token are read from preferences on every call, so a refresh uses their
        // current values. The term id is stored under SharedPreUtils.trainId and the token is sent
        // in the x-auth-token header.
        map.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        headerMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "stusign/getSignRecordForStu3.action", map, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // On failure the list keeps its current rows and a toast with StrUtil.one is
                // shown.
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

    private void fresh_data(String response) {
        // Any exception from parsing or from the steps below is caught and dropped; malformed JSON
        // or a null SUCCESS or DATA leaves the screen as it was.
        try {
            StuXueYuanBean bean = GsonImpl.get().toObject(response, StuXueYuanBean.class);
            // Only a SUCCESS of "1" touches the view; any other value leaves the list and the
            // no-data panel unchanged.
            if (bean.getSUCCESS().equals("1")) {
                ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
                ll_nodata.setVisibility(View.GONE);
                // There are three cases. If rows are shown and new rows arrive, they are replaced.
                // If nothing is shown and new rows arrive, they are appended. If the returned DATA
                // is empty, the list is cleared and the no-data message appears, e.g. 5 rows shown
                // and 0 returned takes the last branch.
                if (list.size() > 0 && bean.getDATA().size() > 0) {
                    list.clear();
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (list.size() == 0 && bean.getDATA().size() > 0) {
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有考勤记录");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Draws one row per DATABean with its weekday, date and two state strings, read from the
     * fragment's shared list.
     */
    class KaoQingJiLuAdapter extends BaseAdapter {
        Context context;
        ArrayList<StuXueYuanBean.DATABean> list;

        public KaoQingJiLuAdapter(Context context, ArrayList<StuXueYuanBean.DATABean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Swaps only the adapter's reference; the fragment's list field keeps its old object, and
         * nothing is redrawn until notifyDataSetChanged is called.
         */
        public void setlist(ArrayList<StuXueYuanBean.DATABean> list) {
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
            // The position doubles as the id, so ids do not stay attached to a record across
            // reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled. A row is inflated and its four TextViews are cached in a Holder
            // tag only when convertView is null; reused rows keep their cached views and just get
            // new text.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_kaoqingjilu_layout, null);
                holder.kaoqingjilu_date = (TextView) convertView.findViewById(R.id.kaoqingjilu_date);
                holder.kaoqingjilu_morning = (TextView) convertView.findViewById(R.id.kaoqingjilu_morning);
                holder.kaoqingjilu_afternoon = (TextView) convertView.findViewById(R.id.kaoqingjilu_afternoon);
                holder.kaoqingjilu_week = (TextView) convertView.findViewById(R.id.kaoqingjilu_week);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.kaoqingjilu_week.setText(list.get(position).getDayOfWeek());
            holder.kaoqingjilu_date.setText(list.get(position).getDate());
            // State1 fills the morning view and State2 fills the afternoon view.
            holder.kaoqingjilu_morning.setText(list.get(position).getState1());
            holder.kaoqingjilu_afternoon.setText(list.get(position).getState2());
            return convertView;
        }

        class Holder {
            TextView kaoqingjilu_date;
            TextView kaoqingjilu_morning;
            TextView kaoqingjilu_afternoon;
            TextView kaoqingjilu_week;
        }
    }
}
