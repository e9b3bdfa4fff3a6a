/*
 * Builds a home tab with a four-image banner carousel and a grid of menu entries, where tapping an
 * entry may open another screen. The lifecycle order matters: onCreate stores the host activity as
 * m_context, onCreateView inflates the layout and sizes the carousel through initView, and
 * onActivityCreated fills the menu and then the carousel. The list items is shared by the grid
 * adapter and the click handler, which both index it by grid position. isflag swaps items between
 * a six-entry list and a sixteen-entry list and hands the new list to the adapter.
 */
package com.dorlalia.szpx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.ADInfo;
import com.dorlalia.szpx.myview.CycleViewPager;
import com.dorlalia.szpx.myview.FrameMenuItem;
import com.dorlalia.szpx.myview.LineGridView;
import com.dorlalia.szpx.student.home.PeiXunQianDaoActivity;
import com.dorlalia.szpx.student.home.QingJiaShenQingActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F_HOME_Fragment extends Fragment {
    private static String Tag = "F_HOME";

    View view;
    private Context m_context;
    private LineGridView mGrid;
    private ImageView imageView;
    private CycleViewPager cycleViewPager;
    /**
     * Current menu entries. The click handler looks entries up here by grid position, so this must
     * stay the same list, in the same order, that the adapter shows.
     */
    private List<FrameMenuItem> items = new ArrayList<>();
    /**
     * Carousel image views. After tpxw_callBacklocal runs, this holds two more views than infos,
     * one padding view at each end.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private FrameGridItemAdapter2 adapter;
    /**
     * 0 while the short list from seletConcerItemlocal is shown, 1 while the long list from
     * moreseletConcerItemlocal is shown; isflag flips it.
     */
    int flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later code casts m_context to Activity for window metrics and findViewById, so this must
        // be the host activity.
        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InterfaceTools.getPersonMessage(m_context);
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container. The view is kept in a field because initView and loadMenu read it.
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_home, null);
        // Must run after view is assigned, because it looks up the grid inside that view.
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Menu and carousel are filled only here, after onCreateView has set view, mGrid and
        // cycleViewPager.
        super.onActivityCreated(savedInstanceState);
        //加载功能菜单
        concermenucallback();
        //特色轮播图
        tpxw_callBacklocal("");

    }
    /*
     * 判断用户是否可见的时候执行该方法
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.i(Tag, "setUserVisibleHint");
    }

    private void initView() {
        // The grid is a child of this fragment's view. The carousel below is a fragment found by
        // id through the fragment manager, and setXwtpHeight dereferences it at once, so it must
        // already exist.
        mGrid = (LineGridView) view.findViewById(R.id.classmate_list1);

        //轮播图
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content_home2);

        //这里设置，轮播图所占的像素比
        setXwtpHeight();
    }

    //设置图片尺寸比
    public void setXwtpHeight() {
        // The banner height is two fifths of the screen width in integer math. For example, 1080 *
        // 2 / 5 gives 432 pixels and 720 gives 288.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) m_context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int height = screenWidth * 2 / 5;
        // Logs the height measured before the new params are applied.
        MyLog.i(Tag, "cycleViewPager=" + cycleViewPager.getView().getMeasuredHeight());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);//设置图片的尺寸
        // Uses LinearLayout params, so the carousel's view is expected to sit in a LinearLayout.
        cycleViewPager.getView().setLayoutParams(params);
    }

    //特色图片轮播回调
    private void tpxw_callBacklocal(String result) {
        // Re-initializes the shared ImageLoader singleton each time the carousel is built.
        configImageLoader();
        // Clearing both lists first keeps repeated calls from stacking duplicate entries.
        infos.clear();
        views.clear();
        // Builds exactly four ADInfo entries, each with a fixed url string and the same content
        // text. The first exception stops the loop, which keeps the entries built so far.
        for (int i = 0; i < 4; i++) {
            try {
                ADInfo info = new ADInfo();

                if(i==0){
                    info.setUrl("2131558563");
                }else if(i==1){
                    info.setUrl("2131558678");
                }else if(i==2){
                    info.setUrl("2131558664");
                }else if(i==3){
                    info.setUrl("2131558474");
                }

                MyLog.i("\u05b7=====\n", info.getUrl());
                info.setContent("tupian1");
                infos.add(info);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

        }
        // Pads the view list for looping: the last image, then every image in order, then the
        // first image. With four infos that gives six views, in the order 3, 0, 1, 2, 3, 0.
        if (infos != null && infos.size() > 0) {
            views.add(ViewFactory.displayFromDrawable(m_context, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.displayFromDrawable(m_context, infos.get(i).getUrl()));
            }
            views.add(ViewFactory.displayFromDrawable(m_context, infos.get(0).getUrl()));
            //设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            // mAdCycleViewListener is a field initializer, so it is already set when this runs.
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            //设置轮播
            cycleViewPager.setWheel(true);

            // 设置轮播时间
            cycleViewPager.setTime(2000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();

        }
    }

    /**
     * A tap on an image only calls cycleViewPager.isCycle() and opens nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            cycleViewPager.isCycle();
        }
    };


    private void concermenucallback() {

        //这里是所有功能的列表
        items = seletConcerItemlocal();
        // items must be filled before loadMenu, because the posted runnable builds the adapter
        // from it.
        loadMenu(view);
    }

    /**
     * Returns the six-entry short menu built from the qiandao arrays. Each title pairs with the
     * icon at the same index, so both arrays must have the same length. An exception ends the loop
     * but still returns the entries added so far.
     */
    private List<FrameMenuItem> seletConcerItemlocal() {
        List<FrameMenuItem> list = new ArrayList<>();
        String[] messTitle = {"我的课表","布置作业","班级课表","请假审核","上课签到","班级学员"};
        int[] menuPic = {R.mipmap.wdkb,R.mipmap.bzzy,R.mipmap.bjkb,R.mipmap.qjsh,R.mipmap.skqd_teacher,R.mipmap.bjxy};
        String[] messageTitle ={"培训必读","我的信息","预定教材","接送安排","我的住宿","用餐安排"};
        int[] messageTitlePic ={R.mipmap.pxbd,R.mipmap.wdxx,R.mipmap.ydjc,R.mipmap.wdcc,R.mipmap.jsap,R.mipmap.wdzs};
        String[] qiandao = {"培训签到","上课考勤","请假申请","提交笔记","教员评价","问卷调查"};
        int[] qiandaoPic = {R.mipmap.peixunqiandao,R.mipmap.shangkekaoqing,R.mipmap.qingjiashenqing,R.mipmap.tijiaorizhi,R.mipmap.jiaoyuanpingjia,R.mipmap.wenjuandiaocha};

        try {
            for (int i = 0; i < qiandao.length; i++) {
                // The entry code is the decimal string of the icon's resource int. teacher() later
                // compares that string against fixed cases.
                list.add(new FrameMenuItem("" + (qiandaoPic[i]), qiandao[i],
                        "", new BitmapDrawable(m_context.getResources(), MyImageUtil.resIdToBitmap(m_context, qiandaoPic[i])), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    private void configImageLoader() {
        // 初始化ImageLoader
        @SuppressWarnings("deprecation")
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.white)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_error)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // Uses the application context and the display options above: a stub image while loading,
        // separate images for empty and failed loads, memory and disk caching, MD5 disk file
        // names, a LIFO queue, and lowered thread priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(m_context.getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    private void loadMenu(View v) {
        // Posting delays the work until after the view is laid out. show_layout must exist in the
        // activity's view tree, or its measured height cannot be read.
        v.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) m_context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                LinearLayout show_layout = (LinearLayout) ((Activity) m_context).findViewById(R.id.show_layout);
                int height_yb = show_layout.getMeasuredHeight();
                int height = screenWidth * 2 / 5;
                int height1 = DensityUtil.dip2px(m_context, 10.0f);
                //教师显示三列
                if (InterfaceTools.loginbean.usertype.equals("TEA")) {
                    mGrid.setNumColumns(3);
                }
                // The adapter receives the same list object as items, so its removeall also
                // empties items.
                adapter = new FrameGridItemAdapter2(m_context, items, null);
                mGrid.setAdapter(adapter);

                mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes items, the list the adapter displays. Entries whose
                        // code is "MORE" skip the log.
                        if (!items.get(position).getDm().equals("MORE")) {

                            MyLog.i(Tag, "" + position);

                        }
                        // Runs on every tap, including "MORE" entries.
                        teacher(position);
                    }
                });


            }
        });

    }

    private void myStartActivity(Class<?> cls){
        Intent i = new Intent(m_context,cls);
        startActivity(i);
    }

    private void teacher(int position){
        // A case matches only when the code string is exactly equal. Only the first two cases
        // start an activity, PeiXunQianDaoActivity and QingJiaShenQingActivity; every other code
        // does nothing.
        switch (items.get(position).getDm()) {

            case "2131558569":
                myStartActivity(PeiXunQianDaoActivity.class);
                break;
            case "2131558596":
                myStartActivity(QingJiaShenQingActivity.class);
                break;
            case "2131558626":
                break;
            case "2131558668":
                break;
            case "2131558518":
                break;
            case "2131558698":
                break;
            default:
                break;
        }
    }


    /**
     * Returns the sixteen-entry long menu. messTitle and menuPic both hold 16 values paired by
     * index, and the codes are built the same way as in seletConcerItemlocal.
     */
    private List<FrameMenuItem> moreseletConcerItemlocal() {
        List<FrameMenuItem> list = new ArrayList<>();
        String[] messTitle = {"培训必读", "我的信息", "预定教材", "报到车次", "接送安排",
                "我的住宿","用餐安排","收起","我的课表","请假申请","培训日志","考试安排","考核成绩","结业成果","缴费信息","培训评价"};
        int[] menuPic = {R.mipmap.pxbd, R.mipmap.wdxx, R.mipmap.ydjc, R.mipmap.wdcc, R.mipmap.jsap, R.mipmap.wdzs,
                R.mipmap.ycap,R.mipmap.all,R.mipmap.wdkb,R.mipmap.qjsq,R.mipmap.pxrz,R.mipmap.ksap,R.mipmap.khcj,R.mipmap.jycg,
                R.mipmap.jfxx,R.mipmap.pxpj};
        try {
            for (int i = 0; i < messTitle.length; i++) {
                list.add(new FrameMenuItem("" + (menuPic[i]), messTitle[i],
                        "", new BitmapDrawable(m_context.getResources(), MyImageUtil.resIdToBitmap(m_context, menuPic[i])), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * adapter must be non-null, so this works only after loadMenu's posted runnable has run.
     * removeall empties the list the adapter holds, which is the current items; a fresh list then
     * replaces items, goes to the adapter, and notifyDataSetChanged redraws the grid.
     */
    private void isflag(){
        if (flag == 0) {
            flag = 1;

            adapter.removeall();
            items = moreseletConcerItemlocal();
            adapter.setList(items);
            adapter.notifyDataSetChanged();

        } else if (flag == 1) {
            flag = 0;

            adapter.removeall();
            items = seletConcerItemlocal();
            adapter.setList(items);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * An inner class, so getView can write the fragment's imageView field.
     */
    class FrameGridItemAdapter2 extends BaseAdapter {
        private String Tag = "PullDownItemAdapter";

        protected static final int SUCCESS_GET_IMAGE = 0;
        private Map<String, Map<String, String>> contactsInfo = new HashMap<String, Map<String, String>>();
        private Context context;
        private LayoutInflater mInflater;
        private List<FrameMenuItem> contacts;
        private File cache;
        private FrameGridItemAdapter2 innAdapter;
        /**
         * While this stays "", icons are shown; any other value hides the image view instead.
         */
        private String type = "";

        public FrameGridItemAdapter2(Context context, List<FrameMenuItem> contacts, File cache) {
            this.context = context;
            this.contacts = contacts;
            this.cache = cache;
            this.innAdapter = this;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void removeall() {

            // Removing a list's own elements from itself empties it. The emptied list is the
            // caller's object, which is the fragment's items.
            contacts.removeAll(contacts);
        }

        @Override
        public int getCount() {
            // The count follows the live list size, so after a change the caller must call
            // notifyDataSetChanged.
            return contacts.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public FrameMenuItem getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh holder is made each call but is replaced by the tagged one when a view is
            // reused.
            ViewHolder holder = new ViewHolder();
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = this.mInflater.inflate(R.layout.frame_servers_grid_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.text_item);
                holder.img_head = (ImageView) view.findViewById(R.id.image_item);
                view.setTag(holder);
            }
            // Keeps the icon view of position 1 in the fragment's field. With recycled views, this
            // is the view that most recently showed position 1.
            if (position == 1) {
                imageView = holder.img_head;
            }
            FrameMenuItem localitem = this.contacts.get(position);

            holder.tv_name.setText(localitem.getMenuName());
            if (type.equals("")) {
                Drawable out = localitem.getIcon();
                holder.img_head.setImageDrawable(out);
            } else {
                holder.img_head.setVisibility(View.GONE);
            }
            return view;
        }

        public void setList(List<FrameMenuItem> list){
            // Stores the reference as given; callers must notify the adapter afterwards.
            this.contacts = list ;
        }

        /**
         * Cached in each row view's tag so a reused row skips the findViewById lookups.
         */
        class ViewHolder {
            public ImageView img_head, img_xb;

            public TextView tv_name, tv_jid;
        }
    }

}
