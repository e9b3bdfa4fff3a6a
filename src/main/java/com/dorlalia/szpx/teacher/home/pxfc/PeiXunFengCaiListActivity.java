/*
 * Shows a two-tab screen of training-showcase pictures, one tab for pictures shared by experts and
 * one for pictures uploaded by students, each page being a fragment in a ViewPager with a shared
 * preview image above it. The fragments feed the activity through its public setters: the two
 * picture lists, the selected index per tab, and the checked-item maps; flag records which tab is
 * active and decides which of these every action reads. Tapping the preview opens a full-size
 * viewer. The two toggle buttons post a public/closed state change, for the current picture or for
 * all checked pictures, to the same server action. initView must run before initData because
 * initData wires listeners onto the views it finds.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.teacher.bean.TeaPxfcBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyFragmentPagerAdapter;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the upload label and both toggle buttons share the single
 * onClick dispatcher below.
 */
public class PeiXunFengCaiListActivity extends KingoActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    ImageView message_detail_back; // 返回的 按钮
    TextView title_message_detail; // 活动的标题


    String TAG = "PeiXunFengCaiListActivity";
    private String[] tabTitle = {"共享图片", "学员上传的图片"};

    ArrayList<Fragment> mFragments;
    MyFragmentPagerAdapter adapter;

    ImageView photoView;

    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;

    TextView name;
    TextView title;
    ImageView gongkai; // 公开 按钮
    ImageView gongkai2; // 批量公开 按钮

    // 专家上传的图片
    ArrayList<TeaPxfcBean.DATABean.TeaListBean> tijiao_list;
    // 学员上传的图片
    ArrayList<TeaPxfcBean.DATABean.StuListBean> tijiao_list2;

    /**
     * Every branch that chooses between tijiao_list and tijiao_list2 tests this value, and so do
     * the state fields used for the icons and the request.
     */
    int flag = 0; // 0 代表选择的是 老师的图片 ，1代表选择的是学员的图片

    /**
     * @param select_index 记录当前选择的图片 专家上传
     */
    int select_index = 0;
    /**
     * @param select_index_stu 记录当前选择的图片 学员上传
     */
    int select_index_stu = 0;

    TextView right;

    /**
     * Maps a position in tijiao_list to a check mark. Only entries whose value is 1 count as
     * checked in gongkai2 and fresh_data2, and every key must be a valid index into tijiao_list.
     */
    HashMap<Integer, Integer> map;
    public void setMap_stu(HashMap<Integer, Integer> map_stu) {
        this.map_stu = map_stu;
    }

    /**
     * Same rule as map, but its keys index tijiao_list2; it is read only when flag is 1.
     */
    HashMap<Integer,Integer> map_stu;

    // 老师公开的状态
    String state = "1";
    // 同时操作多个文件
    String state2 = "0";

    // 学生学校公开的状态
    String state_stu = "1";
    // 同时操作多个文件
    String state2_stu = "0";
    /**
     * A new dialog is created on each toggle request and dismissed in every callback path and on
     * the empty-selection early return.
     */
    LoadingDialog loadingDialog;

    /**
     *   此处代表ViewPager 是否发送滑动事件
     */
    boolean huadong_flag = true;

    public void setSelect_index_stu(int select_index_stu) {
        this.select_index_stu = select_index_stu;
    }

    public void setSelect_index(int select_index) {
        this.select_index = select_index;
    }

    public int getSelect_index()
    {
        return select_index;
    }
    public void setHuadong_flag(boolean huadong_flag) {
        this.huadong_flag = huadong_flag;
    }

    public ArrayList<TeaPxfcBean.DATABean.TeaListBean> getTijiao_list() {
        return tijiao_list;
    }

    public void setTijiao_list(ArrayList<TeaPxfcBean.DATABean.TeaListBean> tijiao_list) {
        this.tijiao_list = tijiao_list;
    }

    public void setTijiao_list2(ArrayList<TeaPxfcBean.DATABean.StuListBean> tijiao_list2) {
        this.tijiao_list2 = tijiao_list2;
    }

    // 此处是区分点击事件
    int onclick_or_touch = 0;

    public HashMap<Integer, Integer> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, Integer> map) {
        this.map = map;
    }


    boolean isOnclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunfengcai_list_layout);
        StatusBarCompat.compat(PeiXunFengCaiListActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
        picTiJiao();
    }

    private void picTiJiao() {
    }

    private void initView() {
        message_detail_back = (ImageView)findViewById(R.id.message_detail_back);
        title_message_detail = (TextView)findViewById(R.id.title_message_detail) ;
        mViewPager = (ViewPager) findViewById(R.id.vp_khzy_all);
        mTabLayout = (TabLayout) findViewById(R.id.tl_khzy_all);
        photoView=(ImageView) findViewById(R.id.photoview);
        gongkai=(ImageView)findViewById(R.id.gongkai);
        gongkai2=(ImageView)findViewById(R.id.gongkai2);
        right=(TextView)findViewById(R.id.right);
        // Sends the whole list of the active tab as a Serializable plus the selected position, so
        // the viewer can page through the pictures; the index is passed as a String, not an int.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    Intent intent=new Intent(PeiXunFengCaiListActivity.this, TeaPXFCBigImageActivity.class);
                    Bundle bundle=new Bundle();
                    // An empty list sends nothing, so tapping the preview before any picture is
                    // loaded does nothing. The surrounding catch also swallows errors such as a
                    // null list or an out-of-range index.
                    if(flag==0)
                    {
                        if(tijiao_list.size()>0)
                        {
                            bundle.putSerializable("bean", tijiao_list);
                            intent.putExtra("url", UrlPicUtil.toCode2(tijiao_list.get(select_index).getUrl()));
                            intent.putExtra("picId", tijiao_list.get(select_index).getStyleId());
                            intent.putExtra("index", select_index+"");
                            intent.putExtra("flag","0");
                            intent.putExtras(bundle);
                            // A second putExtra with the same key replaces the first, so the
                            // viewer gets the UrlPicUtil.toCode2 form of the url.
                            intent.putExtra("url", UrlPicUtil.toCode2(tijiao_list.get(select_index).getUrl()));
                            intent.putExtra("picId",tijiao_list.get(select_index).getStyleId());
                            PeiXunFengCaiListActivity.this.startActivity(intent);

                        }
                    }else{
                        if(tijiao_list2.size()>0)
                        {
                            bundle.putSerializable("bean", tijiao_list2);
                            intent.putExtra("url", tijiao_list2.get(select_index_stu).getUrl());
                            intent.putExtra("picId", tijiao_list2.get(select_index_stu).getStyleId());
                            intent.putExtra("index", select_index_stu+"");
                            intent.putExtra("flag","1");
                            intent.putExtras(bundle);
                            // Here the earlier url extra was the raw url; this call replaces it,
                            // so both tabs send the toCode2 form.
                            intent.putExtra("url", UrlPicUtil.toCode2(tijiao_list2.get(select_index_stu).getUrl()));
                            intent.putExtra("picId",tijiao_list2.get(select_index_stu).getStyleId());
                            PeiXunFengCaiListActivity.this.startActivity(intent);
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        name=(TextView)findViewById(R.id.name);
        title=(TextView)findViewById(R.id.title);
    }

    private void initData() {

        right.setOnClickListener(this);

        right.setVisibility(View.VISIBLE);
        right.setText("上传培训风采");
        title_message_detail.setText("浏览培训风采");


        // The order of the fragments must match tabTitle: index 0 is the expert tab and index 1
        // the student tab, which is the mapping onPageSelected uses to set flag.
        mFragments = new ArrayList<>();
        mFragments.add(new TeaPicFragment());
        mFragments.add(new StuPicFragment());

        adapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),tabTitle, mFragments);

        mViewPager.setAdapter(adapter);

        gongkai.setOnClickListener(this);
        gongkai2.setOnClickListener(this);

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.zy_title));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_deep), getResources().getColor(R.color.zy_title));

        // Posted rather than called directly, so it runs after setupWithViewPager below has
        // created the tab views that setIndicator resizes.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 48, 48);
            }
        });

        mTabLayout.setupWithViewPager(mViewPager);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeiXunFengCaiListActivity.this.onBackPressed();
            }
        });

        // The preview keeps a 5:3 shape. For example, a 1080 px wide screen at density 3 gives
        // 1080 − 114 = 966 px of width and 966*3/5 = 579 px of height by integer division.
        int width = SystemUtil.getWidth(context) - DensityUtil.dip2px(context,38);
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)photoView.getLayoutParams();
        params.width=width;
        params.height=(width)*3/5;
        photoView.setLayoutParams(params);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Each tab keeps its own pair of toggle states, so the shared gongkai and gongkai2
            // icons are repainted from that tab's pair on every switch; a value other than "0" or
            // "1" leaves the icon unchanged.
            public void onPageSelected(int arg0) {
                MyLog.i(TAG, "onPageSelected");
                if(arg0==0){
                    flag=0;
                    if(state.equals("0"))
                    {
                        gongkai.setBackgroundResource(R.mipmap.gongkai_close);
                    }else if(state.equals("1"))
                    {
                        gongkai.setBackgroundResource(R.mipmap.gongkai);
                    }
                    if(state2.equals("0"))
                    {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                    }else if(state2.equals("1"))
                    {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai);
                    }

                    // With no pictures on this tab, the preview falls back to the preload
                    // placeholder and the caption views are cleared, so a picture from the other
                    // tab is not left on screen.
                    if(tijiao_list.size()==0)
                    {
                         photoView.setImageResource(R.mipmap.preload);
                         title.setText("");
                         name.setText("");
                    }else{
                        // Otherwise an ordered broadcast with action tea_pic_TEA and flag
                        // "fragment" is sent so that a receiver of that action can refresh the
                        // preview for this tab.
                        Intent intent=new Intent();
                        intent.setAction("tea_pic_TEA");
                        intent.putExtra("flag","fragment");
                        PeiXunFengCaiListActivity.this.sendOrderedBroadcast(intent,null);
                    }
                }else{

                    flag = 1;

                    if(state_stu.equals("0"))
                    {
                        gongkai.setBackgroundResource(R.mipmap.gongkai_close);
                    }else if(state_stu.equals("1"))
                    {
                        gongkai.setBackgroundResource(R.mipmap.gongkai);
                    }
                    if(state2_stu.equals("0"))
                    {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
                    }else if(state2_stu.equals("1"))
                    {
                        gongkai2.setBackgroundResource(R.mipmap.gongkai);
                    }

                    // Same fallback for the student tab; the refresh broadcast for this tab uses
                    // action stu_pic_TEA.
                    if(tijiao_list2.size()==0)
                    {
                        photoView.setImageResource(R.mipmap.preload);
                        title.setText("");
                        name.setText("");
                    }else{
                        Intent intent=new Intent();
                        intent.setAction("stu_pic_TEA");
                        intent.putExtra("flag","fragment");
                        PeiXunFengCaiListActivity.this.sendOrderedBroadcast(intent,null);
                    }

                }
            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                MyLog.i(TAG, " onPageScrolled");
            }
            public void onPageScrollStateChanged(int arg0) {
                MyLog.i(TAG, "onPageScrollStateChanged");
            }
        });
    }


    /** 修改tabLayout下标条宽度
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the private field mTabStrip by reflection from the TabLayout's runtime class to
        // reach the LinearLayout that holds the tab views.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts the dp arguments to pixels with the system display metrics. With the 48 dp used
        // by initData, a density-3 screen gets 144 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets width 0 and weight 1, so all tabs share the strip equally, and the
            // margins shrink the space, and so the indicator, under each tab; padding is cleared
            // so that only the margins set the gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * 设置是老师的图片 还是学生的图片 老师：0 学生：1
     * @param flag
     */
    public void setFlag(int flag){
        this.flag =  flag ;
    }

    @Override
    public void onClick(View v) {
        // The upload label opens PeiXunFengCaiActivity, and the two toggle ids go to the
        // single-picture and batch state changes.
        switch (v.getId()){
            case R.id.right:
                Intent intent=new Intent(PeiXunFengCaiListActivity.this,PeiXunFengCaiActivity.class);
                startActivity(intent);
                break;
            case R.id.gongkai:
                gongkai();
                break;
            case R.id.gongkai2:
                gongkai2();
               break;

        }
    }


    /**
     * Logs the url of the selected expert picture; it uses select_index and tijiao_list only,
     * whatever tab is active.
     */
    private void goZaoCanShu() {
            MyLog.i(TAG, tijiao_list.get(select_index).getUrl());
    }

    /**
     * Logs the url of each checked expert picture, using the same value-1 rule as gongkai2.
     */
    private void gouZaoCanShu2() {
        MyLog.i(TAG, "map.size=="+map.size());
        for (Integer index: map.keySet()) {
            if(map.get(index)==1) {
                MyLog.i(TAG, "KEY==" + index + "   value==" + String.valueOf(map.get(index)));
                MyLog.i(TAG, tijiao_list.get(index).getUrl());
            }
        }
    }


    /***
     * 单独切换当前图片的公开状态
     *      @param :       picId  (图片id)
     *      @param :        state  （0为关闭，1为公开）
     */
    private void gongkai() {
        // Returns before showing the dialog when the active tab has no pictures, so the get calls
        // below always have at least one element; select_index or select_index_stu must still be
        // inside the list.
        if ((flag == 0 && tijiao_list.size() == 0) || (flag == 1 && tijiao_list2.size() == 0)) {
            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        if (flag == 0) {
            map.put("picId", tijiao_list.get(select_index).getStyleId());
            MyLog.i(TAG, "picId==" + tijiao_list.get(select_index).getStyleId());
        } else if (flag == 1) {
            map.put("picId", tijiao_list2.get(select_index_stu).getStyleId());
            MyLog.i(TAG, "picId==" + tijiao_list2.get(select_index_stu).getStyleId());
        }
        // The state flips before the request is sent, and the icon shows the new value right away.
        // For example, state "1" becomes "0", the closed icon is shown, and "0" is posted as the
        // wanted state.
        if (flag == 0) {
            if (state.equals("0")) {
                state = "1";
                gongkai.setBackgroundResource(R.mipmap.gongkai);
            } else if (state.equals("1")) {
                state = "0";
                gongkai.setBackgroundResource(R.mipmap.gongkai_close);
            }
            map.put("state", state);
            MyLog.i(TAG, "state==" + state);
        } else if (flag == 1) {
            if (state_stu.equals("0")) {
                state_stu = "1";
                gongkai.setBackgroundResource(R.mipmap.gongkai);
            } else if (state_stu.equals("1")) {
                state_stu = "0";
                gongkai.setBackgroundResource(R.mipmap.gongkai_close);
            }
            map.put("state", state_stu);
        }
        // Captures the tab used for this request. If the user switches tabs while it is in flight,
        // the failure path still reverts the state that was flipped, and it repaints the shared
        // icon only when that tab is still showing.
        final int sentFlag = flag;
        // The user token is sent as the x-auth-token header, while picId and state go in the form
        // body.
        map1.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        MyLog.i(TAG, "url==" + IP2.ip + "traininfstyle/updateTraininfstylePicState.action");
        OkhttpUtil.okHttpPost(IP2.ip + "traininfstyle/updateTraininfstylePicState.action", map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                if (sentFlag == 0) {
                    // Undoes the optimistic flip from above, so a failed request leaves the state
                    // string as it was before the tap.
                    state = state.equals("1") ? "0" : "1";
                } else {
                    state_stu = state_stu.equals("1") ? "0" : "1";
                }
                if (flag == sentFlag) {
                    gongkai.setBackgroundResource((sentFlag == 0 ? state : state_stu).equals("1") ? R.mipmap.gongkai : R.mipmap.gongkai_close);
                }
                ToastUtils.showToast(StrUtil.one, context);
            }
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, response);
                fresh_data1(response);
            }
        });
    }
    /**
     * On SUCCESS "1" the new state is copied into the bean's visible field, so later batch
     * filtering and the viewer see it. The list and index are chosen by flag and the selection as
     * they stand when the response arrives; any other SUCCESS value leaves the beans alone.
     */
    private void fresh_data1(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("SUCCESS");
            if(success.equals("1")){
                //把公开的数据结构也改变
                if(flag==0)
                {
                    tijiao_list.get(select_index).setVisible(state);
                }else{
                    tijiao_list2.get(select_index_stu).setVisible(state_stu);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 批量对图片操作
     */
    private void gongkai2() {
        // Unlike gongkai, this goes ahead on an empty list. It collects the style ids of checked
        // pictures into a bar-separated string, then flips the batch state for the active tab.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map1 = new HashMap<>();
        StringBuffer pids=new StringBuffer("");
        if(flag==0)
        {
            MyLog.i(TAG,"map.size=="+this.map.size());
            for (Map.Entry entry : this.map.entrySet()) {
                if((Integer)entry.getValue()==1)
                {
                    // Only checked pictures whose visible value equals the batch state before the
                    // flip are collected, which is the set the flip would change. For example,
                    // with state2 "0" and checked indices 1 (visible "0") and 3 (visible "1"),
                    // only index 1's id is added, giving "id1|".
                    if(tijiao_list.get((Integer)entry.getKey()).getVisible().equals(state2)){
                        pids.append(tijiao_list.get((Integer)entry.getKey()).getStyleId()+"|");
                        MyLog.i(TAG,"PID=="+tijiao_list.get((Integer)entry.getKey()).getStyleId());
                    }
                }
                System.out.println("key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
            }
        }else
        if(flag==1)
        {
            MyLog.i(TAG, "SIZE=="+map_stu.size());
            for (Map.Entry entry : map_stu.entrySet()) {
                if((Integer)entry.getValue()==1)
                {
                    if(tijiao_list2.get((Integer)entry.getKey()).getVisible().equals(state2_stu)){
                        pids.append(tijiao_list2.get((Integer)entry.getKey()).getStyleId()+"|");
                    }
                }
                System.out.println("key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
            }
        }


        // No matching picture leaves pids empty; the user is told nothing was selected or it is
        // already public, and no state flips and no request is sent.
        if(pids.toString().equals(""))
        {
            ToastUtils.showToast("您未选中图片公开哦或者您选的图片已经公开",PeiXunFengCaiListActivity.this);
            loadingDialog.dismiss();
            return;
        }


        // The batch state flips before sending, as in gongkai. Here a failed request shows a toast
        // but does not revert state2 or state2_stu.
        if (flag == 0) {
            if (state2.equals("0")) {
                state2 = "1";
                gongkai2.setBackgroundResource(R.mipmap.gongkai);
            } else if (state2.equals("1")) {
                state2 = "0";
                gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
            }
            map.put("state", state2);
            MyLog.i(TAG, "state==" + state2);
        } else if (flag == 1) {
            if (state2_stu.equals("0")) {
                state2_stu = "1";
                gongkai2.setBackgroundResource(R.mipmap.gongkai);
            } else if (state2_stu.equals("1")) {
                state2_stu = "0";
                gongkai2.setBackgroundResource(R.mipmap.gongkai_close);
            }
            map.put("state", state2_stu);
        }

        // Drops the trailing bar added after the last id, so "id1|id5|" is posted as "id1|id5".
        // Reaching this line needs at least one id, so the length is never zero here.
        String pids_final = pids.toString().substring(0,pids.length()-1);

        map.put("picId",pids_final);
        MyLog.i(TAG, "picId==" + pids_final);
        map1.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        MyLog.i(TAG, "url==" + IP2.ip + "traininfstyle/updateTraininfstylePicState.action");
        OkhttpUtil.okHttpPost(IP2.ip + "traininfstyle/updateTraininfstylePicState.action", map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, response);
                fresh_data2(response);
            }
        });
    }

    /**
     * On SUCCESS "1" every checked entry of the active map gets the new batch state, including
     * checked pictures that were filtered out of the request. A refresh broadcast then follows:
     * tea_pic_TEA for the expert tab, or tea_pic_STU plus the server MSG for the student tab.
     */
    private void fresh_data2(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("SUCCESS");
            if(success.equals("1")){
                if (flag == 0) {
                    for (Map.Entry entry : map.entrySet()) {
                        if((Integer)entry.getValue()==1)
                        {
                            tijiao_list.get((Integer)entry.getKey()).setVisible(state2);
                        }
                        System.out.println(TAG+ "   key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
                    }
                    Intent intent=new Intent();
                    intent.setAction("tea_pic_TEA");
                    intent.putExtra("flag","fragment");
                    PeiXunFengCaiListActivity.this.sendOrderedBroadcast(intent,null);
                }else{
                    for (Map.Entry entry : map_stu.entrySet()) {
                        if((Integer)entry.getValue()==1)
                        {
                            tijiao_list2.get((Integer)entry.getKey()).setVisible(state2_stu);
                        }
                        System.out.println("key:" + entry.getKey() + " \u00a0key:" + entry.getValue());
                    }
                    Intent intent=new Intent();
                    intent.setAction("tea_pic_STU");
                    intent.putExtra("flag","fragment");
                    PeiXunFengCaiListActivity.this.sendOrderedBroadcast(intent,null);
                    ToastUtils.showToast(jsonObject.getString("MSG"),PeiXunFengCaiListActivity.this);
                }
            }else
            if(success.equals("2")){
                ToastUtils.showToast(jsonObject.getString("DATA"), PeiXunFengCaiListActivity.this);
            }else{
                ToastUtils.showToast(jsonObject.getString("MSG"), PeiXunFengCaiListActivity.this);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void freshData(String response) {

    }
}
