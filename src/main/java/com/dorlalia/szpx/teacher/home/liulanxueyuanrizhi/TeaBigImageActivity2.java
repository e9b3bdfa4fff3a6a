/*
 * Pages through the same kind of image list with a ViewPager instead of touch handling. One
 * ImageViewFragment is built for each URL at startup and handed to MyFragmentPagerAdapter. The
 * pager opens at the passed index, and onPageSelected rewrites the "(n/total)" title on each page
 * change. The back icon closes the screen.
 */
package com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.StatusBarCompat;

import java.util.ArrayList;

public class TeaBigImageActivity2 extends AppCompatActivity {
    String TAG = "BigImageActivity";
    String position;
    int index;
    ArrayList<String> list;
    TextView title_message_detail;
    ImageView message_detail_back;
    boolean huadong_flag = true;
    String name;
    ViewPager viewPager;
    ArrayList<Fragment> arrayList = new ArrayList<Fragment>();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_big_tea_rizhi_image2);
        position = getIntent().getStringExtra("index");
        list = getIntent().getStringArrayListExtra("list");
        name = getIntent().getStringExtra("name");
        // Parsed like the first viewer: a missing or non-numeric extra throws
        // NumberFormatException.
        index = Integer.parseInt(position);
        initView();
        initData();
    }

    private void initView() {
        viewPager = ((ViewPager) findViewById(R.id.view_pager));
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        });
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        int j = index + 1;
        // The title is written here for the starting page because, when the starting index equals
        // the pager's current item, setCurrentItem does not call onPageSelected.
        title_message_detail.setText(name + "的日志" + "(" + j + "/" + list.size() + ")");
        // Fragments are added in list order, so page i shows list.get(i); every page is built up
        // front, whatever the list's length.
        for( int i = 0; i < list.size(); i++ ) {
            ImageViewFragment fragment = new ImageViewFragment(list.get(i));
            arrayList.add(fragment);
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
                MyLog.i(TAG, "11111111");
            }

            @Override
            public void onPageSelected( int position ) {
                // position is zero-based, so page 0 of 4 shows "(1/4)".
                title_message_detail.setText(name + "的日志" + "(" + (position + 1) + "/" + list.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged( int state ) {
                MyLog.i(TAG, "22222222");
            }
        });
        // Runs after the adapter is set, so the pager has pages to move to; an index at or beyond
        // list.size() is clamped by ViewPager to the last page.
        viewPager.setCurrentItem(index);
    }

    private void initData() {

    }


}
