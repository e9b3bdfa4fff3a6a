/*
 * Shows the training-photo list in two swipeable tabs, one for shared pictures and one for the
 * user's own uploads, and opens the upload screen from the title bar's right-hand button. Each
 * page change sends an ordered broadcast ("tea_pic_STU" or "stu_pic_STU") with flag "fragment", so
 * the page that becomes visible can react. The upload screen sends "stu_pic_STU" with flag
 * "shangchuan" after a successful upload. After the tabs are built, a posted call narrows the
 * indicator by changing the tab views through reflection.
 */
package com.dorlalia.szpx.student.home.pxfc2;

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
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PeiXunFengCaiListActivity2 extends KingoActivity implements View.OnClickListener {
    String TAG = "PeiXunFengCaiActivity";
    ImageView message_detail_back;
    TextView title_message_detail;
    String camera_path="";
    /**
     * Tab order matches mFragments below: index 0 is the shared pictures and index 1 is the user's
     * uploads.
     */
    private String [] tabTitle= new String[] { "共享图片", "我上传的图片"};

    TextView right;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    ArrayList<Fragment> mFragments ;
    public void setTea_url(String tea_url) {
        this.tea_url = tea_url;
    }

    public void setStu_url(String stu_url) {
        this.stu_url = stu_url;
    }

    String stu_url;
    String tea_url;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunfengcai_stu_list_layout2);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        message_detail_back= (ImageView)findViewById(R.id.message_detail_back);
        title_message_detail = (TextView)findViewById(R.id.title_message_detail);
        right=(TextView)findViewById(R.id.right);
        mViewPager = (ViewPager) findViewById(R.id.vp_khzy_all);
        mTabLayout = (TabLayout) findViewById(R.id.tl_khzy_all);
    }


    private void initData() {
        title_message_detail.setText("培训风采列表");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        right.setText("上传培训风采");

        mFragments = new ArrayList<>();
        // Page 0 is TeaPicFragment2 and page 1 is StuPicFragment2; onPageSelected relies on this
        // order when it picks the broadcast action.
        mFragments.add(new TeaPicFragment2());
        mFragments.add(new StuPicFragment2());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),tabTitle, mFragments));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.zy_title));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_deep), getResources().getColor(R.color.zy_title));

        // The Runnable runs after initData returns, so the tab views created by setupWithViewPager
        // below already exist when setIndicator changes them.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 48, 48);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        right.setVisibility(View.VISIBLE);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //此方法是在状态改变的时候调用，其中arg0这个参数有三种状态（0，1，2）。arg0 ==1的时辰默示正在滑动，arg0==2的时辰默示滑动完毕了，arg0==0的时辰默示什么都没做。
            //当页面开始滑动的时候，三种状态的变化顺序为（1，2，0）
            @Override
            public void onPageScrollStateChanged(int arg0) {
                MyLog.i(TAG, "onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                MyLog.i(TAG, " onPageScrolled");
            }

            @Override
            public void onPageSelected(int arg0) {
                MyLog.i(TAG, "onPageSelected");
                // Page 0 sends "tea_pic_STU" and any other page sends "stu_pic_STU", both with
                // flag "fragment", and flag records the chosen page.
                if (arg0 == 0) {
                    flag = 0;
                    Intent intent = new Intent();
                    intent.setAction("tea_pic_STU");
                    intent.putExtra("flag", "fragment");
                    sendOrderedBroadcast(intent, null);
                } else {
                    flag = 1;
                    Intent intent = new Intent();
                    intent.setAction("stu_pic_STU");
                    intent.putExtra("flag", "fragment");
                    sendOrderedBroadcast(intent, null);
                }

            }
        });


    }
    int select_index;

    public void setSelect_index(int select_index) {
        this.select_index = select_index;
    }

    /**
     * Holds the index of the selected page, 0 or 1, as set in onPageSelected.
     */
    int flag=0;
    ArrayList<StuPxfcBean.DATABean.StuListBean> stu_list=new ArrayList<>();
    ArrayList<StuPxfcBean.DATABean.TeaListBean> tea_list=new ArrayList<>();

    /**
     * This reaches the private "slidingTabIndicator" field of the support TabLayout through reflection, so
     * it depends on that field name. Each tab gets an equal share of the strip, inset by the given
     * margins, which narrows the indicator drawn under it.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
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

        // Converts with the system display metrics, for example 48 dp at density 3 gives 144 px on
        // each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share of the strip, and the
            // margins then shrink each tab.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Opens the upload screen; after a successful upload it broadcasts a refresh and
                // finishes.
                startActivity(new Intent(PeiXunFengCaiListActivity2.this, PeiXunFengCaiActivity2.class));
                break;
            case R.id.tijiao_ok:
            default:
                break;
        }

    }


}
