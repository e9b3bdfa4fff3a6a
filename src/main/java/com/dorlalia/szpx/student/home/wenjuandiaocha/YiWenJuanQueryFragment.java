/*
 * Shows a paged list of questionnaire entries fetched from the server, and opens one in
 * WenJuanDiaoChaDetailActivity when it is tapped. Each fetch goes through getInterface, which
 * posts the page number and fixed filters, and then through fresh_data, which merges the parsed
 * page into arrayList, the same list the adapter holds. The shared fields flag and currentPage
 * carry the request mode into the asynchronous response. Pull-to-refresh and the "stu_yidiaocha"
 * broadcast reset them to replace mode on page 1, while load-more switches to append mode and
 * moves to the next page. The first fetch starts as soon as the view is built.
 */
package com.dorlalia.szpx.student.home.wenjuandiaocha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dorlalia.szpx.student.bean.WenJuanDiaoChaBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class YiWenJuanQueryFragment extends Fragment implements View.OnClickListener {
    private Context m_context;
    /**
     * Backing list shared by reference with YiDiaoChaAdapter, so fresh_data changes it in place
     * and then only needs notifyDataSetChanged; assigning a new list object here would leave the
     * adapter showing the old one.
     */
    ArrayList<WenJuanDiaoChaBean.DATABean> arrayList = new ArrayList<>();
    PullToRefreshLayout pjjg_layout;
    PullableListView listView;
    View view;
    /**
     * Request mode that fresh_data reads when the response arrives: 1 replaces the list with the
     * returned page and 2 appends it. It must be set before each getInterface call.
     */
    int flag = 1;
    LoadingDialog loadingDialog;
    String TAG = "YiWenJuanQueryFragment";
    LinearLayout ll_nodata;
    TextView tv;
    /**
     * Paging values are kept as strings because they are pasted straight into the dataStr JSON
     * text; currentPage is parsed and rewritten on each load-more.
     */
    String pageSize = "20";
    String currentPage = "1";
    /**
     * Sent as the a.cur_status06 filter in every request.
     */
    String replyFlag = "2";
    YiDiaoChaAdapter adapter;
    ReceiveBroadCast receiveBroadCast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getActivity();
    }

    /**
     * initView must run before getInterface, because the response handler uses the adapter and the
     * inflated view; the layout is inflated with no parent, so no container layout params are
     * applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context = getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_yidiaochawenjuan_query_layout, null);
        initView();
        getInterface();
        return view;
    }

    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        listView = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        // The position indexes arrayList directly, which matches the rows because the adapter
        // reads the same list. The detail screen receives the row's assRsId and instRsId plus a
        // "from" value of "1".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(m_context, WenJuanDiaoChaDetailActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("assRsId", arrayList.get(position).getAssRsId());
                intent.putExtra("instRsId", arrayList.get(position).getInstRsId());
                startActivity(intent);
            }
        });
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh waits 2000 ms on a main-thread Handler, then resets to page 1 in replace
                // mode and fires the request; refreshFinish runs right after the request starts,
                // not when it completes.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        flag = 1;
                        currentPage = "1";
                        getInterface();
                        pjjg_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more switches to append mode and advances the page, for example from "1" to
                // "2", before fetching; loadmoreFinish(0) also returns at once without waiting for
                // the response.
                flag = 2;
                currentPage = Integer.parseInt(currentPage) + 1 + "";
                getInterface();
                pjjg_layout.loadmoreFinish(0);
            }
        });
        adapter = new YiDiaoChaAdapter(m_context, arrayList);
        listView.setAdapter(adapter);
    }

    /**
     * Sends one page request. A new LoadingDialog is shown on each call and dismissed in both
     * callbacks. The endpoint name is stored in the shared IP2 field and read back when the URL is
     * built, so it must be set before okHttpPost.
     */
    private void getInterface() {
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        HashMap<String, String> map = new HashMap<>();
        // With the default values the body field is dataStr =
        // {"pageSize":"20","currentPage":"1","a.cur_status06":"2","a.evaluating_type01":"1"}.
        map.put("dataStr", "{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\""
                + currentPage + "\",\"a.cur_status06\":\"" + replyFlag + "\",\"a.evaluating_type01\":\"1\"}");

        HashMap<String, String> headers = new HashMap<>();
        // The auth token is read from the stored user data and sent as the x-auth-token header.
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        MyLog.i(TAG, map.get("dataStr"));
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, m_context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
                MyLog.i(TAG + "===1", "对接成功" + response);
            }
        });
    }

    /**
     * Only a SUCCESS value of "1" changes the screen; any other value leaves the list and the
     * placeholder as they were. A parse failure, or a null SUCCESS or DATA, throws an exception
     * that is reported with a toast.
     */
    private void fresh_data(String response) {
        try {
            WenJuanDiaoChaBean wenJuanDiaoChaBean = GsonImpl.get().toObject(response, WenJuanDiaoChaBean.class);
            if (wenJuanDiaoChaBean.getSUCCESS().equals("1")) {
                view.findViewById(R.id.ll_nodata).setVisibility(View.GONE);
                // If the list already has rows and the page has data, the list is cleared first
                // only in replace mode and the page is then appended. For example, a refresh with
                // 40 rows shown and 20 returned leaves 20 rows, while a load-more leaves 60.
                if (arrayList.size() > 0 && wenJuanDiaoChaBean.getDATA().size() > 0) {
                    if (flag == 1) {
                        arrayList.clear();
                    }
                    arrayList.addAll(wenJuanDiaoChaBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (arrayList.size() == 0 && wenJuanDiaoChaBean.getDATA().size() > 0) {
                    arrayList.addAll(wenJuanDiaoChaBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else if (arrayList.size() > 0 && wenJuanDiaoChaBean.getDATA().size() == 0 && flag == 2) {
                    ToastUtils.showToast("下页没有数据了", m_context);
                } else {
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                    ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有已调查问卷");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("json解析有误2", m_context);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * The receiver is registered on the host activity when the fragment attaches and unregistered
     * in onDestroyView. Each broadcast with action "stu_yidiaocha" reloads page 1 in replace mode.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stu_yidiaocha");
        activity.registerReceiver(receiveBroadCast, intentFilter);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    /**
     * Reads the fragment's list by reference, so its count always follows arrayList; the item id
     * is simply the position.
     */
    class YiDiaoChaAdapter extends BaseAdapter {
        Context context;
        ArrayList<WenJuanDiaoChaBean.DATABean> list;

        public YiDiaoChaAdapter(Context context, ArrayList<WenJuanDiaoChaBean.DATABean> list) {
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The row views are looked up once when a row is inflated and cached in the view's
            // tag, then taken from the tag when a recycled row comes back.
            Holder holder = null;
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_yidiaocha_layout, null);
                holder.pingjiajieguo_name = (TextView) view.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_content = (TextView) view.findViewById(R.id.pingjiajieguo_content);
                holder.pingjiajieguo_grades = (TextView) view.findViewById(R.id.pingjiajieguo_grades);
                holder.qingjiajilu_touxiang = (ImageView) view.findViewById(R.id.pingjiajieguo_head);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(i).getAssessmentName());
            holder.pingjiajieguo_content.setText(list.get(i).getAssessmentDesd());
            holder.pingjiajieguo_grades.setText((String) list.get(i).getScore());
            return view;
        }

        class Holder {
            TextView pingjiajieguo_name, pingjiajieguo_content, pingjiajieguo_grades;
            ImageView qingjiajilu_touxiang;
        }
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            flag = 1;
            currentPage = "1";
            getInterface();
        }
    }
}
