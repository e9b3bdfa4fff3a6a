/*
 * Drives a training-application form for visitors, talking to the server through the shared static
 * IP2 request settings and OkhttpUtil GET calls. On create it reads the stored phone under "bmdh":
 * if there is none, it loads the list of open classes; otherwise it puts the phone in the field,
 * and that text change triggers the registration check. checkRegist either unlocks the form for a
 * new applicant or fills it read-only with the saved application and its review status. Ethnicity
 * and work-unit choices are fetched lazily on first tap and cached in lists. Submit validates the
 * collected fields, sends them with subData, and remembers the phone on success.
 */
package com.dorlalia.szpx.pxsq;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.pxsq.bean.GzdwBean;
import com.dorlalia.szpx.pxsq.bean.MzBean;
import com.dorlalia.szpx.pxsq.bean.PxbXxBean;
import com.dorlalia.szpx.pxsq.dialog.AlertView;
import com.dorlalia.szpx.pxsq.dialog.OnItemClickListener;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.Escape;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each clickable form control carries its enabled state as a String tag, "1" or "0", written by
 * change2Enable/change2Disable and read by onClick before it acts.
 */
public class PxsqActivity extends KingoActivity implements View.OnClickListener {

    private boolean haspxb = false;
    private ImageView message_detail_back;
    private TextView title;
    private Context m_context;
    private EditText sjhmEt;
    private EditText zsxmEt;
    private EditText sfzhmEt;
    private TextView cjpxbTv;
    private TextView xbTv;
    private TextView mzTv;
    private TextView gzdwTv;
    private TextView sfzsTv;
    private TextView subBtn;
    private LinearLayout pxsq_shzt_ll;
    private TextView pxsq_shzt;


