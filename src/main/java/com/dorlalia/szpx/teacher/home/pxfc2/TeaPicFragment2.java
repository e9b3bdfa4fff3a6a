/*
 * Shows a paged grid of pictures fetched from the server, lets the user tick pictures, and opens a
 * tapped picture full-screen. picInter posts the term, user code, page size and page number, then
 * hands the JSON reply to freshData. freshData either replaces the list (first load or refresh) or
 * appends to it (load-more), and keeps a position-to-mark map in step. The list and the map are
 * handed by reference to the host activity, which the code reaches by casting context to
 * PeiXunFengCaiListActivity2. Swipe-to-refresh, the scroll listener's load-more callback and a
 * "shangchuan" broadcast all set flash_or_loadMore and currentPage before calling picInter.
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
import com.dorlalia.szpx.teacher.bean.TeaTeaPxfcBean;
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


    String TAG = "TeaPicFragment";
    Context context;
    private GridView gridView;
    ArrayList<TeaTeaPxfcBean.DATABean.ListBean> list;
    LoadingDialog loadingDialog;
    PXFCAdapter adapter;
    /**
     * Maps each list position to 0 (unticked) or 1 (ticked). The adapter reads it to choose the
     * tick icon, and the activity receives this same instance through setMap.
     */
    HashMap<Integer, Integer> hashMap;
    /**
     * Page values are strings because they go straight into the request map; currentPage is parsed
     * and turned back into a string on each load-more or rollback.
     */
    String pageSize = "15";
    String currentPage = "1";
    /**
     * 0 means the next reply replaces the list, 1 means it is appended. freshData and rollbackPage
     * both branch on this flag.
     */
    int flash_or_loadMore = 0;

    private SwipeRefreshLayout refreshLayout;
    AutoLoadListener autoLoadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_pic_layout2, container, false);
        context = getActivity();
        // initView must run first because initData uses gridView and refreshLayout, and initData
        // must run before picInter because the reply handler writes into the list and adapter it
        // creates.
        initView(view);
        initData();
        picInter();
        return view;
    }


    private ReceiveBroadCast receiveBroadCast;


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tea_pic_TEA");
        // Listens for action "tea_pic_TEA" on the activity; the receiver either redraws the grid
        // or reloads page 1 depending on the intent's flag extra.
        activity.registerReceiver(receiveBroadCast, intentFilter);

    }

    @Override
    public void onDestroyView() {
        // Unregisters from the same activity the receiver was registered on in onAttach.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        gridView = (GridView) view.findViewById(R.id.gridview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new PXFCAdapter(list, context);
        hashMap = new HashMap<>();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the tapped cell so getView draws the blue border on it and reports the
                // index to the activity.
                adapter.setSelect_index(i);
                adapter.notifyDataSetChanged();
                try {
                    Intent intent = new Intent(context, TeaPXFCBigImageActivity2.class);
                    Bundle bundle = new Bundle();
                    // The whole loaded list goes along as a Serializable so the big-image screen
                    // can page through it; the index is sent as a string, e.g. tapping the third
                    // cell sends "2".
                    bundle.putSerializable("bean", list);
                    intent.putExtra("url", UrlPicUtil.toCode2(list.get(i).getUrl()));
                    intent.putExtra("picId", list.get(i).getStyleId());
                    intent.putExtra("index", i + "");
                    intent.putExtra("flag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);


                } catch (Exception e) {

                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh means page 1 in replace mode, so the reply clears the list and resets
                // every tick mark.
                flash_or_loadMore = 0;
                currentPage = "1";
                picInter();

                // The spinner is hidden right away; the request callbacks also clear it.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        AutoLoadListener.AutoLoadCallBack autoLoadCallBack = new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {
                // 上拉加载更多
                flash_or_loadMore = 1;

                // The page is advanced before the request, e.g. "3" becomes "4"; if the request
                // fails or returns nothing, rollbackPage puts it back to "3".
                int i = Integer.parseInt(currentPage) + 1;
                currentPage = i + "";
                picInter();

            }
        };
        // The scroll listener is given the grid and the refresh layout and calls execute when it
        // decides to load more.
        autoLoadListener = new AutoLoadListener(autoLoadCallBack);
        gridView.setOnScrollListener(autoLoadListener);
        autoLoadListener.setSwipeRefreshLayout(refreshLayout);
        autoLoadListener.setGridView(gridView);

    }


    /**
     * Undoes a load-more increment only when the pending load was a load-more and the page is
     * above 1, so a refresh at page "1" is left alone.
     */
    private void rollbackPage() {
        if (flash_or_loadMore == 1 && Integer.parseInt(currentPage) > 1) {
            currentPage = (Integer.parseInt(currentPage) - 1) + "";
        }
    }

    //获取图集
    public void picInter() {
        // A new dialog is made per request; the callbacks dismiss this local reference, while the
        // loadingDialog field only holds the latest one.
        final LoadingDialog dialog = new LoadingDialog(context);
        loadingDialog = dialog;
        dialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        // The auth token and the request parameters are all read from shared preferences.
        headMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));

        paramsMap.put("termId", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));
        paramsMap.put("userCode", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode));
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("currentPage", currentPage);
        paramsMap.put("visible", "1");

        MyLog.i(TAG, "termId==" + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.trainId));

        MyLog.i(TAG, "url==" + IP2.ip + IP2.interface_name);
        // The request URL is IP2.ip plus a fixed action path; each callback dismisses the dialog
        // and clears the refresh spinner.
        OkhttpUtil.okHttpPost(IP2.ip + "traininfstyle/selectTraininfstyleData1.action", paramsMap, headMap,
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        dialog.dismiss();
                        // Failure restores the page number, so the next load-more asks for the
                        // same page again.
                        rollbackPage();
                        ToastUtils.showToast(StrUtil.one, context);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // The reply is parsed before the spinner is cleared.
                        freshData(response);
                        MyLog.i(TAG, response);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * JSON数据解析
     */
    private void freshData(String response) {
        try {
            TeaTeaPxfcBean pxfcBean = GsonImpl.get().toObject(response, TeaTeaPxfcBean.class);
            // Only SUCCESS "1" is handled; any other value leaves the list unchanged with no
            // message. A null field or a bad cast below throws and ends in the parse-error toast.
            if (pxfcBean.getSUCCESS().equals("1")) {
                // A total count of 0 is treated as the end of the data: the page is rolled back
                // and a toast is shown.
                if (pxfcBean.getDATA().getTotalCount()>0) {
                    if(flash_or_loadMore==0){
                        // clear and addAll keep the same list instance that the adapter and the
                        // activity hold, and setHashMap resets every mark to 0.
                        list.clear();

                        list.addAll(pxfcBean.getDATA().getList());
                        adapter.setHashMap();
                        adapter.notifyDataSetChanged();
                    }else {
                        // num is the first new position. With 15 items loaded and 15 more
                        // arriving, positions 15 to 29 get mark 0 and the grid scrolls to 15.
                        int num=list.size();
                        // An empty load-more page returns early, so the activity updates after
                        // this branch are skipped.
                        if (pxfcBean.getDATA().getList() == null || pxfcBean.getDATA().getList().isEmpty()) {
                            rollbackPage();
                            ToastUtils.showToast("下页已经没有数据了哦",context);
                            return;
                        }

                        list.addAll(pxfcBean.getDATA().getList());
                        for (int i = num; i < list.size(); i++) {
                            hashMap.put(i, 0);
                        }
                        adapter.notifyDataSetChanged();
                        // Scrolls to the first newly added cell so the user sees where the new
                        // page begins.
                        gridView.smoothScrollToPosition(num);

                    }

                    ((PeiXunFengCaiListActivity2) context).setMap(hashMap);
                    ((PeiXunFengCaiListActivity2) context).setTijiao_list(list);

                    //设置图集所提交的公开私有为私密
                    ((PeiXunFengCaiListActivity2) context).gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                    ((PeiXunFengCaiListActivity2) context).state2 = "0";
                } else {
                    // Handles a successful reply whose total count is 0.
                    rollbackPage();
                    ToastUtils.showToast("下页已经没有数据了哦",context);
                }

            }
        } catch (Exception e) {
            // Catches any exception from parsing, the null checks or the activity casts.
            ToastUtils.showToast("json解析有误",context);
        }

    }


    /**
     * Draws each picture cell with its tick box and selection border, and pushes the shared list
     * and map to the activity.
     */
    class PXFCAdapter extends BaseAdapter {
        Context context;
        ArrayList<TeaTeaPxfcBean.DATABean.ListBean> list;
        /**
         * Starts at 0, so the first cell is bordered until the user taps another.
         */
        int select_index = 0;

        public PXFCAdapter(ArrayList<TeaTeaPxfcBean.DATABean.ListBean> list, Context context) {
            this.list = list;
            this.context = context;

        }

        public void setSelect_index(int i) {
            select_index = i;
        }

        public int getSelect_index() {
            return select_index;
        }

        public void setHashMap() {
            // Builds a fresh map that holds 0 for every current list position.
            HashMap integerHashMap=new HashMap();
            for (int i = 0; i < list.size(); i++) {
                integerHashMap.put(i, 0);
            }
            // The map is cleared and refilled in place rather than replaced, so the activity,
            // which holds this same map through setMap, sees the new marks. Every position is
            // reset to 0 (unticked) after a refresh; a load-more only adds its new positions.
            hashMap.clear();
            hashMap.putAll(integerHashMap);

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
            // Each call inflates a fresh item view, so the image, tag and click listener are set
            // again every time.
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_pxfc_layout, null);
            ImageView iv_tijiaorizhi = (ImageView) view1.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = (ImageView) view1.findViewById(R.id.delete);

            // A null URL skips loading; otherwise Glide shows download2 while loading and preload
            // if loading fails.
            if (list.get(i).getUrl() != null) {
                Glide.with(context).load(UrlPicUtil.toCode2(list.get(i).getUrl())).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.preload).into(iv_tijiaorizhi);
            }
            // With an empty map the tick icon is left as the layout defines it.
            if (hashMap.size() > 0)
                if (hashMap.get(i) == 0) {
                    delete.setImageResource(R.mipmap.gou_no);
                } else if (hashMap.get(i) == 1) {
                    delete.setImageResource(R.mipmap.gou_yes);
                }

            // The selected cell gets a 4 px blue stroke, a grey fill and corner radius 5, and its
            // index is reported to the activity.
            if (list.size() > 0 && select_index == i) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5);
                gradientDrawable.setStroke(4, Color.parseColor("#139EFD"));
                gradientDrawable.setColor(Color.parseColor("#eeeeee"));
                iv_tijiaorizhi.setBackgroundDrawable(gradientDrawable);
                ((PeiXunFengCaiListActivity2) context).setSelect_index(i);
            }

            //设置图片的大小
            int width = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 20)) / 3;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams();
            lp.width = width;
            lp.height = width;
            iv_tijiaorizhi.setLayoutParams(lp);
            //设置图片删除框的大小
            int width_delete = (SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 20)) / 12;
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) delete.getLayoutParams();
            lp2.width = width_delete;
            lp2.height = width_delete;
            delete.setLayoutParams(lp2);


            // When the last cell is drawn, the map and the list are pushed to the activity again.
            if (list.size() > 0 && i == list.size() - 1) {
                ((PeiXunFengCaiListActivity2) context).setMap(hashMap);
                ((PeiXunFengCaiListActivity2) context).setTijiao_list(list);

            }

            // The position is stored as a tag so the click handler toggles the mark of its own
            // cell.
            delete.setTag(i);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int j = (Integer) view.getTag();
                    // A mark of 1 becomes 0; any other value becomes 1.
                    if (hashMap.get(j) == 1) {
                        hashMap.put(j, 0);
                    } else {
                        hashMap.put(j, 1);
                    }

                    ((PeiXunFengCaiListActivity2) context).setMap(hashMap);
                    // Redraws the grid so the toggled icon shows.
                    PXFCAdapter.this.notifyDataSetChanged();
                }
            });


            return view1;
        }
    }

    /**
     * Handles the "tea_pic_TEA" broadcast registered in onAttach.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            MyLog.i("enter", intent.toString());
            String flag = intent.getStringExtra("flag");
            // "fragment" only redraws the grid, "shangchuan" reloads page 1 and replaces the list,
            // and any other flag is ignored.
            if (flag.equals("fragment")) {  //刷新当前fragment界面
                adapter.notifyDataSetChanged();
            } else if (flag.equals("shangchuan")) {  //上传后刷新页面内容
                flash_or_loadMore = 0;
                currentPage = "1";
                picInter();
            }

        }
    }

    /**
     * Returns the adapter the grid uses, the same one the broadcast redraws.
     */
    public PXFCAdapter getAdapter() {
        return adapter;
    }

}
