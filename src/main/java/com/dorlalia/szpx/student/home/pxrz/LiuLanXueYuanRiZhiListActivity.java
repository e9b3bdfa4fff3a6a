/*
 * Loads one student's training-log images for a chosen date and shows them in a grid, with a tap
 * opening a full-screen pager. onCreate runs the steps in a fixed order: getData picks the date,
 * initView binds the views, initData creates the shared list and its adapter, GouZaoCanShu builds
 * the JSON request body, and getPersonRiZhiInfo posts it. The response goes to fresh_data, which
 * refills that same list in place. The list must exist before any response arrives, and dataStr
 * must be built before the post reads it.
 */
package com.dorlalia.szpx.student.home.pxrz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.StuXueYuanRiZhiBean;
import com.dorlalia.szpx.teacher.bean.DataStrBean2;
import com.dorlalia.szpx.teacher.bean.RiZhiDetailBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LiuLanXueYuanRiZhiListActivity extends KingoActivity implements View.OnTouchListener {
    ImageView message_detail_back;
    TextView title_message_detail;
    GridView gridView;//显示培训日志

    ArrayList<RiZhiDetailBean.DATABean> pathList = new ArrayList<>();
    /**
     * Created once in initData and shared by reference with the adapter, so refilling it in place
     * is what the grid displays; it is also the list passed whole to the pager.
     */
    ArrayList<StuXueYuanRiZhiBean.DATABean> list ;//所有的日志的集合
    HashMap<Integer, StuXueYuanRiZhiBean> map;
    TiJiaoRiZhiAdapter adapter;

    HashMap<Integer, ArrayList<StuXueYuanRiZhiBean>> hashMap;

    String TAG = "LiuLanXueYuanRiZhiListActivity";
    LoadingDialog loadingDialog;

    /**
     * The request always asks for page 1 with page size 100, and no further pages are requested.
     */
    String currentPage = "1";

    String pageSize = "100";


    String tijiao_riqi = "";


    /**
     * JSON body built by GouZaoCanShu; if building it throws, it stays "" and the request is still
     * sent with that empty value.
     */
    String dataStr = "";

    String stuId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuliulanxueyuanrizhilist_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));

        // getData must run before GouZaoCanShu because the date it sets becomes logTime in the
        // request.
        getData();
        initView();

        initData();
        GouZaoCanShu();
        getPersonRiZhiInfo();
    }

    private void getData() {
        tijiao_riqi = getIntent().getStringExtra("rq");
        // An empty date falls back to the current time formatted by TimeUtils.getTime3.
        if (tijiao_riqi.equals("")) {
            tijiao_riqi = TimeUtils.getTime3();
        }
    }

    private void initView() {
        gridView = findViewById(R.id.tijiaorizhi_gridview);
        message_detail_back = findViewById(R.id.message_detail_back);
        title_message_detail = findViewById(R.id.title_message_detail);
    }


    private void initData() {
        list = new ArrayList<>();
        // The adapter keeps this exact list instance, so fresh_data must mutate it rather than
        // assign a new list.
        adapter = new TiJiaoRiZhiAdapter(list, LiuLanXueYuanRiZhiListActivity.this);
        gridView.setAdapter(adapter);
        title_message_detail.setText("查看日志");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(LiuLanXueYuanRiZhiListActivity.this, StuRiZhiBigImageActivity.class);
                    // Position travels as a string; the pager parses it back with
                    // Integer.parseInt.
                    intent.putExtra("index", "" + position);

                    Bundle bundle = new Bundle();
                    // The pager reads this under key "bean" and casts it back to an ArrayList of
                    // DATABean; any exception while starting is swallowed, so a failed tap does
                    // nothing.
                    bundle.putSerializable("bean", list);
                    intent.putExtras(bundle);

                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void GouZaoCanShu() {
        try {
            DataStrBean2 bean = new DataStrBean2();
            // stuId is the stored user code, so the log shown belongs to the signed-in user.
            bean.setStuId(SharedPreUtils.getUserMsgBean(LiuLanXueYuanRiZhiListActivity.this, SharedPreUtils.usercode));
            bean.setCurrentPage(currentPage);
            bean.setPageSize(pageSize);
            bean.setLogTime(tijiao_riqi);

            dataStr = GsonImpl.get().toJson(bean);
        } catch (Exception e) {

        }
    }


    private void getPersonRiZhiInfo() {
        // The dialog is shown before the post and dismissed in both callbacks, so it closes on
        // success or failure.
        loadingDialog = new LoadingDialog(LiuLanXueYuanRiZhiListActivity.this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("dataStr", dataStr);
        MyLog.i(TAG, "dataStr=" + dataStr);

        Map<String, String> headers = new HashMap<>();
        // Auth token from shared preferences goes in the x-auth-token header.
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));

        OkhttpUtil.okHttpPost(IP.ip + "StudentLog/getOneStudentLog.action", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // On failure only a toast appears; the grid keeps whatever it already showed.
                ToastUtils.showToast(StrUtil.one, LiuLanXueYuanRiZhiListActivity.this.context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }


    private void fresh_data(String data) {
        MyLog.i(TAG, data);
        try {
            StuXueYuanRiZhiBean bean = GsonImpl.get().toObject(data, StuXueYuanRiZhiBean.class);
            // Only SUCCESS equal to "1" updates the grid; other values, or parse errors caught
            // below, leave the list untouched. Both branches replace the contents rather than
            // append.
            if (bean.getSUCCESS().equals("1")) {
                if (list.size() > 0) {
                    list.clear();
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(bean.getDATA());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Builds a download URL by turning backslashes into slashes, splitting on "/", URL-encoding
     * segments 1 to 4 and appending the rest raw. Example: "a\b c\d.jpg" becomes [a, "b c",
     * d.jpg], giving IP.ip + "download/a/b+c/d.jpg". A leading slash yields an empty segment 0 and
     * a double slash. It is used here only for logging; images load through UrlPicUtil.toCode2.
     */
    private String toCode(String data) {
        String URL = IP.ip + "download";
        MyLog.i(TAG, "data=" + data);
        try {
            data = data.replace("\\", "/");
            String[] array = data.split("/");

            for (int i = 0; i < array.length; i++) {
                if (i == 1 || i == 2 || i == 3 || i == 4) {
                    array[i] = URLEncoder.encode(array[i], "utf-8");
                    URL += "/" + array[i];
                    MyLog.i(TAG, "array[" + i + "]=" + array[i]);
                } else {
                    URL += "/" + array[i];
                    MyLog.i(TAG, "array[" + i + "]=" + array[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyLog.i(TAG, "URL=" + URL);
        return URL;
    }


    /**
     * Touch-down coordinates are stored here and compared against each later move position.
     */
    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();

                // Directions are tested in order with a 10-pixel drift tolerance. For example,
                // down (100,200) and move (130,205) gives dx 30 and |dy| 5, which logs right; a
                // move to (103,240) fails both horizontal tests and logs down. Only logging
                // happens.
                if (mCurrentPosX - mPosX > 0 && (Math.abs(mCurrentPosY - mPosY) < 10)) {
                    MyLog.i(TAG, "向右");

                } else if (mCurrentPosX - mPosX < 0
                        && (Math.abs(mCurrentPosY - mPosY) < 10)) {
                    MyLog.i(TAG, "向左");

                } else if (mCurrentPosY - mPosY > 0
                        && (Math.abs(mCurrentPosX - mPosX) < 10)) {
                    MyLog.i("", "向下");

                } else if (mCurrentPosY - mPosY < 0
                        && (Math.abs(mCurrentPosX - mPosX) < 10)) {
                    MyLog.i("", "向上");

                }
                break;
        }
        // Returns true for every event, consuming it.
        return true;
    }

    /**
     * 为GridView服务的适配器
     */
    class TiJiaoRiZhiAdapter extends BaseAdapter {
        /**
         * This is the activity's shared list, so notifyDataSetChanged after fresh_data reflects
         * the new entries.
         */
        ArrayList<StuXueYuanRiZhiBean.DATABean> list;
        Context context;

        public TiJiaoRiZhiAdapter(ArrayList<StuXueYuanRiZhiBean.DATABean> list, Context context) {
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
            // A new view is inflated on every call without reusing convertView, with a null root.
            View view = LayoutInflater.from(context).inflate(R.layout.item_stuliulanxueyuanrizhi_layout, null);
            ImageView iv_tijiaorizhi = (ImageView) view.findViewById(R.id.iv_tijiaorizhi);

            TextView textView = view.findViewById(R.id.day);

            MyLog.i(TAG, "url==" + toCode(list.get(position).getUrl()) + "");
            // Loads the toCode2 URL as a bitmap, showing a placeholder image while loading and a
            // fallback image on error, and caching source data on disk.
            Glide.with(context).load(UrlPicUtil.toCode2(list.get(position).getUrl())).asBitmap()
                    .placeholder(R.mipmap.download).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.preload).into(iv_tijiaorizhi);//缩略图


            // The square cell size is one third of the screen width minus 24dp. On a 1080px screen
            // where dip2px gives 72, that is 1008 / 3 = 336px.
            int width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 24);

            // The cast requires the image's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams(); //取图片控件当前的布局参数
            linearParams.height = width / 3;// 控件的高强制设为三分之一宽度
            linearParams.width = width / 3;// 控件的宽强制设为三分之一宽度
            iv_tijiaorizhi.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

            // Each cell's label shows that entry's logTime.
            textView.setText(list.get(position).getLogTime());

            return view;
        }
    }


}
