/*
 * Shows a pull-to-refresh list of evaluated entries loaded from the server, and opens a detail
 * screen when a row is tapped. onCreateView inflates the layout, wires the list in initView, then
 * makes the first request through getInterface. A pull-down schedules the same request after a
 * delay and sets refreshing, so the reply knows to close the pull-to-refresh header. fresh_data
 * refills the list the inner adapter reads directly, and notifyDataSetChanged redraws the rows;
 * load-more is not paged and ends at once.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.teacher.bean.JiaoYuanDaiPingJiaBean;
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
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class YiPingJiaFragment extends Fragment implements View.OnClickListener {
    private Context m_context;
    View view;
    PullableListView listView;
    PullToRefreshLayout pjjg_layout;
    LinearLayout ll_nodata;
    LoadingDialog loadingDialog;
    RelativeLayout loadmore_view;
    TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here because onCreateView can run more than once per fragment instance, and
        // both initView and getInterface read m_context.
        m_context = getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_yipingjia_layout, null);
        initView();
        // The first load runs with refreshing still false, so its reply never calls refreshFinish
        // on the layout.
        getInterface();
        return view;
    }

    /**
     * The adapter holds this same ArrayList instance, so fresh_data must change it in place with
     * clear and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<JiaoYuanDaiPingJiaBean.DATABean> list = new ArrayList<>();
    YiPingJiaAdapter adapter;

    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        listView = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        adapter = new YiPingJiaAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(m_context, ChaXunXueYuanPingJiaActivity.class);
                // The position indexes list directly, which matches the adapter because its
                // getItem also maps a position straight to list.
                intent.putExtra("rsId",list.get(position).getRsId());
                intent.putExtra("xpId",list.get(position).getTXPId());
                startActivity(intent);
            }
        });
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Waits 2000 ms before reloading. refreshFinish is called when the reply or the
                // failure arrives.
                refreshHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        flag = 1;
                        currentPage = "1";
                        // Setting refreshing lets finishRefresh close the header when this
                        // reload's reply or failure arrives.
                        refreshing = true;
                        getInterface();
                    }
                };
                refreshHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Ends the load-more footer straight away, since each request asks for one page of
                // up to pageSize rows and no further page is requested.
                pjjg_layout.loadmoreFinish(0);
                ToastUtils.showToast("没有数据了", m_context);
            }
        });
    }

    Handler refreshHandler;
    int flag = 1;
    String TAG = "YiPingJiaFragment";
    /**
     * These are kept as strings because they are spliced straight into the JSON text of the
     * request.
     */
    String pageSize = "100";
    String currentPage = "1";
    /**
     * Sent to the server as the "flag" value inside dataStr.
     */
    String replyFlag = "2";
    /**
     * True only from the moment a delayed reload starts until finishRefresh handles its reply,
     * which stops refreshFinish from being called after a normal load.
     */
    boolean refreshing = false;

    private void getInterface() {
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        HashMap<String, String> dataStr = new HashMap<>();
        // With the defaults this builds
        // {"pageSize":"100","currentPage":"1","a.evaluating_type01":"0","flag":"2","a.term_id01":"<trainId>"},
        // where trainId comes from shared preferences.
        dataStr.put("dataStr", "{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"a.evaluating_type01\":\"0\",\"flag\":\"" + replyFlag + "\",\"a.term_id01\":\"" + SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.trainId) + "\"}");
        HashMap<String, String> token = new HashMap<>();
        // The login token from shared preferences goes in the x-auth-token header.
        token.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP2.ip + "asseProcess/selectChildDiffPartList.action", dataStr, token,
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(StrUtil.one, m_context);
                        // A failed request passes 1 to finishRefresh, which only acts while a pull
                        // is in progress.
                        finishRefresh(1);
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        MyLog.i(TAG, "对接成功" + response);
                        fresh_data(response);
                        // When SUCCESS is "1", fresh_data has already called finishRefresh(0) and
                        // cleared refreshing, so this call only acts if parsing threw or SUCCESS
                        // was some other value.
                        finishRefresh(1);
                    }
                });

        MyLog.i(TAG + "dataStr", dataStr.get("dataStr"));
        MyLog.i(TAG + "url", IP.ip + IP2.interface_name);

    }

    private void fresh_data(String response) {
        MyLog.i(TAG, "currentPage" + currentPage);
        try {
            JiaoYuanDaiPingJiaBean jiaoYuanDaiPingJiaBean = GsonImpl.get().toObject(response, JiaoYuanDaiPingJiaBean.class);
            // A missing SUCCESS or an unparsable body throws inside the try and ends in the
            // parse-error toast; a SUCCESS other than "1" leaves the rows unchanged.
            if (jiaoYuanDaiPingJiaBean.getSUCCESS().equals("1")) {

                // Both branches leave list holding exactly the new DATA.
                if (list.size() > 0) {
                    list.clear();
                    list.addAll(jiaoYuanDaiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(jiaoYuanDaiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                }
                finishRefresh(0);
            }
        } catch (Exception e) {
            ToastUtils.showToast("json解析有误", m_context);
        }
    }

    /**
     * result is 0 after a successful parse and 1 after a failure or a non-success reply.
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
            // Removes a delayed reload that is still pending, so getInterface does not run after
            // the view is gone.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    class YiPingJiaAdapter extends BaseAdapter {
        Context context;
        ArrayList<JiaoYuanDaiPingJiaBean.DATABean> list;

        public YiPingJiaAdapter(Context context, ArrayList<JiaoYuanDaiPingJiaBean.DATABean> list) {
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
            Holder holder;
            // Inflated rows keep their looked-up views in a Holder tag, so a recycled row skips
            // the findViewById calls.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yipingjia_layout, null);
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson = (TextView) convertView.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.pingjiajieguo_grades = (TextView) convertView.findViewById(R.id.pingjiajieguo_grades);
                holder.qingjiajilu_touxiang = (CircularImage) convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getTeaName());
            StringBuffer stringBuffer = new StringBuffer("");
            if (list.get(position).getTeaCdkcName() != null) {
                // Joins the parts from toCodeShu with "、" and drops the final separator; for
                // example, parts A and B give "A、B". An empty array skips the loop, so the content
                // text is left as it was.
                for (int i = 0; i < UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName()).length; i++) {
                    stringBuffer.append(UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName())[i] + "、");
                    holder.pingjiajieguo_content.setText(stringBuffer.substring(0, stringBuffer.length() - 1).toString());
                }
            } else {
                holder.pingjiajieguo_content.setText("暂无数据");
            }


            if (list.get(position).getAvgScore() == null) {
                holder.pingjiajieguo_grades.setText("暂无数据");
            } else {
                holder.pingjiajieguo_grades.setText(list.get(position).getAvgScore());
            }

            // The avatar is a square one sixth of the screen width; for example, 1080 px gives 180
            // by 180.
            int w = SystemUtil.getWidth(context) / 6;
            // The cast relies on the avatar's parent in the row layout being a LinearLayout.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.qingjiajilu_touxiang.getLayoutParams();
            para.width = w;
            para.height = w;
            holder.qingjiajilu_touxiang.setLayoutParams(para);
            // The image is requested by the row's TXPId. A placeholder shows while it loads, and a
            // default avatar shows if the load fails.
            Glide.with(context).load(IP.touxiang_url2 + "?Id=" + list.get(position).getTXPId())
                    .placeholder(R.mipmap.download2).dontAnimate()
                    .error(R.mipmap.touxiang)
                    .into(holder.qingjiajilu_touxiang);
            return convertView;
        }

        class Holder {
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;
            TextView pingjiajieguo_content;
            TextView pingjiajieguo_grades;
            CircularImage qingjiajilu_touxiang;
        }
    }
}
