/*
 * Shows a swipeable, full-screen pager of pictures passed in by the caller, starting at a chosen
 * picture. onCreate reads the intent extras: "flag" decides whether "bean" holds a teacher list
 * ("0") or a student list (any other value), and "index" gives the starting position as a string.
 * initView then builds one ImageViewFragment2 per picture URL, hands them to the pager and keeps
 * the title counter in step with the selected page.
 */
package com.dorlalia.szpx.student.home.pxfc2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.student.bean.StuStuPxfcBean;
import com.dorlalia.szpx.student.bean.StuTeaPxfcBean;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;

public class StuPXFCBigImageActivity2 extends AppCompatActivity {

    String TAG = "BigImageActivity";
    ViewPager viewPager;
    TextView title_message_detail;
    ImageView message_detail_back;
    boolean huadong_flag = true;
    /**
     * Pager pages, one per entry of whichever list is loaded and in list order, so a page position
     * equals the list index.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();
    /**
     * Only one of list_tea1 and list_stu1 is filled, chosen by flag, and the other stays null, so
     * every later use checks flag first.
     */
    ArrayList<StuTeaPxfcBean.DATABean.ListBean> list_tea1;
    ArrayList<StuStuPxfcBean.DATABean.ListBean> list_stu1;
    String picId = "";
    String flag = "";
    /**
     * Zero-based position of the shown picture; it starts from the "index" extra and then follows
     * page selections.
     */
    int index;
    String position, name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(StuPXFCBigImageActivity2.this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_rizhi_image2);

        // The position arrives as a string and is parsed below; a value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        position = getIntent().getStringExtra("index");
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("0")) {
            list_tea1 = (ArrayList<StuTeaPxfcBean.DATABean.ListBean>) getIntent().getSerializableExtra("bean");
        } else {
            list_stu1 = (ArrayList<StuStuPxfcBean.DATABean.ListBean>) getIntent().getSerializableExtra("bean");

        }
        index = Integer.valueOf(position);

        // initView reads flag, the chosen list and index, so all three must be set before it runs.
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

                finish();


            }
        });

        if (flag.equals("0")) {
            // The counter is one-based: index 2 in a list of 10 shows (3/10).
            title_message_detail.setText("共享图片：(" +(index+1)+ "/" + list_tea1.size() + ")");

            for (int i = 0; i < list_tea1.size(); i++) {

                // Each URL goes through UrlPicUtil.toCode2 before the fragment gets it, and the
                // same converted value is logged.
                arrayList.add(new ImageViewFragment2(UrlPicUtil.toCode2(list_tea1.get(i).getUrl())));
                MyLog.i(TAG,"URL=="+ UrlPicUtil.toCode2(list_tea1.get(i).getUrl()));
            }

            viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));

        } else {
            title_message_detail.setText("学员上传的图片：(" +(index+1)+ "/" + list_stu1.size() + ")");

            for (int i = 0; i < list_stu1.size(); i++) {

                arrayList.add(new ImageViewFragment2(UrlPicUtil.toCode2(list_stu1.get(i).getUrl())));
                MyLog.i(TAG,"URL=="+ UrlPicUtil.toCode2(list_stu1.get(i).getUrl()));
            }

            viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));

        }



        // Keeps index and the title counter in step as the user swipes; the two scroll callbacks
        // only log.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLog.i(TAG, "11111111");
            }

            @Override
            public void onPageSelected(int position) {
                if (flag.equals("0")) {
                    index = position;
                    title_message_detail.setText("共享图片：(" +(position+1)+ "/" + list_tea1.size() + ")");
                } else {
                    index = position;
                    title_message_detail.setText("学员上传的图片：(" +(position+1)+ "/" + list_stu1.size() + ")");
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MyLog.i(TAG, "22222222");
            }
        });
        // Called after the adapter is set, so the pager opens on the picture that was tapped
        // instead of on page 0.
        viewPager.setCurrentItem(index);
    }

    private void initData() {

    }


}
