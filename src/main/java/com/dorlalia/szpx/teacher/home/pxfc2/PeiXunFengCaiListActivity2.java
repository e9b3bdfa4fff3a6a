/*
 * Shows training images in two tabs, shared teacher images and student uploads, in a ViewPager
 * bound to a TabLayout. Page changes set flag, and flag picks which tab's selection map, item list
 * and "0"/"1" toggle state the publish button uses. Selection maps and item lists come in through
 * the public setters, and gongkai2 needs the current tab's map and list set before it runs.
 * gongkai2 gathers selected styleIds, flips the tab's toggle state and icon, and posts the ids. A
 * success reply reloads both fragments, writes the flipped state into the selected items and sends
 * an ordered broadcast for that tab. A network failure flips the state back.
 */
package com.dorlalia.szpx.teacher.home.pxfc2;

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
import com.dorlalia.szpx.teacher.bean.TeaStuPxfcBean;
import com.dorlalia.szpx.teacher.bean.TeaTeaPxfcBean;
import com.dorlalia.szpx.teacher.home.pxfc.PeiXunFengCaiActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PeiXunFengCaiListActivity2 extends KingoActivity implements View.OnClickListener {

    String TAG = "PeiXunFengCaiListActivity";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    MyFragmentPagerAdapter adapter;
    ImageView message_detail_back;
    LoadingDialog loadingDialog;

    TextView title_message_detail;

    /**
     * The title order matches mFragments: index 0 is the teacher tab and index 1 is the student
     * tab, and the page index becomes flag.
     */
    private String[] tabTitle = {"共享图片", "学员上传的图片"};


    ArrayList<Fragment> mFragments;

    TextView right;
    ImageView gongkai2;
    private TextView gongkai2_text;
    /**
     * 0 means the teacher tab and 1 the student tab. It is set by onPageSelected and setFlag and
     * read by gongkai2 and fresh_data2.
     */
    int flag = 0;
    /**
     * Position in tijiao_list whose visibility fresh_data1 sets to state; select_index_stu does
     * the same for tijiao_list2 with state_stu.
     */
    int select_index = 0;
    int select_index_stu = 0;
    String state = "1";
    /**
     * Teacher-tab toggle value. "0" shows the gongkai_close icon and "1" shows gongkai; state2_stu
     * holds the student tab's value.
     */
    String state2 = "0";

    /**
     * Key is a position in tijiao_list, and value 1 marks it selected. Entries with any other
     * value are skipped. map_stu does the same for tijiao_list2.
     */
    HashMap<Integer, Integer> map;
    HashMap<Integer, Integer> map_stu;

    ArrayList<TeaTeaPxfcBean.DATABean.ListBean> tijiao_list;
    ArrayList<TeaStuPxfcBean.DATABean.ListBean> tijiao_list2;


    String state_stu = "1";
    String state2_stu = "0";

    boolean huadong_flag = true;

    public void setSelect_index_stu(int select_index_stu) {
        this.select_index_stu = select_index_stu;
    }

    public void setMap_stu(HashMap<Integer, Integer> map_stu) {
        this.map_stu = map_stu;
    }

    public void setSelect_index(int select_index) {
        this.select_index = select_index;
    }


    public int getSelect_index() {
        return select_index;
    }

    public void setHuadong_flag(boolean huadong_flag) {
        this.huadong_flag = huadong_flag;
    }

    public ArrayList<TeaTeaPxfcBean.DATABean.ListBean> getTijiao_list() {
        return tijiao_list;
    }

    public void setTijiao_list(ArrayList<TeaTeaPxfcBean.DATABean.ListBean> tijiao_list) {
        this.tijiao_list = tijiao_list;
    }


    public void setTijiao_list2(ArrayList<TeaStuPxfcBean.DATABean.ListBean> tijiao_list2) {
        this.tijiao_list2 = tijiao_list2;
    }


    public HashMap<Integer, Integer> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, Integer> map) {
        this.map = map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunfengcai_list_layout2);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        mViewPager = findViewById(R.id.vp_khzy_all);
        mTabLayout = findViewById(R.id.tl_khzy_all);
        gongkai2 = findViewById(R.id.gongkai2);
        gongkai2_text = findViewById(R.id.gongkai2_text);
        right = findViewById(R.id.right);
    }

    private void initData() {
        // 各类点击事件的监听器
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        right.setText("上传培训风采");
        title_message_detail.setText("浏览培训风采");
        // ViewPager控件的适配器
        mFragments = new ArrayList<>();
        // This order is required: fresh_data2 casts index 0 to TeaPicFragment2 and index 1 to
        // StuPicFragment2.
        mFragments.add(new TeaPicFragment2());
        mFragments.add(new StuPicFragment2());
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabTitle, mFragments);
        // 设置ViewPager控件的适配器
        mViewPager.setAdapter(adapter);
        gongkai2.setOnClickListener(this);
        gongkai2_text.setOnClickListener(this);
        // 设置TabLayout的模式
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_deep), getResources().getColor(R.color.zy_title));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.zy_title));
        // Posted so it runs after setupWithViewPager below has created the tab views that
        // setIndicator resizes.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 48, 48);
            }
        });
        // 把ViewPager和TabLayout控件绑定在一起
        mTabLayout.setupWithViewPager(mViewPager);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeiXunFengCaiListActivity2.this.onBackPressed();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyLog.i(TAG, " onPageScrolled");
            }

            @Override
            public void onPageSelected(int i) {
                MyLog.i(TAG, "onPageSelected");
                // Each tab redraws the icon from its own state value, so switching tabs restores
                // that tab's icon. Only the label text differs by tab.
                if (i == 0) {
                    flag = 0;
                    if (state2.equals("0")) {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                    } else if (state2.equals("1")) {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai);
                    }
                    gongkai2_text.setText("不 公 开");
                } else {
                    flag = 1;
                    if (state2_stu.equals("0")) {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                    } else if (state2_stu.equals("1")) {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai);
                    }
                    gongkai2_text.setText("公 开");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                MyLog.i(TAG, "onPageScrollStateChanged");
            }
        });
    }

    /**
     * Reads the private field slidingTabIndicator of the support TabLayout by name. Each tab gets equal
     * weight plus side margins, which narrows the indicator drawn under it. Example: 48 dip at
     * density 2.0 is 96 px per side.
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

        // The cast truncates the result. For example, 48 dip at density 1.75 is 84 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the margins alone set the gap around each tab.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Lets the button's target tab change without a page change.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                startActivity(new Intent(PeiXunFengCaiListActivity2.this, PeiXunFengCaiActivity.class));
                break;
            case R.id.gongkai2_text:
                gongkai2();
                break;
        }
    }


    /**
     * On SUCCESS "1", sets one item's visibility to state or state_stu, chosen by flag. A missing
     * key or non-JSON reply only prints the exception.
     */
    private void fresh_data1(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String result = obj.getString("SUCCESS");
            if (result.equals("1")) {
                if (flag == 0) {
                    tijiao_list.get(select_index).setVisible(state);
                } else {
                    tijiao_list2.get(select_index_stu).setVisible(state_stu);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void gongkai2() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        StringBuffer buffer = new StringBuffer("");
        // On the teacher tab, every entry with value 1 is sent. On the student tab, an entry is
        // sent only if its item's visible value equals state2_stu. Example: map_stu {0=1, 2=1},
        // item 0 visible "0", item 2 visible "1", state2_stu "0" gives only item 0's styleId.
        if (flag == 0) {
            MyLog.i(TAG, "map.size==" + map.size());
            // HashMap iteration order is not defined, so the order of ids in picId is not fixed.
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                if (entry.getValue() == 1) {
                    buffer.append(tijiao_list.get(entry.getKey()).getStyleId() + "|");
                    MyLog.i(TAG, "PID==" + tijiao_list.get(entry.getKey()).getStyleId());
                }
                System.out.println("key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
            }
        } else if (flag == 1) {
            MyLog.i(TAG, "SIZE==" + map_stu.size());
            for (Map.Entry<Integer, Integer> entry : map_stu.entrySet()) {
                //筛选出未公开的图片
                if (entry.getValue() == 1 && tijiao_list2.get(entry.getKey()).getVisible().equals(state2_stu)) {
                    buffer.append(tijiao_list2.get(entry.getKey()).getStyleId() + "|");

                }

                System.out.println("key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
            }
        }
        // With nothing collected, the dialog closes and no request is sent. The toggle state is
        // left unchanged.
        if (buffer.toString().equals("")) {
            ToastUtils.showToast("您未选中图片公开或者您选的图片已经公开", this);
            loadingDialog.dismiss();
            return;
        }
        // State and icon flip here, before the request. fresh_data2 later writes this flipped value
        // into the selected items.
        if (flag == 0) {
            if (state2.equals("0")) {
                state2 = "1";
                gongkai2.setBackgroundResource(R.mipmap.gongkai);
            } else if (state2.equals("1")) {
                state2 = "0";
                gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
            }
            // The "state" parameter names the tab ("0" teacher, "1" student), not the flipped
            // toggle value.
            params.put("state", "0");
            MyLog.i(TAG, "state==" + state2);
        } else if (flag == 1) {
            if (state2_stu.equals("0")) {
                state2_stu = "1";
                gongkai2.setBackgroundResource(R.mipmap.gongkai);
            } else if (state2_stu.equals("1")) {
                state2_stu = "0";
                gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
            }
            params.put("state", "1");
        }

        // Drops the trailing separator; "12|34|" becomes "12|34". The empty check above ensures
        // there is at least one character.
        String picIds = buffer.toString().substring(0, buffer.length() - 1);
        params.put("picId", picIds);
        MyLog.i(TAG, "picId==" + picIds);
        // Records the tab at send time, because the user may swipe before the reply arrives.
        final int sentFlag = flag;
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        MyLog.i(TAG, "url==" + IP2.ip + "traininfstyle/updateTraininfstylePicState.action");//修改库的url
        OkhttpUtil.okHttpPost(IP2.ip + "traininfstyle/updateTraininfstylePicState.action", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                if (sentFlag == 0) {
                    // Undoes the flip made before sending, for the tab that sent. The icon is
                    // redrawn only if that tab is still shown; otherwise onPageSelected draws it
                    // from the restored value.
                    state2 = state2.equals("1") ? "0" : "1";
                } else {
                    state2_stu = state2_stu.equals("1") ? "0" : "1";
                }
                if (flag == sentFlag) {
                    gongkai2.setBackgroundResource((sentFlag == 0 ? state2 : state2_stu).equals("1") ? R.mipmap.gongkai : R.mipmap.gongkai_close);
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, response);
                // The dialog is closed before the reply is parsed, whatever the result.
                fresh_data2(response);

            }
        });

    }

    private void fresh_data2(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("SUCCESS").equals("1")) {

                // Sets each fragment's flash_or_loadMore to 0 and currentPage to "1", then calls
                // picInter, so both tabs reload from their first page.
                if (mFragments.size() == 2) {
                    ((TeaPicFragment2) mFragments.get(0)).flash_or_loadMore = 0;
                    ((TeaPicFragment2) mFragments.get(0)).currentPage = "1";
                    ((TeaPicFragment2) mFragments.get(0)).picInter();
                    ((StuPicFragment2) mFragments.get(1)).flash_or_loadMore = 0;
                    ((StuPicFragment2) mFragments.get(1)).currentPage = "1";
                    ((StuPicFragment2) mFragments.get(1)).picInter();
                }
                // Writes the already flipped toggle value into every entry with value 1. On the
                // student tab this includes entries that the visibility filter in gongkai2 did not
                // send.
                if (flag == 0) {
                    for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                        if (entry.getValue() == 1) {
                            tijiao_list.get(entry.getKey()).setVisible(state2);
                        }
                        System.out.println(TAG + "   key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
                    }
                    // Ordered broadcast with action "tea_pic_TEA" and extra flag "fragment". No
                    // receiver permission is required, because the permission argument is null.
                    Intent intent = new Intent();
                    intent.setAction("tea_pic_TEA");
                    intent.putExtra("flag", "fragment");
                    sendOrderedBroadcast(intent, null);

                } else {
                    for (Map.Entry<Integer, Integer> entry : map_stu.entrySet()) {
                        if (entry.getValue() == 1) {
                            tijiao_list2.get(entry.getKey()).setVisible(state2_stu);
                        }
                        System.out.println("key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
                    }
                    Intent intent = new Intent();
                    intent.setAction("tea_pic_STU");
                    intent.putExtra("flag", "fragment");
                    sendOrderedBroadcast(intent, null);

                    // Only the student branch shows the server's MSG on success.
                    ToastUtils.showToast(obj.getString("MSG"), this);
                }


            } else if (obj.getString("SUCCESS").equals("2")) {
                ToastUtils.showToast(obj.getString("DATA"), this);
            } else {
                ToastUtils.showToast(obj.getString("MSG"), this);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
