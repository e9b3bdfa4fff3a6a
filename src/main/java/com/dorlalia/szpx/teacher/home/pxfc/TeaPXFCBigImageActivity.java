/*
 * Shows the shared images full screen in a ViewPager, starting at a given position, with a
 * "(current/total)" title. The "flag" extra decides whether the "bean" extra is read as the
 * teacher list ("0") or the student list (any other value). Each URL, after UrlPicUtil.toCode2,
 * becomes one ImageViewFragment in list order, so a page index equals a list index. The intent
 * must carry "index" as a numeric string, "flag", and a serialized list of the matching type.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.adapter.MyFragmentPagerAdapter;
import com.dorlalia.szpx.teacher.bean.TeaPxfcBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;

public class TeaPXFCBigImageActivity extends AppCompatActivity {
    String TAG = "BigImageActivity";
    String position;
    String name;

    ViewPager viewPager;
    TextView title_message_detail;
    ImageView message_detail_back;

    boolean huadong_flag = true;
    ArrayList<TeaPxfcBean.DATABean.TeaListBean> list_tea;
    ArrayList<TeaPxfcBean.DATABean.StuListBean> list_stu;
    ArrayList<Fragment> arrayList = new ArrayList<>();
    int index;
    String picId = "";
    /**
     * Chooses which of list_tea or list_stu is filled; the other stays null, so every later branch
     * tests this same value.
     */
    String flag = "";// 0 为老师 1为学员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_rizhi_image2);
        position = getIntent().getStringExtra("index");
        flag = getIntent().getStringExtra("flag");

        if (flag.equals("0")) {// 老师
            list_tea = (ArrayList<TeaPxfcBean.DATABean.TeaListBean>) getIntent().getSerializableExtra("bean");
        } else {// 学员
            list_stu = (ArrayList<TeaPxfcBean.DATABean.StuListBean>) getIntent().getSerializableExtra("bean");
        }

        // The position arrives as a string; a value that is not an integer makes parseInt throw
        // NumberFormatException.
        index = Integer.parseInt(position);
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The title is 1-based: an index of 2 in a 5-image list shows (3/5).
        if (flag.equals("0")) {
            title_message_detail.setText("共享图片：" + "(" + (index + 1) + "/" + list_tea.size() + ")");
            for (int i = 0; i < list_tea.size(); i++) {
                // Pages are added in list order, so page i shows list item i.
                arrayList.add(new ImageViewFragment(UrlPicUtil.toCode2(list_tea.get(i).getUrl())));
                MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list_tea.get(i).getUrl()));
            }
        } else {
            title_message_detail.setText("共享图片：" + "(" + (index + 1) + "/" + list_stu.size() + ")");
            for (int i = 0; i < list_stu.size(); i++) {
                arrayList.add(new ImageViewFragment(UrlPicUtil.toCode2(list_stu.get(i).getUrl())));
                MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list_stu.get(i).getUrl()));
            }
        }

        // The pager adapter takes the fragment list built above, one page per image.
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyLog.i(TAG, "11111111");
            }

            @Override
            public void onPageSelected(int i) {
                int j = i + 1;
                if (flag.equals("0")) {
                    index = i;
                    title_message_detail.setText("共享图片：" + "(" + (j) + "/" + list_tea.size() + ")");
                } else {
                    index = i;
                    title_message_detail.setText("共享图片：" + "(" + (j) + "/" + list_stu.size() + ")");
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                MyLog.i(TAG, "22222222");
            }
        });
        // This runs after the adapter is set so the tapped image opens first. The title was
        // already written above because opening on page 0 does not call onPageSelected.
        viewPager.setCurrentItem(index);

    }

}
