/*
 * Shows a swipeable full-screen pager over one tab's photo list. It reads "flag", "index" and
 * "bean" from the launching intent and builds one ImageViewFragment per item URL, decoded through
 * UrlPicUtil.toCode2. The pager opens on the tapped position. The title shows position/total and
 * is rewritten on each page change. flag "0" selects the teacher list and any other value the
 * student list, so only one of list_tea1 and list_stu1 is set, and every later step branches on
 * the same flag.
 */
package com.dorlalia.szpx.student.home.pxfc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.adapter.MyFragmentPagerAdapter;
import com.dorlalia.szpx.student.bean.StuPxfcBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;

public class StuPXFCBigImageActivity extends AppCompatActivity{
    ViewPager viewPager;
    ImageView message_detail_back;
    String TAG = "BigImageActivity";
    String name;
    String position;
    ArrayList<StuPxfcBean.DATABean.StuListBean> list_stu1;
    ArrayList<StuPxfcBean.DATABean.TeaListBean> list_tea1;
    boolean huadong_flag = true;
    TextView title_message_detail;
    ArrayList<Fragment> arrayList = new ArrayList<>();
    int index;
    String picId = "";
    String flag = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(StuPXFCBigImageActivity.this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_rizhi_image2);
        position = getIntent().getStringExtra("index");
        flag = getIntent().getStringExtra("flag");
        // flag must be present in the intent; a missing extra makes equals fail here.
        if (flag.equals("0")) {
            //代表老师
            list_tea1 = (ArrayList<StuPxfcBean.DATABean.TeaListBean>) getIntent().getSerializableExtra("bean");
        } else {
            //代表学生
            list_stu1 = (ArrayList<StuPxfcBean.DATABean.StuListBean>) getIntent().getSerializableExtra("bean");
        }
        // index arrives as a decimal string, for example "2" becomes 2; a non-numeric value throws
        // NumberFormatException.
        index = Integer.parseInt(position);
        initView();
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Converted to one-based for display: index 2 in a list of 5 shows "(3/5)".
        int s = index + 1;
        //设置图片题目
        if (flag.equals("0")) {
            //代表老师
            title_message_detail.setText("共享图片：" + "(" + s + "/" + list_tea1.size() + ")");
            /**
             * 填充点击的哪个图片
             */
            for (int i = 0; i < list_tea1.size(); i++) {
                // Fragments are added in list order, so pager position i shows list item i; this
                // is what lets setCurrentItem(index) land on the tapped photo.
                arrayList.add(new ImageViewFragment(UrlPicUtil.toCode2(list_tea1.get(i).getUrl())));
                MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list_tea1.get(i).getUrl()));
            }
        } else {
            title_message_detail.setText("共享图片：" + "(" + s + "/" + list_stu1.size() + ")");
            /**
             * 填充点击的哪个图片
             */
            for (int i = 0; i < list_stu1.size(); i++) {
                arrayList.add(new ImageViewFragment(UrlPicUtil.toCode2(list_stu1.get(i).getUrl())));
                MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list_stu1.get(i).getUrl()));
            }
        }
        // 设置构造适配器
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyLog.i(TAG, "11111111");
            }

            @Override
            public void onPageSelected(int i) {
                int s = i + 1;
                //设置图片题目
                if (flag.equals("0")) {
                    //这时候是老师
                    index = i;
                    title_message_detail.setText("共享图片：" + "(" + s + "/" + list_tea1.size() + ")");
                } else {
                    index = i;
                    title_message_detail.setText("共享图片：" + "(" + s + "/" + list_stu1.size() + ")");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                MyLog.i(TAG, "22222222");
            }
        });
        // Called after setAdapter, because the pager cannot move to a page while it has no
        // adapter. Opening on page 0 fires no page-change callback, which is why the title is
        // already set above.
        viewPager.setCurrentItem(index);

    }

    private void initData() {

    }

}
