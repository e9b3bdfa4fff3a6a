/*
 * Shows a teacher one student's leave application that has already been answered. The screen fills
 * its header, leave type, days, reason and date list straight from the intent extras. It then
 * loads the student's avatar and posts a request keyed by the application id. The response fills
 * the approval-flow list and, for type "1", a grid of attachment images. The flow adapter reads
 * stuTime, teaTime, classChargeFlag and classAdvice from the activity rather than from its own
 * list, so those fields are shared state set by fresh_data. Tapping a grid cell opens a full-size
 * viewer with the whole image list and the tapped index.
 */
package com.dorlalia.szpx.teacher.home.qingjia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.student.bean.QingJiaDetailJiLuBean;
import com.dorlalia.szpx.teacher.bean.TeaQingJiaDetailBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class QingJiaShenQingYiPiFuActivity extends KingoActivity implements View.OnClickListener {

    MyListView listview;
    GridView pz_gridview;
    /**
     * Attachment entries handed to the image viewer on tap. The list starts empty and is filled
     * only in fresh_data when the leave type is "1".
     */
    ArrayList<TeaQingJiaDetailBean.DATABean.PlaListBean> pz_arrayList;
    CircularImage touxiang;
    String stuId;
    ImageView message_detail_back;
    TextView title_message_detail;
    MyListView qingjiashenqing_listview;
    /**
     * id is the application id sent as rsId. stuTime is the formatted submission time shown on the
     * first flow row.
     */
    String id = "", stuTime;
    /**
     * Values set from the response in fresh_data and read by QingJiaShenQingYiAdapter.getView for
     * every row after the first.
     */
    String teaTime, classChargeFlag, classAdvice;
    LinearLayout ll_yinggong;
    LoadingDialog loadingDialog;
    TextView pifu_leixing, pifu_days,pifu_reason,name_tv;
    String leixing,name;
    String TAG = "QingJiaShenQingPiFuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjiashenqingyipifu_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // The order matters. getMsg sets stuId before initData uses it in the avatar URL. initView
        // reads id before getInterface sends it. initData creates pz_arrayList before fresh_data
        // adds to it.
        getMsg();
        initView();
        initData();
        getInterface();
    }

    private void getMsg() {
        stuId = getIntent().getStringExtra("stuId");
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        id = getIntent().getStringExtra("id");
        leixing = getIntent().getStringExtra("leixing");
        name=getIntent().getStringExtra("name");
        pz_gridview = (GridView) findViewById(R.id.pz_gridview);
        listview = (MyListView) findViewById(R.id.listview);
        touxiang = (CircularImage) findViewById(R.id.touxiang);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        qingjiashenqing_listview = (MyListView) findViewById(R.id.qingjiashenqing_listview);
        ll_yinggong = (LinearLayout) findViewById(R.id.ll_yingong);
        name_tv = (TextView) findViewById(R.id.name);

        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_message_detail.setText(name+"的请假申请批复");

        name_tv.setText(name);
        pifu_leixing = (TextView) findViewById(R.id.pifu_leixing);
        pifu_days = (TextView) findViewById(R.id.pifu_days);
        pifu_reason=(TextView)findViewById(R.id.pifu_shiyou);

        // The "leixing" extra must be present, because equals is called on it directly. "1" shows
        // the ll_yinggong section, and "2" only sets the label. Any other value leaves the label
        // as the layout defines it.
        if (getIntent().getStringExtra("leixing").equals("1")) {
            pifu_leixing.setText(StrUtil.yinggong);
            ll_yinggong.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("leixing").equals("2")) {
            pifu_leixing.setText(StrUtil.yingsi);
        }

        pifu_days.setText(getIntent().getStringExtra("days"));
        pifu_reason.setText(getIntent().getStringExtra("shiyou"));
        id = getIntent().getStringExtra("id");
        // Serialized list of requested dates supplied by the caller. RiQiAdapter calls size on it,
        // so the extra must not be null.
        ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> arrayList = (ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean>) getIntent().getSerializableExtra("bean");
        RiQiAdapter adapter = new RiQiAdapter(arrayList, this);
        listview.setAdapter(adapter);
    }

    private void initData() {
        pz_arrayList = new ArrayList<>();
        // The avatar is a square one ninth of SystemUtil.getWidth. For example, a width of 1080
        // gives 120 px. The cast requires touxiang to sit inside a LinearLayout.
        int mImageWidth = SystemUtil.getWidth(context) / 9;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) touxiang.getLayoutParams();
        params.width = mImageWidth;
        params.height = mImageWidth;
        touxiang.setLayoutParams(params);
        // The avatar URL is the base address plus "?Id=" and the student id. download2 shows while
        // loading and touxiang on failure.
        Glide.with(context).load(IP.touxiang_url2 + "?Id=" + stuId).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(touxiang);

        pz_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QingJiaShenQingYiPiFuActivity.this, BigImageTeaQingJiaActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                // Passes the full attachment list plus the tapped position, so the viewer can open
                // at that image.
                bundle.putSerializable("list", pz_arrayList);
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });

    }

    private void getInterface() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // IP2 keeps the interface name in shared static state, and the URL is built from
        // IP2.interface_name just below. That means the name must be set immediately before the
        // post.
        IP2.setInterface_name("leaveapplication/getLeaveApplicationOne.action");
        HashMap param = new HashMap<>();
        // rsId selects the application. termId is the stored user value under the trainId key.
        param.put("rsId", id);
        param.put("termId", SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        MyLog.i(TAG,"rsId="+id);
        SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId);
        MyLog.i(TAG,"termId="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        HashMap head = new HashMap<>();
        // The stored login token goes in the x-auth-token header.
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, param, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the dialog is closed and a message shown. No adapter is attached, so
                // the flow list and attachment grid stay empty.
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);

            }

            @Override
            public void onResponse(String response) {
                MyLog.i2(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data(response);

            }
        });
        // These logs run right after the request is queued, not after the response. They can
        // appear before the callbacks do.
        MyLog.i(TAG,"url=="+IP.ip + IP2.interface_name);
        MyLog.i(TAG,"rsId=="+id);

    }

    private void fresh_data(String response) {
        // Any exception from parsing or from a missing field is caught here and reported with a
        // toast. Steps already done before the exception keep their effect.
        try {
            TeaQingJiaDetailBean bean = GsonImpl.get().toObject(response, TeaQingJiaDetailBean.class);
            // Only SUCCESS "1" updates the screen. Any other value is ignored without a message.
            if (bean.getSUCCESS().equals("1")) {
                // The flow adapter's getView reads the fields assigned just below. Those fields
                // must hold their values by the time the rows are drawn.
                QingJiaShenQingYiAdapter adapter = new QingJiaShenQingYiAdapter((ArrayList<TeaQingJiaDetailBean.DATABean.FlowBean>) bean.getDATA().getFlow(), this);
                qingjiashenqing_listview.setAdapter(adapter);
                stuTime = TimeUtils.date3(bean.getDATA().getCreateDate());
                teaTime = TimeUtils.date3(bean.getDATA().getClassAutditTime());
                classChargeFlag = bean.getDATA().getClassChargeFlag();
                classAdvice = (String) bean.getDATA().getClassAdvice();
                // Uses the leixing captured in initView. The grid adapter and pz_arrayList get the
                // same entries. Because addAll appends, a second call would duplicate them in the
                // viewer list.
                if (leixing.equals("1")) {
                    PingZhengAdapter pingZhengAdapter = new PingZhengAdapter((ArrayList<TeaQingJiaDetailBean.DATABean.PlaListBean>) bean.getDATA().getPlaList(), this);
                    pz_gridview.setAdapter(pingZhengAdapter);
                    pz_arrayList.addAll(bean.getDATA().getPlaList());
                }
            }
        }catch (Exception e){
            ToastUtils.showToast("GsonIml解析有误",this);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

                default:
                    break;
            }
    }


    /**
     * One row per requested date, showing the date formatted by TimeUtils.date2 and which part of
     * the day is taken.
     */
    class RiQiAdapter extends BaseAdapter {

        ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> list;
        Context context;

        public RiQiAdapter(ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public QingJiaDetailJiLuBean.DATABean.LtListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the two TextViews are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rili, null);
            }
            TextView date = (TextView) convertView.findViewById(R.id.date);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            date.setText(TimeUtils.date2(list.get(position).getRq()));
            // "1" means morning, "2" afternoon and "3" whole day. Any other value leaves the time
            // text from the row's earlier use when the view is recycled.
            if (list.get(position).getSj().equals("1")) {
                time.setText("上午");
            } else if (list.get(position).getSj().equals("2")) {
                time.setText("下午");
            } else if (list.get(position).getSj().equals("3")) {
                time.setText("全日");
            }
            return convertView;
        }
    }

    /**
     * Approval-flow rows. Row 0 is the applicant's submission, and every later row shows the class
     * teacher's decision from the shared activity fields.
     */
    class QingJiaShenQingYiAdapter extends BaseAdapter {
        ArrayList<TeaQingJiaDetailBean.DATABean.FlowBean> list;
        Context context;

        public QingJiaShenQingYiAdapter(ArrayList<TeaQingJiaDetailBean.DATABean.FlowBean> list, Context context) {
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

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yipifu_detail_layout, null);
                holder.qingjiashenqing_name = (TextView) convertView.findViewById(R.id.qingjiashenqing_name);
                holder.qingjiashenqing_result = (TextView) convertView.findViewById(R.id.qingjiashenqing_result);
                holder.qingjiashenqing_time = (TextView) convertView.findViewById(R.id.qingjiashenqing_time);
                holder.qingjiasshenqing_select = (ImageView) convertView.findViewById(R.id.qingjiasshenqing_select);
                holder.qingjiashenqing_content = (TextView) convertView.findViewById(R.id.qingjiashenqing_content);
                holder.circularImage = (CircularImage) convertView.findViewById(R.id.qingjiashenqing_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.qingjiashenqing_name.setText(list.get(position).getName());
            // Row 0 shows "已申请" with the submission time and hides the advice text. Later rows
            // show teaTime and branch on classChargeFlag: "0" gives a blue approved result, and
            // "1" gives a red refusal. In both cases classAdvice appears as the content. Any other
            // flag keeps whatever a recycled row last showed. All later rows share one time, flag
            // and advice, because the activity holds only one set.
            if (position == 0) {
                holder.qingjiashenqing_time.setText(stuTime);
                holder.qingjiashenqing_result.setText("已申请");
                holder.qingjiashenqing_result.setTextColor(getResources().getColor(R.color.bupizhun_blue));
                holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
                holder.qingjiashenqing_content.setVisibility(View.GONE);
            } else {
                holder.qingjiashenqing_content.setVisibility(View.VISIBLE);
                holder.qingjiashenqing_time.setText(teaTime);
                if (classChargeFlag.equals("0")) {
                    holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
                    holder.qingjiashenqing_result.setTextColor(getResources().getColor(R.color.bupizhun_blue));
                    holder.qingjiashenqing_result.setText("已批准");
                    holder.qingjiashenqing_content.setText(classAdvice);
                } else if (classChargeFlag.equals("1")) {
                    holder.qingjiashenqing_result.setTextColor(getResources().getColor(R.color.red));
                    holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_bupizhun);
                    holder.qingjiashenqing_result.setText("不批准");
                    holder.qingjiashenqing_content.setText(classAdvice);
                }
            }
            // Each row's avatar is sized to one ninth of the width, the same as the header, and
            // loaded by that flow entry's user_id.
            int mImageWidth = SystemUtil.getWidth(context) / 9;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.circularImage.getLayoutParams();
            params.width = mImageWidth;
            params.height = mImageWidth;
            holder.circularImage.setLayoutParams(params);
            Glide.with(context).load(IP.touxiang_url2 + "?Id=" + list.get(position).getUser_id()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(holder.circularImage);

            return convertView;
        }

        class Holder {
            TextView qingjiashenqing_name, qingjiashenqing_result, qingjiashenqing_time, qingjiashenqing_content;
            ImageView qingjiasshenqing_select;
            CircularImage circularImage;
        }
    }


    /**
     * Read-only grid of attachment images. The delete icon from the shared item layout is hidden.
     */
    class PingZhengAdapter extends BaseAdapter {
        ArrayList<TeaQingJiaDetailBean.DATABean.PlaListBean> list;
        Context context;

        public PingZhengAdapter(ArrayList<TeaQingJiaDetailBean.DATABean.PlaListBean> list, Context context) {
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

            // A new view is inflated on every call and convertView is ignored, so cells are never
            // recycled.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pingzheng_layout, null);

            ImageView pz_path_img = (ImageView) itemView.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = (ImageView) itemView.findViewById(R.id.delete);
            delete.setVisibility(View.GONE);


            // The cell height is a quarter of the width left after 36 dp. For example, a width of
            // 1080 at density 3 gives 36 dp = 108 px, so the height is (1080 - 108) / 4 = 243 px.
            // Only the height is set here.
            int mImageWidth = (SystemUtil.getWidth(context) - (int) DensityUtil.dip2px(context, (float) 36)) / 4;//每个格子的宽度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pz_path_img.getLayoutParams();
            params.height = mImageWidth;
            pz_path_img.setLayoutParams(params);

            int in = position;
            // The stored path goes through UrlPicUtil.toCode2 before loading. preload is shown if
            // loading fails.
            Glide.with(context).load(UrlPicUtil.toCode2(list.get(in).getUrl())).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.preload).into(pz_path_img);
            return itemView;
        }
    }
}
