/*
 * Shows student pictures for the current training term in a three-column grid, loaded page by page
 * from the server, with pull-to-refresh and loading of the next page when scrolling. picInter
 * posts the request using values from SharedPreUtils, and fresh_data either replaces the list or
 * appends to it depending on flash_or_loadMore, which the refresh, load-more and broadcast paths
 * set before calling picInter. The adapter holds the fragment's own list object, so changes appear
 * after notifyDataSetChanged. Tapping a cell highlights it and opens StuPXFCBigImageActivity2 with
 * the whole list, the tapped position and flag "1".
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
import com.dorlalia.szpx.student.bean.StuStuPxfcBean;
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
import java.util.Map;

import okhttp3.Call;

public class StuPicFragment2 extends Fragment {

    private GridView gridView;
    String TAG = "StuPicFragment";
    ArrayList<StuStuPxfcBean.DATABean.ListBean> list;
    /**
     * Both paging values are kept as strings because they go straight into the form parameters;
     * currentPage is parsed and turned back into a string on load-more.
     */
    String pageSize = "15";// 请求的list的数量
    String currentPage = "1";// 请求的第几页
    private SwipeRefreshLayout refreshLayout;
    PXFCAdapter adapter;
    AutoLoadListener autoLoadListener;
    Context context;
    LoadingDialog loadingDialog;
    int first_enter = 0;
    private ReceiveBroadCast receiveBroadCast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout, container, false);
        context = getActivity();
        initView(view);
        initData();


        // The first page loads as soon as the view exists; initView and initData must run first
        // because the response handlers use refreshLayout, list and adapter.
        picInter();


        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The receiver is registered on the host activity at attach time and removed in
        // onDestroyView through getActivity(), which must still return that same activity.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("stu_pic_STU");
        activity.registerReceiver(receiveBroadCast, filter);
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            String flag = intent.getStringExtra("flag");
            // "fragment" only redraws the grid. "shangchuan" moves the highlight back to the first
            // cell and reloads from page 1 as a refresh.
            if (flag.equals("fragment")) {
                adapter.notifyDataSetChanged();
                first_enter = 1;
            }else if (flag.equals("shangchuan")){
                // Resetting to mode 0 and page "1" makes fresh_data replace the list rather than
                // append, and puts the highlight back on the first cell.
                adapter.select_index=0;
                flash_or_loadMore = 0;
                currentPage = "1";
                picInter();
            }
        }
    }
    private void picInter() {

        // A new dialog is created and shown for every request and dismissed in both callbacks.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The endpoint name is stored in IP2 and read back a few lines later to build the URL, so
        // the two steps must stay together.
        IP2.setInterface_name("traininfstyle/selectStuTraininfstyleData1.action");
        Map<String, String> parms = new HashMap<>();
        Map<String, String> headers = new HashMap<>();

        // The saved token goes in the x-auth-token header, and the term id and user code come from
        // the same saved user data.
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        parms.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        parms.put("userCode", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        parms.put("pageSize", pageSize);
        parms.put("currentPage", currentPage);
        parms.put("visible", "0");


        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, parms, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Either outcome dismisses the dialog and stops the pull-to-refresh spinner if it
                // is running; a failure shows StrUtil.one as a toast and leaves the list as it
                // was.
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
            StuStuPxfcBean bean =  GsonImpl.get().toObject(response, StuStuPxfcBean.class);
            // Only SUCCESS "1" changes anything; when getTeaListNum is zero the list is left as it
            // is and a toast is shown instead.
            if (bean.getSUCCESS().equals("1")) {
                if (bean.getDATA().getTeaListNum() > 0) {
                    // Mode 0 (refresh) replaces the whole list; mode 1 (load more) appends to it.
                    if (flash_or_loadMore == 0) {
                        list.clear();
                        list.addAll(bean.getDATA().getList());
                        adapter.notifyDataSetChanged();
                    }else {

                        // a is the size before appending, which is the position of the first new
                        // item: with 15 items shown and 15 more arriving, the grid scrolls to
                        // position 15.
                        int a =  list.size();
                        list.addAll(bean.getDATA().getList());
                        adapter.notifyDataSetChanged();
                        gridView.smoothScrollToPosition(a);
                    }

                }else {
                  ToastUtils.showToast("下页没有数据了哦",context);
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Each caller sets this right before picInter, and fresh_data reads it only once the response
     * arrives.
     */
    int flash_or_loadMore = 0;//0,刷新；1，加载。

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh restarts from page 1 in replace mode.
                flash_or_loadMore = 0;
                currentPage = "1";
                picInter();
            }
        });
    }

    private void initData() {

        list = new ArrayList<>();
        adapter = new PXFCAdapter(list, context);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position becomes the highlighted cell before the detail screen opens.
                adapter.select_index = position;
                adapter.notifyDataSetChanged();
                try {
                    Intent intent = new Intent(context, StuPXFCBigImageActivity2.class);
                    Bundle bundle = new Bundle();
                    // The whole list goes in the "bean" extra, and flag "1" makes
                    // StuPXFCBigImageActivity2 read it as the student list; "index" is sent as a
                    // string because that activity parses it from one.
                    bundle.putSerializable("bean", list);
                    intent.putExtra("url", UrlPicUtil.toCode(list.get(position).getUrl()));
                    intent.putExtra("picId", list.get(position).getStyleId());
                    intent.putExtra("index", position + "");
                    intent.putExtra("flag", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);

                } catch (Exception e) {

                }
            }
        });

        AutoLoadListener.AutoLoadCallBack autoLoadCallBack = new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {

                // Load-more steps the page number, so "1" becomes "2", and switches to append
                // mode.
                int i = Integer.parseInt(currentPage) + 1;
                currentPage = i + "";
                flash_or_loadMore = 1;
                picInter();
            }
        };
        autoLoadListener = new AutoLoadListener(autoLoadCallBack);
        gridView.setOnScrollListener(autoLoadListener);
        autoLoadListener.setSwipeRefreshLayout(refreshLayout);
        autoLoadListener.setGridView(gridView);

    }

    class PXFCAdapter extends BaseAdapter {
        /**
         * Position of the cell drawn with the blue border; it starts at the first cell and is
         * reset to 0 by an upload broadcast.
         */
        int select_index = 0;
        Context context;
        /**
         * This is the same ArrayList instance as the fragment's list, so the fragment's clear and
         * addAll calls are what the grid shows.
         */
        ArrayList<StuStuPxfcBean.DATABean.ListBean> list;


        public PXFCAdapter(ArrayList<StuStuPxfcBean.DATABean.ListBean> list, Context context) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh item view is inflated on every call and convertView is not used, so a cell
            // never carries a border left over from another position.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);

            inflate.findViewById(R.id.delete).setVisibility(View.GONE);
            ImageView picture = (ImageView) inflate.findViewById(R.id.iv_tijiaorizhi);

            // Grid thumbnails use UrlPicUtil.toCode, while the pager in StuPXFCBigImageActivity2
            // uses toCode2 on the same URLs.
            Glide.with(context).load(UrlPicUtil.toCode(list.get(position).getUrl())).placeholder(R.mipmap.download2)//加载中状态的图片
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//保存的是原始数据
                    .error(R.mipmap.preload).into(picture);

            if (list.size() > 0) {

                if (select_index == position) {

                    // The highlight is a background with corner radius 5, a 4-pixel #139EFD stroke
                    // and a #eeeeee fill.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(5);
                    drawable.setStroke(4, Color.parseColor("#139EFD"));
                    drawable.setColor(Color.parseColor("#eeeeee"));

                    picture.setBackgroundDrawable(drawable);

                    MyLog.i(TAG, "URL=" + list.get(position).getUrl());
                }


            }


            // Cells are square and take a third of the screen width left after a 20 dp margin: on
            // a 1080 px screen where 20 dp comes to 60 px, each cell is (1080 - 60) / 3 = 340 px.
            int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 20)) / 3;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picture.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            picture.setLayoutParams(layoutParams);

            return inflate;
        }
    }

}
