/*
 * Shows the user's friends as a list grouped by the first letter of each name's pinyin, with a
 * side bar of those letters for jumping. onCreateView sets up the views, posts the friend-list
 * request and registers a receiver for the "linkManList" action. fresh_data parses the response
 * into FriendListBean and refills list. It collects the initials into the static SideBar.array,
 * builds SortModel rows through filledData and sorts them with PinyinComparator. It then installs
 * a fresh LinearLayoutManager and SortAdapter on every non-empty load. Swipe-to-refresh and a
 * broadcast whose "flag" extra is "flush" both repeat the request. The side-bar listener depends
 * on the adapter and manager from the latest load.
 */
package com.dorlalia.szpx.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.news.myView.PinyinComparator;
import com.dorlalia.szpx.news.myView.PinyinUtils;
import com.dorlalia.szpx.news.myView.SideBar;
import com.dorlalia.szpx.news.myView.SortAdapter;
import com.dorlalia.szpx.news.myView.SortModel;
import com.dorlalia.szpx.news.newsbean.FriendListBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LinkManFragment extends Fragment {
    String TAG = "LinkManFragment";
    private RecyclerView mRecyclerView;
    View view;
    Context context;
    SwipeRefreshLayout swiperefreshlayout;
    LoadingDialog loadingDialog;
    private TextView dialog;
    private SideBar sideBar;
    private SortAdapter adapter;

    /**
     * Replaced by a new list on each non-empty load and emptied in place when the server reports
     * zero friends.
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Assigned just before the adapter in fresh_data, so whenever the adapter is non-null this is
     * too, which the side-bar listener relies on.
     */
    LinearLayoutManager manager;
    SharedPreferences preferences;

    /**
     * Raw server entries, passed to SortAdapter next to the sorted models.
     */
    ArrayList<FriendListBean.DATABean> list=new ArrayList<>();

    LinkManFragmentBroadCastReciver linkManFragmentBroadCastReciver=new LinkManFragmentBroadCastReciver();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.linkman_fragment_layout, null);
        context = getActivity();
        initView();
        friendList();
        register();
        return view;
    }

    private void initView() {

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) view.findViewById(R.id.sideBar);
        dialog = (TextView) view.findViewById(R.id.dialog);

        swiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setColorSchemeColors(Color.RED, Color.BLUE);
        //设置下拉刷新的监听
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the request; both request callbacks stop the spinner.
                friendList();
            }
        });
        //设置右侧SideBar触摸监听
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 列表尚未加载时没有可滚动的内容
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {

                    manager.scrollToPositionWithOffset(position, 0);
                }

            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


    }

    private void friendList() {
        loadingDialog = new LoadingDialog(context);
        // The callbacks dismiss this final local copy, so a newer request replacing loadingDialog
        // cannot strand this dialog.
        final LoadingDialog requestDialog = loadingDialog;
        requestDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("uid", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid));
        Map<String, String> header = new HashMap<>();
        header.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.news_token));
        Log.v("Login123", "getUserFriendList");
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getUserFriendList", param, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                requestDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
                // Requests also start from onCreateView and broadcasts, so the spinner is stopped
                // only if a swipe actually started it.
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) {
                requestDialog.dismiss();
                fresh_data(response);
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    private void fresh_data(String response) {


        try {

        FriendListBean friendListBean = GsonImpl.get().toObject(response, FriendListBean.class);

        ArrayList<String> array_list = new ArrayList<>();
            int num = friendListBean.getNUM();
            // A zero count whites out both views and leaves the side bar with a single blank
            // entry. It empties both lists and notifies any existing adapter, then returns before
            // a new adapter is built.
            if(num==0){
                //设置背景为白色
                mRecyclerView.setBackgroundResource(R.color.white);
                sideBar.setBackgroundResource(R.color.white);
                SideBar.array = new String[]{" "};
                sideBar.invalidate();
                if(SourceDateList!=null&&SourceDateList.size()>0){
                    SourceDateList.removeAll(SourceDateList);
                }
                if(list!=null&&list.size()>0){
                    list.removeAll(list);
                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            //设置背景为灰色
            mRecyclerView.setBackgroundResource(R.color.huidi);
            sideBar.setBackgroundResource(R.color.huidi);

            // The list is refilled before the letters are checked.
            if(list.size()>0){
                list.removeAll(list);
            }
            list.addAll(friendListBean.getDATA());

        // Three parallel arrays share the DATA index, so name i, uid i and app key i describe the
        // same friend when filledData rebuilds the models.
        String[] array = new String[friendListBean.getDATA().size()];
        String[] array_uid = new String[friendListBean.getDATA().size()];
        String[] array_appkey = new String[friendListBean.getDATA().size()];
        for (int i = 0; i < friendListBean.getDATA().size(); i++) {
            array[i] = friendListBean.getDATA().get(i).getName();
            array_uid[i] = friendListBean.getDATA().get(i).getUid();
            array_appkey[i] = friendListBean.getDATA().get(i).getAppKey();

            String pinyin = PinyinUtils.getPingYin(array[i]);
            // The initial is the upper-cased first pinyin character, and anything outside A to Z
            // becomes "#". For example, pinyin "zhang" gives "Z", and a name starting with "1"
            // gives "#". An empty pinyin string throws here and ends in the catch below.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (!sortString.matches("[A-Z]")) {
                sortString = "#";
            }
             // Until one letter is collected, the friend's initial is kept only if SideBar.array1
             // contains it. After that, any initial not yet present is appended without that
             // check.
             if(array_list.size()==0){
                 for(int j=0;j<SideBar.array1.length;j++){
                     if(sortString.equals(SideBar.array1[j])){
                         array_list.add(SideBar.array1[j]);
                     }
                 }
             }else if(array_list.size()>0){
                 boolean isContain=false;
                 // A linear scan keeps each initial once, so two "Z" friends add a single "Z".
                 for(int j=0;j<array_list.size();j++){
                     if(sortString.equals(array_list.get(j))){
                         isContain=true;
                     }
                 }
                 if(!isContain){
                     array_list.add(sortString);
                 }
             }
        }
        // When no letter was collected, the side bar shows a single blank entry, as for an empty result.
        if(array_list.size()==0){
            array_list.add(" ");
        }
        String[] ss = new String[array_list.size()];
        //先升序排列
        Collections.sort(array_list);
        for(int i=0;i<array_list.size();i++){
            ss[i]=array_list.get(i);
        }
        // SideBar.array is static, so the new letters apply to every SideBar; invalidate redraws
        // this one with them.
        SideBar.array = ss;

        sideBar.invalidate();
        // filledData gets the same parallel arrays, so every friend yields exactly one SortModel,
        // in DATA order, before sorting.
        SourceDateList = filledData(array, array_appkey, array_uid);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);



        //在recyclerview中使用listview
         manager = new LinearLayoutManager(context);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        adapter = new SortAdapter(context, SourceDateList,list, SharedPreUtils.getUserMsgBean(context,SharedPreUtils.uid),SharedPreUtils.getUserMsgBean(context,SharedPreUtils.news_token));
        mRecyclerView.setAdapter(adapter);

    } catch (Exception e) {
        // Any failure while parsing or building is only logged; the previous adapter stays
        // attached.
        MyLog.i(TAG, "联系人列表解析有误或者服务器正在重启");
    }

}

    /**
     * Builds one SortModel per index of the parallel arrays, using the same initial rule as
     * fresh_data: the first pinyin character upper-cased, or "#" when it is not A to Z.
     */
    private List<SortModel> filledData(String[] date, String[] array_appkey, String[] array_uid) {
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            sortModel.setAppKey(array_appkey[i]);
            sortModel.setUid(array_uid[i]);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date[i]);

            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("linkManList");
        // The receiver goes on the host activity's context, matching the unregister call in
        // onDestroy.
        context.registerReceiver(linkManFragmentBroadCastReciver, intentFilter);

    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(linkManFragmentBroadCastReciver);
        super.onDestroy();
    }

    class LinkManFragmentBroadCastReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the "flush" flag triggers a reload; any other value is ignored.
            if(intent.getStringExtra("flag").equals("flush")){
                friendList();
            }

        }
    }
}
