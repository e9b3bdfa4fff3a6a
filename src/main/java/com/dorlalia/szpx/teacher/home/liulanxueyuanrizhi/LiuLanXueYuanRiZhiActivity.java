/*
 * Loads the log images one student submitted on a given day and shows them in a grid of square
 * cells. onCreate reads the date, student id and name from the Intent, sets up the grid around the
 * shared pathList, serialises the query to a JSON string and posts it. The reply refills pathList
 * in place and refreshes the adapter, or shows a no-data panel. Tapping a cell opens
 * TeaBigImageActivity2 with the tapped image's encoded URL, every raw URL and the index. Both the
 * tap handler and the adapter build download addresses through toCode.
 */
package com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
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
import com.dorlalia.szpx.util.ToastUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 查看学员日志
 */
public class LiuLanXueYuanRiZhiActivity extends KingoActivity implements View.OnTouchListener{
    ImageView message_detail_back;
    TextView title_message_detail;
    LoadingDialog loadingDialog;
    GridView gridView;
    TiJiaoRiZhiAdapter adapter;
    /**
     * Shared by reference with the adapter, so it must be changed in place (clear, addAll), never
     * reassigned.
     */
    ArrayList<RiZhiDetailBean.DATABean> pathList = new ArrayList<>();
    String TAG = "LiuLanXueYuanRiZhiActivity";
    /**
     * Only page 1 of size 10 is requested; neither value is changed anywhere in this class.
     */
    String currentPage = "1";// 	当前页码:	int(1.2.3…)
    String pageSize = "10";// 	每页显示多少条	int(1.2.3…)
    String tijiao_riqi = "";//日志日期
    String dataStr = "";//参数
    String stuId = "";//学员Id
    String name = "";//学员名字
    ImageView one;
    TextView tv;
    LinearLayout ll_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liulanxueyuanrizhi_layout);
        StatusBarCompat.compat(LiuLanXueYuanRiZhiActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // getData must run first: initData uses name for the title and GouZaoCanShu uses the date
        // and student id.
        getData();
        initView();
        initData();
        // Must run before getPersonRiZhiInfo, which sends dataStr as it stands at that moment.
        GouZaoCanShu();
        getPersonRiZhiInfo();
    }

    private void getData() {
        Intent intent = getIntent();
        tijiao_riqi = intent.getStringExtra("rq");
        stuId = intent.getStringExtra("stuId");
        name = intent.getStringExtra("name");
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.tijiaorizhi_gridview);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        adapter = new TiJiaoRiZhiAdapter(pathList, LiuLanXueYuanRiZhiActivity.this);
        gridView.setAdapter(adapter);
    }

    private void initData() {
        title_message_detail.setText(name + "的日志");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list carries the raw URLs, while the "url" extra carries the tapped URL
                // after toCode encoding; the index is passed as a String.
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    strings.add(pathList.get(i).getUrl());
                }
                Intent intent = new Intent(LiuLanXueYuanRiZhiActivity.this, TeaBigImageActivity2.class);
                intent.putExtra("url", toCode(pathList.get(position).getUrl()));
                intent.putStringArrayListExtra("list", strings);
                intent.putExtra("index", "" + position);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 构造参数
     */
    private void GouZaoCanShu() {
        try {
            // If serialising fails, dataStr stays "" and the request is still sent with that empty
            // value.
            DataStrBean2 dataStrBean = new DataStrBean2();
            dataStrBean.setStuId(stuId);
            dataStrBean.setCurrentPage(currentPage);
            dataStrBean.setPageSize(pageSize);
            dataStrBean.setLogTime(tijiao_riqi);
            dataStr = GsonImpl.get().toJson(dataStrBean);
        } catch (Exception e) {

        }
    }

    /**
     * 获取一个学员日志
     */
    private void getPersonRiZhiInfo() {
        // The dialog is dismissed in both callbacks before the toast is shown or the reply is
        // parsed.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("dataStr", dataStr);
        MyLog.i(TAG, "dataStr=" + dataStr);
        Map<String, String> head = new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "StudentLog/getOneStudentLog.action", params, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }


    /**
     * 数据处理-->获取一个学员日志
     *
     * @param response
     */
    private void fresh_data(String response) {
        MyLog.i(TAG, response);
        try {
            RiZhiDetailBean bean = GsonImpl.get().toObject(response, RiZhiDetailBean.class);
            // Replies whose SUCCESS is not "1" change nothing on screen; any exception here shows
            // the error toast.
            if (bean.getSUCCESS().equals("1")) {
                // Both branches leave pathList holding exactly the new DATA list; clear only has
                // work to do when it already had items.
                if (bean.getNUM() > 0) {
                    if (pathList.size() > 0) {
                        pathList.clear();
                        pathList.addAll(bean.getDATA());
                        adapter.notifyDataSetChanged();
                    } else {
                        pathList.addAll(bean.getDATA());
                        adapter.notifyDataSetChanged();
                    }

                    // ll_nodata is still null until initNoData has run, so this call is needed in
                    // this branch as well.
                    initNoData();
                    ll_nodata.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast("暂无数据", this);
                    // tv and ll_nodata are assigned in initNoData, so this must run before they
                    // are used below.
                    initNoData();
                    ll_nodata.setVisibility(View.VISIBLE);
                    tv.setText("暂无" + name + "的日志");
                }

            }
        } catch (Exception e) {
            ToastUtils.showToast(StrUtil.one, context);
        }

    }

    private void initNoData() {
        one = (ImageView) findViewById(R.id.one);
        tv = (TextView) findViewById(R.id.tv);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }


    /**
     * Builds display options (launcher icons while loading and on failure, memory and disk
     * caching, RGB_565) and initialises the ImageLoader singleton with them, at priority
     * NORM_PRIORITY - 2 = 3, LIFO order and MD5 cache names.
     */
    private DisplayImageOptions initImageLoader() {
        // 图片加载配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)    // 在ImageView加载过程中显示图片
                .showImageOnFail(R.mipmap.ic_launcher_round)        // 图片加载失败时显示的图片
                .cacheInMemory(true)                // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                 // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        return options;
    }

    //URL编码
    private String toCode(String url) {
        // Backslashes become slashes, then segments 1 to 4 are URL-encoded as UTF-8 and the rest
        // are kept; for example "up\a b\x.jpg" gives IP.ip + "download/up/a+b/x.jpg".
        String URL = IP.ip + "download";
        url = url.replace("\\", "/");
        // A leading slash makes array[0] empty, which gives a double slash after "download".
        String[] array = url.split("/");//将url由/分割成数组
        for (int i = 0; i < array.length; i++) {

            try {
                if (i == 1 || i == 2 || i == 3 || i == 4) {
                    array[i] = URLEncoder.encode(array[i], "utf-8");
                    URL = URL + "/" + array[i];
                    MyLog.i(TAG, "array[" + i + "]=" + array[i]);
                } else {
                    URL = URL + "/" + array[i];
                    MyLog.i(TAG, "array[" + i + "]=" + array[i]);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        MyLog.i(TAG, "URL=" + URL);
        return URL;
    }

    /**
     * Reads the same list object as pathList, so changes made in fresh_data show after
     * notifyDataSetChanged.
     */
    class TiJiaoRiZhiAdapter extends BaseAdapter {
        ArrayList<RiZhiDetailBean.DATABean> list;
        Context context;

        public TiJiaoRiZhiAdapter(ArrayList<RiZhiDetailBean.DATABean> list, Context context) {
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
            // convertView is not used: each call inflates a new item and runs initImageLoader
            // again before Glide loads the image.
            View view = LayoutInflater.from(context).inflate(R.layout.item_liulanxueyuanrizhi_layout, null);
            ImageView iv_tijiaorizhi = (ImageView) view.findViewById(R.id.iv_tijiaorizhi);
            initImageLoader();
            MyLog.i(TAG, "url==" + toCode(list.get(position).getUrl()));
            Glide.with(context).load(toCode(list.get(position).getUrl())).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.preload).into(iv_tijiaorizhi);
            int width = getResources().getDisplayMetrics().widthPixels;
            // Each cell is a square a third of the screen width less 24dp; on a 1080 px screen
            // where 24dp is 72 px, that gives (1080 - 72) / 3 = 336 px.
            int screenWidth = width - DensityUtil.dip2px(context, 24);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_tijiaorizhi.getLayoutParams();
            params.width = screenWidth / 3;
            params.height = screenWidth / 3;
            iv_tijiaorizhi.setLayoutParams(params);
            return view;
        }
    }

    //滑动手势的起点与当前坐标
    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN stores the start point; each ACTION_MOVE compares against it and logs a
        // direction only when movement on the other axis stays under 10 px.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();

                if (mCurrentPosX - mPosX > 0 && (Math.abs(mCurrentPosY - mPosY) < 10)) {//向右滑动
                    MyLog.i(TAG, "向右");
                } else if (mCurrentPosX - mPosX < 0 && (Math.abs(mCurrentPosY - mPosY) < 10)) {//向左
                    MyLog.i(TAG, "向左");
                } else if (mCurrentPosY - mPosY > 0 && (Math.abs(mCurrentPosX - mPosX) < 10)) {//向下
                    MyLog.i("", "向下");
                } else if (mCurrentPosY - mPosY < 0 && (Math.abs(mCurrentPosX - mPosX) < 10)) {//向上
                    MyLog.i("", "向上");
                }
                break;
        }
        // Returns true for every event, so this listener consumes all touches on the view it is
        // attached to.
        return true;
    }
}
