/*
 * List fragment that posts one paged query to asseProcess/selectChildDiffPartList.action, parses
 * the reply into JiaoYuanDaiPingJiaBean and shows each record's teacher name, course names and
 * avatar through DaiPingJiaAdapter. The request starts as soon as the view is built and again two
 * seconds after each pull-down; pull-up ends at once and only shows a no-more-data toast.
 * fresh_data uses flag to choose between replacing the shared list and redrawing it, and each
 * request shows its own LoadingDialog, dismissed in both the success and failure callbacks.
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

/**
 * 学员端查询教员评价界面
 */
public class DaiPingJiaFragment extends Fragment implements View.OnClickListener{

    PullToRefreshLayout pjjg_layout;
    PullableListView listView;
    /**
     * Shared by reference with the adapter, so changes here show up once the list view is redrawn.
     */
    ArrayList<JiaoYuanDaiPingJiaBean.DATABean> list =new ArrayList<>();
    DaiPingJiaAdapter adapter;
    private Context m_context;
    View view;
    LoadingDialog loadingDialog;
    String TAG = "DaiPingJiaFragment";
    /**
     * 1 makes the next reply replace the list; any other value takes the redraw branch in
     * fresh_data.
     */
    int flag = 1;
    /**
     * Held as strings because they are spliced directly into the dataStr JSON text.
     */
    String pageSize = "10", currentPage = "1";
    /**
     * Sent under the key flag inside dataStr, separate from the list-mode flag field.
     */
    String replyFlag="1";
    LinearLayout ll_nodata;
    TextView tv;
    RelativeLayout loadmore_view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_context = getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_daipingjia_layout, null);
        initView();
        getInterface();
        return view;
    }

    private void initView() {

        pjjg_layout= (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        listView= (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        adapter=new DaiPingJiaAdapter(getActivity(),list);
        listView.setAdapter(adapter);

        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The delayed message keeps the spinner up for 2000 ms; it then resets to page 1,
                // starts the request and closes the spinner at once, before the reply arrives.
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
            // No next page is requested; the footer closes immediately.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 上拉加载操作
                pjjg_layout.loadmoreFinish(0);
                ToastUtils.showToast("没有数据了",m_context);
            }
        });

    }
    private void getInterface() {
        loadingDialog=new LoadingDialog(m_context);
        loadingDialog.show();
        IP2.setInterface_name("asseProcess/selectChildDiffPartList.action");
        HashMap<String,String> reqMap=new HashMap<>();
        // With the defaults this yields
        // {"pageSize":"10","currentPage":"1","a.evaluating_type01":"0","flag":"1","a.term_id01":"<stored
        // trainId>"}, sent as the single form field dataStr.
        reqMap.put("dataStr","{\"pageSize\":\""+pageSize+"\",\"currentPage\":\""+currentPage+"\",\"a.evaluating_type01\":\""+"0"+"\",\"flag\":\""+replyFlag+"\"," +
                "\"a.term_id01\":\""+SharedPreUtils.getUserMsgBean(m_context,SharedPreUtils.trainId)+"\"}");
        HashMap<String,String> headMap=new HashMap<>();
        // The stored login token goes in the x-auth-token header on each call.
        headMap.put("x-auth-token",SharedPreUtils.getUserMsgBean(m_context,SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP2.ip+"asseProcess/selectChildDiffPartList.action", reqMap, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,m_context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG,"对接成功"+response);
                fresh_data(response);
            }
        });
        // These logs run right after the call is queued, so they show the request, not the reply.
        MyLog.i(TAG+"dataStr",reqMap.get("dataStr"));
        MyLog.i(TAG+"url", IP.ip+IP2.interface_name);
    }

    private void fresh_data(String response) {
        MyLog.i(TAG,"currentPage"+currentPage);
        // Any exception here, such as a null SUCCESS or DATA or a failed cast, is caught and only
        // shows the parse-error toast.
        try {
            JiaoYuanDaiPingJiaBean iqdBean= GsonImpl.get().toObject(response,JiaoYuanDaiPingJiaBean.class);
            // A SUCCESS other than "1" leaves the list unchanged with no message.
            if (iqdBean.getSUCCESS().equals("1")){
                // The cast needs DATA's runtime list to be an ArrayList; otherwise a
                // ClassCastException lands in the catch.
                ArrayList<JiaoYuanDaiPingJiaBean.DATABean> rawList=(ArrayList<JiaoYuanDaiPingJiaBean.DATABean>) iqdBean.getDATA();

                if (flag==1){

                    // removeAll with the list itself empties it; a new adapter then wraps the same
                    // list and setSelection(0) scrolls to the top.
                    list.removeAll(list);
                    list.addAll(rawList);
                    adapter=new DaiPingJiaAdapter(getActivity(),list);
                    listView.setAdapter(adapter);
                    listView.setSelection(0);
                    MyLog.i(TAG,"下拉刷新");
                }else{
                    rawList.addAll(rawList);
                    // This branch does not clear the list; it creates an adapter only if none
                    // exists, otherwise it just asks the list view to redraw.
                    if (adapter == null) {

                        adapter=new DaiPingJiaAdapter(m_context,list);
                        listView.setAdapter(adapter);
                        listView.setSelection(0);
                    }else{

                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }catch (Exception e){
            ToastUtils.showToast("json解析有误",m_context);
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    class DaiPingJiaAdapter extends BaseAdapter {
        Context context;
        ArrayList<JiaoYuanDaiPingJiaBean.DATABean> list;

        public DaiPingJiaAdapter(Context context, ArrayList<JiaoYuanDaiPingJiaBean.DATABean> list) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            View viewTAG;
            // Holder pattern: a row is inflated once with its views looked up and tagged, and
            // recycled rows reuse that tag.
            if (convertView==null){
                holder=new Holder();
                viewTAG= LayoutInflater.from(context).inflate(R.layout.item_daipingjia_layout,null);
                holder.pingjiajieguo_name= (TextView) viewTAG.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson= (TextView) viewTAG.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content= (TextView) viewTAG.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang= (CircularImage) viewTAG.findViewById(R.id.pingjiajieguo_head);

                viewTAG.setTag(holder);
            }else{
                holder= (Holder) convertView.getTag();
                viewTAG=convertView;
            }

            holder.pingjiajieguo_name.setText(list.get(position).getTeaName());

            StringBuffer ktnr=new StringBuffer("");
            // Joins the array UrlPicUtil.toCodeShu returns for the course name, each element
            // followed by 、; elements A and B give A、B、, which the trim below cuts to A、B. An
            // empty array leaves the buffer empty and that trim's substring(0,-1) throws, so at
            // least one element is needed.
            for (int i=0;i<UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName()).length;i++){
                ktnr.append(UrlPicUtil.toCodeShu(list.get(position).getTeaCdkcName())[i]+"、");
            }
            // 去掉末尾的分隔符
            holder.pingjiajieguo_content.setText(ktnr.substring(0,ktnr.length()-1).toString());
            // The avatar is a square one sixth of the screen width, e.g. 1080 px gives 180 by 180;
            // the cast requires the avatar's parent to be a LinearLayout.
            int headWidth1= SystemUtil.getWidth(context)/6;
            LinearLayout.LayoutParams paramsFriend1= (LinearLayout.LayoutParams) holder.qingjiajilu_touxiang.getLayoutParams();
            paramsFriend1.width=headWidth1;
            paramsFriend1.height=headWidth1;
            holder.qingjiajilu_touxiang.setLayoutParams(paramsFriend1);
            // Loads the avatar from IP.touxiang_url2 with the record's TXPId as the Id query
            // value, showing download2 while loading and touxiang on error.
            Glide.with(context).load(IP.touxiang_url2+ "?Id=" +list.get(position).getTXPId()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(holder.qingjiajilu_touxiang);

            return viewTAG;
        }

        class Holder{
            TextView pingjiajieguo_name,pingjiajieguo_lesson,pingjiajieguo_content;
            CircularImage qingjiajilu_touxiang;
        }
    }
}
