/*
 * Shows full-screen pictures in a swipeable pager, one ImageViewFragment2 per bean in the list
 * passed through the intent. onCreate reads the "flag" and "index" string extras: flag "0" reads
 * "bean" as teacher beans, any other value as student beans. The pager opens at index, and the
 * title shows the 1-based position over the total, updated on each page change.
 */
package com.dorlalia.szpx.teacher.home.pxfc2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.teacher.bean.TeaStuPxfcBean;
import com.dorlalia.szpx.teacher.bean.TeaTeaPxfcBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;

public class TeaPXFCBigImageActivity2 extends AppCompatActivity {
    String TAG = "BigImageActivity";
    TextView title_message_detail;
    ImageView message_detail_back;
    ViewPager viewPager;
    int index;
    boolean huadong_flag = true;
    /**
     * One fragment per picture in list order, so a pager position equals a list index.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();
    ArrayList<TeaTeaPxfcBean.DATABean.ListBean> list_tea;
    ArrayList<TeaStuPxfcBean.DATABean.ListBean> list_stu;
    String name;
    String picId = "";
    String position;
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_pxfc_image2);
        // Both "index" and "flag" extras must be present, since flag is compared with equals and
        // index is parsed with Integer.parseInt.
        position = getIntent().getStringExtra("index");
        flag = getIntent().getStringExtra("flag");
        // Only one of list_tea and list_stu is filled; each later branch tests flag the same way
        // to pick it.
        if (flag.equals("0")) {
            list_tea = (ArrayList<TeaTeaPxfcBean.DATABean.ListBean>) getIntent().getSerializableExtra("bean");
        } else {
            list_stu = (ArrayList<TeaStuPxfcBean.DATABean.ListBean>) getIntent().getSerializableExtra("bean");
        }
        index = Integer.parseInt(position);
        initView();
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeaPXFCBigImageActivity2.this.finish();
            }
        });
        // The title is 1-based: index 0 shows "(1/n)".
        int index1 = index + 1;

        if (flag.equals("0")) {
            title_message_detail.setText("共享图片：(" + index1 + "/" + list_tea.size() + ")");
            for (int i = 0; i < list_tea.size(); i++) {
                arrayList.add(new ImageViewFragment2(UrlPicUtil.toCode2(list_tea.get(i).getUrl())));
                MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list_tea.get(i).getUrl()));
            }
        } else {
            title_message_detail.setText("共享图片：(" + index1 + "/" + list_stu.size() + ")");
            for (int i = 0; i < list_stu.size(); i++) {
                arrayList.add(new ImageViewFragment2(UrlPicUtil.toCode2(list_stu.get(i).getUrl())));
                MyLog.i(TAG, "URL==" + UrlPicUtil.toCode2(list_stu.get(i).getUrl()));
            }
        }
        // The adapter is set before setCurrentItem so the starting page exists.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.i(TAG, "11111111");
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index and title in step with the swipe; e.g. moving to position 4 of 10
                // shows "(5/10)".
                int index2 = position + 1;
                if (flag.equals("0")) {
                    index = position;
                    title_message_detail.setText("共享图片：(" + index2 + "/" + list_tea.size() + ")");
                } else {
                    index = position;
                    title_message_detail.setText("共享图片：(" + index2 + "/" + list_stu.size() + ")");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.i(TAG, "22222222");
            }
        });

        // Opens on the picture that was tapped in the grid.
        viewPager.setCurrentItem(index);


    }

    private void initData() {

    }


}
