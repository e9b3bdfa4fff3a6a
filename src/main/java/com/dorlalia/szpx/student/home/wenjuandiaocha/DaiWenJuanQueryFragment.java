/*
 * Shows a pull-to-refresh, paged list of questionnaires fetched from the server, and opens the
 * chosen one in WenJuanDiaoChaDetailActivity. getInterface posts a request for one page, and
 * fresh_data merges the reply into list. The fragment and its adapter share list, so the screen is
 * updated by changing list and then calling notifyDataSetChanged. flag records whether a request
 * is a refresh (1) or a load-more (2); currentPage is moved forward before a load-more and moved
 * back when that page fails or comes back empty.
 */
package com.dorlalia.szpx.student.home.wenjuandiaocha;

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

public class DaiWenJuanQueryFragment extends Fragment implements View.OnClickListener {
    private Context m_context;
    View view;
    /**
     * Passed by reference to the adapter in initView, so it is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter drawing the old one.
     */
    ArrayList<WenJuanDiaoChaBean.DATABean> list=new ArrayList<>();
    DaiDiaoChaJiaAdapter adapter;
    LoadingDialog loadingDialog;
    PullToRefreshLayout pjjg_layout;
    PullableListView listView;
    String TAG="DaiWenJuanQueryFragment";
    /**
     * 1 means the next reply replaces the shown rows (first load or pull-down), 2 means it is
     * appended as a further page; fresh_data and onFailure both read it.
     */
    int flag=1;
    String pageSize = "20";
    String currentPage = "1";
    String replyFlag = "1";
    LinearLayout ll_nodata;//页面中间用于显示没有消息
    TextView tv;//页面中间用于显示         暂无消息后面的文字
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context=getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context =getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_daiwenjuan_query_layout,null);
        initView();
        getInterface();
        return view;
    }
    private void initView(){
        pjjg_layout=(PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        listView=(PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        // position indexes straight into list, which holds the same rows the adapter draws; from
        // "0" makes the detail screen open the answerable page, and request code 1 is what
        // onActivityResult checks.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(m_context,WenJuanDiaoChaDetailActivity.class);
                intent.putExtra("from","0");
                intent.putExtra("assRsId",list.get(position).getAssRsId());
                intent.putExtra("instRsId",list.get(position).getInstRsId());
                startActivityForResult(intent,1);
            }
        });
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                Handler mHandler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        flag=1;
                        currentPage="1";
                        getInterface();
                        pjjg_layout.refreshFinish(0);
                    }
                };
                // The reload runs 2000 ms later on the handler, resetting to page one with flag 1
                // so fresh_data replaces the old rows; refreshFinish is called as soon as the
                // request is issued, not when its reply arrives.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 上拉加载操作
                flag=2;
                // The page is advanced before the request is sent, so "3" becomes "4"; if that
                // request fails or returns no rows it is set back to "3". loadmoreFinish below
                // runs right after the call is issued.
                currentPage = Integer.parseInt(currentPage) + 1 + "";
                getInterface();
                pjjg_layout.loadmoreFinish(0);
            }
        });
        adapter=new DaiDiaoChaJiaAdapter(getActivity(),list);
        listView.setAdapter(adapter);
    }
    private void getInterface() {
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        // The name is stored on IP2 and read back from IP2.interface_name when the URL is built
        // below, so this call has to come first.
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        HashMap<String, String> map_param = new HashMap<>();
        String str = "{\"pageSize\":\"" + pageSize + "\",\"currentPage\":\"" + currentPage + "\",\"a.cur_status01\":\"" + replyFlag + "\",\"a.evaluating_type01\":\"1\"}";
        map_param.put("dataStr", str);
        HashMap<String, String> map_head = new HashMap<>();
        map_head.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, map_param, map_head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // Only a load-more rolls the page back, so a failed refresh leaves currentPage at
                // "1".
                if(flag==2){
                    currentPage = Integer.parseInt(currentPage) - 1 + "";
                }
                ToastUtils.showToast(StrUtil.one, m_context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, "对接成功" + response);
                fresh_data(response);
            }
        });
        MyLog.i(TAG+"dataStr",map_param.get("dataStr"));
        MyLog.i(TAG+"url",IP.ip + IP2.interface_name);
    }
    private void fresh_data(String response) {
        MyLog.i(TAG,"currentPage"+currentPage);
        try {
            WenJuanDiaoChaBean bean = GsonImpl.get().toObject(response, WenJuanDiaoChaBean.class);
            // A reply whose SUCCESS is anything other than "1" changes nothing, and any exception
            // while parsing or handling, such as a null SUCCESS, ends in the parse-error toast
            // instead.
            if( bean.getSUCCESS().equals("1")){
                // One of four cases is chosen from the list size, the reply size and flag; when
                // rows are already shown and new rows arrive, a refresh replaces them and a
                // load-more appends them.
                if(list.size()>0&&bean.getDATA().size()>0){
                    //已有数据时又取到数据
                    if(flag==1){
                        //表示下拉的，清原有数据
                        list.clear();
                    }
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                }else if(list.size()==0&&bean.getDATA().size()>0){
                    //没有数据加载第一页成功
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                    view.findViewById(R.id.ll_nodata).setVisibility(View.GONE);
                }else if(list.size()>0&&bean.getDATA().size()==0&&flag==2){
                    //有数据加载时加载加载第N页，但没数据
                    currentPage = Integer.parseInt(currentPage) - 1 + "";
                    // The page number was just rolled back, so the next pull-up asks for the same
                    // page again; this is the only branch that keeps the shown rows when the reply
                    // is empty.
                    ToastUtils.showToast("下页没有数据了",m_context);
                }else{
                    //无数据
                    list.clear();
                    // Reached when the reply has no rows and either the list was empty or this was
                    // a refresh, so a refresh that returns nothing wipes the shown rows and brings
                    // up the empty-state panel.
                    adapter.notifyDataSetChanged();
                    ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有待调查问卷");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            ToastUtils.showToast("json解析有误1",m_context);
        }

    }

    @Override
    public void onClick(View view) {
    switch (view.getId()){

    }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 comes from the item click, and result 1 is set by the detail screen after
        // a successful submit; the list is emptied first so that fresh_data takes its first-fill
        // branch and hides the empty-state panel.
        if(requestCode==1&&resultCode==1){
            list.clear();
            adapter.notifyDataSetChanged();
            flag=1;
            currentPage="1";
            getInterface();
            m_context.sendOrderedBroadcast(new Intent().setAction("stu_yidiaocha"), null);
        }
    }

    class DaiDiaoChaJiaAdapter extends BaseAdapter{
        Context context;
        ArrayList<WenJuanDiaoChaBean.DATABean> list;
        public DaiDiaoChaJiaAdapter(Context context,ArrayList<WenJuanDiaoChaBean.DATABean> list){
            this.context=context;
            this.list=list;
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
        /**
         * Rows are recycled: a row view and Holder are built only when view is null, otherwise the
         * Holder stored in the view's tag is reused and only the two text fields are rewritten for
         * this position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder=null;
            if(view==null){
                holder=new Holder();
                view=LayoutInflater.from(context).inflate(R.layout.item_daidiaocha_layout,null);
                holder.pingjiajieguo_name=(TextView)view.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_content=(TextView)view.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang=(ImageView)view.findViewById(R.id.pingjiajieguo_head);
                view.setTag(holder);
            }else{
                holder=(DaiDiaoChaJiaAdapter.Holder)view.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getAssessmentName());
            holder.pingjiajieguo_content.setText(list.get(position).getAssessmentDesd());
            return view;
        }
        class Holder{
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_content;
            ImageView qingjiajilu_touxiang;
        }
    }
}
