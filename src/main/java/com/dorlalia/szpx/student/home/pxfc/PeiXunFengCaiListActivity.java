/*
 * Hosts a two-tab pager of training photos above a header that shows one enlarged photo with its
 * uploader and caption. Tab 0 holds TeaPicFragment (shared images) and tab 1 holds StuPicFragment
 * (student uploads). StuPicFragment's adapter writes into this activity's public views and fields
 * (iv, name, title, select_index, picId_stu, stu_url) when a grid item is selected. Tapping the
 * header image reads those values back and opens StuPXFCBigImageActivity. flag records which tab
 * is showing. On every page change the activity sends an ordered broadcast naming that tab, so the
 * matching fragment can redraw and start feeding the header.
 */
package com.dorlalia.szpx.student.home.pxfc;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.StuPxfcBean;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.SystemUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PeiXunFengCaiListActivity extends KingoActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Only the top-right button is routed through this listener; it opens
        // PeiXunFengCaiActivity on top of this screen.
        switch (view.getId()) {
            case R.id.right:
                startActivity(new Intent(PeiXunFengCaiListActivity.this, PeiXunFengCaiActivity.class));
                break;
        }
    }

    String TAG = "PeiXunFengCaiActivity";
    String camera_path = "";
    ArrayList<String> pathList = new ArrayList<>();
    /**
     * Order matters: index 0 is paired with TeaPicFragment and index 1 with StuPicFragment in
     * initData.
     */
    private String[] tabTitle = {"共享图片", "学员上传的图片"};
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    TextView title_message_detail;
    ImageView message_detail_back;
    ArrayList<Fragment> mFragments;
    ImageView iv;
    TextView name;
    TextView title;
    TextView right;
    /**
     * Position of the grid item currently mirrored in the header, set by the fragment adapter
     * through setSelect_index and sent as the "index" extra.
     */
    int select_index;
    /**
     * 0 while the first tab is selected, 1 for the second; set in onPageSelected and starting at 0
     * because the pager opens on page 0.
     */
    int flag = 0;
    /**
     * The list sent as the "bean" extra for the matching tab; its size also decides whether the
     * header falls back to the default image when that tab is selected.
     */
    ArrayList<StuPxfcBean.DATABean.StuListBean> stu_list = new ArrayList<>();
    ArrayList<StuPxfcBean.DATABean.TeaListBean> tea_list = new ArrayList<>();
    LoadingDialog loadingDialog;
    String stu_url;
    String tea_url;
    /**
     * The fragments store the header photo's URL per tab, so tapping the header after switching
     * tabs sends the URL belonging to the visible tab.
     */
    public void setTea_url(String tea_url) {
        this.tea_url = tea_url;
    }

    public void setStu_url(String stu_url) {
        this.stu_url = stu_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunfengcai_stu_list_layout);
        StatusBarCompat.compat(PeiXunFengCaiListActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        right = (TextView) findViewById(R.id.right);
        mViewPager = (ViewPager) findViewById(R.id.vp_khzy_all);
        mTabLayout = (TabLayout) findViewById(R.id.tl_khzy_all);
        iv = (ImageView) findViewById(R.id.photoview);
        name = (TextView) findViewById(R.id.name);
        title = (TextView) findViewById(R.id.title);

    }

    private void initData() {
        title_message_detail.setText("培训风采列表");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        right.setText("上传培训风采");
        /**
         * tab切换
         */
        mFragments = new ArrayList<>();
        mFragments.add(new TeaPicFragment());
        mFragments.add(new StuPicFragment());
        // MyFragmentPagerAdapter pairs tabTitle[i] with mFragments[i], so both arrays need the
        // same order and length.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), tabTitle, mFragments));
        // 让tab和字都显示
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // 指示器的颜色
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.zy_title));
        // 设置普通tab文本颜色和选中tab文字颜色
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_deep), getResources().getColor(R.color.zy_title));

        // Posted so it runs after setupWithViewPager below has created the tab views; run at once,
        // the tab strip would have no children to resize.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 48, 48);//调整tablayout底部横线长度
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        right.setVisibility(View.VISIBLE);
        // For example, on a 1080 px wide screen where 38 dp converts to 114 px, the header image
        // is 966 px wide and 966 * 3 / 5 = 579 px tall after integer division.
        int width = SystemUtil.getWidth(context) - DensityUtil.dip2px(context, 38);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) iv.getLayoutParams();
        p.width = width;
        p.height = width * 3 / 5;
        iv.setLayoutParams(p);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PeiXunFengCaiListActivity.this, StuPXFCBigImageActivity.class);
                Bundle bundle = new Bundle();
                // flag picks the payload. "bean", "index" and "flag" are the keys
                // StuPXFCBigImageActivity reads, and index is sent as a string because that
                // activity parses it with Integer.parseInt.
                if (flag == 0) {
                    //代表老师p培训风采
                    bundle.putSerializable("bean", tea_list);
                    intent.putExtra("url", tea_url);
                    intent.putExtra("picId", picId_tea);
                    intent.putExtra("index", select_index + "");
                    intent.putExtra("flag", "0");
                    intent.putExtras(bundle);

                } else {
                    //代表的是学生p培训风采
                    bundle.putSerializable("bean", stu_list);
                    intent.putExtra("url", stu_url);
                    intent.putExtra("picId", picId_stu);
                    intent.putExtra("index", select_index + "");
                    intent.putExtra("flag", "1");
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });

        /**
         * 监听切换的头部
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyLog.i(TAG, " onPageScrolled");
            }

            @Override
            public void onPageSelected(int i) {
                MyLog.i(TAG, "onPageSelected");
                // Page 0 is the shared-image tab, and any other page is the student tab.
                if (i == 0) {
                    flag = 0;
                    //这个用来告诉老师的fragment已经进入了
                    Intent intent = new Intent();
                    intent.setAction("tea_pic_STU");
                    intent.putExtra("flag", "fragment");
                    // StuPicFragment listens for "stu_pic_STU"; on the flag "fragment" it redraws
                    // its grid and from then on pushes its selection into this header.
                    PeiXunFengCaiListActivity.this.sendOrderedBroadcast(intent, null);
                    // When the newly selected tab has no items, the header shows the default image
                    // instead of leaving the other tab's photo.
                    if (tea_list.size() == 0) {
                        iv.setImageResource(R.mipmap.touxiang);
                    }

                } else {
                    flag = 1;
                    //告诉学员的fragment已经进入了
                    Intent intent = new Intent();
                    intent.setAction("stu_pic_STU");
                    intent.putExtra("flag", "fragment");
                    PeiXunFengCaiListActivity.this.sendOrderedBroadcast(intent, null);
                    if (stu_list.size() == 0) {
                        iv.setImageResource(R.mipmap.touxiang);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                MyLog.i(TAG, "onPageScrollStateChanged");
            }
        });
    }

    //用来获取是哪个position位置上的值
    public void setSelect_index(int select_index) {
        this.select_index = select_index;
    }

    /**
     * Narrows the selected-tab underline by reading TabLayout's private field mTabStrip by
     * reflection and giving every tab view equal weight with fixed left and right margins. The
     * indicator spans only the tab view, so the margins shorten it. At density 3, 48 dp on each
     * side becomes 144 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with the system display metrics rather than this activity's own resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    //老师发的数据
    String picId_tea;
    //学员发的数据
    String picId_stu;

}
