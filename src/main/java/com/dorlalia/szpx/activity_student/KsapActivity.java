/*
 * Shows the signed-in student's exam schedule as a list fetched from the server. onCreate builds
 * the views and then calls ksapInterface, which posts a form request. On success the body goes to
 * freshData, which parses a JSON array into KsapBean rows for KsapAdapter. An error, a "[]" body
 * or a parse failure calls zhangweifu instead, which swaps the list for a placeholder panel with a
 * refresh button. That button, a one-shot Timer and MyHandler share the flag field, so only one
 * tapped refresh runs at a time.
 */
package com.dorlalia.szpx.activity_student;

import android.content.Context;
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
import com.dorlalia.szpx.bean.KsapBean;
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
import org.json.JSONException;

public class KsapActivity extends KingoActivity {
    KsapAdapter mAapter;
    ListView mListView;
    Context mContext;
    LinearLayout ksap_ll;
    RelativeLayout ksap_rl;
    /**
     * Built along with the activity, so this no-argument Handler delivers on the thread that
     * creates the activity. The timer thread sends to it so that view changes happen on that
     * thread.
     */
    MyHandler myHandler = new MyHandler();
    ImageView xuanzhuan_tupian_ksap, jintaitupian_ksap;
    TextView fresh_ksap, ksap_xinxi;
    /**
     * 0 means a tap on the refresh button may start a request, and 1 means a tapped refresh is
     * still pending. Only the click listener sets it to 1, and only MyHandler sets it back to 0.
     */
    int flag = 0;
    ImageView message_detail_back;
    TextView title_message_detail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szpx_ksap_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));

        mContext = this;
        InterfaceTools.getWdxx(this);
        //重新请求个人信息
        InterfaceTools.getPersonMessage(this);
        // initView must run before the request, because the callbacks reach freshData and
        // zhangweifu, which use the list and panel fields that initView assigns.
        initView();
        ksapInterface(KsapActivity.this);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.szpx_ksap_listview);
        ksap_ll = (LinearLayout) findViewById(R.id.ksap_ll);
        ksap_rl = (RelativeLayout) findViewById(R.id.ksap_rl);
        // Starts with an empty list, so the ListView shows no rows until freshData installs a
        // filled adapter.
        ArrayList<KsapBean> mList = new ArrayList<>();
        mAapter = new KsapAdapter(mList, mContext);
        mListView.setAdapter(mAapter);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_message_detail.setText("考试安排");
    }

    /**
     * Expects a non-null body. The "[]" test is an exact string match, so a body such as "[ ]"
     * still goes to the parser and yields zero elements. That leaves an empty adapter with both
     * panels unchanged, because the visibility switch sits inside the loop.
     */
    private void freshData(String msg) {
        try {
            if (!msg.equals("[]")) {
                JSONArray array = new JSONArray(msg);
                ArrayList<KsapBean> mList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Repeats for every element but only takes effect once: with at least one
                    // element the list panel is shown. If a later element throws, zhangweifu
                    // reverses this.
                    ksap_ll.setVisibility(View.VISIBLE);
                    ksap_rl.setVisibility(View.GONE);
                    // getString throws JSONException if an element lacks any of these keys. The
                    // catch then keeps the old adapter and shows the placeholder panel.
                    mList.add(new KsapBean(array.getJSONObject(i).getString("kssj"),array.getJSONObject(i).getString("kcmc") , array.getJSONObject(i).getString("classroom"),array.getJSONObject(i).getString("khfsmc"),array.getJSONObject(i).getString("ksname"),array.getJSONObject(i).getString("jssj")));
                }
                // Replaces the adapter rather than changing its list, so each successful load
                // redraws every row.
                mAapter = new KsapAdapter(mList, this);
                mListView.setAdapter(mAapter);
            } else {
                zhangweifu();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            zhangweifu();
        }
    }
    /**
     * Each call creates its own loading indicator and request. The indicator is dismissed in
     * whichever callback Volley runs, and context also serves as the request tag.
     */
    public void ksapInterface(final Context context) {
        final MyloadProgress loadprogress = new MyloadProgress();
        loadprogress.startLoading(context);
        String limitURL;
        limitURL = InterfaceTools.serviceUrl1 + "/kingowj/StudScoreAppAction.do";
        MyLog.i("limitURL====", "http://203.0.113.10:8111/kingowj/StudScoreAppAction.do?method=getStudTest&xyh=" + InterfaceTools.loginbean.usercode);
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

                // The two-argument dimLoading gets the error, and then the placeholder appears so
                // the user can retry.
                loadprogress.dimLoading(context, error);
                zhangweifu();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                //  传参数
                params.put("method", "getStudTest");
                // Read when Volley builds the body, so it uses loginbean as it is at send time.
                // loginbean must already be non-null, because the log call above dereferences it.
                params.put("xyh", InterfaceTools.loginbean.usercode);
                return params;

            }
        };
        // Volley adds timeout × multiplier on each retry, so the single retry waits 100000 ms. A
        // server that never answers therefore reaches the error callback after about 150 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1.0f));
        jsonObjectRequest.setTag(context);  //设置Tag
        VolleyUtil.getInstance(this).addToRequestQueue(jsonObjectRequest);   //添加已有的RequestQueue对象里
    }

    /**
     * Reached from the error callback and from freshData on an empty or unparsable body. It looks
     * up the placeholder views and replaces the click listener on every call.
     */
    private void zhangweifu() {
        ksap_ll.setVisibility(View.GONE);
        ksap_rl.setVisibility(View.VISIBLE);
        xuanzhuan_tupian_ksap = (ImageView) findViewById(R.id.xuanzhuan_tupian_ksap);
        jintaitupian_ksap=(ImageView)findViewById(R.id.jintaitupian_ksap);
        fresh_ksap = (TextView) findViewById(R.id.fresh_ksap);
        ksap_xinxi=(TextView)findViewById(R.id.ksap_xinxi);
        // The linear interpolator keeps the spinner turning at a constant speed instead of easing
        // in and out.
        final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.xuanzhuan);
        operatingAnim.setInterpolator(new LinearInterpolator());
        fresh_ksap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while flag is 1 are ignored, so repeated taps do not queue duplicate
                // requests.
                if (flag == 0) {
                    xuanzhuan_tupian_ksap.setVisibility(View.VISIBLE);
                    xuanzhuan_tupian_ksap.setAnimation(operatingAnim);
                    fresh_ksap.setText("正在刷新");
                    jintaitupian_ksap.setVisibility(View.GONE);
                    ksapInterface(KsapActivity.this);
                    ksap_xinxi.setVisibility(View.GONE);
                    flag = 1;
                }
            }
        });


        // flag is 1 only when this call follows a tapped refresh that failed, came back empty or
        // could not be parsed.
        // After 3000 ms the spinner stops and the button returns to its idle text.
        if (flag == 1) {

            // A java.util.Timer runs its task on its own background thread, so the task only posts
            // a message and MyHandler does the view work. Cancelling inside run ends that thread
            // after the single firing.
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
    }


    /**
     * Undoes the refresh click: it stops and hides the spinner, shows the static image and info
     * text, restores the button text and clears flag. The views it touches were assigned by
     * zhangweifu before the timer was scheduled.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.getData().getBoolean("isTrue")) {
                xuanzhuan_tupian_ksap.clearAnimation();
                xuanzhuan_tupian_ksap.setVisibility(View.GONE);
                jintaitupian_ksap.setVisibility(View.VISIBLE);
                flag = 0;
                fresh_ksap.setText("点击刷新");
                ksap_xinxi.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Item ids are positions, so they identify a row only while this adapter's list is in use.
     */
    class KsapAdapter extends BaseAdapter {
        ArrayList<KsapBean> list;
        Context context;

        public KsapAdapter(ArrayList<KsapBean> list, Context context) {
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
            // View-holder pattern: a row is inflated and its five TextViews cached in a Holder tag
            // only when the ListView offers no recycled view. Inflation uses the activity's
            // mContext, not the adapter's own context field.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ksap_adapter_item_layout, null);
                holder.time = (TextView) convertView.findViewById(R.id.ksap_time);
                holder.course = (TextView) convertView.findViewById(R.id.ksap_course);
                holder.property = (TextView) convertView.findViewById(R.id.ksap_property);
                holder.name = (TextView) convertView.findViewById(R.id.ksap_name);
                holder.time_js = (TextView) convertView.findViewById(R.id.ksap_time_js);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Every field is set on each call, so a recycled row never keeps text from its
            // previous position.
            holder.time.setText(list.get(position).getTime());
            holder.course.setText(list.get(position).getCourse());
            holder.property.setText(list.get(position).getProperty());
            holder.name.setText(list.get(position).getName());
            holder.time_js.setText(list.get(position).getTime_js());
            return convertView;
        }

        class Holder {
            TextView time;
            TextView course;
            TextView property;
            TextView name;
            TextView time_js;
        }
    }
}
