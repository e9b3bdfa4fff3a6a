/*
 * Shows which training class the logged-in student or head teacher is linked to, and lets them
 * enter the app from there. onCreate runs initView, then initData, then getPersonInfo. initData
 * turns the stored user type into Flag, and getPersonInfo sends Flag and loginId to the server.
 * fresh_data parses the reply into list_stu or list_tea, fills the header from the first entry and
 * saves trainId, start and end through SharedPreUtils. It then starts a chain on the messaging
 * service: toSurecheckUser, fresh_data2, and if needed userRegister2 and fresh_data3, which stores
 * the uid. When more than one class comes back, tapping peixunban opens a popup list, and picking
 * from it overwrites the stored class values.
 */
package com.dorlalia.szpx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.PersonMsgBean;
import com.dorlalia.szpx.student.bean.TeaMsgBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DlgdActivity extends KingoActivity implements View.OnClickListener {
    /**
     * These views are filled from entry 0 of the server reply; riqi shows the stored start and end
     * joined by "--".
     */
    TextView xh, xm, gongzuodanwei, peixunban, enter_or_exit, riqi, jyh_or_xyh_tishi, tishiyu, title_message_detail;
    ImageView message_detail_back, xiala;
    private SwipeRefreshLayout refreshLayout;
    //学员号或者教研号
    String loginId;
    /**
     * Every request method (getPersonInfo, toSurecheckUser, userRegister2) assigns a new dialog
     * here. Each callback dismisses whatever this field holds at that moment, which is the dialog
     * of the latest request.
     */
    LoadingDialog loadingDialog;
    //区分是学员还是老师
    String Flag;
    /**
     * Stays null until the first successful head-teacher reply. Later replies clear and refill
     * this same list object, so an adapter built on it sees the new contents.
     */
    ArrayList<TeaMsgBean.DATABean> list_tea;
    /**
     * The student counterpart of list_tea; it follows the same rules of null on first use, then
     * clear and refill.
     */
    ArrayList<PersonMsgBean.DATABean> list_stu;
    String TAG = "DlgdActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlgd_layout);
        // initData writes to views that initView looks up, and getPersonInfo sends the loginId and
        // Flag that initData sets, so these three calls must stay in this order.
        initView();
        initData();
        getPersonInfo();
    }

    private void initView() {
        xh = (TextView) findViewById(R.id.xyh);
        xm = (TextView) findViewById(R.id.xm);
        gongzuodanwei = (TextView) findViewById(R.id.gzdw);
        peixunban = (TextView) findViewById(R.id.join_pxb);
        enter_or_exit = (TextView) findViewById(R.id.enter_or_exit);
        tishiyu = (TextView) findViewById(R.id.tishiyu);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        jyh_or_xyh_tishi = (TextView) findViewById(R.id.jyh_or_xyh_tishi);
        xiala = (ImageView) findViewById(R.id.xiala);
        riqi = (TextView) findViewById(R.id.riqi);
        // onClick tells these two views apart by their ids.
        enter_or_exit.setOnClickListener(this);
        peixunban.setOnClickListener(this);
    }

    private void initData() {
        title_message_detail.setText("培训班关联检查");
        // The title bar's back image is hidden on this screen.
        message_detail_back.setVisibility(View.GONE);
        try {
            // User type "4" gives Flag "1" and the head-teacher label; type "3" gives Flag "0" and
            // the student label. Any other type shows a toast and returns before loginId and the
            // refresh listener are set. An exception here is swallowed, and the method carries on
            // with Flag unset.
            if (SharedPreUtils.getUserMsgBean(this, SharedPreUtils.p_user_type).equals("4")) {
                Flag = "1";
                jyh_or_xyh_tishi.setText("班主任号：");
            } else if (SharedPreUtils.getUserMsgBean(this, SharedPreUtils.p_user_type).equals("3")) {
                Flag = "0";
                jyh_or_xyh_tishi.setText("学员号：");
            } else {
                ToastUtils.showToast("不存在的类型", this);
                return;
            }
        } catch (Exception e) {

        }
        // This value is sent as the loginId parameter by getPersonInfo.
        loginId = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.loginid);
        // A pull-to-refresh gesture repeats the whole load, including the messaging check chained
        // after fresh_data.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPersonInfo();
            }
        });
    }

    /**
     * 获取学员信息
     */
    private void getPersonInfo() {
        // Posts loginId and flag with the x-auth-token header. Both callbacks dismiss the dialog
        // and stop the refresh spinner; only a successful response goes on to fresh_data.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", loginId);
        params.put("flag", Flag);
        MyLog.i(TAG, "loginId=" + loginId);
        MyLog.i(TAG, "flag=" + Flag);
        MyLog.i(TAG, "url=" + IP.ip + "stuinfo/getNotNullTrainStuInfo3.action");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "stuinfo/getNotNullTrainStuInfo3.action", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                // The spinner runs only after a swipe. On the first load from onCreate, this check
                // skips the call.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                fresh_data(response);
            }
        });
    }

    /**
     * 解析学员或班主任的培训班信息
     *
     * @param response
     */

    private void fresh_data(String response) {
        // Flag picks which bean class the reply is parsed into; any other value shows a toast. In
        // each branch nothing changes unless SUCCESS is "1". Any exception, such as a parse error
        // or an empty DATA list making get(0) throw, is only logged and ends that branch.
        MyLog.i(TAG, "返回的数据：" + response);
        if ("0".equals(Flag)) {
            try {
                PersonMsgBean persomsg = GsonImpl.get().toObject(response, PersonMsgBean.class);
                if (persomsg.getSUCCESS().equals("1")) {
                    // The list is created once and then reused, so show_stu and PxbStuAdapter keep
                    // working on the same object across refreshes.
                    if (list_stu == null) {
                        list_stu = new ArrayList<PersonMsgBean.DATABean>();
                        MyLog.i(TAG, "第一次对接");
                    } else {
                        list_stu.clear();
                        MyLog.i(TAG, "刷新操作");
                    }
                    // The list keeps every entry, but the header fields below show only entry 0.
                    list_stu.addAll(persomsg.getDATA());
                    xh.setText(persomsg.getDATA().get(0).getXyh());
                    xm.setText(persomsg.getDATA().get(0).getStuName());
                    // The organization goes both to the view and to IP.orgInfo, which
                    // userRegister2 later sends as orgInfo. A null or empty value shows "暂无信息" and
                    // sets orgInfo to "".
                    if (persomsg.getDATA().get(0).getTeaorganization() != null && !persomsg.getDATA().get(0).getTeaorganization().equals("")) {
                        IP.orgInfo = persomsg.getDATA().get(0).getTeaorganization();
                        gongzuodanwei.setText(persomsg.getDATA().get(0).getTeaorganization());
                    } else {
                        gongzuodanwei.setText("暂无信息");
                        IP.orgInfo = "";
                    }
                    // The class name sets the button text: a non-empty name gives "进入" and hides
                    // tishiyu, an empty one gives "无" and "退出". onClick compares against these
                    // same strings, so any change must be made in both places.
                    if (persomsg.getDATA().get(0).getTrainName() != null && !persomsg.getDATA().get(0).getTrainName().equals("")) {
                        tishiyu.setVisibility(View.GONE);
                        peixunban.setText(persomsg.getDATA().get(0).getTrainName());
                        enter_or_exit.setText("进入");
                    } else {
                        tishiyu.setVisibility(View.VISIBLE);
                        peixunban.setText("无");
                        enter_or_exit.setText("退出");
                    }
                    // Only a non-empty trainId causes trainId, start and end to be saved and riqi
                    // to be redrawn. Otherwise the earlier saved values and riqi text stay as they
                    // were. start and end are stored as the output of TimeUtils.date2, then read
                    // back to build riqi.
                    if (persomsg.getDATA().get(0).getTrainId() != null && !persomsg.getDATA().get(0).getTrainId().equals("")) {
                        SharedPreUtils.saveUserMsgBean(this, "trainId", persomsg.getDATA().get(0).getTrainId());
                        SharedPreUtils.saveUserMsgBean(this, "start", TimeUtils.date2(persomsg.getDATA().get(0).getBeginDate()));
                        SharedPreUtils.saveUserMsgBean(this, "end", TimeUtils.date2(persomsg.getDATA().get(0).getEndDate()));
                        riqi.setText(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start) + "--" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                        MyLog.i(TAG, "trainId==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
                        MyLog.i(TAG, "start==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                        MyLog.i(TAG, "end==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                    }
                    // The xiala arrow shows exactly when onClick would open the popup, that is,
                    // when there is more than one class.
                    if (list_stu.size() > 1) {
                        xiala.setVisibility(View.VISIBLE);
                    } else {
                        xiala.setVisibility(View.GONE);
                    }
                    // The messaging check runs after every successful parse, whether or not a
                    // class name came back. It uses news_token from SharedPreUtils as its bearer
                    // token.
                    toSurecheckUser(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
                }
            } catch (Exception e) {
                MyLog.i(TAG, "数据解析有误");
            }
        } else if ("1".equals(Flag)) {
            try {
                // Mirrors the student branch, using teacher number and name for the header and
                // also saving bzrsf.
                TeaMsgBean teamsg = GsonImpl.get().toObject(response, TeaMsgBean.class);
                if (teamsg.getSUCCESS().equals("1")) {
                    if (list_tea == null) {
                        list_tea = new ArrayList<TeaMsgBean.DATABean>();
                        MyLog.i(TAG, "第一次对接");
                    } else {
                        list_tea.clear();
                        MyLog.i(TAG, "刷新操作");
                    }
                    list_tea.addAll(teamsg.getDATA());
                    xh.setText(teamsg.getDATA().get(0).getTeaNo());
                    xm.setText(teamsg.getDATA().get(0).getTeaName());
                    if (teamsg.getDATA().get(0).getTeaorganization() != null && !teamsg.getDATA().get(0).getTeaorganization().equals("")) {
                        IP.orgInfo = teamsg.getDATA().get(0).getTeaorganization();
                        gongzuodanwei.setText(teamsg.getDATA().get(0).getTeaorganization());
                    } else {
                        gongzuodanwei.setText("暂无信息");
                        IP.orgInfo = "";
                    }
                    if (teamsg.getDATA().get(0).getTrainName() != null && !teamsg.getDATA().get(0).getTrainName().equals("")) {
                        tishiyu.setVisibility(View.GONE);
                        peixunban.setText(teamsg.getDATA().get(0).getTrainName());
                        enter_or_exit.setText("进入");
                    } else {
                        tishiyu.setVisibility(View.VISIBLE);
                        peixunban.setText("无");
                        enter_or_exit.setText("退出");
                    }
                    if (teamsg.getDATA().get(0).getTrainId() != null && !teamsg.getDATA().get(0).getTrainId().equals("")) {
                        SharedPreUtils.saveUserMsgBean(this, "trainId", teamsg.getDATA().get(0).getTrainId());
                        SharedPreUtils.saveUserMsgBean(this, "start", TimeUtils.date2(teamsg.getDATA().get(0).getBeginDate()));
                        SharedPreUtils.saveUserMsgBean(this, "end", TimeUtils.date2(teamsg.getDATA().get(0).getEndDate()));
                        // bzrsf is stored only on the teacher side: here and when a class is
                        // picked in show_tea.
                        SharedPreUtils.saveUserMsgBean(this, "bzrsf", teamsg.getDATA().get(0).getBzrsf());
                        riqi.setText(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start) + "--" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.end));
                        MyLog.i(TAG, "trainId==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
                        MyLog.i(TAG, "start==" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.start));
                        MyLog.i(TAG, "start==" + TimeUtils.date2(teamsg.getDATA().get(0).getBeginDate()));
                        MyLog.i(TAG, "end==" + TimeUtils.date2(teamsg.getDATA().get(0).getEndDate()));
                    }

                    // Same rule as the student branch: the arrow appears for two or more classes.
                    if (list_tea.size() > 1) {
                        xiala.setVisibility(View.VISIBLE);
                    } else {
                        xiala.setVisibility(View.GONE);
                    }
                    toSurecheckUser(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
                }
            } catch (Exception e) {
                MyLog.i(TAG, "数据解析有误");
            }
        } else {
            // Reached when Flag is null or any value other than "0" and "1", for example after
            // initData returned early.
            ToastUtils.showToast("您登录的不是班主任也不是学生哦", this);
        }
    }

    @Override
    public void onClick(View view) {
        // Both cases read the state left by fresh_data: the lists and the button text.
        switch (view.getId()) {
            case R.id.join_pxb:
                //判断是学员还是班主任
                if ("0".equals(Flag)) {
                    if (list_stu != null) {
                        if (list_stu.size() > 1) {
                            show_stu(list_stu);
                        }
                    }
                } else if ("1".equals(Flag)) {
                    if (list_tea != null) {
                        if (list_tea.size() > 1) {
                            show_tea(list_tea);
                        }
                    }
                }
                break;
            case R.id.enter_or_exit:
                // Calling finish after starting MainActivity takes this screen off the back stack.
                // The "退出" text only closes the screen. Any other text, such as before a reply
                // arrives, does nothing.
                if (enter_or_exit.getText().toString().equals("进入")) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else if (enter_or_exit.getText().toString().equals("退出")) {
                    finish();
                }
                break;
        }
    }

    /**
     * Builds an OptionPicker from the class names of the given list. A pick sets the label and
     * saves only trainId, read from the list_stu field at the picked index; start, end and riqi
     * stay as they were. Any exception while setting up the picker is logged and shown as a toast.
     */
    private void reason_stu(ArrayList<PersonMsgBean.DATABean> list_stu) {
        try {

            final ArrayList<String> reasonsetting = new ArrayList<String>();
            for (int i = 0; i < list_stu.size(); i++) {
                reasonsetting.add(list_stu.get(i).getTrainName());
            }
            OptionPicker picker = new OptionPicker(this, reasonsetting);
            picker.setTitleText("选择培训班");
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0);//线比率
            picker.setShadowColor(Color.WHITE, 40);//阴影颜色
            picker.setSelectedIndex(1);
            picker.setCycleDisable(true);//禁用循环
            picker.setTextSize(20);
            picker.setCancelTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
            picker.setSubmitTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
            picker.setTextColor(getResources().getColor(R.color.black));
            picker.setDividerColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_line_one));
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // The name comes from the parameter list and the trainId from the field. These
                    // match when, as in every shown use, both are the same list.
                    peixunban.setText(reasonsetting.get(index));
                    SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "trainId", DlgdActivity.this.list_stu.get(index).getTrainId());
                    MyLog.i(TAG, "已选培训班=" + reasonsetting.get(index));
                    MyLog.i(TAG, "已选培训班id=" + DlgdActivity.this.list_stu.get(index).getTrainId());
                }
            });
            picker.show();
        } catch (Exception e) {
            MyLog.i(TAG, "json解析有误，数据返回存在问题");
            ToastUtils.showToast("您暂且没有加入培训班", this);
        }
    }

    /**
     * The teacher counterpart of reason_stu. A pick here also saves start and end from the
     * list_tea field and redraws riqi, but does not save bzrsf.
     */
    private void reason_tea(ArrayList<TeaMsgBean.DATABean> list_tea) {
        try {

            final ArrayList<String> reasonsetting = new ArrayList<String>();
            for (int i = 0; i < list_tea.size(); i++) {
                reasonsetting.add(list_tea.get(i).getTrainName());
            }
            OptionPicker picker = new OptionPicker(this, reasonsetting);
            picker.setTitleText("选择培训班");
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0);//线比率
            picker.setShadowColor(Color.WHITE, 40);//阴影颜色
            picker.setSelectedIndex(1);
            picker.setCycleDisable(true);//禁用循环
            picker.setTextSize(20);
            picker.setCancelTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
            picker.setSubmitTextColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_text_blue));
            picker.setTextColor(getResources().getColor(R.color.black));
            picker.setDividerColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_line_one));
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    peixunban.setText(reasonsetting.get(index));
                    SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "trainId", DlgdActivity.this.list_tea.get(index).getTrainId());
                    SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "start", TimeUtils.date2(DlgdActivity.this.list_tea.get(index).getBeginDate()));
                    SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "end", TimeUtils.date2(DlgdActivity.this.list_tea.get(index).getEndDate()));
                    riqi.setText(SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.start) + "--" + SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.end));
                    MyLog.i(TAG, "已选培训班=" + reasonsetting.get(index));
                    MyLog.i(TAG, "已选培训班id=" + DlgdActivity.this.list_tea.get(index).getTrainId());
                }
            });
            picker.show();
        } catch (Exception e) {
            MyLog.i(TAG, "json解析有误，数据返回存在问题");
            ToastUtils.showToast("您暂且没有加入培训班", this);
        }
    }

    /**
     * 班主任的弹出
     *
     * @param list_tea
     */
    private void show_tea(final ArrayList<TeaMsgBean.DATABean> list_tea) {
        //缩短长度
        View contentView = LayoutInflater.from(this).inflate(R.layout.toolbar_menu_pxb, null);
        // The list is sized to a third of the screen width, e.g. 1080 px wide gives 1080*1/3 = 360
        // px. The cast requires the ListView's parent in toolbar_menu_pxb to be a LinearLayout.
        ListView listView=(ListView) contentView.findViewById(R.id.pxb_listview);
        int wScreen = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.width=wScreen*1/3;
        listView.setLayoutParams(params);
        // The adapter wraps the same list passed in, so row i is list_tea.get(i), which the click
        // listener relies on.
        listView.setAdapter(new PxbTeaAdapter(this,list_tea));
        // The popup sizes itself to its content, so its width comes from the ListView width set
        // above.
        final PopupWindow mPopupMenu = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The window alpha is restored to 1.0 however the popup closes, whether by an outside tap
        // or by an item click.
        mPopupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageTouMing(1.0f);
            }
        });
        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismissing also fires the listener above, so alpha is reset twice; both resets
                // set the same value.
                mPopupMenu.dismiss();
                chageTouMing(1.0f);
                peixunban.setText(list_tea.get(i).getTrainName());
                // A pick here also replaces start, end and bzrsf and redraws riqi.
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "trainId", list_tea.get(i).getTrainId());
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "start", TimeUtils.date2(list_tea.get(i).getBeginDate()));
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "end", TimeUtils.date2(list_tea.get(i).getEndDate()));
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "bzrsf", list_tea.get(i).getBzrsf());
                riqi.setText(SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.start) + "--" + SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.end));
                MyLog.i(TAG, "trainId:" + list_tea.get(i).getTrainId());
                MyLog.i(TAG, "start==" + SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.start));
                MyLog.i(TAG, "end==" + SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.end));
            }
        });
        // Together with setOutsideTouchable, this lets a tap outside close the popup, which goes
        // through the dismiss listener.
        mPopupMenu.setBackgroundDrawable(new BitmapDrawable());
        mPopupMenu.setOutsideTouchable(true);
        // The popup opens below the peixunban text it replaces on a pick.
        mPopupMenu.showAsDropDown(peixunban);
        // Sets the window alpha while the popup is open; every way of closing the popup sets it
        // back to 1.0.
        chageTouMing(100.0f);
    }

    /**
     * 学生的弹出
     *
     * @param list_stu
     */
    private void show_stu(final ArrayList<PersonMsgBean.DATABean> list_stu) {
        //缩短长度
        View contentView = LayoutInflater.from(this).inflate(R.layout.toolbar_menu_pxb, null);
        // Same sizing as show_tea: a third of the screen width, with the same need for a
        // LinearLayout parent.
        ListView listView=(ListView) contentView.findViewById(R.id.pxb_listview);
        int wScreen = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.width=wScreen*1/3;
        listView.setLayoutParams(params);
        // Row positions line up with list_stu indexes, which onItemClick uses directly.
        listView.setAdapter(new PxbStuAdapter(this,list_stu));
        final PopupWindow mPopupMenu = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mPopupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageTouMing(1.0f);
            }
        });
        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopupMenu.dismiss();
                chageTouMing(1.0f);
                // A student pick saves trainId, start and end and redraws riqi. Unlike the teacher
                // side, it stores no bzrsf.
                peixunban.setText(list_stu.get(i).getTrainName());
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "trainId", list_stu.get(i).getTrainId());
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "start", TimeUtils.date2(list_stu.get(i).getBeginDate()));
                SharedPreUtils.saveUserMsgBean(DlgdActivity.this, "end", TimeUtils.date2(list_stu.get(i).getEndDate()));
                riqi.setText(SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.start) + "--" + SharedPreUtils.getUserMsgBean(DlgdActivity.this, SharedPreUtils.end));
            }
        });
        // Allows outside taps to close the popup, exactly as in show_tea.
        mPopupMenu.setBackgroundDrawable(new BitmapDrawable());
        mPopupMenu.setOutsideTouchable(true);
        mPopupMenu.showAsDropDown(peixunban);
        chageTouMing(100.0f);
    }

    /**
     * The attributes are changed on a copy obtained from the window and only take effect once
     * written back through setAttributes.
     */
    private void chageTouMing(float v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().setAttributes(lp);
    }

    //注册消息验证
    private void toSurecheckUser(String token) {
        // Asks the messaging service whether this account is registered. It sends the stored
        // loginid and IP.appKey, and passes the reply to fresh_data2. A failure only dismisses the
        // dialog and shows a toast.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userAccount", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.loginid));
        params.put("appKey", IP.appKey);
        Map<String, String> headers = new HashMap<String, String>();
        // The token passed in is the news_token read by fresh_data, sent as a bearer credential.
        headers.put("authorization", "bearer " + token);
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/isUserRegistered", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data2(response);
            }
        });
    }

    /**
     * On flg "success", des holds a JSON text, so it is parsed again to get uid, which is saved to
     * SharedPreUtils and IP.uid. On "failed", registration is attempted. Any other flg does
     * nothing, and a malformed reply is only printed.
     */
    private void fresh_data2(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String flg = jsonObject.getString("flg");
            if (flg.equals("success")) {
                MyLog.i(TAG, response);
                String des = jsonObject.getString("des");
                // des arrives as a string, not a nested object, which is why it is parsed a second
                // time.
                JSONObject j2 = new JSONObject(des);
                String uid = j2.getString("uid");
                SharedPreUtils.saveUserMsgBean(this, "uid", uid);
                IP.uid = uid;
                Log.v("ChatID", uid);
            } else if (flg.equals("failed")) {
                // If a device token is already known, registration runs at once. If it is empty,
                // only the Other, OPPO and VIVO types fetch a MiPush registration id, store it and
                // register when it is non-empty. Any other type with no token skips registration.
                if (IP.deviceToken.equals("")) {
                    if (IP.deviceType.equals("Other") || IP.deviceType.equals("OPPO") || IP.deviceType.equals("VIVO")) {
                        //小米或者其他手机
                        IP.deviceToken = MiPushClient.getRegId(this);
                        SharedPreUtils.saveUserMsgBean(this, SharedPreUtils.deviceToken, IP.deviceToken);
                        try {
                            if (IP.deviceToken != null && !IP.deviceToken.equals("")) {
                                userRegister2();
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    userRegister2();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the registration form built from static IP fields. orgInfo is the value fresh_data
     * set; beGroup, friendList and tags are sent empty. The reply goes to fresh_data3.
     */
    private void userRegister2() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userAccount", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.loginid));
        params.put("appKey", IP.appKey);
        params.put("name", IP.name);
        params.put("pho", IP.pho);
        params.put("orgInfo", IP.orgInfo);
        params.put("userType", IP.userType);
        params.put("os", IP.os);
        params.put("deviceId", IP.deviceId);
        params.put("deviceToken", IP.deviceToken);
        params.put("deviceType", IP.deviceType);
        params.put("beGroup", "");
        params.put("friendList", "");
        params.put("tags", "");
        Map<String, String> headers = new HashMap<String, String>();
        // Reads news_token from SharedPreUtils again rather than taking it as a parameter; it is
        // the same key toSurecheckUser was called with.
        headers.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/register", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data3(response);
            }
        });
    }

    /**
     * des is parsed before flg is checked, so a reply whose des is not a JSON object throws here
     * and is only printed. On success the uid is stored in the same two places as in fresh_data2.
     */
    private void fresh_data3(String response) {
        MyLog.i(TAG, response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String flg = jsonObject.getString("flg");
            String des = jsonObject.getString("des");
            JSONObject j1 = new JSONObject(des);
            if (flg.equals("success")) {
                String uid = j1.getString("uid");
                SharedPreUtils.saveUserMsgBean(this, "uid", uid);
                IP.uid = j1.getString("uid");
                Log.v("ChatID", j1.getString("uid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One text row per head-teacher class, showing its trainName. The item id is simply the
     * position, which the popup click handler uses as the list index.
     */
    class PxbTeaAdapter extends BaseAdapter{
        Context mContext;
        ArrayList<TeaMsgBean.DATABean> mList;

        public PxbTeaAdapter(Context mContext, ArrayList<TeaMsgBean.DATABean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row is inflated only when no recycled view is offered. Its Holder is kept in the
            // view's tag, so recycled rows skip findViewById.
            if (convertView==null){
                holder=new Holder();
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_textview_layout,null);
                holder.tv= (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }else {
                holder= (Holder) convertView.getTag();
            }
            holder.tv.setText(mList.get(position).getTrainName());
            return convertView;
        }

        class Holder{
            TextView tv;
        }
    }
    /**
     * The student version of PxbTeaAdapter, identical except for the bean type; the two must stay
     * in step for the popups to behave alike.
     */
    class PxbStuAdapter extends BaseAdapter{
        Context mContext;
        ArrayList<PersonMsgBean.DATABean> mList;

        public PxbStuAdapter(Context mContext, ArrayList<PersonMsgBean.DATABean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView==null){
                holder=new Holder();
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_textview_layout,null);
                holder.tv= (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }else {
                holder= (Holder) convertView.getTag();
            }
            holder.tv.setText(mList.get(position).getTrainName());
            return convertView;
        }

        class Holder{
            TextView tv;
        }
    }
}
