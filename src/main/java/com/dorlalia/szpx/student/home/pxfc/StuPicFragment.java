/*
 * Implements the student-uploads tab. It fetches the current user's training photos from the
 * server, shows them in a grid and mirrors the highlighted item into the header of the host
 * PeiXunFengCaiListActivity. onCreateView wires the views, creates the list and adapter, then
 * fetches. Pull-to-refresh and a "shangchuan" broadcast fetch again. The broadcast receiver is
 * registered for "stu_pic_STU" in onAttach and removed in onDetach. The selection lives in
 * adapter.select_index. Once first_enter is 1, getView copies the selected item's image, id,
 * uploader, caption and URL into the host activity.
 */
package com.dorlalia.szpx.student.home.pxfc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.StuPxfcBean;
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
import java.util.Map;

import okhttp3.Call;

/**
 * PXFC学员的界面
 */
public class StuPicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout, container, false);
        // The host activity doubles as the context; the adapter later casts it to
        // PeiXunFengCaiListActivity, so this fragment works only inside that activity.
        context = getActivity();
        initView(view);
        // initData must run before picInter, since fresh_data fills list and notifies adapter,
        // both created there.
        initData();
        picInter();
        return view;
    }

    String TAG = "StuPicFragment";
    Context context;
    private SwipeRefreshLayout refreshLayout;
    private GridView gridView;
    PXFCAdapter adapter;
    ArrayList<StuPxfcBean.DATABean.StuListBean> list;
    LoadingDialog loadingDialog;
    ScrollView scrollview;
    private ReceiveBroadCast receiveBroadCast;

    //接收广播
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on the activity in onAttach and unregistered in onDetach, so the receiver
        // lives exactly as long as the attachment.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stu_pic_STU");
        activity.registerReceiver(receiveBroadCast, intentFilter);
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            String flag = intent.getStringExtra("flag");
            // The "flag" extra must be present. "fragment" means the tab was just selected, and
            // "shangchuan" means the data should be reloaded.
            if (flag.equals("fragment")) {
                //代表是学员的fragment进入了
                adapter.notifyDataSetChanged();
                // notifyDataSetChanged only requests a layout pass, so when getView runs it
                // already sees first_enter as 1 and fills the host header.
                first_enter = 1;
            } else if (flag.equals("shangchuan")) {
                // Resetting to 0 makes the first item the highlighted one after the reload.
                adapter.select_index = 0;
                picInter();
            }
        }
    }

    private void picInter() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The URL below is built from IP2.ip plus the interface name set here, so this call must
        // come first.
        IP2.setInterface_name("traininfstyle/selectStuTraininfstyleData.action");
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        // The request sends termId (read from the stored trainId) and userCode, with the stored
        // token in the x-auth-token header.
        params.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        params.put("userCode", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);

        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Both callbacks close the dialog and stop a running refresh spinner; on failure
                // the grid keeps its old contents and a toast is shown.
                loadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                MyLog.i(TAG, response);
                fresh_data(response);
            }
        });

    }

    private void fresh_data(String response) {
        try {
            StuPxfcBean stuPxfcBean = GsonImpl.get().toObject(response, StuPxfcBean.class);
            // The grid changes only when SUCCESS is "1" and stuList is non-null; parse errors and
            // a null SUCCESS fall into the catch, are logged, and leave the list unchanged.
            if (stuPxfcBean.getSUCCESS().equals("1") && stuPxfcBean.getDATA().getStuList() != null) {
                if (list.size() > 0) {
                    // Cleared and refilled in place because the adapter holds this same ArrayList;
                    // assigning a new list would leave the grid on the old data. Both branches end
                    // with the same contents.
                    list.clear();
                    list.addAll(stuPxfcBean.getDATA().getStuList());
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(stuPxfcBean.getDATA().getStuList());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            MyLog.i(TAG, "fresh_data error: " + e.toString());
        }
    }

    @Override
    public void onDetach() {
        //注销广播
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDetach();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                picInter();
            }
        });
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new PXFCAdapter(list, context);
        gridView.setAdapter(adapter);
        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only at scroll position 0, so a downward drag inside
                // scrolled content scrolls back instead of triggering a reload.
                if (scrollview.getScrollY() == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only moves the highlight; the redraw re-runs getView, which updates the
                // host header for the new item when first_enter is 1.
                adapter.select_index = i;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stays 0 until this tab's "fragment" broadcast arrives; until then the grid highlights items
     * but leaves the host header untouched.
     */
    int first_enter = 0;

    class PXFCAdapter extends BaseAdapter {
        ArrayList<StuPxfcBean.DATABean.StuListBean> list;
        Context context;
        /**
         * Starts at 0, so the first item is highlighted after the initial load.
         */
        int select_index = 0;

        public PXFCAdapter(ArrayList<StuPxfcBean.DATABean.StuListBean> list, Context context) {
            this.list = list;
            this.context = context;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call, so the highlight background of one
            // position never carries over to another.
            View v = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);
            final ImageView imageView = (ImageView) v.findViewById(R.id.iv_tijiaorizhi);
            ImageView del = (ImageView) v.findViewById(R.id.delete);
            // Student photos are shown here without the delete icon.
            del.setVisibility(View.GONE);
            // download2 is shown while loading and preload on error; DiskCacheStrategy.SOURCE
            // keeps the downloaded original image in the disk cache.
            Glide.with(context)
                    .load(UrlPicUtil.toCode2(list.get(i).getUrl()))
                    .placeholder(R.mipmap.download2)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.preload)
                    .into(imageView);
            //高亮显示
            if (list.size() > 0 && select_index == i) {
                GradientDrawable drawable = new GradientDrawable(); //shape默认为矩形
                drawable.setCornerRadius(5);                        //设置图形的圆角半径
                drawable.setStroke(4, Color.parseColor("#139EFD"));       //设置边框大小和颜色
                drawable.setColor(Color.parseColor("#eeeeee"));           //设置图形的填充颜色
                imageView.setBackgroundDrawable(drawable);
                // Loads the same URL into the host's header image and records the index, style id,
                // uploader label marked "(学员)", caption and URL. The host sends these to
                // StuPXFCBigImageActivity when the header is tapped.
                if (first_enter == 1) {
                    Glide.with(context)
                            .load(UrlPicUtil.toCode2(list.get(i).getUrl())).placeholder(R.mipmap.download2)
                            .error(R.mipmap.preload)
                            .into(((PeiXunFengCaiListActivity) context).iv);
                    ((PeiXunFengCaiListActivity) context).setSelect_index(i);
                    ((PeiXunFengCaiListActivity) context).picId_stu = list.get(i).getStyleId();
                    ((PeiXunFengCaiListActivity) context).name.setText("上传者：" + list.get(i).getPusername() + "(学员)");
                    ((PeiXunFengCaiListActivity) context).title.setText(list.get(i).getPhotoIntroduce());
                    ((PeiXunFengCaiListActivity) context).setStu_url(UrlPicUtil.toCode2(list.get(i).getUrl()));
                }
                MyLog.i(TAG, "URL=" + list.get(i).getUrl());
            }
            //强制控件的宽高相等
            int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 60)) / 5;
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            p.width = width;
            p.height = width;
            imageView.setLayoutParams(p);
            return v;
        }
    }
}
