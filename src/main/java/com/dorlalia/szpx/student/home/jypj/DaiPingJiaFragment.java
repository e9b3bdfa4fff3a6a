/*
 * Shows a paged, pull-to-refresh list of teachers the student still has to evaluate, fetched from
 * the selectChildParticipantsList action. getInterface posts a page request, and its callback
 * passes the JSON to fresh_data. fresh_data replaces or appends rows in the list that the inner
 * adapter shares, or shows the no-data panel. The shared fields flag and currentPage decide
 * between replacing and appending. Pull-to-refresh resets both to 1 after a 2-second delay,
 * load-more sets flag 2 and moves to the next page, and a failed load-more steps the page back.
 * Tapping a row opens PingJiaDetailActivity to submit an evaluation, and a result of 1 reloads
 * from page 1.
 */
package com.dorlalia.szpx.student.home.jypj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.XueYuanDaiPingJiaBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DaiPingJiaFragment extends Fragment implements View.OnClickListener {
    private Context m_context;
    View view;
    PullToRefreshLayout pjjg_layout;
    PullableListView listView;
    DaiPingJiaAdapter adapter;
    /**
     * The adapter holds this same instance, so changing it and then calling notifyDataSetChanged
     * is enough to redraw the list.
     */
    ArrayList<XueYuanDaiPingJiaBean.DATABean> list = new ArrayList<>();
    LoadingDialog loadingDialog;
    String TAG = "DaiPingJiaFragment";
    int flag = 1;//1刷新2加载
    String pageSize = "20";
    /**
     * Kept as a string and passed through Integer.parseInt at every step, because it goes straight
     * into the request JSON.
     */
    String currentPage = "1";
    /**
     * Sent as a.cur_status01 in every request, and nothing in this class changes it.
     */
    String replyFlag = "1";
    LinearLayout ll_nodata;
    TextView tv;
    /**
     * Only the delayed pull-to-refresh handler sets this, so finishRefresh ends the pull animation
     * only for loads that a pull started.
     */
    boolean refreshing = false;
    Handler refreshHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context = getActivity();
        // Inflated without a parent. initView needs this view, and the first page is fetched every
        // time the view is created.
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_daipingjia_layout, null);
        initView();
        getInterface();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        listView = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // from "0" makes the detail screen open the submission page, and request code 1 is
                // the value onActivityResult checks for.
                Intent intent = new Intent(m_context, PingJiaDetailActivity.class);
                intent.putExtra("assRsId", list.get(position).getAssRsId());
                intent.putExtra("instRsId", list.get(position).getInstRsId());
                intent.putExtra("from", "0");
                startActivityForResult(intent, 1);
            }
        });
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A new Handler is created on each pull. After 2000 ms it resets to page 1 in
                // replace mode and fetches on the main thread.
                refreshHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        flag = 1;
                        currentPage = "1";
                        refreshing = true;
                        getInterface();
                    }
                };
                refreshHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                flag = 2;
                // Example: "1" becomes "2". onFailure, or an empty page in fresh_data, steps it
                // back again.
                currentPage = Integer.parseInt(currentPage) + 1 + "";
                getInterface();
                // Ends the load-more state at once, before the request returns.
                pjjg_layout.loadmoreFinish(0);

            }
        });
        adapter = new DaiPingJiaAdapter(m_context, list);
        listView.setAdapter(adapter);
    }

    /**
     * 对接口
     */
    public void getInterface() {
        // A new dialog is created on each call and dismissed in either callback.
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        // The interface name is stored on IP2 and read back when the URL is built below, so this
        // call must come first.
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        Map<String, String> params = new HashMap<String, String>();
        // With the default fields this builds
        // {"pageSize":"20","currentPage":"1","a.cur_status01":"1","a.evaluating_type01":"0"}.
        params.put("dataStr", "{\"pageSize\":\"" + pageSize + "\"," +
                "\"currentPage\":\"" + currentPage + "\"," +
                "\"a.cur_status01\":\"" + replyFlag + "\"," +
                "\"a.evaluating_type01\":\"0\"}");
        Map<String, String> headers = new HashMap<>();
        // The stored login token travels in the x-auth-token header.
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // Undoes the load-more page bump so the next pull-up asks for the same page again.
                // For example, "3" goes back to "2".
                if (flag == 2) {
                    currentPage = Integer.parseInt(currentPage) - 1 + "";
                }
                ToastUtils.showToast(StrUtil.one, m_context);
                finishRefresh(1);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, "对接成功" + response);
                fresh_data(response);
                // If fresh_data has already called finishRefresh(0), refreshing is false and this
                // call does nothing. It ends the pull with 1 only when SUCCESS was not "1" or
                // parsing threw.
                finishRefresh(1);
            }
        });
        MyLog.i(TAG + "dataStr", params.get("dataStr"));
        MyLog.i(TAG + "url", IP.ip + IP2.interface_name);
    }

    /**
     * 刷新数据
     */
    private void fresh_data(String string) {
        MyLog.i(TAG, "currentPage" + currentPage);
        try {
            XueYuanDaiPingJiaBean xueYuanDaiPingJiaBean = GsonImpl.get().toObject(string, XueYuanDaiPingJiaBean.class);
            // Nothing changes unless SUCCESS is "1". A parse error or a null field ends in the
            // empty catch, and the list stays as it was.
            if (xueYuanDaiPingJiaBean.getSUCCESS().equals("1")) {
                // There are four cases, picked by list size, returned size and flag. When both are
                // non-empty, rows are appended, with the list cleared first on a refresh. When
                // only the list was empty, it is filled and the panel hidden. An empty load-more
                // page steps back. Anything else clears the list.
                if (list.size() > 0 && xueYuanDaiPingJiaBean.getDATA().size() > 0) {
                    if (flag == 1) {
                        list.clear();
                    }
                    list.addAll(xueYuanDaiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (list.size() == 0 && xueYuanDaiPingJiaBean.getDATA().size() > 0) {
                    list.addAll(xueYuanDaiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                    view.findViewById(R.id.ll_nodata).setVisibility(View.GONE);
                } else if (list.size() > 0 && xueYuanDaiPingJiaBean.getDATA().size() == 0 && flag == 2) {
                    currentPage = Integer.parseInt(currentPage) - 1 + "";
                    ToastUtils.showToast("下页没有数据了", m_context);
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有待评价教员");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
                // The success path ends the pull animation with 0.
                finishRefresh(0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Passes the result to refreshFinish once per pull. The flag is cleared first, so later calls
     * do nothing.
     */
    private void finishRefresh(int result) {
        if (refreshing) {
            refreshing = false;
            pjjg_layout.refreshFinish(result);
        }
    }

    @Override
    public void onDestroyView() {
        if (refreshHandler != null) {
            // Drops a pending delayed refresh so it cannot fetch after the view is gone.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    /**
     * 得到执行成功后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PingJiaDetailActivity sets result code 1 after the page reports a successful submission.
        if (requestCode == 1) {
            if (resultCode == 1) {
                // Clears the rows and reloads page 1 in replace mode, then broadcasts the
                // stu_yipingjia action for any receiver.
                list.clear();
                adapter.notifyDataSetChanged();
                flag = 1;
                currentPage = "1";
                getInterface();
                m_context.sendBroadcast(new Intent().setAction("stu_yipingjia"));//发送广播
            }
        }
    }

    /**
     * 待评价的adapter
     */
    class DaiPingJiaAdapter extends BaseAdapter {
        Context context;
        /**
         * initView passes in the fragment's own list here, not a copy.
         */
        ArrayList<XueYuanDaiPingJiaBean.DATABean> list;

        public DaiPingJiaAdapter(Context context, ArrayList<XueYuanDaiPingJiaBean.DATABean> list) {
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
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Views are looked up once per inflated row and cached in the tag, and recycled rows
            // reuse them.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_daipingjia_layout, null);
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson = (TextView) convertView.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang = (ImageView) convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getTeaName());
            // Joins the array returned by UrlPicUtil.toCodeShu with "、" and then drops the
            // trailing separator. For example, elements A and B give "A、B、" and then "A、B".
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName()).length; i++) {
                stringBuffer.append(UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName())[i] + "、");
            }
            holder.pingjiajieguo_content.setText("" + stringBuffer.toString().substring(0, stringBuffer.length() - 1));
            return convertView;
        }

        class Holder {
            ImageView qingjiajilu_touxiang;
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;
            TextView pingjiajieguo_content;
        }
    }
}
