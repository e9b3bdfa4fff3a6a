/*
 * Shows the goods a trainee must sign for at check-in, lets the trainee tick items, and posts the
 * ticked ids back to the server. onCreate builds the views and at once loads the goods list.
 * fresh_data fills the shared arrayList and seeds myMap through the adapter, which reads that same
 * map when drawing ticks. Tapping a row moves its map entry from 0 to 1, and the confirm button
 * joins the goodsIds of every entry at 1 into a pipe-separated string for the save request. When
 * every listed item arrives already flagged by the server, the adapter switches the confirm button
 * to its signed image and disables it.
 */
package com.dorlalia.szpx.student.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.PeiXunQianDaoBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

public class PeiXunQianDaoActivity extends KingoActivity implements View.OnClickListener{

    PullableListView listView;
    PullToRefreshLayout refreshLayout;
    PeiXunQianDaoAdapter adapter;
    /**
     * The adapter holds this same list object, so clearing and refilling it here changes what the
     * list shows after notifyDataSetChanged.
     */
    ArrayList<PeiXunQianDaoBean.DATABean> arrayList = new ArrayList<>();
    ImageView message_detail_back,peixunqiandao_ok;
    TextView title_message_detail;

    /**
     * Selection state keyed by list position: 1 means ticked, or already flagged "1" by the
     * server; 0 means not ticked. The adapter holds this same map object, so writes here drive the
     * tick images.
     */
    HashMap<Integer,Integer> myMap;

    String TAG = "PeiXunQianDaoActivity";

