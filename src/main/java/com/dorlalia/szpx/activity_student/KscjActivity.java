/*
 * Shows the signed-in student's assessment scores, fetched by a POST form request and listed
 * through KscjAdapter. kscjInterface sends the request, and success passes the body to freshData,
 * which parses a JSON array of objects into KscjBean rows. Any of these calls zhanweifu to show a
 * placeholder panel: an error, a null or "[]" body, a body with no non-empty objects, or any
 * exception. That panel's refresh button, a one-shot Timer and MyHandler share flag, so one tapped
 * refresh runs at a time and the spinner resets 3000 ms after a retry that fails. The adapter
 * labels assessment codes and shows scores below 60 in red.
 */
package com.dorlalia.szpx.activity_student;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.KscjBean;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.MyloadProgress;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class KscjActivity extends KingoActivity {
    KscjAdapter mAapter;
    ListView mListView;
    Context mContext;
    LinearLayout kscj_ll;
    RelativeLayout kscj_rl;
    /**
     * 0 lets a tap on the refresh button start a request, and 1 blocks taps until MyHandler resets
     * it. Only the click listener sets 1.
     */
    int flag = 0;
    /**
     * Created with the activity, so this no-argument Handler runs its messages on the activity's
     * creating thread. That is what lets the timer task change views.
     */
    MyHandler myHandler = new MyHandler();
    ImageView xuanzhuan_tupian_kscj, jintaitupian_kscj;
    TextView fresh_kscj, kscj_xinxi;
    ImageView message_detail_back;
    TextView title_message_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szpx_kscj_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        mContext = this;
        //重新请求个人信息
        InterfaceTools.getPersonMessage(this);
        // initView must come before the request, because freshData and zhanweifu use the list and
        // panel fields it assigns.
        initView();
        kscjInterface(KscjActivity.this);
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
        title_message_detail.setText("考核成绩");
        // No adapter is set here, so the ListView has none until freshData installs one.
        mListView = (ListView) findViewById(R.id.szpx_kscj_listview);
        kscj_rl = (RelativeLayout) findViewById(R.id.kscj_rl);
        kscj_ll = (LinearLayout) findViewById(R.id.kscj_ll);
    }

    /**
     * Each call makes its own loading indicator and request. context is both the indicator's host
     * and the request tag.
     */
    public void kscjInterface(final Context context) {
        final MyloadProgress loadprogress = new MyloadProgress();
        loadprogress.startLoading(context);
        String limitURL;
        limitURL = InterfaceTools.serviceUrl1 + "/kingowj/StudScoreAppAction.do";
       String str= "http://203.0.113.10:8111/kingowj/StudScoreAppAction.do?method=getStudScore&xyh=" + InterfaceTools.loginbean.usercode;
         MyLog.i("limitURL====",limitURL);
        StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.POST, limitURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //去掉加载的圆形进度条
                        MyLog.i("接口对接成功=====", response.toString());
                        loadprogress.dimLoading();
                        freshData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.i("limitjsonObjectRequest", error.toString());

                // The error is passed on for handling, and then the placeholder offers a retry.
                loadprogress.dimLoading(context, error);
                zhanweifu();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                //  传参数
                params.put("method", "getStudScore");
                // Evaluated when Volley builds the body, so it reads loginbean at send time.
                // loginbean must be non-null by then.
                params.put("xyh", InterfaceTools.loginbean.usercode);
                return params;

            }
        };
        // 50000 ms timeout and one retry. With multiplier 1.0, Volley raises the retry's timeout
        // to 100000 ms, so an unanswered request fails after about 150 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1.0f));
        // Tagging by context lets this screen's pending requests be cancelled together with the
        // queue's cancelAll(tag).
        jsonObjectRequest.setTag(context);  //设置Tag
        VolleyUtil.getInstance(this).addToRequestQueue(jsonObjectRequest);   //添加已有的RequestQueue对象里
    }

    private void freshData(String msg) {
       JSONArray array;
        try {
            // The list panel is shown before parsing starts. Any later failure, or an empty
            // result, hands control to zhanweifu, which hides it again.
            if (msg != null && !msg.equals("[]")) {
                kscj_rl.setVisibility(View.GONE);
                kscj_ll.setVisibility(View.VISIBLE);
               array = new JSONArray(msg);

                ArrayList<KscjBean> mList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject =  array.getJSONObject(i);
                    // An empty object is skipped rather than failing on missing keys. Any other
                    // object must carry all seven keys, or getString throws.
                    if (jsonObject!=null&&jsonObject.length()>0){
                    mList.add(new KscjBean(jsonObject.getString("xm"), jsonObject.getString("kssj"), jsonObject.getString("kcmc"), jsonObject.getString("khfs"), jsonObject.getString("kscj"), jsonObject.getString("jssj"), jsonObject.getString("zf")));
                    }
                }
                // Example: "[{}, {}]" passes the "[]" check, but both elements are skipped, so the
                // size is 0 and the placeholder is shown. The empty adapter below is still
                // installed.
                if (mList.size()==0){
                    zhanweifu();
                }
                mAapter = new KscjAdapter(mList, this);
                mListView.setAdapter(mAapter);
            } else {
                zhanweifu();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            zhanweifu();
        }

    }

    /**
     * Shows the placeholder and looks up its views again on each call. It then schedules the reset
     * if a tapped refresh has just failed, and re-arms the refresh button.
     */
    private void zhanweifu() {
        kscj_ll.setVisibility(View.GONE);
        jintaitupian_kscj = (ImageView) findViewById(R.id.jintaitupian_kscj);
        xuanzhuan_tupian_kscj = (ImageView) findViewById(R.id.xuanzhuan_tupian_kscj);
        fresh_kscj = (TextView) findViewById(R.id.fresh_kscj);
        kscj_xinxi = (TextView) findViewById(R.id.kscj_xinxi);
        kscj_rl.setVisibility(View.VISIBLE);
        final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.xuanzhuan);
        operatingAnim.setInterpolator(new LinearInterpolator());
        // flag is 1 only when this call follows a tapped refresh, so a first failed load shows the
        // panel without any timer.
        if (flag == 1) {
            // The Timer task runs on a background thread and only posts to myHandler. It cancels
            // its timer after firing once, which ends that thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = myHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isTrue", true);
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                    timer.cancel();
                }
            }, 3000);
        }
        fresh_kscj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a pending refresh are ignored. Accepting one shows the spinner,
                // starts its rotation and sends a new request.
                if (flag == 0) {
                    jintaitupian_kscj.setVisibility(View.GONE);
                    xuanzhuan_tupian_kscj.setVisibility(View.VISIBLE);
                    fresh_kscj.setText("正在刷新");
                    xuanzhuan_tupian_kscj.startAnimation(operatingAnim);
                    kscjInterface(KscjActivity.this);
                    kscj_xinxi.setVisibility(View.GONE);
                    flag = 1;
                }
            }
        });
    }

    /**
     * Resets the panel after a failed refresh: it stops and hides the spinner, restores the static
     * image, button text and info text, and sets flag to 0 so the button accepts taps again.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.getData().getBoolean("isTrue")) {
                xuanzhuan_tupian_kscj.clearAnimation();
                xuanzhuan_tupian_kscj.setVisibility(View.GONE);
                jintaitupian_kscj.setVisibility(View.VISIBLE);
                flag = 0;
                fresh_kscj.setText("点击刷新");
                kscj_xinxi.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds KscjBean rows to list items. Item ids are the positions.
     */
    class KscjAdapter extends BaseAdapter {
        ArrayList<KscjBean> list;
        Context context;

        public KscjAdapter(ArrayList<KscjBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row is inflated and its views cached in a Holder tag only when no recycled view is
            // offered. Later calls reuse that tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.kscj_adapter_item_layout, null);
                holder.ks_time = (TextView) convertView.findViewById(R.id.kscj_time);
                holder.js_time = (TextView) convertView.findViewById(R.id.js_time);
                holder.course = (TextView) convertView.findViewById(R.id.kscj_course);
                holder.student = (TextView) convertView.findViewById(R.id.kscj_student);
                holder.property = (TextView) convertView.findViewById(R.id.ksap_property);
                holder.grade = (TextView) convertView.findViewById(R.id.kscj_grade);
                // Captured once per row at inflation, before any red is applied, so a recycled row
                // can return to its layout's color after showing a failing score.
                holder.gradeColors = holder.grade.getTextColors();
                holder.zf = (TextView) convertView.findViewById(R.id.kscj_zf);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.ks_time.setText(list.get(position).getTime());
            holder.student.setText(list.get(position).getStudent());
            holder.course.setText(list.get(position).getCourse());
            // Only "01" and "02" set a label. Any other code clears the text.
            if (list.get(position).getProperty().equals("01")) {
                holder.property.setText("考试");
            } else if (list.get(position).getProperty().equals("02")) {
                holder.property.setText("考查");
            } else {
                holder.property.setText("");
            }
            holder.zf.setText(list.get(position).getZf());
            holder.grade.setText(list.get(position).getGrade());
            holder.js_time.setText(list.get(position).getJsTime());
            // A grade that is not a number is never shown in red.
            boolean failing = false;
            try {
                // Example: "59.5" parses to 59.5, which is below 60, so the row is red. "60"
                // parses to 60.0, so it is not red.
                failing = Double.parseDouble(list.get(position).getGrade()) < 60;
            } catch (NumberFormatException e) {
            }
            // A score below 60 is shown in red, given as opaque ARGB; others keep the row's own color.
            if (failing) {
                holder.grade.setTextColor(Color.parseColor("#fff60707"));
            } else {
                holder.grade.setTextColor(holder.gradeColors);
            }
            return convertView;
        }

        class Holder {
            TextView student;
            TextView property;
            TextView ks_time;
            TextView js_time;
            TextView course;
            TextView grade;
            TextView zf;
            ColorStateList gradeColors;
        }
    }
}
