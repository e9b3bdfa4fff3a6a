/*
 * Fetches the participants whose evaluations are done, for the rsId and xpId held by the hosting
 * ChaXunXueYuanPingJiaActivity, and shows them in a pull-to-refresh list. onCreateView builds the
 * views and then sends one POST request. Pulling down repeats that request, while pulling up only
 * tells the user there is no more data. Each successful response refills the shared arrayList that
 * the adapter reads. It also writes the count into a label on the host activity. Tapping a row
 * opens PingJiaDetailActivity with that row's name and ids.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.Map;

import okhttp3.Call;

public class XueYuanYiPingJiaFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in both onCreate and onCreateView, and cast to ChaXunXueYuanPingJiaActivity in
     * getInterface and fresh_data, so this fragment works only inside that activity; any other
     * host throws ClassCastException.
     */
    private Context m_context;
    View view;
    /**
     * Found with the same id as pullToRefreshLayout below, so both fields point to one view;
     * load-more finishes through this one and refresh through the other.
     */
    PullToRefreshLayout pjjg_layout;
    PullableListView pjjg_listview;
    /**
     * The adapter keeps this same list object, so rows change only by mutating it and then calling
     * notifyDataSetChanged.
     */
    ArrayList<ChaXunDaiPingJiaBean.DATABean>arrayList=new ArrayList<ChaXunDaiPingJiaBean.DATABean>();
    YiPingJiaAdapter adapter;
    LoadingDialog loadingDialog;
    PullToRefreshLayout pullToRefreshLayout;
    String TAG = "XueYuanYiPingJiaFragment";
    /**
     * currentPage is never changed, so a single page of up to 100 rows is all that is ever
     * requested.
     */
    String pageSize="100";
    String currentPage="1";//当前页码
    /**
     * Sent as a.cur_status01 in the request body.
     */
    String replyFlag="2";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context=getActivity();
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied.
        view=LayoutInflater.from(m_context).inflate(R.layout.fragment_xueyuanyipingjia_layout,null);
        initView();
        // Runs each time the view is created, so a recreated view loads the list again.
        getInterface();
        return view;
    }
    private void initView() {
        pjjg_layout=(PullToRefreshLayout)view.findViewById(R.id.pjjg_pullToRefreshlayout);
        pjjg_listview=(PullableListView)view.findViewById(R.id.pjjg_pullableListView);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getInterface();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Finishes load-more at once without a request, since only page 1 is ever fetched.
                pjjg_layout.loadmoreFinish(0);
                ToastUtils.showToast("没有数据了",m_context);
                }
        });

        adapter=new YiPingJiaAdapter(getActivity(),arrayList);
        pjjg_listview.setAdapter(adapter);
        pjjg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrayList directly, the same list the adapter draws from.
                Intent intent=new Intent(m_context,PingJiaDetailActivity.class);
                intent.putExtra("name",arrayList.get(position).getStuName());
                intent.putExtra("assRsId",arrayList.get(position).getAssRsId());
                intent.putExtra("instRsId",arrayList.get(position).getInstRsId());
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void getInterface() {
        // A new dialog is made per request; both callbacks dismiss this field.
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        Map<String, String> params = new HashMap<String, String>();
        // Values are joined into JSON text by hand; with rsId R1 and xpId X1 the string is
        // {"pageSize":"100","currentPage":"1","a.rs_id06":"R1","a.cur_status01":"2","a.t_x_p_id01":"X1","a.evaluating_type01":"0"}.
        params.put(
                "dataStr",
                "{" + "\"pageSize\":" + "\"" + pageSize + "\","
                        + "\"currentPage\":" + "\"" + currentPage + "\","
                        + "\"a.rs_id06\":" + "\"" + ((ChaXunXueYuanPingJiaActivity)(m_context)).rsId + "\","
                        + "\"a.cur_status01\":" + "\"" + replyFlag + "\","
                        + "\"a.t_x_p_id01\":" + "\"" + ((ChaXunXueYuanPingJiaActivity)(m_context)).xpId + "\","
                        + "\"a.evaluating_type01\":" + "\"" + 0 + "\"" +

                        "}");
        // 设置请求头参数
        Map<String, String> headers = new HashMap<String, String>();
        // The stored login token is sent in the x-auth-token header.
        headers.put("x-auth-token",
                SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        // The request URL is IP2.ip plus the action path.
        OkhttpUtil.okHttpPost(IP2.ip + "asseProcess/selectChildParticipantsList.action",params,
                headers, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // On failure the dialog closes, a generic message shows, and the refresh
                        // indicator ends with 1, where success passes 0.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(StrUtil.one, m_context);
                        pullToRefreshLayout.refreshFinish(1);
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        MyLog.i(TAG,
                                "对接成功" + response);
                        // fresh_data catches its own errors, so refreshFinish below still runs
                        // when parsing fails.
                        fresh_data(response);
                        pullToRefreshLayout.refreshFinish(0);
                    }
                });
        MyLog.i(TAG + "dataStr", params.get("dataStr"));
        MyLog.i(TAG + "url", IP.ip + IP2.interface_name);
    }


    private void fresh_data(String response) {

        try {
            ChaXunDaiPingJiaBean bean = GsonImpl.get().toObject(response, ChaXunDaiPingJiaBean.class);
            // If SUCCESS is anything other than "1", or a field is null, or parsing fails, the
            // list and the label stay as they were. The catch below logs it and shows a toast.
            if (bean.getSUCCESS().equals("1")) {


                // Both branches append the new data; clearing first when rows exist makes a
                // refresh replace the list instead of growing it.
                if (arrayList.size() > 0) {
                    arrayList.clear();
                    arrayList.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                }
                ((ChaXunXueYuanPingJiaActivity)(m_context)).linkman.setText("已评价学员（"+bean.getNUM()+"）");
            }
        }
        catch (Exception e){
            MyLog.i(TAG, "数据解析失败" + e);
            ToastUtils.showToast("数据解析失败", m_context);
        }
    }
    /**
     * Binds each row to the student name, organisation, score and avatar of one entry.
     */
    class YiPingJiaAdapter extends BaseAdapter {
        Context context;
        ArrayList<ChaXunDaiPingJiaBean.DATABean> list;

        public YiPingJiaAdapter(Context context, ArrayList<ChaXunDaiPingJiaBean.DATABean> list) {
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
            // A recycled convertView reuses the Holder stored in its tag, so views are looked up
            // only once per row view.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_xueyuanyipingjia_layout, null);
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.score = (TextView) convertView.findViewById(R.id.score);
                holder.circularImage = (CircularImage) convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getStuName());
            holder.pingjiajieguo_content.setText(list.get(position).getOrgName());

            // A null score shows placeholder text; otherwise the value is cast, so the parsed
            // score must be a String.
            if(list.get(position).getScore()==null){
                holder.score.setText("暂无数据");
            }else {
                holder.score.setText((String) list.get(position).getScore());
            }

            // The avatar is a square one sixth of the screen width, e.g. 1080 px wide gives 180 by
            // 180; the cast needs the image's parent to be a LinearLayout.
            int cafuhwidht = SystemUtil.getWidth(context) / 6;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.circularImage.getLayoutParams();
            layoutParams.width = cafuhwidht;
            layoutParams.height = cafuhwidht;
            holder.circularImage.setLayoutParams(layoutParams);
            // The avatar is loaded by pId as a query parameter, showing download2 while loading
            // and touxiang if loading fails.
            Glide.with(context).load(IP.touxiang_url2 + "?Id=" + list.get(position).getPId()).
                    placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(holder.circularImage);
            return convertView;
        }

        /**
         * Caches the row's child views so getView skips findViewById on reuse.
         */
        class Holder {
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_content;
            CircularImage circularImage;
            TextView score;  //成绩(得分)

        }

    }

}
