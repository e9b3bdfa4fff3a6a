/*
 * Drives a ViewPager over caller-built ImageViews, with one indicator dot per ADInfo. setData
 * wires the adapter, the page listener and the click listeners. In cycle mode infoIndex maps pager
 * positions onto info indices, and when the pager comes to rest on a copy page it is moved
 * silently to the real one. setWheel posts wheelTask to advance one page every time milliseconds.
 * onCreateView must run before setData, setWheel or setIndicatorCenter, because they use the views
 * and the handler it creates.
 */
package com.dorlalia.szpx.myview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.ADInfo;

import java.util.List;

/**
 * 轮播图。循环时 views 首尾各多一张（末张的副本在前，首张的副本在后），翻到副本时跳到对应的真图。
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private View[] indicators;
    private List<ImageView> views;
    private List<ADInfo> infos;
    private ImageCycleViewListener listener;
    private CycleViewPagerHandler handler;
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    /**
     * Last selected pager position, not the info index; in cycle mode it starts at 1.
     */
    private int currentPosition;

    /**
     * Reposts itself after each step, so a single post keeps the carousel turning; posting stops
     * once isWheel is off or there is only one view.
     */
    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            if (isWheel && views != null && views.size() > 1) {
                // Without cycle the modulo wraps back to page 0; with cycle, a step onto the
                // trailing copy is followed by the silent jump to page 1.
                viewPager.setCurrentItem((currentPosition + 1) % views.size());
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.cycle_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_indicator);
        handler = new CycleViewPagerHandler(getActivity());
        return view;
    }

    /** 要在 setData 之前调用 */
    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = infos;
        this.listener = listener;
        // Dot size is 8 times the density cast to an int; for example, density 3 gives 24 px dots
        // separated by 12 px left margins.
        int size = 8 * (int) getResources().getDisplayMetrics().density;
        indicatorLayout.removeAllViews();
        // Dots follow infos.size(), not views.size(): with cycle and 3 infos there are 5 views but
        // only 3 dots.
        indicators = new View[infos.size()];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            indicatorLayout.addView(indicators[i], lp);
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = infoIndex(position);
                    // Reports the info index, not the pager position, and reads the listener field
                    // at click time.
                    CycleViewPager.this.listener.onImageClick(CycleViewPager.this.infos.get(index), index, v);
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                selectIndicator(infoIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int last = CycleViewPager.this.views.size() - 1;
                // Waits until scrolling settles, so the jump is not seen. With 3 infos, last is 4:
                // landing on 0 moves to 3, and landing on 4 moves to 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && (currentPosition == 0 || currentPosition == last)) {
                    viewPager.setCurrentItem(currentPosition == 0 ? last - 1 : 1, false);
                }
            }
        });
        // Cycle mode opens on page 1, the first real image, without animation.
        currentPosition = isCycle ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        selectIndicator(infoIndex(currentPosition));
    }

    public void setWheel(boolean wheel) {
        isWheel = wheel;
        // Removing the task first keeps repeated calls from starting a second chain.
        handler.removeCallbacks(wheelTask);
        if (wheel) {
            handler.postDelayed(wheelTask, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setIndicatorCenter() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(lp);
    }

    @Override
    public void onDestroyView() {
        // Stops the chain so it no longer reaches the pager once the view is gone.
        handler.removeCallbacks(wheelTask);
        super.onDestroyView();
    }

    private int infoIndex(int position) {
        if (!isCycle) {
            return position;
        }
        int n = infos.size();
        // Shifts past the front copy and wraps: with n = 3, position 0 gives 2, position 1 gives 0
        // and position 4 gives 0.
        return (position - 1 + n) % n;
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(i == index ? R.color.white : R.color.listview_sep);
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
