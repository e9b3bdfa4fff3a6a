/*
 * Pages through the log entries handed over by the grid, one full-screen image fragment per entry.
 * onCreate reads the "index" string and the "bean" list from the intent before initView uses them.
 * initView builds the fragments from UrlPicUtil.toCode2 URLs, attaches the pager adapter and a
 * page listener, then jumps to the tapped entry. The title shows a one-based position, the total
 * and that entry's log time, and it is refreshed whenever the page changes.
 */
package com.dorlalia.szpx.student.home.pxrz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.student.bean.StuXueYuanRiZhiBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;

public class StuRiZhiBigImageActivity extends AppCompatActivity {

    ImageView message_detail_back;
    TextView title_message_detail;
    ViewPager viewPager;

    String name;


    String TAG = "BigImageActivity";

    boolean huadong_flag = true;


    ArrayList<StuXueYuanRiZhiBean.DATABean> list;
    /**
     * One fragment per entry in list order, so a pager position equals a list index.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();

    int index;

    String position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_rizhi_image2);
        position = getIntent().getStringExtra("index");
        list = (ArrayList<StuXueYuanRiZhiBean.DATABean>) getIntent().getSerializableExtra("bean");
        // The grid sends its zero-based position as a string, for example "2" for the third image.
        index = Integer.parseInt(position);

        initView();
        initData();
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        title_message_detail = findViewById(R.id.title_message_detail);
        message_detail_back = findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Displayed position is one-based: index 2 of 5 entries reads "(3/5)" followed by that
        // entry's log time.
        title_message_detail.setText("(" + (index+1) + "/" + list.size() + ")日志时间：" + list.get(index).getLogTime());

        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new ImageViewFragment(UrlPicUtil.toCode2(list.get(i).getUrl())));
            MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list.get(i).getUrl()));
        }


        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.i(TAG, "11111111");
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with the page the user swipes to, using the same format.
                title_message_detail.setText("(" + (position + 1) + "/" + list.size() + ")日志时间：" + list.get(position).getLogTime());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.i(TAG, "22222222");
            }
        });
        // Called after setAdapter because the pager has no pages to select before an adapter is
        // attached.
        viewPager.setCurrentItem(index);
    }


    private void initData() {
    }
}
