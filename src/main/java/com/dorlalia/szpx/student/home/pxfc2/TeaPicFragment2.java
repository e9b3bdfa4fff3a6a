/*
 * Shows pictures for the stored term and user in a three-column grid, one page per request, with
 * each response passed through fresh_data into the list the adapter draws. onCreateView sets up
 * the views, then the adapter, then fires the first request. Pull-to-refresh resets to page 1 in
 * replace mode, while the scroll listener raises the page number and switches to append mode. The
 * currentPage and flash_or_loadMore fields are the state these paths share with the response
 * handler. Tapping a cell highlights it and opens a full-screen viewer with the whole list, and a
 * broadcast only makes the grid redraw.
 */
package com.dorlalia.szpx.student.home.pxfc2;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.StuTeaPxfcBean;
import com.dorlalia.szpx.teacher.home.pxfc.AutoLoadListener;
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

import okhttp3.Call;

public class TeaPicFragment2 extends Fragment {

    String TAG = "TeaUnCheckFragment";

    private GridView gridView;

    private SwipeRefreshLayout refreshLayout;

    ArrayList<StuTeaPxfcBean.DATABean.ListBean> list;
    PXFCAdapter adapter;

    Context context;

    LoadingDialog loadingDialog;

    SwipeRefreshLayout swipe_refresh;


    /**
     * The page number is kept as a string because it goes straight into the form body; the
     * load-more callback parses it and writes it back.
     */
    String currentPage = "1";
    String pageSize = "15";

