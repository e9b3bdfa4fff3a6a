/*
 * Shows attendance status as a two-page ViewPager, with KaoQingJiLuFragment at position 0 and
 * QingJiaJiLuFragment at position 1. The header TextViews message and linkman act as tab buttons
 * for those pages. A tap on a tab or a swipe between pages keeps the pager position, the selected
 * state and the text colors in step: white for the current tab, blue for the other. Whenever page
 * 1 becomes current, qingJiaJiLuFragment.getInterface() is called.
 */
package com.dorlalia.szpx;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.student.chuqingzhuangkuang.KaoQingJiLuFragment;
import com.dorlalia.szpx.student.chuqingzhuangkuang.QingJiaJiLuFragment;

import java.util.ArrayList;

public class F_CQZK extends Fragment implements View.OnClickListener {
    View view;
    ViewPager viewPager;
    private Context m_context;
    TextView title;
    LinearLayout top_layout;
    TextView message;
    TextView linkman;
    /**
     * The order in which pages are added here sets their pager positions.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();

    /**
     * Public, so other code can reach the attendance-record page directly.
     */
    public KaoQingJiLuFragment kaoQingJiLuFragment;
    QingJiaJiLuFragment qingJiaJiLuFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        m_context = getActivity();
        // Inflated without a parent, so the view is attached only when it is returned to the
        // fragment system.
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_kqzk, null);
        initView();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        title = (TextView) view.findViewById(R.id.title);
        top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        message = (TextView) view.findViewById(R.id.message);
        linkman = (TextView) view.findViewById(R.id.linkman);
        message.setOnClickListener(this);
        linkman.setOnClickListener(this);
        kaoQingJiLuFragment = new KaoQingJiLuFragment();
        qingJiaJiLuFragment = new QingJiaJiLuFragment();
        arrayList.add(kaoQingJiLuFragment);
        arrayList.add(qingJiaJiLuFragment);
        // Pages are managed by this fragment's child manager, not the activity's fragment
        // manager.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), arrayList));
        // The starting state marks tab 0 selected; its text colors come from the layout until the
        // first page change or tap.
        message.setSelected(true);
        linkman.setSelected(false);
        title.setText("出勤状况");

        top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Setting position 0 while the pager is already there does not move the page; it
                // only repeats the current position.
                if (position == 0) {
                    viewPager.setCurrentItem(0);
                    message.setSelected(true);
                    linkman.setSelected(false);
                    message.setTextColor(getResources().getColor(R.color.white));
                    linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                } else {
                    message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                    linkman.setTextColor(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(1);
                    message.setSelected(false);
                    linkman.setSelected(true);
                    // The null check keeps the call from failing if the fragment field was never
                    // set.
                    if (qingJiaJiLuFragment != null) {
                        qingJiaJiLuFragment.getInterface();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Each branch sets the page and then mirrors the same selection and colors used in
        // onPageSelected. setCurrentItem(1) also fires onPageSelected when the page actually
        // changes, which calls getInterface.
        switch (v.getId()) {
            case R.id.message:
                viewPager.setCurrentItem(0);
                message.setSelected(true);
                linkman.setSelected(false);
                message.setTextColor(getResources().getColor(R.color.white));
                linkman.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                break;
            case R.id.linkman:
                message.setTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
                linkman.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(1);
                message.setSelected(false);
                linkman.setSelected(true);
                break;
        }

    }
}
