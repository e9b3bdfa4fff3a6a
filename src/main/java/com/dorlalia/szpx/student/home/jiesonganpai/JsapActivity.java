/*
 * Shows a student's pickup arrangement. It reads the "type" extra from the starting Intent and
 * posts it, with the stored user code, term id and auth token, to a scheduling endpoint. A reply
 * with SUCCESS "1" fills the station, date, time range, driver name, phone, plate and car type and
 * brand. SUCCESS "2" shows the DATA text as a toast; network failures and parse errors show the
 * StrUtil.one toast.
 */
package com.dorlalia.szpx.student.home.jiesonganpai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.JsapBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 接送安排布局
 */

public class JsapActivity extends KingoActivity {
    String TAG = "JsapActivity";
    String type = "";

    //标题
    ImageView message_detail_back;
    TextView title_message_detail;

    TextView station;
    TextView time;
    TextView rq;
    TextView driver_name;
    TextView photo;
    TextView car_number;
    TextView cartype;
    TextView person_count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesonganpai_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
        initData();
        QueryJieSongAnPaiInfomation();
    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        station = (TextView) findViewById(R.id.station);
        time = (TextView) findViewById(R.id.time);
        rq = (TextView) findViewById(R.id.rq);
        driver_name = (TextView) findViewById(R.id.driver_name);
        photo = (TextView) findViewById(R.id.photo);
        car_number = (TextView) findViewById(R.id.car_number);
        cartype = (TextView) findViewById(R.id.car_type);
        // getStringExtra returns null when the extra is absent, and that value goes into
        // pickupType unchanged.
        type=getIntent().getStringExtra("type");

    }

    private void initData() {
        title_message_detail.setText("接送安排");
    }

    private void QueryJieSongAnPaiInfomation() {
        // Kept as a final local so each request's callbacks dismiss their own dialog.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("stuId", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.usercode));
        params.put("termId", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
        params.put("pickupType", type);
        // These are read again only for the log lines below; the request already holds the same
        // values.
        String str1 = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.usercode);
        String str2 = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId);
        String str3 = type;
        MyLog.i(TAG, "stuId=" + str1);
        MyLog.i(TAG, "termId=" + str2);
        MyLog.i(TAG, "pickupType=" + str3);
        HashMap<String,String > head=new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(this.context,SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "scheduling/selectScheduling.action", params,head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                ToastUtils.showToast(StrUtil.one, JsapActivity.this.context);

            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功：" + response.toString());
                dialog.dismiss();
                freshData(response);
            }
        });
    }

    private void freshData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JsapBean bean1;
            // Only "1" fills the views and "2" shows a toast. Any other code leaves the layout's
            // default texts with no message.
            if (object.getString("SUCCESS").equals("1")) {
                bean1 = GsonImpl.get().toObject(response, JsapBean.class);
                station.setText(bean1.getDATA().getT_site());
                rq.setText(bean1.getDATA().getNow_date());
                // Joins the two times with a hyphen, so begin 08:00 and end 09:00 show as
                // "08:00-09:00".
                time.setText(bean1.getDATA().getBegin_time() + "-" + bean1.getDATA().getEnd_time());
                photo.setText(bean1.getDATA().getPhone());
                car_number.setText(bean1.getDATA().getT_platenumber());
                driver_name.setText(bean1.getDATA().getTea_name());
                // Type and brand are joined with no separator between them.
                cartype.setText(bean1.getDATA().getT_cartype()+bean1.getDATA().getT_carbrand());
            }else if (object.getString("SUCCESS").equals("2")){
                ToastUtils.showToast(object.getString("DATA"),this);

            }

        } catch (Exception e) {
            // A missing SUCCESS key, a bad JSON body or a null DATA object all end here with the
            // same toast used for network failure.
            MyLog.i(TAG, "解析失败：" + e.toString());
            ToastUtils.showToast(StrUtil.one, this.context);
        }

    }


}