    /**
     * Form values sent by subData; they start as "" so the empty checks in onClick work before any
     * picker is used.
     */
    private String mSjhm = "";
    private String mPxbMc = "";
    /**
     * Holds the selected class's term_id, which is what the server receives as termId; mPxbMc
     * holds only the shown name.
     */
    private String mPxbDm = "";
    private String mXm = "";
    private String mXb = "";
    /**
     * Holds the ethnicity dictionary "value" code, not the label shown in mzTv.
     */
    private String mMz = "";
    private String mSfzhm = "";
    private String mGzdw = "";
    /**
     * Holds "1" when the accommodation picker's first item is chosen and "0" otherwise.
     */
    private String mSfzs = "";
    /**
     * Parallel to the picker lists: the picker position indexes these bean lists directly, so
     * beans and names must be appended in the same order.
     */
    private List<PxbXxBean> mPxbxxBeans;
    private ArrayList<GzdwBean> mGzdwBeans;
    private List<String> gzdwMcList;
    private LoadingDialog loadingDialog;
    private List<MzBean> mMzBeans;
    private AlertView pxbAv;
    private AlertView xbAv;
    private List<String> mzList;
    private AlertView mzAv;
    private AlertView sfzsAv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxsq);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        m_context = this;
        //初始化界面
        title = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title.setText("培训申请");
        loadingDialog = new LoadingDialog(m_context);

        sjhmEt = (EditText) findViewById(R.id.pxsq_sjhm);
        zsxmEt = (EditText) findViewById(R.id.pxsq_zsxm);
        sfzhmEt = (EditText) findViewById(R.id.pxsq_sfzhm);
        cjpxbTv = (TextView) findViewById(R.id.pxsq_cjpxb);
        xbTv = (TextView) findViewById(R.id.pxsq_xb);
        mzTv = (TextView) findViewById(R.id.pxsq_mz);
        gzdwTv = (TextView) findViewById(R.id.pxsq_gzdw);
        sfzsTv = (TextView) findViewById(R.id.pxsq_sfzs);
        subBtn = (TextView) findViewById(R.id.pxsq_sub);
        pxsq_shzt_ll = (LinearLayout) findViewById(R.id.pxsq_shzt_ll);
        pxsq_shzt = (TextView) findViewById(R.id.pxsq_shzt);


        //初始化参数
        subBtn.setTag("1");
        mPxbxxBeans = new ArrayList<>();
        mGzdwBeans = new ArrayList<>();
        mMzBeans = new ArrayList<>();
        gzdwMcList = new ArrayList<>();
        mzList = new ArrayList<>();

        //事件监听
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cjpxbTv.setOnClickListener(this);
        xbTv.setOnClickListener(this);
        mzTv.setOnClickListener(this);
        gzdwTv.setOnClickListener(this);
        sfzsTv.setOnClickListener(this);
        subBtn.setOnClickListener(this);
        // Watches the phone field and runs the registration check as soon as the trimmed text
        // reaches exactly 11 characters, for example after the 11th digit is typed or after
        // onCreate fills in a stored number.
        sjhmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                if (string.length() == 11) {
                    hideSoftKeybord();
                    checkRegist(string);
                }
            }
        });
        // On the keyboard's done action (value 6, EditorInfo.IME_ACTION_DONE), an 11-character
        // phone is checked and stored in mSjhm; any other length shows an invalid-number toast.
        // Returning false lets the default editor handling continue.
        sjhmEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 6) {
                    String string = v.getText().toString().trim();
                    if (string.length() == 11) {
                        checkRegist(string);
                        mSjhm = string;
                    } else {
                        showToast("非法的手机号");
                    }
                }
                return false;
            }
        });

        //初始化下拉列表
        List<String> xbList = new ArrayList<>();
        xbList.add("男");
        xbList.add("女");
        xbAv = new AlertView(xbList, m_context, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mXb = xbList.get(position);
                xbTv.setText(mXb);
            }
        }, 1, "", true);
        List<String> sfzsList = new ArrayList<>();
        sfzsList.add("是");
        sfzsList.add("否");
        sfzsAv = new AlertView(sfzsList, m_context, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                sfzsTv.setText(sfzsList.get(position));
                if (position == 0) {
                    mSfzs = "1";
                } else {
                    mSfzs = "0";
                }
            }
        }, 1, "", true);
        //初始化界面数据
        mSjhm = SharedPreUtils.getUserMsgBean(m_context, "bmdh");
        if (mSjhm.equals("")) {
            getPxbXx();
        } else {
            sjhmEt.setText(mSjhm);
        }
    }

    /**
     * Fetches the classes open for sign-up. On SUCCESS "1" it unlocks the phone field, appends
     * each class to mPxbxxBeans, and builds pxbAv from the names in the same order. A bad response
     * shows the server MSG, and a JSON error shows a no-class toast.
     */
    private void getPxbXx() {
        loadingDialog.show();
        // IP2 holds the request name and key/value arrays as shared static state. It has to be
        // set, and getInterface called, before IP2.interface_name and IP2.headers are read for the
        // URL and headers.
        IP2.setInterface_name("visitor/selectCanSignUpTrain.action");
        String key[] = {""};
        String value[] = {""};
        IP2.setArray_key(key);
        IP2.setArray_value(value);
        HashMap<String, String> mPamars = new HashMap<String, String>();
        IP2.getInterface(m_context);
        OkhttpUtil.okHttpGet(IP.ip + IP2.interface_name, mPamars, IP2.headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("SUCCESS").equals("1")) {
                        //获取数据成功
                        change2Enable(sjhmEt); //手机号可以编辑
                        JSONArray arr = json.getJSONArray("DATA");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject tmp = arr.getJSONObject(i);
                            PxbXxBean pxbXxBean = new PxbXxBean();
                            pxbXxBean.setTrain_name(tmp.getString("train_name"));
                            pxbXxBean.setTerm_id(tmp.getString("term_id"));
                            mPxbxxBeans.add(pxbXxBean);
                            list.add(tmp.getString("train_name"));
                        }
                        pxbAv = new AlertView(list, m_context, new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The position maps straight into mPxbxxBeans because both lists
                                // were filled in one loop.
                                PxbXxBean pxbXxBean = mPxbxxBeans.get(position);
                                mPxbMc = pxbXxBean.getTrain_name();
                                mPxbDm = pxbXxBean.getTerm_id();
                                cjpxbTv.setText(mPxbMc);
                            }
                        }, 1, "", true);
                    } else {//无法获取培训班信息
                        showToast(json.getString("MSG"));
                    }
                } catch (JSONException ee) {
                    ee.printStackTrace();
                    showToast("暂无培训班信息");
                }
            }
        });
    }

    /**
     * Asks the server whether the phone already has an application. SUCCESS "0" unlocks every
     * input and the submit button and hides the status row. SUCCESS "1" locks the inputs and
     * submit button, copies the saved details into the views and shows the review status. Any
     * other value changes nothing.
     */
    private void checkRegist(String mMah) {
        loadingDialog.setDelayTime(5000L);
        loadingDialog.show();
        IP2.setInterface_name("visitor/selectPhoneTrainDetail.action");
        String key[] = {""};
        String value[] = {""};
        IP2.setArray_key(key);
        IP2.setArray_value(value);
        HashMap<String, String> mPamars = new HashMap<String, String>();
        mPamars.put("phone", mMah);
        IP2.getInterface(m_context);
        OkhttpUtil.okHttpGet(IP.ip + IP2.interface_name, mPamars, IP2.headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // Enabling goes through change2Enable so the tag "1" is set as well; onClick
                    // checks the tag, not isEnabled.
                    if (json.getString("SUCCESS").equals("0")) {//手机号未注册
                        change2Enable(subBtn);
                        pxsq_shzt_ll.setVisibility(View.GONE);
                        change2Enable(cjpxbTv);
                        change2Enable(xbTv);
                        change2Enable(mzTv);
                        change2Enable(gzdwTv);
                        change2Enable(sfzsTv);
                        change2Enable(zsxmEt);
                        change2Enable(sfzhmEt);
                    } else if (json.getString("SUCCESS").equals("1")) {
                        //手机号已注册
                        change2Disable(cjpxbTv);
                        change2Disable(xbTv);
                        change2Disable(mzTv);
                        change2Disable(gzdwTv);
                        change2Disable(sfzsTv);
                        change2Disable(zsxmEt);
                        change2Disable(sfzhmEt);
                        JSONObject tmp = json.getJSONObject("DATA");
                        //获取数据
                        cjpxbTv.setText(tmp.getString("train_name"));
                        zsxmEt.setText(tmp.getString("stu_name"));
                        xbTv.setText(tmp.getString("stu_sex"));
                        mzTv.setText(tmp.getString("dic_name"));
                        sfzhmEt.setText(tmp.getString("stu_card"));
                        gzdwTv.setText(tmp.getString("org_name"));
                        // Accommodation "0" is shown as not boarding; any other value is shown as
                        // boarding.
                        sfzsTv.setText(tmp.getString("accommodation").equals("0") ? "不住宿" : "住宿");
                        //审核状态
                        String tmpStr = "";
                        // The review flag maps "0" to rejected, "1" to approved and "2" to
                        // pending; any other value leaves the status text empty.
                        switch (tmp.getString("verify_flag")) {
                            case "0":
                                tmpStr = "不通过";
                                break;
                            case "1":
                                tmpStr = "通过";
                                break;
                            case "2":
                                tmpStr = "待审核";
                                break;
                        }
                        pxsq_shzt.setText(tmpStr);
                        change2Disable(subBtn);
                        pxsq_shzt_ll.setVisibility(View.VISIBLE);
                    }
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads work units of orgType 4, passed as an escaped JSON string in dataStr. It appends them
     * to mGzdwBeans and gzdwMcList and then opens PxsqXsActivity with request code 1 to let the
     * user choose. The choice comes back through onActivityResult.
     */
    private void reqGzdw() {
        loadingDialog.show();
        IP2.setInterface_name("visitor/getDecentralizedTrainingUnitsList.action");
        String key[] = {"dataStr"};
        String value[] = {"{\"orgType\":\"4\"}"};
        HashMap<String, String> mPamars = new HashMap<String, String>();
        mPamars.put("dataStr", Escape.escape("{\"orgType\":\"4\"}"));
        IP2.getInterface(m_context);
        OkhttpUtil.okHttpGet(IP.ip + IP2.interface_name, mPamars, IP2.headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("SUCCESS").equals("1")) {
                        //获取数据成功
                        JSONArray arr = json.getJSONArray("DATA");

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject tmp = arr.getJSONObject(i);
                            GzdwBean gzdwBean = new GzdwBean();
                            gzdwBean.setOrg_name(tmp.getString("org_name"));
                            gzdwBean.setOrg_id(tmp.getString("org_id"));
                            mGzdwBeans.add(gzdwBean);
                            gzdwMcList.add(tmp.getString("org_name"));
                        }

                        // The selection screen opens only when at least one unit was parsed,
                        // counting units kept from earlier successful loads.
                        if (gzdwMcList.size() > 0) {
                            Intent intent = new Intent(m_context, PxsqXsActivity.class);
                            intent.putParcelableArrayListExtra("data", mGzdwBeans);
                            startActivityForResult(intent, 1);
                        } else {
                            showToast("未获取到工作单位信息");
                        }

                    } else {//无法获取工作单位信息
                        showToast("暂无数据");
                    }
                } catch (JSONException ee) {
                    ee.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the ethnicity dictionary under key "mz" into mMzBeans (value, label) and mzList
     * (labels). It then builds and shows mzAv even when SUCCESS is not "1", in which case the
     * picker has whatever mzList already held.
     */
    private void reqMz() {
        loadingDialog.show();
        IP2.setInterface_name("visitor/getDictionary.action");
        HashMap<String, String> mPamars = new HashMap<String, String>();
        mPamars.put("dicKeys", "mz");
        IP2.getInterface(m_context);
        OkhttpUtil.okHttpGet(IP.ip + IP2.interface_name, mPamars, IP2.headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("SUCCESS").equals("1")) {
                        //获取数据成功
                        JSONObject data = json.getJSONObject("DATA");
                        JSONArray arr = data.getJSONArray("mz");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject tmp = arr.getJSONObject(i);
                            MzBean mzBean = new MzBean(tmp.getString("value"), tmp.getString("label"));
                            mMzBeans.add(mzBean);
                            mzList.add(tmp.getString("label"));
                        }
                    }
                    mzAv = new AlertView(mzList, m_context, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            mzTv.setText(mzList.get(position));
                            // Label and value are paired by position, because both lists are
                            // appended in the same loop.
                            mMz = mMzBeans.get(position).getValue();
                        }
                    }, 1, "", true);
                    mzAv.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the collected fields as GET parameters, with verifyFlag fixed at "2", the value that
     * checkRegist shows as pending. On SUCCESS "1" it shows a confirmation dialog, locks the
     * submit button, reveals the status row and saves the phone under "bmdh", so the next onCreate
     * goes down the registration-check path.
     */
    private void subData() {
        loadingDialog.show();
        IP2.setInterface_name("visitor/addSignUpStuToTrain.action");
        HashMap<String, String> mPamars = new HashMap<String, String>();
        mPamars.put("phone", mSjhm);
        mPamars.put("termId", mPxbDm);
        mPamars.put("stuName", mXm);
        mPamars.put("stuSex", mXb);
        mPamars.put("stuCard", mSfzhm);
        mPamars.put("xydw", mGzdw);
        mPamars.put("accommodation", mSfzs);
        mPamars.put("nationality", mMz);
        mPamars.put("verifyFlag", "2");
        IP2.getInterface(m_context);
        OkhttpUtil.okHttpGet(IP.ip + IP2.interface_name, mPamars, IP2.headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("SUCCESS").equals("1")) {
                        AlertDialog dialog = new AlertDialog.Builder(m_context).create();
                        dialog.setTitle("提交成功");
                        dialog.setMessage("审核通过后，初始密码为“123456”");
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        change2Disable(subBtn);
                        pxsq_shzt_ll.setVisibility(View.VISIBLE);
                        SharedPreUtils.saveUserMsgBean(m_context, "bmdh", mSjhm);
                    } else {
                        // The server MSG is preferred when present; a generic failure text is used
                        // otherwise.
                        String dataStr = "";
                        if (json.has("MSG")) {
                            dataStr = json.getString("MSG");
                        } else {
                            dataStr = "提交失败";
                        }
                        showToast(dataStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("提交失败");
                }
            }
        });
    }


    /**
     * Sets isEnabled, the "1" tag and the normal background together, so the look and the onClick
     * gate stay in step.
     */
    private void change2Enable(View v) {
        v.setEnabled(true);
        v.setTag("1");
        v.setBackground(m_context.getResources().getDrawable(R.drawable.my_edittext_style));
    }

    /**
     * Mirror of change2Enable: the "0" tag makes onClick ignore the view even if a tap reaches it.
     */
    private void change2Disable(View v) {
        v.setEnabled(false);
        v.setTag("0");
        v.setBackground(m_context.getResources().getDrawable(R.drawable.my_edittext_style_disabled));
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeybord() {
        // Uses the decor view's window token, so this works whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is applied regardless of request or result code. The unit name goes
        // to the view and the "dwid" id is what subData sends as xydw.
        if (data != null) {
            gzdwTv.setText(data.getStringExtra("dwmc"));
            mGzdw = data.getStringExtra("dwid");
        }
    }

    @Override
    public void onClick(View v) {
        // 只有标记为可用（tag 为 "1"）的控件才响应点击
        if (v.getTag() == null || !((String) v.getTag()).equals("1")) {
            return;
        }
        switch (v.getId()) {
            case R.id.pxsq_cjpxb:
                // An empty class list means getPxbXx returned nothing or was never called, for
                // example when a phone was stored at start-up.
                if (mPxbxxBeans.size() == 0) {
                    ToastUtils.showToast("没有可选择的培训班", m_context);
                } else {
                    if (pxbAv != null)
                        pxbAv.show();
                }
                break;
            case R.id.pxsq_xb:
                xbAv.show();
                break;
            case R.id.pxsq_mz:
                // Ethnicity data is requested once; later taps reuse the cached mzAv while
                // mMzBeans is non-empty.
                if (mMzBeans.size() > 0) {
                    mzAv.show();
                } else {
                    reqMz();
                }
                break;
            case R.id.pxsq_gzdw:
                // Cached units skip the network and open the selection screen directly.
                if (mGzdwBeans.size() > 0) {
                    Intent intent = new Intent(m_context, PxsqXsActivity.class);
                    intent.putParcelableArrayListExtra("data", mGzdwBeans);
                    startActivityForResult(intent, 1);
                } else {
                    reqGzdw();
                }
                break;
            case R.id.pxsq_sfzs:
                sfzsAv.show();
                break;
            case R.id.pxsq_sub:
                // The text fields are read only at submit time, while the picker values were
                // stored as they were chosen.
                mXm = zsxmEt.getText().toString().trim();
                mSfzhm = sfzhmEt.getText().toString().trim();
                mSjhm = sjhmEt.getText().toString().trim();
                // Required checks run in form order and stop at the first empty value: phone,
                // class, name, gender, ethnicity, ID number, then accommodation.
                if (mSjhm.equals("")) {
                    showToast("手机号不能为空");
                    return;
                }
                if (mPxbDm.equals("")) {
                    showToast("培训班不能为空");
                    return;
                }
                if (mXm.equals("")) {
                    showToast("姓名不能为空");
                    return;
                }
                if (mXb.equals("")) {
                    showToast("性别不能为空");
                    return;
                }
                if (mMz.equals("")) {
                    showToast("民族不能为空");
                    return;
                }
                if (mSfzhm.equals("")) {
                    showToast("身份证号码不能为空");
                    return;
                }
                if (mSfzs.equals("")) {
                    showToast("是否住宿不能为空");
                    return;
                }
                // The ID passes if it matches either pattern. The 15-character form is a nonzero
                // digit, seven digits, a two-digit month, a two-digit day and three digits, so
                // 110105491231002 passes (1, 1010549, 12, 31, 002). The 18-character form is six
                // digits starting nonzero, a four-digit year starting nonzero, month, day and
                // three digits, then a digit or X/x.
                if (!mSfzhm.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}") && !mSfzhm.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)")) {
                    showToast("身份证号码填写不正确");
                    return;
                }
                subData();
                break;
        }
    }
}
