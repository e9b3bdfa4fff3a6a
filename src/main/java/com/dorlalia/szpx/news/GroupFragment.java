/*
 * Shows the current user's chat groups in a pull-to-refresh list and opens a group's message
 * screen when a row is tapped. onCreateView runs three steps in order: it wires the views and
 * listeners, posts the group-list request, and registers a receiver for the "groupList" action.
 * The response is parsed into GroupBean, and its entries replace the contents of the shared list
 * field in place. Both the row-click handler and GroupAdapter read that same list object. A
 * pull-down gesture or a broadcast whose "flag" extra is "flush" repeats the request, and
 * onDestroy unregisters the receiver.
 */
package com.dorlalia.szpx.news;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.news.detail.MessageDetailActivity;
import com.dorlalia.szpx.news.newsbean.GroupBean;
import com.dorlalia.szpx.util.BaseFragmentActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GroupFragment extends Fragment{

    View view;
    PullableListView listView;
    PullToRefreshLayout pullToRefreshLayout;
    Context context;
    GroupAdapter adapter;
    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    String uid="";
    String token="";
    String TAG="GroupFragment";
    /**
     * Holds the rows on screen and is only ever cleared and refilled in place, never reassigned,
     * so the adapter built from this reference keeps seeing the current data.
     */
    ArrayList<GroupBean.DATABean> list=new ArrayList<>();
    /**
     * Created with the fragment so that onDestroy unregisters the same instance that register()
     * added.
     */
    GroupFragmentBroadCastReciver groupFragmentBroadCastReciver=new GroupFragmentBroadCastReciver();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.group_fragment_layout, null);
        context = getActivity();
        // init must run before groupList because fresh_data later uses listView; the receiver is
        // registered last, once the views exist.
        init();
        groupList();
        register();
        return view;
    }

    private void init() {
        listView=(PullableListView)view.findViewById(R.id.group_listview);
        pullToRefreshLayout=(PullToRefreshLayout)view.findViewById(R.id.pullToRefreshlayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sender and receiver ids go into static fields of BaseFragmentActivity before
                // the detail screen starts: the saved uid and the tapped group's gid.
                BaseFragmentActivity.sendId= SharedPreUtils.getUserMsgBean(context,SharedPreUtils.uid);
                BaseFragmentActivity.acceptId=list.get(position).getGid();
                Intent intent =new Intent(context,MessageDetailActivity.class);
                // The detail screen gets flag "2" plus the whole group entry as a Parcelable under
                // the key "group".
                intent.putExtra("flag","2");
                Bundle bundle=new Bundle();
                bundle.putParcelable("group",list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // refreshFinish(0) runs as soon as groupList returns, without waiting for
                        // the request callback, so the pull indicator closes after the fixed 2000
                        // ms delay.
                        groupList();
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                pullToRefreshLayout.loadmoreFinish(0);
            }
        });
    }

    private void groupList(){
        // Each call shows its own dialog, and the callbacks close this final local copy, so a
        // later call that replaces loadingDialog cannot leave this dialog open.
        final LoadingDialog dialog = new LoadingDialog(context);
        loadingDialog = dialog;
        dialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("uid", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid));
        Map<String, String> header = new HashMap<>();
        // The saved news token is sent as "bearer <token>" in the authorization header, and the
        // uid goes in the form parameters.
        header.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.news_token));
        Log.v("Login123", "getGroupList");
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getGroupList", param, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                // On failure the list keeps whatever it showed before, and only a toast with
                // StrUtil.one tells the user.
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                fresh_data(response);
                MyLog.i(TAG,response);
            }
        });
    }

    private void fresh_data(String response) {
      try{
          GroupBean groupBean= GsonImpl.get().toObject(response,GroupBean.class);
          // Rows are shown only when SUCCESS is "1" and NUM is above zero. For example, SUCCESS
          // "1" with NUM 0 takes the else branch and empties the list. A missing SUCCESS throws
          // and lands in the catch below.
          if(groupBean.getSUCCESS().equals("1")&&groupBean.getNUM()>0){
              if(list.size()>0){
                  // Removing the list from itself empties it while keeping the same object the
                  // adapter holds.
                  list.removeAll(list);
              }
              list.addAll(groupBean.getDATA());
              // The adapter is built once around the fragment's list; on later loads it is only
              // notified. setAdapter runs every time so the first load binds it.
              if(adapter==null){
                  adapter=new GroupAdapter(list,context);
              }else {
                  adapter.notifyDataSetChanged();
              }
              listView.setAdapter(adapter);
          }else {
              if(list.size()>0){
                  // The list is filled only in the branch that also creates the adapter, so when
                  // it is non-empty here the adapter already exists.
                  list.removeAll(list);
                  adapter.notifyDataSetChanged();
              }
          }
      }catch (Exception e){
          e.printStackTrace();
          MyLog.i(TAG,"群组列表解析有误或者服务器正在重启");
      }
    }

    /**
     * Reads the fragment's own list through the reference passed in, so notifyDataSetChanged on
     * the fragment side is enough to show changes.
     */
    class GroupAdapter extends BaseAdapter{
        ArrayList<GroupBean.DATABean> list;
        Context context;
        public GroupAdapter(ArrayList<GroupBean.DATABean> list, Context context) {
            this.list = list;
            this.context = context;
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
            // Rows have no stable key, so the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row view gets its two child views looked up once and cached in a Holder tag; a
            // recycled view reuses that tag.
            if(convertView==null){
                holder=new Holder();
                convertView= LayoutInflater.from(context).inflate(R.layout.group_layout,null);
                holder.content=(TextView)convertView.findViewById(R.id.group_content);
                holder.head=(ImageView)convertView.findViewById(R.id.group_head);
                convertView.setTag(holder);
            }else {
                holder=(Holder)convertView.getTag();
            }
            // Every row shows the same fixed group icon; only the text varies, taken from the
            // entry's name.
            holder.head.setImageResource(R.mipmap.group_head);
            holder.content.setText(list.get(position).getName());
            return convertView;
        }

        class Holder{
            TextView content;
            ImageView head;
        }
    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("groupList");
        // Registered on the host activity's context, which is the same context onDestroy uses to
        // unregister.
        context.registerReceiver(groupFragmentBroadCastReciver, intentFilter);

    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(groupFragmentBroadCastReciver);
        super.onDestroy();
    }

    class GroupFragmentBroadCastReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any exception here is swallowed, for example a null "flag" extra. Flags other than
            // "flush" do nothing.
            try {
            if(intent.getStringExtra("flag").equals("flush")){
                groupList();
            }
            }catch (Exception e){

            }
        }
    }
}
