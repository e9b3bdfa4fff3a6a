/*
 * Shows the students' shared training photos in a grid, lets the user highlight one photo and tick
 * or untick each photo, and passes that state to the hosting PeiXunFengCaiListActivity.
 * onCreateView runs initView, then initData, which builds the list, the tick map and the adapter,
 * then picInter, whose response fills them through fresh_data. The fragment, its adapter and the
 * activity all hold the same list and hashMap objects. A pull-to-refresh repeats the request. A
 * "stu_pic_TEA" broadcast whose flag is "fragment" makes later redraws copy the highlighted
 * photo's details into the activity's views.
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

public class StuPicFragment extends Fragment {
    String TAG = "StuPicFragment";
    private SwipeRefreshLayout refreshLayout;
    PXFCAdapter adapter;
    private GridView gridView;
    private ReceiveBroadCast receiveBroadCast;
    String pageSize = "8";
    String currentPage = "1";
    Context context;
    LoadingDialog loadingDialog;
    /**
     * Stays 0 until the broadcast arrives; once it is 1, getView writes the highlighted photo's
     * uploader, caption, visibility icon and large image into the activity.
     */
    int first_enter = 0;
    /**
     * One list instance, shared with the adapter through its constructor and with the activity;
     * fresh_data refills it in place, so both keep seeing the current data.
     */
    ArrayList<TeaPxfcBean.DATABean.StuListBean> list;
    /**
     * Maps grid position to tick state: 0 is unticked, 1 is ticked. The same object is handed to
     * the activity through setMap_stu.
     */
    HashMap<Integer, Integer> hashMap;

    Timer timer;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ((PeiXunFengCaiListActivity) context).setHuadong_flag(true);
                timer.cancel();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tea_pic_layout, container, false);
        // context must be set before initView, initData and picInter, because all three use it.
        context = getActivity();
        initView(view);
        // initData must come before picInter, since the response handler writes into the list and
        // adapter created there.
        initData();
        picInter();
        return view;
    }

    /**
     * Schedules a single task 500 ms ahead. The task calls the handler's handleMessage directly
     * with what 1 instead of posting the message to the handler.
     */
    private void xiancheng() {
        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.handleMessage(msg);
            }
        };
        timer.schedule(timerTask, 500);
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver that onAttach registered on the activity.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //注册广播接收
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("stu_pic_TEA");
        activity.registerReceiver(receiveBroadCast, filter);
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            // Any other flag value is ignored; a match turns on detail copying and redraws, so
            // getView pushes the highlighted photo into the activity.
            if (intent.getStringExtra("flag").equals("fragment")) {
                first_enter = 1;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void picInter() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // IP2 keeps the endpoint name in shared static state, so it is set right before the URL is
        // built from IP2.ip + IP2.interface_name.
        IP2.setInterface_name("traininfstyle/selectTraininfstyleData.action");
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map_head = new HashMap<>();
        // The stored token goes in the x-auth-token header and the stored trainId is sent as
        // termId.
        map_head.put("x-auth-token", (SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token)));
        map.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, map, map_head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
                // The layout was disabled while the refresh spinner showed. The refresh ends here
                // and further pulls are accepted again.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, response);
                fresh_data(response);
                // Ends a pull-to-refresh that started this request and re-enables the layout that
                // onRefresh disabled.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                }

            }
        });
    }

    /**
     * Nothing changes unless SUCCESS is "1". Any exception thrown while parsing or applying the
     * result, such as a missing DATA, only shows a toast.
     */
    private void fresh_data(String json) {
        try {
            TeaPxfcBean bean = GsonImpl.get().toObject(json, TeaPxfcBean.class);
            if (bean.getSUCCESS().equals("1")) {

                // Both branches fill the shared list in place; clear only runs when old data
                // exists. setMap then sets keys 0..size-1 to unticked. For example, after 10 items
                // are replaced by 6, keys 6 to 9 keep their old values.
                if (list.size() > 0) {
                    list.clear();
                    list.addAll(bean.getDATA().getStuList());
                    adapter.setMap();
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(bean.getDATA().getStuList());
                    adapter.setMap();
                    adapter.notifyDataSetChanged();
                }
                ((PeiXunFengCaiListActivity) context).setMap_stu(hashMap);
                ((PeiXunFengCaiListActivity) context).setTijiao_list2(list);
                ((PeiXunFengCaiListActivity) context).gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                ((PeiXunFengCaiListActivity) context).state2_stu = "0";
            }

        } catch (Exception e) {
            ToastUtils.showToast("json解析有误", context);
        }

    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    private void initData() {
        UrlPicUtil.initImageLoader(context);
        list = new ArrayList<>();
        hashMap = new HashMap<>();

        adapter = new PXFCAdapter(list, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a cell moves the highlight; the redraw also tells the activity the new
                // index.
                adapter.setSelect_index(i);
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Disabling the layout while the spinner shows blocks a second pull until a
                // callback of picInter turns it back on.
                picInter();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setEnabled(false);
                }
            }
        });

    }

    /**
     * Inner adapter that reads the fragment's hashMap and first_enter and writes into the hosting
     * activity while drawing.
     */
    class PXFCAdapter extends BaseAdapter {
        ArrayList<TeaPxfcBean.DATABean.StuListBean> list;
        Context context;
        /**
         * Starts at 0, so the first photo is highlighted before any tap.
         */
        int select_index = 0;

        public PXFCAdapter(ArrayList<TeaPxfcBean.DATABean.StuListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        public void setSelect_index(int select_index) {
            this.select_index = select_index;
        }

        public int getSelect_index() {
            return select_index;
        }

        public void setMap() {
            for (int i = 0; i < list.size(); i++) {
                hashMap.put(i, 0);
            }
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call; the passed-in view is not reused.
            view = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_tijiaorizhi);
            final ImageView iv_delete = (ImageView) view.findViewById(R.id.delete);
            if (list.get(i).getUrl() != null) {
                Glide.with(context).load(UrlPicUtil.toCode2(list.get(i).getUrl())).centerCrop().placeholder(R.mipmap.download).dontAnimate().error(R.mipmap.preload).into(imageView);
            }

            final int pos = i;
            // The size check covers the time before the first successful load, when the map is
            // empty and no tick icon is set.
            if (hashMap.size() > 0 && hashMap.get(pos) == 0) {
                iv_delete.setImageResource(R.mipmap.gou_no);
            } else if (hashMap.size() > 0 && hashMap.get(pos) == 1) {
                iv_delete.setImageResource(R.mipmap.gou_yes);
            }

            // The highlighted cell gets a light-grey fill with a blue 2 px border, and its index
            // is reported to the activity.
            if (select_index == i) {

                // 设置drawable 边角弧度

                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(5); // 数值越大，弧度就越大
                drawable.setStroke(2, Color.parseColor("#139EFD"));
                drawable.setColor(Color.parseColor("#eeeeee"));// 填充色
                imageView.setBackgroundDrawable(drawable);
                ((PeiXunFengCaiListActivity) context).setSelect_index_stu(i);

                if (first_enter == 1) {
                    ((PeiXunFengCaiListActivity) context).name.setText("上传者：" + list.get(i).getPusername() + "(学员)");
                    ((PeiXunFengCaiListActivity) context).title.setText(list.get(i).getPhotoIntroduce());

                    // A visibility of "0" shows the closed icon; any other value shows the open
                    // one.
                    if (list.get(i).getVisible().equals("0")) {
                        ((PeiXunFengCaiListActivity) context).gongkai.setBackgroundResource(R.mipmap.gongkai_close);
                    } else {
                        ((PeiXunFengCaiListActivity) context).gongkai.setBackgroundResource(R.mipmap.gongkai);
                    }
                    if (list.get(i).getUrl() != null) {
                        Glide.with(context).load(UrlPicUtil.toCode2(list.get(i).getUrl())).placeholder(R.mipmap.preload).dontAnimate().error(R.mipmap.touxiang).into(((PeiXunFengCaiListActivity) context).photoView);
                    }
                }

            }
            // Drawing the last position hands the map and list to the activity again.
            if (list.size() > 0 && i == list.size() - 1) {
                ((PeiXunFengCaiListActivity) context).setMap_stu(hashMap);
                ((PeiXunFengCaiListActivity) context).setTijiao_list2(list);
            }
            // 图片和删除按钮是根据屏幕大小设置的
            int width = SystemUtil.getWidth(context);
            // The photo side is the screen width minus 60 dp, divided by 5. For example, at 1080
            // px wide and density 3, (1080 − 180) / 5 = 180 px.
            int pic_width = (width - DensityUtil.dip2px(context, 60)) / 5;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = pic_width;
            params.height = pic_width;
            imageView.setLayoutParams(params);

            // The tick icon uses the same width divided by 20, which is a quarter of the photo
            // side: 45 px in the example above.
            int iv_width = (width - DensityUtil.dip2px(context, 60)) / 20;
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_delete.getLayoutParams();
            params2.width = iv_width;
            params2.height = iv_width;
            iv_delete.setLayoutParams(params2);

            // The position is stored on the view so the click handler reads the position of the
            // cell that was tapped.
            iv_delete.setTag(pos);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = (int) view.getTag();
                    // Toggles the state: 1 becomes 0 and anything else becomes 1. The redraw then
                    // switches the icon between gou_yes and gou_no.
                    if (hashMap.get(pos) == 1) {
                        hashMap.put(pos, 0);
                    } else {
                        hashMap.put(pos, 1);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
