/*
 * Shows the student's already-evaluated teachers in a pull-to-refresh list, loaded page by page
 * from a POST endpoint. getInterface builds a JSON query from pageSize, currentPage and replyFlag,
 * shows a loading dialog and posts the query with the stored token. fresh_data parses the reply
 * into arrayList, which YiPingJiaAdapter reads directly, and shows or hides the empty-state panel.
 * Pull-down, load-more and a broadcast with action "stu_yipingjia" each set currentPage and call
 * getInterface again. The receiver is registered in onAttach and unregistered in onDestroyView.
 */
package com.dorlalia.szpx.student.home.jypj;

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
import com.dorlalia.szpx.student.bean.XueYuanYiPingJiaBean;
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

import okhttp3.Call;

public class YiPingJiaFragment extends Fragment implements View.OnClickListener{
    private Context m_context;
    View view;
    PullToRefreshLayout pjjg_layout;
    PullableListView listView;
    YiPingJiaAdapter adapter;
    /**
     * The adapter holds this same list object, so fresh_data changing it and then calling
     * notifyDataSetChanged is what updates the rows on screen.
     */
    ArrayList<XueYuanYiPingJiaBean.DATABean> arrayList=new ArrayList<>();
    /**
     * Checked in fresh_data: when it is 1, a non-empty page clears arrayList before its rows are
     * added. It starts at 1, and the shown code never changes it.
     */
    int flag=1;
   String TAG="YiPingJiaFragment";
    String pageSize="20";
    /**
     * Kept as text because it is spliced straight into the request JSON, and parsed back to an int
     * on load-more.
     */
    String currentPage="1";
    /**
     * Sent as the a.cur_status01 filter value in every request.
     */
    String replyFlag="2";
    LoadingDialog loadingDialog;
    TextView tv;
    LinearLayout ll_nodata;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context=getActivity();
        view= LayoutInflater.from(m_context).inflate(R.layout.fragment_yipingjia_layout,null);
        initView();
        // The first page is requested as soon as the view is built, with currentPage still "1".
        getInterface();
        return view;
    }

    private void initView() {
        pjjg_layout=(PullToRefreshLayout)view.findViewById(R.id.pjjg_pullToRefreshlayout);
        listView=(PullableListView)view.findViewById(R.id.pjjg_pullableListView);
        ll_nodata=(LinearLayout)view.findViewById(R.id.ll_nodata);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row, passing its instRsId and assRsId
                // plus "from" set to "1". The position indexes arrayList directly because the
                // adapter's rows are that list.
                Intent intent=new Intent(m_context,PingJiaDetailActivity.class);
                intent.putExtra("instRsId",arrayList.get(position).getInstRsId());
                intent.putExtra("assRsId",arrayList.get(position).getAssRsId());
                intent.putExtra("from","1");
                startActivity(intent);
            }
        });
        //设置监听函数，设置下拉刷新回调
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新操作
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {

                        // Runs 2000 ms after the pull and goes back to page 1. refreshFinish(0) is
                        // called right after the request is sent, not when its reply arrives.
                        currentPage="1";
                        getInterface();
                        pjjg_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多操作
                int i=Integer.parseInt(currentPage);
                // For example, "1" becomes "2", so the next request asks for the second page of
                // 20. loadmoreFinish(0) likewise runs before the reply comes back.
                i++;
                currentPage=i+"";
                getInterface();
                pjjg_layout.loadmoreFinish(0);
            }
        });
        //adapter部分
        adapter=new YiPingJiaAdapter(m_context,arrayList);
        listView.setAdapter(adapter);

    }
    /*
    进行网络请求  已评价列表接口
    * */
    public void getInterface() {
        // A new dialog is made for each request and stored in the field. Both callbacks dismiss
        // whichever dialog the field holds when they run.
        loadingDialog=new LoadingDialog(m_context);
        loadingDialog.show();
        // Sets the shared endpoint path before the URL IP.ip + IP2.interface_name is built below.
        IP2.setInterface_name("asseProcess/selectChildParticipantsList.action");
        HashMap<String,String> params=new HashMap<String,String>();
        // With the defaults this gives
        // {"pageSize":"20","currentPage":"1","a.cur_status01":"2","a.evaluating_type01":"0"}.
        // Every value is a quoted string, and evaluating_type01 is fixed at "0".
        params.put("dataStr","{\"pageSize\":"+"\""+pageSize+"\""+",\"currentPage\":"+"\""+currentPage+"\""+",\"a.cur_status01"+"\":"+"\""+replyFlag+"\""+",\"a.evaluating_type01"+"\":"+"\"0"+"\"}");
        HashMap<String,String> header=new HashMap<String,String>();
        // The token read from stored user data goes in the x-auth-token header.
        header.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context,SharedPreUtils.token));
        MyLog.i(TAG,params.get("dataStr"));
        OkhttpUtil.okHttpPost(IP.ip+IP2.interface_name, params, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,m_context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
                MyLog.i(TAG+"===1","对接成功"+response);
            }
        });

    }
    /*
刷新适配器数据
*/
    private void fresh_data(String result) {
        try {
            XueYuanYiPingJiaBean xueYuanYiPingJiaBean= GsonImpl.get().toObject(result,XueYuanYiPingJiaBean.class) ;
            // Only a SUCCESS of "1" is handled. Any other value leaves the rows and the empty
            // panel as they are.
            if(xueYuanYiPingJiaBean.getSUCCESS().equals("1")){
                ll_nodata.setVisibility(View.GONE);
                xueYuanYiPingJiaBean.getDATA();
                // The branches depend on whether rows are already shown and whether the page has
                // rows. If both are non-empty, the page is merged, after clearing when flag is 1.
                // An empty list with page rows is filled. Shown rows with an empty page keep the
                // rows and report no next page. If neither has rows, the empty panel is shown.
                if(arrayList.size()>0&&xueYuanYiPingJiaBean.getDATA().size()>0){
                    if(flag==1){
                        arrayList.clear();
                    }
                    arrayList.addAll(xueYuanYiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();

                    MyLog.i(TAG,"下拉刷新");
                }else if(arrayList.size()==0&&xueYuanYiPingJiaBean.getDATA().size()>0){
                    arrayList.addAll(xueYuanYiPingJiaBean.getDATA());
                    adapter.notifyDataSetChanged();
                }else if(arrayList.size()>0&&xueYuanYiPingJiaBean.getDATA().size()==0){
                    ToastUtils.showToast("下页没有数据了",m_context);
                }else{
                    // The empty-state text view is looked up only on this branch.
                    tv=(TextView) view.findViewById(R.id.tv);
                    tv.setText("当前没有已评价教员");
                    ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
        // Any exception while parsing or binding, such as a null SUCCESS or DATA, lands here and
        // is reported as the last page.
        ToastUtils.showToast("已经是最后一页了",m_context);
    }

    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, and nothing in this file registers this fragment
        // as a click listener.
        switch (v.getId()){
            default:
                break;
        }

    }
    /*
    广播监听，收到广播后刷新列表
    * */
    ReceiveBroadCast receiveBroadCast;
    /**
     * Reloads page 1 whenever a broadcast matching the filter set in onAttach arrives.
     */
    class ReceiveBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter",intent.toString());
            currentPage="1";
            getInterface();
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on the activity at attach time, which is before onCreateView. It is paired
        // with the unregister in onDestroyView.
        receiveBroadCast=new ReceiveBroadCast();
        IntentFilter intentfilter=new IntentFilter();
        intentfilter.addAction("stu_yipingjia");
        activity.registerReceiver(receiveBroadCast,intentfilter);
    }
    class YiPingJiaAdapter extends BaseAdapter{
        ArrayList<XueYuanYiPingJiaBean.DATABean> list;
        Context context;
        public  YiPingJiaAdapter(Context context,ArrayList<XueYuanYiPingJiaBean.DATABean> list){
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if(convertView==null){
                holder=new Holder();
                convertView=LayoutInflater.from(context).inflate(R.layout.item_yipingjia_layout,null);
                holder.pingjiajieguo_name=(TextView)convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson=(TextView)convertView.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content=(TextView)convertView.findViewById(R.id.pingjiajieguo_content);
                holder.pingjiajieguo_grades=(TextView)convertView.findViewById(R.id.pingjiajieguo_grades);
                holder.qingjiajilu_touxiang=(ImageView)convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getTeaName());
            StringBuffer stringBuffer=new StringBuffer("");
            for(int i=0;i<UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName()).length;i++){
                stringBuffer.append(UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName())[i]+"、");
            }
            String s=stringBuffer.substring(0,stringBuffer.length()-1).toString();
            // The joined names go into the content view. The lesson and head views are never set
            // in this method.
            holder.pingjiajieguo_content.setText(s);
            // A null score shows empty text; any other score is turned into text with +"".
            if(list.get(position).getScore()==null){
                holder.pingjiajieguo_grades.setText("");
            }else{
                holder.pingjiajieguo_grades.setText(list.get(position).getScore()+"");
            }
            return convertView;
        }
        class  Holder{
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;
            TextView pingjiajieguo_content;
            TextView pingjiajieguo_grades;
            ImageView qingjiajilu_touxiang;
        }
    }


    @Override
    public void onDestroyView() {
        // Undoes onAttach's registration through getActivity(), so it must run while the fragment
        // is still attached.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

}
