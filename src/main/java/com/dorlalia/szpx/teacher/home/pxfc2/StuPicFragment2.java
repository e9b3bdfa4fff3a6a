/*
 * Shows a paged grid of student pictures loaded from the server, each with a check icon, and
 * highlights one selected cell. picInter posts a page request, and fresh_data either replaces the
 * list (pull to refresh, flash_or_loadMore 0) or appends to it (scrolling to the bottom,
 * flash_or_loadMore 1). On a load that returns rows, it keeps hashMap's per-position check state
 * in step with the list. The list and hashMap are handed to the hosting PeiXunFengCaiListActivity2
 * after each such load and whenever the last cell is drawn. Tapping a cell highlights it and opens
 * TeaPXFCBigImageActivity2 on the whole list at that position.
 */
package com.dorlalia.szpx.teacher.home.pxfc2;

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
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.teacher.bean.TeaStuPxfcBean;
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

public class StuPicFragment2 extends Fragment {

    String TAG = "StuPicFragment";
    private GridView gridView;
    PXFCAdapter adapter;
    Context context;
    /**
     * Same list object the adapter reads, so changes here appear after notifyDataSetChanged.
     */
    ArrayList<TeaStuPxfcBean.DATABean.ListBean> list;
    /**
     * Both are sent as strings; currentPage is parsed to an int and rebuilt as a string when
     * paging.
     */
    String pageSize = "15";
    String currentPage = "1";
    LoadingDialog loadingDialog;
    AutoLoadListener autoLoadListener;
    /**
     * Maps a list position to its check state, 0 for unchecked and 1 for checked; getView and the
     * icon click unbox hashMap.get(position), so each position shown needs an entry.
     */
    HashMap<Integer, Integer> hashMap;
    int first_enter = 0;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * 0 means the next successful response replaces the list, 1 means it is appended.
     */
    int flash_or_loadMore = 0;
    private SwipeRefreshLayout refreshLayout;//刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before initData because initData attaches listeners to gridView and
        // refreshLayout; picInter runs last since fresh_data needs list, hashMap and adapter.
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout2, container, false);
        context = getActivity();
        initView(view);
        initData();
        picInter();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Listens on the activity for the "stu_pic_TEA" action; onDestroyView unregisters it.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stu_pic_TEA");
        activity.registerReceiver(receiveBroadCast, intentFilter);
    }

    public void picInter() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // IP2 holds the interface name in a static field, so it is set right before the URL IP2.ip
        // + IP2.interface_name is built below.
        IP2.setInterface_name("traininfstyle/selectTraininfstyleData1.action");
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> head = new HashMap<>();
        // The saved token goes in the x-auth-token header and the saved trainId is sent as termId.
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        map.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        map.put("pageSize", pageSize);
        map.put("currentPage", currentPage);
        map.put("visible", "0");
        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        OkhttpUtil.okHttpPost(IP2.ip + IP2.interface_name, map, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // A failed load-more rolls the page back so the next scroll asks for it again;
                // e.g. requesting page 3 fails, currentPage returns to 2, and the next execute
                // asks for 3 again.
                if (flash_or_loadMore == 1) {
                    currentPage = "" + (Integer.parseInt(currentPage) - 1);
                }
                ToastUtils.showToast(StrUtil.one, context);
                // Stops the pull-to-refresh spinner if it is still showing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, response);
                fresh_data(response);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void fresh_data(String response) {
        try {
            // Any parse failure or missing field throws into the catch below, which leaves list
            // and hashMap untouched.
            TeaStuPxfcBean teaStuPxfcBean = GsonImpl.get().toObject(response, TeaStuPxfcBean.class);
            if (teaStuPxfcBean.getSUCCESS().equals("1")) {
                // With totalCount 0 the list is left as it was, even on a refresh, and a toast
                // says there is no more data.
                if (teaStuPxfcBean.getDATA().getTotalCount() > 0) {
                    if (flash_or_loadMore == 0) {
                        // Refresh: rows are replaced, then setMap rebuilds hashMap so every
                        // position starts unchecked.
                        list.clear();
                        list.addAll(teaStuPxfcBean.getDATA().getList());
                        adapter.setMap();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Load more: only the new positions get unchecked entries, so earlier
                        // check marks remain; e.g. with 15 rows and 15 more, index is 15, entries
                        // 15 to 29 become 0, and the grid scrolls to cell 15.
                        int index = list.size();
                        list.addAll(teaStuPxfcBean.getDATA().getList());
                        for (int i = index; i < list.size(); i++) {
                            hashMap.put(i, 0);
                        }
                        adapter.notifyDataSetChanged();
                        gridView.smoothScrollToPosition(index);
                    }
                    ((PeiXunFengCaiListActivity2) context).setMap_stu(hashMap);
                    ((PeiXunFengCaiListActivity2) context).setTijiao_list2(list);
                    ((PeiXunFengCaiListActivity2) context).gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                    ((PeiXunFengCaiListActivity2) context).state2_stu = "0";
                } else {
                    ToastUtils.showToast("下页已经没有数据了哦", context);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("json解析有误", context);

        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters on the activity, pairing with the registration in onAttach.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    private void initData() {
        // Sets up UrlPicUtil's image loader with this context before any picture is requested.
        UrlPicUtil.initImageLoader(context);
        list = new ArrayList<>();
        hashMap = new HashMap<>();
        adapter = new PXFCAdapter(list, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The tapped cell becomes the highlighted one on the next redraw.
                adapter.setSelect_index(index);
                adapter.notifyDataSetChanged();

                // Any exception while building or starting the intent is swallowed.
                try {
                    Intent intent = new Intent(context, TeaPXFCBigImageActivity2.class);
                    Bundle bundle = new Bundle();
                    // The whole list is passed as a Serializable under "bean"; flag "1" makes the
                    // viewer read it as student beans, and the index string is parsed back to an
                    // int there.
                    bundle.putSerializable("bean", list);
                    intent.putExtra("url", UrlPicUtil.toCode2(list.get(index).getUrl()));
                    intent.putExtra("picId", list.get(index).getStyleId());

                    intent.putExtra("index", "" + index);
                    intent.putExtra("flag", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts from page 1 in replace mode.
                currentPage = "1";
                flash_or_loadMore = 0;
                picInter();
                // The spinner is turned off as soon as the request is sent; the callbacks also
                // turn it off.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        //GridView滑动到底部自动加载更多
        AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {
                // Moves to append mode and the next page; e.g. currentPage "2" becomes "3" before
                // the request.
                flash_or_loadMore = 1;
                int page = Integer.parseInt(currentPage) + 1;
                currentPage = "" + page;
                picInter();
            }
        };
        autoLoadListener = new AutoLoadListener(callBack);
        gridView.setOnScrollListener(autoLoadListener);
        // The auto-load listener also gets the refresh layout and the grid view.
        autoLoadListener.setSwipeRefreshLayout(refreshLayout);
        autoLoadListener.setGridView(gridView);
    }


    //Adapter内部类
    class PXFCAdapter extends BaseAdapter {
        /**
         * Holds the fragment's list object, not a copy made here.
         */
        ArrayList<TeaStuPxfcBean.DATABean.ListBean> list;
        Context context;
        /**
         * Starts at 0, so the first cell is highlighted until another is tapped.
         */
        int select_index = 0;

        public PXFCAdapter(ArrayList<TeaStuPxfcBean.DATABean.ListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        public void setSelect_index(int position) {
            select_index = position;
        }

        public int getSelect_index() {
            return select_index;
        }

        /**
         * Fills the fragment's hashMap with 0 for every current position; clear and putAll keep
         * the same map object, which the activity already holds through setMap_stu.
         */
        public void setMap() {
            HashMap<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                map.put(i, 0);
            }
            hashMap.clear();
            hashMap.putAll(map);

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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new cell, so the listener and tag set below belong to this cell
            // alone.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_tijiaorizhi);
            ImageView imageView_1 = (ImageView) view.findViewById(R.id.delete);
            // The picture is loaded only when the bean has a URL, which UrlPicUtil.toCode2
            // converts first.
            if (list.get(position).getUrl() != null) {
                Glide.with(context).load(UrlPicUtil.toCode2(list.get(position).getUrl())).centerCrop().placeholder(R.mipmap.download).dontAnimate().error(R.mipmap.preload).into(imageView);
            }
            // Icon shows gou_no for 0 and gou_yes for 1; while hashMap is empty the layout's
            // default icon stays.
            if (hashMap.size() > 0 && hashMap.get(position) == 0) {
                imageView_1.setImageResource(R.mipmap.gou_no);
            } else if (hashMap.size() > 0 && hashMap.get(position) == 1) {
                imageView_1.setImageResource(R.mipmap.gou_yes);
            }
            // The selected cell gets a grey rounded background with a 2px blue border, and the
            // activity is told which position is selected.
            if (select_index == position) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5f);
                gradientDrawable.setStroke(2, Color.parseColor("#139EFD"));
                gradientDrawable.setColor(Color.parseColor("#eeeeee"));

                imageView.setBackgroundDrawable(gradientDrawable);
                ((PeiXunFengCaiListActivity2) context).setSelect_index_stu(position);
            }
            // Drawing the last cell hands the current map and list to the activity again, so check
            // toggles reach it.
            if (list.size() > 0 && position == list.size() - 1) {

                ((PeiXunFengCaiListActivity2) context).setMap_stu(hashMap);
                ((PeiXunFengCaiListActivity2) context).setTijiao_list2(list);

            }
            // Picture side is a third of the screen width minus 20dp; e.g. a 1080px screen at
            // density 3 gives (1080 - 60) / 3 = 340px square.
            int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 20)) / 3;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            imageView.setLayoutParams(layoutParams);

            // The check icon is a twelfth of the same width, 85px in the example above.
            int width_1 = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 20)) / 12;
            RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) imageView_1.getLayoutParams();
            layoutParams_1.width = width_1;
            layoutParams_1.height = width_1;
            imageView_1.setLayoutParams(layoutParams_1);
            // The tag carries the position so the click handler knows which entry to toggle.
            imageView_1.setTag(position);
            imageView_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Flips the entry between 1 and 0 and redraws the grid so the icon updates.
                    if (hashMap.get(index) == 1) {
                        hashMap.put(index, 0);
                    } else {
                        hashMap.put(index, 1);
                    }
                    PXFCAdapter.this.notifyDataSetChanged();
                }
            });


            return view;
        }
    }


    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.i("enter", intent.toString());
            // Only a "fragment" flag redraws the grid; the intent must carry a "flag" string,
            // since equals is called on it.
            if (intent.getStringExtra("flag").equals("fragment")) {
                first_enter = 1;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
