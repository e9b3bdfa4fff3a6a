/*
 * Shows a teacher's uploaded photos in a five-column grid, lets the user pick one to preview and
 * tick any number of them, and keeps the host PeiXunFengCaiListActivity informed. picInter posts
 * the term id and user code with the auth token, freshData parses the reply into the list the
 * adapter draws and resets every tick to 0, and the adapter's getView pushes the selected photo's
 * details, tick map and list to the activity. A broadcast with action tea_pic_TEA either redraws
 * the grid or reloads it. The host must be PeiXunFengCaiListActivity, because every callback casts
 * the context to it.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.teacher.bean.TeaPxfcBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.GsonImpl;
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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class TeaPicFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    private GridView gridView;
    String TAG = "TeaPicFragment";
    PXFCAdapter adapter;
    /**
     * The same ArrayList instance is handed to the adapter, so filling it in freshData changes
     * what the grid shows without reassigning anything.
     */
    ArrayList<TeaPxfcBean.DATABean.TeaListBean> list;
    Context context;
    LoadingDialog loadingDialog;
    /**
     * Maps grid position to tick state: 0 is unticked and 1 is ticked. It is shared by the
     * fragment, the adapter and its click listeners.
     */
    HashMap<Integer, Integer> hashMap;
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           if (msg.what==1){
               ((PeiXunFengCaiListActivity)context).setHuadong_flag(true);
               timer.cancel();
           }
        }
    };
    Timer timer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout, container, false);
        context=getActivity();
        initView(view);
        initData();
        picInter();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tea_pic_TEA");
        activity.registerReceiver(receiveBroadCast, intentFilter);
    }
    private void xiancheng() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.handleMessage(message);
            }
        };
        timer.schedule(timerTask,500);
    }

    private ReceiveBroadCast receiveBroadCast;

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            String flag=intent.getStringExtra("flag");
            if (flag.equals("fragment")){
                adapter.notifyDataSetChanged();
            }else if (flag.equals("shangchuan")){
                picInter();
            }
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    private void initData() {
        list=new ArrayList<>();
        adapter=new PXFCAdapter(list,context);
        hashMap=new HashMap<>();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored here; the redraw makes getView push the newly selected
                // photo to the activity's preview.
                adapter.setSelect_index(position);
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                picInter();
                // Swiping is turned off while a request is pending, and both callbacks end the
                // refresh and turn it back on.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void picInter() {
        // Each request gets a new dialog, and both callbacks dismiss it.
        loadingDialog=new LoadingDialog(context);
        loadingDialog.show();
        HashMap params = new HashMap<>();
        HashMap headers = new HashMap<>();
        // The token goes in the x-auth-token header, while the term id and user code are sent as
        // POST parameters. All three are read from SharedPreUtils.
        headers.put("x-auth-token",SharedPreUtils.getUserMsgBean(context,SharedPreUtils.token));
        params.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        params.put("userCode", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + "traininfstyle/selectTraininfstyleData.action", params,
                headers, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(StrUtil.one, context);
                        // The refresh state is reset only when a swipe started it, so loads from
                        // onCreateView or a broadcast leave the layout alone.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setEnabled(true);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        freshData(response);
                        MyLog.i(TAG, response);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setEnabled(true);
                        }
                    }
                });
    }

    private void freshData(String response) {
        try {
            // Any exception here, including a null SUCCESS or DATA, lands in the catch below and
            // shows a parse-error toast instead of crashing.
            TeaPxfcBean teaPxfcBean = GsonImpl.get().toObject(response, TeaPxfcBean.class);
            // Replies whose SUCCESS is not "1" leave the current list and ticks untouched, with no
            // message.
            if (teaPxfcBean.getSUCCESS().equals("1")){
                // Both branches end with the same result. Clearing first means a reload replaces
                // the old photos instead of appending to them.
                if (list.size()>0){
                    list.clear();
                    list.addAll(teaPxfcBean.getDATA().getTeaList());
                    // Resets the ticks for the new items. For example, 3 photos give {0=0, 1=0,
                    // 2=0}.
                    adapter.setHashMap();
                    adapter.notifyDataSetChanged();
                }else {
                    list.addAll(teaPxfcBean.getDATA().getTeaList());
                    adapter.setHashMap();
                    adapter.notifyDataSetChanged();
                }
                ((PeiXunFengCaiListActivity)context).setMap(hashMap);
                ((PeiXunFengCaiListActivity)context).setTijiao_list(list);
                ((PeiXunFengCaiListActivity)context).gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                ((PeiXunFengCaiListActivity)context).state2="0";
            }
        } catch (Exception e) {
            ToastUtils.showToast("json解析有误",context);
        }

    }



    class PXFCAdapter extends BaseAdapter{
        ArrayList<TeaPxfcBean.DATABean.TeaListBean> list;
        Context context;
        /**
         * Starts at 0, so the first photo is previewed as soon as the grid is drawn.
         */
        int select_index=0;
        public PXFCAdapter(ArrayList<TeaPxfcBean.DATABean.TeaListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }
        public void setSelect_index(int select_index) {
            this.select_index=select_index;
        }

        public int getSelect_index() {
            return select_index;
        }

        /**
         * Writes into the fragment's hashMap. Keys at or beyond the new size, left over from a
         * longer earlier list, are not removed.
         */
        public void setHashMap() {
            for (int i = 0; i < list.size(); i++) {
                hashMap.put(i,0);
            }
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
            // A new row is inflated on every call and convertView is not reused, so each redraw
            // builds fresh views and listeners.
            View view=LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout,null);
            ImageView imageView=(ImageView) view.findViewById(R.id.iv_tijiaorizhi);
            ImageView select=(ImageView) view.findViewById(R.id.delete);
            // With a null URL no image load is started for this cell.
            if (list.get(position).getUrl()!=null){
                Glide.with(context).load(UrlPicUtil.toCode2(list.get(position).getUrl())).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.preload).into(imageView);
            }
            // With an empty map the tick icon keeps whatever the layout gives it.
            if (hashMap.size()>0&&hashMap.get(position)==0){
                select.setImageResource(R.mipmap.gou_no);
            }else if (hashMap.size()>0&&hashMap.get(position)==1){
                select.setImageResource(R.mipmap.gou_yes);
            }
            // This runs every time the selected cell is drawn, so any notifyDataSetChanged also
            // refreshes the activity's preview, uploader name, caption and visibility toggle.
            if (list.size()>0&&select_index==position){
                GradientDrawable drawable=new GradientDrawable();
                drawable.setCornerRadius(5);
                drawable.setStroke(4, Color.parseColor("#139EFD"));
                drawable.setColor(Color.parseColor("#eeeeee"));
                imageView.setBackgroundDrawable(drawable);
                ((PeiXunFengCaiListActivity)context).setSelect_index(position);
                if (list.get(position).getUrl()!=null){
                    Glide.with(context).load(UrlPicUtil.toCode2(list.get(position).getUrl())).placeholder(R.mipmap.download2).error(R.mipmap.preload).into(((PeiXunFengCaiListActivity)context).photoView);
                }
                ((PeiXunFengCaiListActivity)context).name.setText("上传者："+list.get(position).getPusername()+"(班主任)");
                ((PeiXunFengCaiListActivity)context).title.setText(list.get(position).getPhotoIntroduce());
                try {
                    // A value of "0" means hidden and anything else means shown. The activity's
                    // state field mirrors the icon as "0" or "1".
                    if (list.get(position).getVisible().equals("0")){
                        ((PeiXunFengCaiListActivity)context).gongkai.setBackgroundResource(R.mipmap.gongkai_close);
                        ((PeiXunFengCaiListActivity)context).state="0";
                    }else {
                        ((PeiXunFengCaiListActivity)context).gongkai.setBackgroundResource(R.mipmap.gongkai);
                        ((PeiXunFengCaiListActivity)context).state="1";
                    }
                    MyLog.i(TAG,"URL="+list.get(position).getUrl());
                }catch (Exception e){
                    // a missing visibility flag leaves the toggle unchanged
                }
            }
            // Five square thumbnails share the screen width minus 60dp. For example, a 1080px
            // screen at density 3 loses 180px, which gives (1080 - 180) / 5 = 180px per side,
            // using integer division.
            int width=(SystemUtil.getWidth(context)- DensityUtil.dip2px(context,60))/5;
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width=width;
            layoutParams.height=width;
            imageView.setLayoutParams(layoutParams);
            // The tick icon is a quarter of a thumbnail's side, computed directly from the same
            // width. With the numbers above, 900 / 20 = 45px.
            int aa=(SystemUtil.getWidth(context)- DensityUtil.dip2px(context,60))/20;
            RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) select.getLayoutParams();
            layoutParams1.width=aa;
            layoutParams1.height=aa;
            select.setLayoutParams(layoutParams1);
            // Drawing the last cell hands the current map and list to the activity again, so it
            // sees them after every full redraw.
            if (list.size()>0&&position==list.size()-1){
                ((PeiXunFengCaiListActivity)context).setMap(hashMap);
                ((PeiXunFengCaiListActivity)context).setTijiao_list(list);
            }

            // The position is stored on the view, and the listener reads it back from the tag when
            // clicked.
            select.setTag(position);
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Toggles the tick state: 1 becomes 0 and anything else becomes 1, so two taps
                    // return a photo to unticked. The redraw then swaps the icon.
                    if (hashMap.get(position) == 1) {
                        hashMap.put(position, 0);
                    } else {
                        hashMap.put(position, 1);
                    }
                    ((PeiXunFengCaiListActivity) context).setMap(hashMap);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Returns the adapter built in initData. It is null until onCreateView has run.
     */
    public PXFCAdapter getAdapter() {
        return adapter;
    }
}