    AutoLoadListener autoLoadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, which attaches the adapter to the grid, and picInter
        // must run last because its response handler writes into the list and adapter that
        // initData creates.
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout, container, false);
        context = getActivity();
        initView(view);
        initData();
        picInter();
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is registered on the host activity here and unregistered in onDestroyView,
        // so the two calls must stay paired or the receiver stays registered.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tea_pic_STU");
        activity.registerReceiver(receiveBroadCast, intentFilter);
    }
    private void picInter() {
        // A new dialog is created for each request; both callbacks dismiss it and also stop the
        // refresh spinner if the request came from a pull.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // This sets the endpoint in IP2's shared static field, which the URL below reads, so the
        // call has to come before the URL is built.
        IP2.setInterface_name("traininfstyle/selectStuTraininfstyleData1.action");
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> head = new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(context,SharedPreUtils.token));
        hashMap.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));//获取当前期次信息
        hashMap.put("userCode", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));//获取当前用户
        hashMap.put("pageSize", pageSize);
        hashMap.put("currentPage", currentPage);
        hashMap.put("visible", "1");
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, hashMap, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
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

    /**
     * 0 means the next response replaces the list (first load or refresh) and 1 means it is
     * appended (load more); whichever path starts the request sets it first.
     */
    int flash_or_loadMore = 0;

    private void fresh_data(String response) {
        try {
            // Any parse failure or missing field is swallowed by the catch below and leaves the
            // grid as it was; a SUCCESS other than "1" is also ignored without feedback.
            StuTeaPxfcBean bean = GsonImpl.get().toObject(response, StuTeaPxfcBean.class);
            if (bean.getSUCCESS().equals("1")) {
                // A count of zero or less shows the no-more-data toast in either mode, including a
                // refresh.
                if (bean.getDATA().getTeaListNum() > 0) {
                    if (flash_or_loadMore == 0) {
                        list.clear();
                        list.addAll(bean.getDATA().getList());
                        adapter.notifyDataSetChanged();
                    }else {
                        // Remember where the new page starts, then scroll there after the redraw;
                        // e.g. with 15 items already shown, the first appended item is at index
                        // 15.
                        int position=list.size();
                        list.addAll(bean.getDATA().getList());
                        adapter.notifyDataSetChanged();
                        gridView.smoothScrollToPosition(position);
                    }
                } else {
                    ToastUtils.showToast("下页已经没有数据了哦", context);
                }
            }
        }catch (Exception e){}
    }
    @Override
    public void onDestroyView() {
        // This relies on getActivity still returning the host, and it undoes the registration made
        // in onAttach.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }
    private void initView(View view) {
        // refreshLayout and swipe_refresh are both looked up by the same id, so they are the same
        // SwipeRefreshLayout.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);

        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The request goes back to page 1 in replace mode; the spinner is turned
                        // off right away, and the loading dialog shown by picInter covers the
                        // wait.
                        flash_or_loadMore = 0;
                        currentPage = "1";
                        picInter();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }

        );
    }

    private void initData() {
        // The adapter keeps this same list object, so the clear and addAll calls in fresh_data
        // reach the grid once notifyDataSetChanged runs.
        list = new ArrayList<>();
        adapter = new PXFCAdapter(list, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the highlight border to the tapped cell before the viewer opens.
                adapter.select_index = position;
                adapter.notifyDataSetChanged();
                try {
                    Intent intent = new Intent(TeaPicFragment2.this.context, StuPXFCBigImageActivity2.class);
                    Bundle bundle=new Bundle();
                    // The viewer receives the entire list plus the tapped index as a string, so it
                    // can page through every loaded picture. Any exception while building the
                    // intent is dropped and nothing opens.
                    bundle.putSerializable("bean",list);
                    intent.putExtra("url", UrlPicUtil.toCode(list.get(position).getUrl()));
                    intent.putExtra("picId", list.get(position).getStyleId());
                    intent.putExtra("index",position + "");
                    intent.putExtra("flag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        });
        AutoLoadListener.AutoLoadCallBack autoLoadCallBack = new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {
                // E.g. "2" becomes "3". The page advances before the request, and mode 1 makes
                // fresh_data append instead of replace.
                int mCurrentPage = Integer.parseInt(currentPage);
                mCurrentPage += 1;
                currentPage = mCurrentPage + "";
                flash_or_loadMore = 1;
                picInter();
            }
        };
        autoLoadListener = new AutoLoadListener(autoLoadCallBack);
        gridView.setOnScrollListener(autoLoadListener);
        autoLoadListener.setSwipeRefreshLayout(refreshLayout);
        autoLoadListener.setGridView(gridView);
    }


    private ReceiveBroadCast receiveBroadCast;

    class ReceiveBroadCast extends BroadcastReceiver {
        // 广播接收，回调方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // Whatever the intent carries, the receiver only logs it and redraws the grid from the
            // existing list.
            String info = intent.toString();
            MyLog.i("enter", info);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws each list entry as a square picture cell, reading the fragment's own list rather than
     * a copy.
     */
    class PXFCAdapter extends BaseAdapter {
        ArrayList<StuTeaPxfcBean.DATABean.ListBean> list;

        Context context;

        public PXFCAdapter(ArrayList<StuTeaPxfcBean.DATABean.ListBean> list, Context context) {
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
            return position;
        }

        /**
         * Index of the highlighted cell. It starts at 0, so the first picture is outlined until
         * another one is tapped.
         */
        int select_index = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);
            ImageView imageView = inflate.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = inflate.findViewById(R.id.delete);
            // The delete icon in the item layout is hidden, so cells here offer no delete action.
            delete.setVisibility(View.GONE);
            // The stored URL is converted by UrlPicUtil.toCode before loading. A placeholder shows
            // during download, a fallback image shows on error, and the source image is cached on
            // disk.
            Glide.with(context).load(UrlPicUtil.toCode(list.get(position).getUrl())).asBitmap()
                    .placeholder(R.mipmap.download2)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.preload)
                    .into(imageView);
            if (list.size() > 0 && select_index == position) {
                // The selected cell gets a light grey fill with a 4-pixel blue stroke and rounded
                // corners as its image background.
                final GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5);
                gradientDrawable.setStroke(4, Color.parseColor("#139EFD"));
                gradientDrawable.setColor(Color.parseColor("#eeeeee"));
                imageView.setBackgroundDrawable(gradientDrawable);
                MyLog.i(TAG, "URL=" + list.get(position).getUrl());
            }
            // The square side is a third of the screen width after 20dp is removed, using integer
            // division; e.g. a 1080 px screen where 20dp is 60 px gives (1080 - 60) / 3 = 340 px
            // for both width and height.
            int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 20)) / 3;
            // The cast assumes the image view sits directly in a RelativeLayout in
            // item_pxfc_layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            imageView.setLayoutParams(layoutParams);
            return inflate;
        }
    }
}
