/*
 * Shows the user's broadcast history in a pull-to-refresh list, fetched a page at a time from the
 * news server. The first load in init and each pull gesture call getGroupPersonMsg, which posts
 * the uid, the endTime cursor and the page size. fresh_data then parses the reply and appends the
 * page to arrayList. On a refresh it binds a new adapter; on load-more it notifies the existing
 * one. The isRefresh and isLoadMore flags record which gesture started the request, so that the
 * matching PullToRefreshLayout finish call is made after the reply or a failure.
 */
package com.dorlalia.szpx.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.news.newsbean.BroacastBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class BroadCastActivity extends KingoActivity implements View.OnClickListener {

    ImageView img_return_title;
    TextView title_tv, name_tv, groupid_tv;

    PullableListView broadcastListview;
    BroacastAdapter broacastAdapter;

    /**
     * Paging cursor sent as endTime: "0" is sent for the first page and after a pull-down, and
     * load-more replaces it with the crt value of the last loaded item.
     */
    String endTime = "0";
    /**
     * Page size sent with every request; nothing in this class changes it.
     */
    String offset = "20";
    LoadingDialog loadingDialog;

    /**
     * Total count reported as NUM by the latest reply; load-more compares it with arrayList's size
     * to decide whether another page exists.
     */
    int number;

    /**
     * Every item loaded so far. The adapter bound on refresh keeps this same list object, so on
     * load-more appending to it and calling notifyDataSetChanged is enough.
     */
    ArrayList<BroacastBean.DATABean> arrayList = new ArrayList<>();
    /**
     * Holds only the page from the most recent reply.
     */
    ArrayList<BroacastBean.DATABean> list = new ArrayList<>();


    RelativeLayout loadMore;

    PullToRefreshLayout ptrl;
    String TAG = "BroadCastActivity";
    /**
     * Starts true so that the first load from init binds a new adapter, just as a pull-down does.
     */
    boolean isRefresh = true;
    boolean isLoadMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_layout);
        init();
    }

    private void init() {
        name_tv = (TextView) findViewById(R.id.name);
        groupid_tv = (TextView) findViewById(R.id.groupId);
        img_return_title = (ImageView) findViewById(R.id.message_detail_back);
        title_tv = (TextView) findViewById(R.id.title_message_detail);
        broadcastListview = (PullableListView) findViewById(R.id.broadcastListview);

        img_return_title.setOnClickListener(this);
        title_tv.setText("广播");
        ptrl = (PullToRefreshLayout) findViewById(R.id.pullToRefreshlayout);

        //设置‘加载更多的视图’
        loadMore = (RelativeLayout) findViewById(R.id.loadmore_view);

        //设置下拉、上拉监听事件
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                endTime = "0";
                // A new list rather than clear(), so the adapter still bound to the old list is
                // untouched until fresh_data binds a new adapter to this one.
                arrayList = new ArrayList<BroacastBean.DATABean>();
                isRefresh = true;

                getGroupPersonMsg();
                // The refresh indicator is finished right after the request is started, and
                // refreshFinish is called again from fresh_data or finishLoading when the reply is
                // handled.
                ptrl.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                //上拉加载更多
                if (!arrayList.isEmpty()) {
                    // The crt of the last loaded item becomes the cursor for the next page.
                    endTime = String.valueOf(arrayList.get(arrayList.size() - 1).getCrt());
                }

                // Stops once every reported item is loaded. With NUM 45 and 45 items held, no
                // request is made and the footer is closed; with 40 held, another page is fetched.
                if (number == arrayList.size()) {
                    isLoadMore = false;
                    ToastUtils.showToast("没有更多的数据了", BroadCastActivity.this);
                    ptrl.loadmoreFinish(0);
                } else {
                    isLoadMore = true;
                    getGroupPersonMsg();

                }

            }

        });


        getGroupPersonMsg();
    }


    //获取历史广播消息
    private void getGroupPersonMsg() {

        // Each request gets a new dialog, which replaces the field; the callbacks dismiss whatever
        // the field holds when they run.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid));
        map.put("endTime", endTime);
        map.put("offset", offset);

        HashMap<String, String> head = new HashMap<>();
        // The stored news token is sent as a bearer authorization header.
        head.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.news_token));

        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getHistoryPushDetail", map, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                    loadingDialog.dismiss();
                    ToastUtils.showToast(StrUtil.one, context);
                    // Clears whichever paging flag is set, so the pull indicator closes and the
                    // next gesture starts from a known state.
                    finishLoading();



            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }


    //解析数据
    private void fresh_data(String response) {
        // Any failure here is only printed, including a null SUCCESS or a DATA that is not an
        // ArrayList. The list is left as it was, and the paging flags are cleared.
        try {
            BroacastBean broacastBean = GsonImpl.get().toObject(response, BroacastBean.class);
            number = broacastBean.getNUM();
            if (broacastBean.getSUCCESS().equals("1")) {

                // When NUM is 0 on a pull-down, the adapter is bound to the emptied list. The flags
                // are cleared after the response in every case.
                if (number>0){
                    list = (ArrayList<BroacastBean.DATABean>) broacastBean.getDATA();

                    // A page that is empty while NUM is above 0 only shows a toast; nothing is
                    // appended.
                    if (list.size()==0){
                        ToastUtils.showToast("没有更多的数据了",this);
                    }else {
                        arrayList.addAll(list);
                    }


                    // isRefresh is checked first. The initial load and a pull-down bind a new
                    // adapter on arrayList, while load-more only tells the existing adapter that
                    // its list grew.
                    if (isRefresh){
                          broacastAdapter = new BroacastAdapter(this,arrayList);
                          broadcastListview.setAdapter(broacastAdapter);
                    }else if (isLoadMore){
                          broacastAdapter.notifyDataSetChanged();
                    }


                    // The flags are cleared here, so the finishLoading call in finally finds both
                    // false and does nothing further for this reply.
                    if (isRefresh) {
                        isRefresh = false;
                        ptrl.refreshFinish(0);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        ptrl.loadmoreFinish(0);

                    }
                } else if (isRefresh) {
                    broacastAdapter = new BroacastAdapter(this,arrayList);
                    broadcastListview.setAdapter(broacastAdapter);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finishLoading();
        }
    }

    /**
     * Handles only the first flag found set, checking refresh before load-more. It closes that
     * gesture's indicator and clears the flag.
     */
    private void finishLoading() {
        if (isRefresh) {
            isRefresh = false;
            ptrl.refreshFinish(0);
        } else if (isLoadMore) {
            isLoadMore = false;
            ptrl.loadmoreFinish(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_detail_back:
                finish();
                break;
        }
    }

    /**
     * Renders each broadcast as a row with a type label, its text and its formatted crt time. It
     * reads the list object it was given, so items added to that list appear after
     * notifyDataSetChanged.
     */
    class BroacastAdapter extends BaseAdapter {
        Context context;
        ArrayList<BroacastBean.DATABean> list;

        public BroacastAdapter(Context context, ArrayList<BroacastBean.DATABean> list) {
            this.context = context;
            this.list = list;
        }

        public void setList(ArrayList<BroacastBean.DATABean> list) {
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
        public View getView(int i, View convertview, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled convertview is not reused.
            convertview= LayoutInflater.from(context).inflate(R.layout.item_broacast_layout,null);
            ImageView headImg= (ImageView) convertview.findViewById(R.id.head);
            TextView nameTv=  (TextView) convertview.findViewById(R.id.name);
            TextView timeTv=(TextView)convertview.findViewById(R.id.time);
            TextView contentTv= (TextView) convertview.findViewById(R.id.content);

            // mtp "6" and "5" choose the label; any other value leaves the name view as the layout
            // defines it.
            if (list.get(i).getMtp().equals("6")){
                nameTv.setText("定向广播");
            }else if (list.get(i).getMtp().equals("5")){
                nameTv.setText("系统广播");
            }

            contentTv.setText(list.get(i).getTxt());
            timeTv.setText(DensityUtil.timet2(list.get(i).getCrt()));

            return convertview;
        }
    }
}
