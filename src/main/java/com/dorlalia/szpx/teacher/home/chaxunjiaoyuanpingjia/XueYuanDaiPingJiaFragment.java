/*
 * Lists students still waiting for evaluation, filtered by the rsId and xpId fields of the host
 * ChaXunXueYuanPingJiaActivity. getInterface posts a JSON dataStr with the auth token header.
 * fresh_data then replaces the list with the returned DATA and writes NUM into the host's message
 * label. Pull-to-refresh waits two seconds, resets to page 1 and sets refreshing, so the response
 * path can close the indicator. Load-more only reports that there is no more data. Each row shows
 * a name, an organisation and an avatar fetched by id.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.teacher.bean.ChaXunDaiPingJiaBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class XueYuanDaiPingJiaFragment extends Fragment implements View.OnClickListener {
    PullToRefreshLayout pjjg_layout;
    PullableListView pjjg_listview;
    ArrayList<ChaXunDaiPingJiaBean.DATABean> arrayList = new ArrayList<>();
    View view;
    WeiQianDaoAdapter adapter;
    private Context m_context;
    String TAG = "XueYuanDaiPingJiaFragment";
    int flag = 1;
    LoadingDialog loadingDialog;
    /**
     * Sent as strings inside dataStr. currentPage is only ever reset to 1, so only the first page
     * of 100 is requested.
     */
    String pageSize = "100";
    String currentPage = "1";
    /**
     * Sent as the a.cur_status06 filter value.
     */
    String replyFlag = "1";
    /**
     * True only from the moment a pull-to-refresh fires until finishRefresh runs. This way
     * finishRefresh touches the refresh layout only for loads started by a pull.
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
        // Set again here because getInterface casts this context to ChaXunXueYuanPingJiaActivity,
        // so the host must be that activity.
        m_context = getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_xueyuandaipingjia_layout, null);
        initView();
        // The list is reloaded each time the view is created.
        getInterface();
        return view;
    }

    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        pjjg_listview = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        adapter = new WeiQianDaoAdapter(getActivity(), arrayList);
        pjjg_listview.setAdapter(adapter);
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Built on the main thread where onRefresh runs, so handleMessage resets the
                // paging and reloads there after the 2000 ms delay.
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
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Closes the load-more indicator at once with result 0; no further page is
                // requested.
                pjjg_layout.loadmoreFinish(0);
                ToastUtils.showToast("没有数据了", m_context);
            }
        });
        pjjg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void getInterface() {
        // A new dialog is created per call, and both the failure and the response path dismiss it.
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        HashMap<String, String> param = new HashMap<>();
        // dataStr is hand-built JSON. Example with rsId 7 and xpId 9:
        // {"pageSize":"100","currentPage":"1","a.rs_id06":"7","a.cur_status06":"1","a.t_x_p_id01":"9"}.
        param.put("dataStr", "{" +
                "\"pageSize\":\""+pageSize+"\",\"currentPage\":\""+currentPage+"\"" +
                ",\"a.rs_id06\":\""+((ChaXunXueYuanPingJiaActivity)m_context).rsId+"\"," +
                "\"a.cur_status06\":\""+replyFlag+"\",\"a.t_x_p_id01\":\""+((ChaXunXueYuanPingJiaActivity)m_context).xpId+"\"" +
                "}");
        HashMap<String, String> header = new HashMap<>();
        header.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));

        OkhttpUtil.okHttpPost(IP2.ip + "asseProcess/selectChildParticipantsList.action", param, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, m_context);
                // Reports failure to the refresh layout, but only when this call came from a pull.
                finishRefresh(1);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, "对接成功" + response);
                fresh_data(response);
                // On success fresh_data has already called finishRefresh(0) and cleared
                // refreshing, so this call does nothing. It only closes the indicator when SUCCESS
                // was not 1.
                finishRefresh(1);
            }
        });
        MyLog.i(TAG + "dataStr", param.get("dataStr"));
        MyLog.i(TAG + "url", IP.ip + IP2.interface_name);
    }

    private void fresh_data(String response) {
        try {
            ChaXunDaiPingJiaBean chaXunDaiPingJiaBean = GsonImpl.get().toObject(response, ChaXunDaiPingJiaBean.class);
            // Any other SUCCESS value leaves the list and the label untouched. A null SUCCESS or
            // DATA throws and lands in the catch below.
            if(chaXunDaiPingJiaBean.getSUCCESS().equals("1")){
                // Both branches end the same way: the shared list ends up holding only DATA, and
                // the adapter, which holds this same list, is notified.
                if (arrayList.size() > 0) {
                    arrayList.clear();
                    arrayList.addAll(chaXunDaiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.addAll(chaXunDaiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                }
                ((ChaXunXueYuanPingJiaActivity)m_context).message.setText("待评价学员（"+chaXunDaiPingJiaBean.getNUM()+"）");
                finishRefresh(0);
            }
        } catch (Exception e) {
            MyLog.i(TAG, "数据解析失败" + e);
            ToastUtils.showToast("数据解析失败", m_context);
            finishRefresh(1);
        }
    }

    /**
     * Closes the pull indicator once per refresh. The flag is cleared before refreshFinish, so
     * later calls for the same load are ignored.
     */
    private void finishRefresh(int result) {
        if (refreshing) {
            refreshing = false;
            pjjg_layout.refreshFinish(result);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed reload so it cannot call getInterface after the view is gone.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    /**
     * Reads the fragment's own arrayList, so any change to it shows after notifyDataSetChanged.
     */
    class WeiQianDaoAdapter extends BaseAdapter {
        Context context;
        ArrayList<ChaXunDaiPingJiaBean.DATABean> list;

        public WeiQianDaoAdapter(Context context, ArrayList<ChaXunDaiPingJiaBean.DATABean> list) {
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
            // Rows are recycled through the Holder stored as the view tag; a row is inflated only
            // when no recycled view is passed in.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_xueyuandaipingjia_layout, null);
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang = (CircularImage) convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getStuName());
            holder.pingjiajieguo_content.setText(list.get(position).getOrgName());
            // The avatar is a square one sixth of the screen width; for example, a 1080 px wide
            // screen gives 180 by 180.
            int width = SystemUtil.getWidth(context) / 6;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.qingjiajilu_touxiang.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.qingjiajilu_touxiang.setLayoutParams(params);
            // The avatar URL is the touxiang_url2 base plus ?Id= and the row's PId. A placeholder
            // shows while it loads, and a fallback image shows on error.
            Glide.with(context)
                    .load(IP.touxiang_url2 + "?Id=" + list.get(position).getPId())
                    .placeholder(R.mipmap.download2)
                    .dontAnimate()
                    .error(R.mipmap.touxiang)
                    .into(holder.qingjiajilu_touxiang);
            return convertView;
        }

        class Holder {
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_content;
            CircularImage qingjiajilu_touxiang;
        }
    }
}
