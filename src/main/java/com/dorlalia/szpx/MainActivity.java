package com.dorlalia.szpx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.util.BaseFragmentActivity;

/**
 * Main screen: F_HOME, F_NEWS, F_CQZK, F_PJJG and F_ME as tabs over a bottom row of labels. Each
 * tab is created on its first visit and then only shown or hidden, so it keeps its state.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /** Sent as "env" with every chat upload (MyUpLoadPicture). */
    public static String env = "android";
    private static final String[] TAGS = {"F_HOME", "F_NEWS", "F_CQZK", "F_PJJG", "F_ME"};
    private TextView[] labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        labels = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_news),
                (TextView) findViewById(R.id.tab_cqzk), (TextView) findViewById(R.id.tab_pjjg),
                (TextView) findViewById(R.id.tab_me)};
        for (TextView label : labels) {
            label.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment tab = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (tab == null) {
                    ft.add(R.id.main_container, newTab(i), TAGS[i]);
                } else {
                    ft.show(tab);
                }
            } else if (tab != null) {
                ft.hide(tab);
            }
            labels[i].setSelected(i == index);
            labels[i].setTextColor(getResources().getColor(i == index ? R.color.blue : R.color.black));
        }
        // Applied at once, so the next click finds the tab just added.
        ft.commitNow();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new F_NEWS();
            case 2:
                return new F_CQZK();
            case 3:
                return new F_PJJG();
            case 4:
                return new F_ME();
            default:
                return new F_HOME();
        }
    }
}