    LoadingDialog loadingDialog;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunqiandao_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        // Loading starts after initView because the adapter and map that the response fills must
        // already exist.
        QueryAllWuPing();
    }

    private void initView(){
        listView = (PullableListView) findViewById(R.id.peixunqiandao_listview);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.Refreshlayout);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView)findViewById(R.id.title_message_detail);
        peixunqiandao_ok = (ImageView) findViewById(R.id.peixunqiandao_ok);
        peixunqiandao_ok.setOnClickListener(this);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_message_detail.setText("报到签收");
        myMap = new HashMap<>();
        // The adapter gets its map only through setHashMap, so setHashMap must run before the list
        // holds any rows; fresh_data calls it before notifying.
        adapter = new PeiXunQianDaoAdapter(arrayList,PeiXunQianDaoActivity.this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a 0 entry becomes 1, and nothing here clears a tick, so a row stays
                // selected until the next load reseeds the map from the server flags. The value is
                // unboxed, so the position must already be a key, which setHashMap provides for
                // every row.
                if (myMap.get(position) !=1){
                     if (myMap.get(position) == 0){
                        myMap.put(position,1);
                    }

                }
                adapter.notifyDataSetChanged();
                MyLog.i(TAG,"适配器刷新");

            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.peixunqiandao_ok:
                getInterface_tijiao();
                break;
        }
    }

    /**
     * Sends every position marked 1 in myMap, including rows the server already flagged, as the
     * goodsId list for this student and training term.
     */
    private void getInterface_tijiao(){
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("stuId", SharedPreUtils.getUserMsgBean(PeiXunQianDaoActivity.this,SharedPreUtils.usercode));
        hashMap.put("termId",SharedPreUtils.getUserMsgBean(PeiXunQianDaoActivity.this,SharedPreUtils.trainId));
        StringBuffer sb=new StringBuffer("");
        // Keys come out in HashMap iteration order, and that order sets the order of ids in the
        // joined string.
        Iterator iterator=myMap.keySet().iterator();
        while(iterator.hasNext()){
            int key=(int)iterator.next();
            if (myMap.get(key) == 1){
                // Each id gets a trailing pipe; the last pipe is cut off after the loop.
                sb.append(arrayList.get(key).getGoodsId()+ "|");
                MyLog.i(TAG,"KEY=="+key+"   value=="+String.valueOf(myMap.get(key)));
            }
        }
        // With nothing marked, the loading dialog opened above is closed and no request is sent.
        if (sb.length() == 0){
            loadingDialog.dismiss();
            ToastUtils.showToast("请至少选择一项进行签收！",PeiXunQianDaoActivity.this);
            return;
        }
        // Drops the final pipe: ids 7 and 9 build "7|9|", which becomes "7|9".
        String goosId = sb.substring(0,sb.length()-1).toString();
        hashMap.put("goodsId",goosId);
        MyLog.i(TAG,"goosId="+goosId);
        HashMap<String,String> hashMap1 = new HashMap<>();
        hashMap1.put("x-auth-token", SharedPreUtils.getUserMsgBean(PeiXunQianDaoActivity.this,SharedPreUtils.token));
        // The auth token travels as the x-auth-token header, and the form fields go in the body. A
        // failure only closes the dialog and shows the generic toast.
        OkhttpUtil.okHttpPost(IP.ip+"StuGoods/saveStuGoods.action", hashMap, hashMap1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,PeiXunQianDaoActivity.this.context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG,"对接成功"+response);
                loadingDialog.dismiss();
                fresh_data_tijiao(response);

            }
        });


    }
    /**
     *
     * 查询物品
     */

    private void QueryAllWuPing() {
        // Posts the training term and student id with the auth token. A success response goes to
        // fresh_data, and a failure only closes the dialog and shows a toast.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("termId", SharedPreUtils.getUserMsgBean(PeiXunQianDaoActivity.this,SharedPreUtils.trainId));
        map.put("stuId",SharedPreUtils.getUserMsgBean(PeiXunQianDaoActivity.this,SharedPreUtils.usercode));
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(PeiXunQianDaoActivity.this,SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP2.ip+"Goods/getGoods.action", map,hashMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,PeiXunQianDaoActivity.this.context);
            }
            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });

    }

    /**
     * 签到提交
     */
    private void fresh_data_tijiao(String response){
        try {

            JSONObject jsonObject = new JSONObject(response);
            // getString throws when SUCCESS is missing, and the catch turns that into the
            // parse-error toast. On "1" the confirm button shows the signed image, but this method
            // leaves it enabled.
            if (jsonObject.getString("SUCCESS").equals("1")){

                peixunqiandao_ok.setImageResource(R.mipmap.yiqianshou);
                ToastUtils.showToast("签收成功",PeiXunQianDaoActivity.this);
            }else {
                ToastUtils.showToast("签收失败",PeiXunQianDaoActivity.this);
            }

        }catch (Exception e){
            ToastUtils.showToast("jsOn解析有误",PeiXunQianDaoActivity.this);
        }
    }

    private void fresh_data(String response){

        try{
           MyLog.i(TAG,"11111111");
            // A Gson failure, or a null field read below, throws inside the try and ends in the
            // parse-error toast; for example, a null DATA makes addAll throw.
            PeiXunQianDaoBean bean = GsonImpl.get().toObject(response,PeiXunQianDaoBean.class);
            MyLog.i(TAG,"22222222");
            MyLog.i(TAG,"success="+bean.getSUCCESS());
            // A response whose SUCCESS is not "1" leaves the list and map unchanged and shows no
            // message.
            if (bean.getSUCCESS().equals("1")){
                // Both branches end with the same list contents. Clearing first keeps rows from
                // the last load from staying ahead of the new ones.
                if (arrayList.size()>0){
                    arrayList.clear();
                    arrayList.addAll(bean.getDATA());
                    // Reseeding after the list is refilled gives the map one entry per new row
                    // before the redraw reads it.
                    adapter.setHashMap(myMap);
                    adapter.notifyDataSetChanged();

                }else {
                    arrayList.addAll(bean.getDATA());
                    adapter.setHashMap(myMap);
                    adapter.notifyDataSetChanged();


                }
            }


        }catch (Exception ex){
            ToastUtils.showToast("jsOn解析有误",this);
        }

    }





    /**
     * Renders each goods row with its name, content and a tick image read from the activity's
     * selection map. It also decides when the activity's confirm button is locked.
     */
    class PeiXunQianDaoAdapter extends BaseAdapter{

        ArrayList<PeiXunQianDaoBean.DATABean> list;
        Context context;
        HashMap<Integer,Integer> hashMap;
        /**
         * Number of rows the server flagged "1", added to by setHashMap; getView compares it with
         * the row count.
         */
        int count = 0;


        public PeiXunQianDaoAdapter(ArrayList<PeiXunQianDaoBean.DATABean> arrayList, Context context){
            this.list = arrayList;
            this.context = context;
        }

        /**
         * Writes an entry for every position from 0 to size-1: flag "1" becomes 1 and any other
         * flag becomes 0. For example, flags "1","0","1" give {0:1, 1:0, 2:1} and add 2 to count.
         */
        public void setHashMap(HashMap<Integer,Integer> hashMap){
            this.hashMap = hashMap;
            for (int i = 0; i <list.size() ; i++) {
                if (list.get(i).getFlag().equals("1") ){
                    hashMap.put(i,1);
                    count++;
                }else {
                    hashMap.put(i,0);
                }


            }
        }

        @Override
        public int getCount(){
            return list.size();
        }

        @Override
        public Object getItem(int position){
            return list.get(position);
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            if (convertView == null){
                // Rows are inflated with a null parent. A recycled convertView is reused as it is,
                // and its child views are looked up again on each call.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_peixunqiandao_layout,null);
            }
            TextView xiangmu = (TextView) convertView.findViewById(R.id.peixunqiandao_xiangmu);
            TextView detail_content = (TextView) convertView.findViewById(R.id.peixunqiandao_detail);
            ImageView big_ok = (ImageView) convertView.findViewById(R.id.peixunqiaodao_ok);
            xiangmu.setText(list.get(position).getGoodsName());
            detail_content.setText(list.get(position).getGoodsContent());
            // Entries equal to 1 get the selected image and all others the unselected one, so a
            // tap shows after the adapter refresh.
            if (hashMap.get(position) == 1){
                big_ok.setImageResource(R.mipmap.yixuan);
            }else {
                big_ok.setImageResource(R.mipmap.weixuan);
            }
            // When every row came flagged, for example count 3 for 3 rows, the activity's confirm
            // button shows the signed image and is disabled, so no further submit is possible.
            if (count == list.size()){
                peixunqiandao_ok.setImageResource(R.mipmap.yiqianshou);
                peixunqiandao_ok.setEnabled(false);
            }
            return convertView;
        }
    }
}
