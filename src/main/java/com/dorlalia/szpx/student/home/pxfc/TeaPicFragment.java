/*
 * Shows the teacher photos of the current training term in a grid and mirrors the selected one
 * into the host PeiXunFengCaiListActivity. onCreateView binds the views, creates an empty list and
 * adapter, then posts a request whose JSON reply fresh_data parses into that same list;
 * pull-to-refresh repeats the request. The adapter's select_index decides which cell is outlined,
 * and drawing that cell pushes its id, uploader, caption and URL into fields of the host activity,
 * so the fragment must sit inside that activity. A broadcast with action tea_pic_STU only redraws
 * the grid.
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

public class TeaPicFragment extends Fragment {
    String TAG = "TeaUnCheckFragment";
    Context context;
    /**
     * The adapter holds this same list object, so fresh_data only refills it and calls
     * notifyDataSetChanged to show new data.
     */
    ArrayList<StuPxfcBean.DATABean.TeaListBean> list;
    PXFCAdapter adapter;
    private GridView gridView;
    LoadingDialog loadingDialog;
    ScrollView scrollview;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Both refreshLayout and swipe_refresh are bound to R.id.swipe_refresh in initView, so they
     * are the same view.
     */
    private SwipeRefreshLayout refreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout, container, false);
        context = getActivity();
        // initView must run before initData, which needs gridView, and both before picInter, whose
        // callbacks use refreshLayout, list and adapter.
        initView(view);
        initData();
        picInter();
        return view;
    }

    private ReceiveBroadCast receiveBroadCast;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver only calls adapter.notifyDataSetChanged, so it relies on initData having
        // created the adapter before any tea_pic_STU broadcast arrives.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tea_pic_STU");
        activity.registerReceiver(receiveBroadCast, intentFilter);
    }

    private void picInter() {
        // Each call creates and shows a new dialog; both callbacks dismiss the one currently
        // stored in the field.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // IP2 keeps the endpoint name as shared state, so the URL built below is IP2.ip plus
        // whatever name was set last; it is set right before use for that reason.
        IP2.setInterface_name("traininfstyle/selectStuTraininfstyleData.action");

        Map<String, String> params = new HashMap<>();
        Map<String, String> headmap = new HashMap<>();
        // The stored token goes in the x-auth-token header; the stored term id and user code go in
        // as the termId and userCode parameters.
        headmap.put("x-auth-token", (String) SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));

        params.put("termId", (String) SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));

        params.put("userCode", (String) SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, params, headmap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
                // The refresh spinner is cleared on failure as well as on success, so a
                // pull-to-refresh does not stay spinning.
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
                // The dialog and spinner are already dismissed here, so they close even when
                // parsing in fresh_data fails.
                fresh_data(response);

            }
        });

    }

    private void fresh_data(String data) {
        StuPxfcBean bean = null;
        try {
            // Only SUCCESS equal to "1" changes the list; any other value, or an exception from
            // parsing or a null field, leaves the grid as it was, because the catch below discards
            // it.
            bean = GsonImpl.get().toObject(data, StuPxfcBean.class);
            if (bean.getSUCCESS().equals("1")) {
                // A non-empty list is replaced; only when the list is empty are the teacher and
                // student lists also appended to the host's tea_list and stu_list. Example: a
                // first reply with 3 teachers puts 3 in list and tea_list; a refresh with 4 leaves
                // list at 4 and tea_list at 3.
                if (list.size() > 0) {
                    list.clear();
                    list.addAll(bean.getDATA().getTeaList());
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(bean.getDATA().getTeaList());
                    adapter.notifyDataSetChanged();
                    ((PeiXunFengCaiListActivity)context).tea_list.addAll(bean.getDATA().getTeaList());
                    ((PeiXunFengCaiListActivity)context).stu_list.addAll(bean.getDATA().getStuList());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in onAttach; onDestroyView runs before the fragment is
        // detached, so getActivity() still returns the host here.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) (view.findViewById(R.id.swipe_refresh));
        gridView = (GridView) view.findViewById(R.id.gridview);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the ScrollView is at the top (scrollY 0),
                // so scrolling back up inside the content does not start a reload.
                refreshLayout.setEnabled(scrollview.getScrollY() == 0);
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // picInter returns before the reply arrives, so the spinner is turned off at once
                // and the loading dialog shows progress instead.
                picInter();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new PXFCAdapter(list, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap only moves select_index and redraws; the host activity is updated when
                // getView draws the newly selected cell.
                adapter.select_index = i;
                adapter.notifyDataSetChanged();
            }
        });

    }

    class PXFCAdapter extends BaseAdapter {
        Context context;
        ArrayList<StuPxfcBean.DATABean.TeaListBean> list;
        /**
         * Starts at 0, so when data first arrives the first item is outlined and pushed into the
         * host activity.
         */
        int select_index = 0;

        public PXFCAdapter(ArrayList<StuPxfcBean.DATABean.TeaListBean> list, Context context) {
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh item view is inflated on each call instead of using the passed view, so a
            // cell that loses selection comes back without the border background.
            final View view1 = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);
            ImageView iv_tijiaorizhi = (ImageView) view1.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = (ImageView) view1.findViewById(R.id.delete);
            delete.setVisibility(View.GONE);
            Glide.with(context)
                    .load(UrlPicUtil.toCode2(list.get(i).getUrl()))
                    .asBitmap()
                    .placeholder(R.mipmap.download2)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.preload)
                    .into(iv_tijiaorizhi);


            // The selected item gets a border and fills the activity's preview
            if (list.size() > 0 && select_index == i) {
                GradientDrawable ss = new GradientDrawable();
                ss.setCornerRadius(5);
                ss.setStroke(4, Color.parseColor("#139EFD"));
                ss.setColor(Color.parseColor("#eeeeee"));
                iv_tijiaorizhi.setBackgroundDrawable(ss);

                ((PeiXunFengCaiListActivity) context).setSelect_index(i);
                ((PeiXunFengCaiListActivity) context).picId_tea = list.get(i).getStyleId();
                ((PeiXunFengCaiListActivity) context).name.setText("上传者：" + list.get(i).getPusername() + "(班主任)");
                ((PeiXunFengCaiListActivity) context).title.setText(list.get(i).getPhotoIntroduce());
                ((PeiXunFengCaiListActivity) context).setTea_url(UrlPicUtil.toCode2(list.get(i).getUrl()));
                // Loads the same converted URL into the host's large preview; this runs every time
                // the selected cell is drawn, not only after a tap.
                Glide.with(context)
                        .load(UrlPicUtil.toCode2(list.get(i).getUrl()))
                        .placeholder(R.mipmap.download2)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.mipmap.preload)
                        .into(((PeiXunFengCaiListActivity) context).iv);
                MyLog.i(TAG, "URL=" + list.get(i).getUrl());

            }
            // Five equal square columns: screen width minus 60dp of spacing, divided by 5.
            // Example: 1080px wide with 60dp as 180px gives (1080 - 180) / 5 = 180px per side.
            int spec = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 10f * 6)) / 5;
            // The cast assumes the image's parent in item_pxfc_layout is a RelativeLayout; height
            // is set equal to width to keep cells square.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_tijiaorizhi
                    .getLayoutParams();
            lp.width = spec;
            lp.height = spec;
            iv_tijiaorizhi.setLayoutParams(lp);
            return view1;
        }
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            // The list is unchanged, but redrawing the selected cell pushes its data into the host
            // activity again.
            adapter.notifyDataSetChanged();
        }
    }
}
