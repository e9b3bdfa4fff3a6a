/*
 * Shows a teacher one student's leave request and lets the teacher approve or reject it. Intent
 * extras fill the request's days, reason, name, type, id and a serialized list of date slots, and
 * the student's avatar comes from a local cache or the server. For type "1" a second request loads
 * the approval flow and proof images; its parsed values go into fields that the flow adapter reads
 * when it draws rows. Either button posts the request id, the decision code and the opinion text,
 * and on success sends three refresh broadcasts and closes the screen.
 */
package com.dorlalia.szpx.teacher.home.qingjia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.dorlalia.szpx.myview.MyEditText;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.news.myView.RoundImageView;
import com.dorlalia.szpx.student.bean.QingJiaDetailJiLuBean;
import com.dorlalia.szpx.teacher.bean.TeaYiPifuDetailBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.LoadUserHeadImage;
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

import org.json.JSONException;
import org.json.JSONObject;

public class QingJiaShenQingPiFuActivity extends KingoActivity implements View.OnClickListener {
    /**
     * Recreated by each network call and dismissed in both its failure and response callbacks, so
     * a spinner is never left showing.
     */
    LoadingDialog loadingDialog;
    /**
     * Decision code that onClick sets just before submitting: "1" for the reject button, "0" for
     * the approve button.
     */
    String zhuangtai="";
    /**
     * Request id taken from the intent; it is sent as rsId when loading details and as the first
     * part of the submitted keys.
     */
    String id="";
    Button btn_bupizhun;
    Button btn_pizhun;
    MyEditText banzhurenyijian;
    TextView pifu_leixing;
    TextView pifu_start;
    TextView name_tv;
    TextView pifu_end;
    TextView pifu_days;
    TextView pifu_reason;
    TextView pifu_shiyou;
    ImageView message_detail_back;
    TextView title_message_detail;
    GridView pz_gridview;
    String TAG="QingJiaShenQingPiFuActivity";
    /**
     * Proof image beans shared by the grid adapter's data load and the grid click handler, which
     * passes the whole list to the full-screen viewer.
     */
    ArrayList<TeaYiPifuDetailBean.DATABean.PlaListBean> pz_arrayList=new ArrayList<>();
    MyListView listview;
    String leixing;
    RoundImageView touxiang;
    LinearLayout ll;
    LinearLayout ll_shenqingzhuangtai;
    LinearLayout ll_yingong;
    /**
     * Read from the intent in getMsg, before initData uses it as the avatar cache key and server
     * lookup id.
     */
    String stuId;
    String name;
    String stuTime;
    /**
     * Only shown on the flow rows after the first; fresh_data sets the other fields in this group.
     */
    String teaTime;
    String classChargeFlag;
    String classAdvice;
    MyListView qingjiashenqing_listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjiashenqingpifu_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // The order matters: getMsg must set stuId before initData loads the avatar, and initView
        // must bind the views that initData resizes.
        getMsg();
        initView();
        initData();
    }

    private void getMsg() {
        stuId=getIntent().getStringExtra("stuId");
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        touxiang=findViewById(R.id.touxiang);
        listview=findViewById(R.id.listview);
        ll=findViewById(R.id.ll);
        ll_shenqingzhuangtai=findViewById(R.id.ll_shenqingzhuangtai);
        message_detail_back = findViewById(R.id.message_detail_back);
        title_message_detail = findViewById(R.id.title_message_detail);
        qingjiashenqing_listview=findViewById(R.id.qingjiashenqing_listview);
        pz_gridview=findViewById(R.id.pz_gridview);
        ll_yingong=findViewById(R.id.ll_yingong);
        name_tv = (TextView) findViewById(R.id.name);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_message_detail.setText("批复请假申请");
        btn_bupizhun=findViewById(R.id.btn_bupizhun);
        btn_pizhun=findViewById(R.id.btn_pizhun);
        pifu_leixing=findViewById(R.id.pifu_leixing);
        pifu_start=findViewById(R.id.pifu_start);
        pifu_end=findViewById(R.id.pifu_end);
        pifu_days=findViewById(R.id.pifu_days);
        pifu_reason=findViewById(R.id.pifu_shiyou);
        banzhurenyijian=findViewById(R.id.pifu_banzhurenyijian);
        pifu_shiyou=findViewById(R.id.pifu_shiyou);
        banzhurenyijian.setOnClickListener(this);
        btn_bupizhun.setOnClickListener(this);
        btn_pizhun.setOnClickListener(this);
        banzhurenyijian.setVisibility(View.VISIBLE);
        // Callers must supply a "leixing" extra, because it is compared with equals directly.
        pifu_days.setText(getIntent().getStringExtra("days"));
        pifu_shiyou.setText(getIntent().getStringExtra("shiyou"));
        name_tv.setText(getIntent().getStringExtra("name"));
        // id must be assigned before getInterface2 runs just below, since that request sends it as
        // rsId.
        id=getIntent().getStringExtra("id");
        leixing=getIntent().getStringExtra("leixing");
        // Type "1" shows its label, reveals the proof-image section and loads the approval flow.
        // Type "2" hides the status section and skips the load. Any other value leaves the layout
        // defaults and loads nothing.
        if(getIntent().getStringExtra("leixing").equals("1")){
            pifu_leixing.setText(StrUtil.yinggong);
            getInterface2();
            ll_yingong.setVisibility(View.VISIBLE);
        }else if(getIntent().getStringExtra("leixing").equals("2")){
            pifu_leixing.setText(StrUtil.yingsi);
            ll_shenqingzhuangtai.setVisibility(View.INVISIBLE);
        }
        // The caller must put a list under "bean", since RiQiAdapter reads its size directly. Each
        // entry becomes one date and half-day row.
        ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> bean= (ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean>) getIntent().getSerializableExtra("bean");
        RiQiAdapter adapter = new RiQiAdapter(bean, this);
        listview.setAdapter(adapter);

    }

    private void initData() {
        name_tv.setText(name);
        // Replaces the list field, so later clicks and fresh_data both use this instance through
        // the field.
        pz_arrayList=new ArrayList<>();
        int width=SystemUtil.getWidth(context);
        // The avatar is a square one ninth of the screen width; for example, a 1080 px screen
        // gives 120 x 120 px.
        int picw=width/9;
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) touxiang.getLayoutParams();
        layoutParams.width=picw;
        layoutParams.height=picw;
        touxiang.setLayoutParams(layoutParams);
        // A locally stored bitmap for this student is used first; only when none exists is the
        // image fetched from the avatar URL into the same view.
        Bitmap bitmap = LoadUserHeadImage.readImg(stuId);
        if (null != bitmap) {
            touxiang.setImageBitmap(bitmap);
            MyLog.i(TAG,"111111");
        } else {
            LoadUserHeadImage.getUserHeadImage2(IP.touxiang_url,context,touxiang,stuId);
            MyLog.i(TAG,"222222");
        }
        pz_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(QingJiaShenQingPiFuActivity.this,BigImageTeaQingJiaActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("index",position);
                bundle.putSerializable("list",pz_arrayList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // When the stored user value under bzrsf is "2", the opinion area is hidden and the text
        // field disabled; any other value shows it and keeps it editable.
        if(SharedPreUtils.getUserMsgBean(this,SharedPreUtils.bzrsf).equals("2")){
            ll.setVisibility(View.GONE);
            banzhurenyijian.setEnabled(false);
        }else{
            ll.setVisibility(View.VISIBLE);
            banzhurenyijian.setEnabled(true);
        }

    }


    private void getInterface(String id,String zhuangtai) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The endpoint name is stored globally in IP2 and read back when the URL is built, so it
        // must be set before the post below.
        IP2.setInterface_name("leaveapplication/ApproveLeaveApplication3.action");
        HashMap<String, String> parmas = new HashMap<>();
        // The payload is a JSON string whose keys value joins id, decision and opinion with "|".
        // For example, id 57, approval and the opinion "ok" give {"keys":"57|0|ok"}.
        parmas.put("dataStr","{\"keys\":\""+id+"|"+zhuangtai+"|"+banzhurenyijian.getText().toString()+"\"}");
        HashMap<String, String> tokenMap = new HashMap<String, String>();
        String str="{\"keys\":\""+id+"|"+zhuangtai+"|"+banzhurenyijian.getText().toString()+"\"}";
        MyLog.i(TAG, "url=" + IP.ip + IP2.interface_name);
        MyLog.i(TAG,"dataStr={\"keys\":\""+id+"|"+zhuangtai+"|"+banzhurenyijian.getText().toString()+"\"}");
        // The login token stored in preferences goes into the x-auth-token header.
        tokenMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip+IP2.interface_name, parmas,tokenMap,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    String jsonstr = json.getString("SUCCESS");
                    // Only SUCCESS "1" counts as done. Any other value just dismisses the spinner
                    // and logs the response, leaving the screen open so the teacher can try again.
                    if(jsonstr.equals("1")){
                        showToast("提交成功");
                        // Three separate actions are broadcast so that every listening list screen
                        // can refresh before this activity finishes.
                        Intent intent2=new Intent();
                        intent2.setAction("qingjia_tea");
                        sendBroadcast(intent2);
                        Intent intent=new Intent();
                        intent.setAction("qingjiadaipifu");
                        sendBroadcast(intent);
                        Intent intent4=new Intent();
                        intent4.setAction("qingjiayipifu");
                        sendBroadcast(intent4);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyLog.i(TAG, "对接成功" + response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on the opinion field are also routed here but match no case, so they do nothing.
        switch (v.getId()){
            case R.id.btn_bupizhun:
                zhuangtai="1";
                getInterface(id,zhuangtai);
                break;
            case R.id.btn_pizhun:
                zhuangtai="0";
                getInterface(id,zhuangtai);
                break;

        }
    }

    /**
     * Loads the full request detail for the approval flow and proof images. It is only called for
     * type "1".
     */
    private void getInterface2() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        IP2.setInterface_name("leaveapplication/getLeaveApplicationOne.action");
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("rsId", id);
        // termId comes from the trainId value stored in preferences.
        parmas.put("termId",SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        MyLog.i(TAG,"termId="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.trainId));
        HashMap<String, String> tokenMap = new HashMap<String, String>();
        tokenMap.put("x-auth-token", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip+ IP2.interface_name, parmas,tokenMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                // Parsing happens in fresh_data so that any parse error is caught there rather
                // than in the callback.
                fresh_data(response);
                MyLog.i2(TAG, response);
            }
        });
        MyLog.i(TAG,"URL="+IP.ip + IP2.interface_name);
        MyLog.i(TAG,"rsId="+id);
    }

    private void fresh_data(String response) {
        try {
            // Any exception here, including a missing DATA object, falls through to the catch and
            // shows a parse-error toast, leaving both lists empty.
            TeaYiPifuDetailBean bean = GsonImpl.get().toObject(response, TeaYiPifuDetailBean.class);
            if (bean.getSUCCESS().equals("1")) {
                ArrayList<TeaYiPifuDetailBean.DATABean> arrayList=new ArrayList<>();
                arrayList.add(bean.getDATA());
                // The flow list's first entry is the applicant, and later entries are the
                // reviewers, as drawn by QingJiaShenQingYiAdapter.
                QingJiaShenQingYiAdapter adapter=new QingJiaShenQingYiAdapter((ArrayList<TeaYiPifuDetailBean.DATABean.FlowBean>) bean.getDATA().getFlow(),this);
                qingjiashenqing_listview.setAdapter(adapter);
                // These three fields are read by the flow adapter when rows are drawn, not when it
                // is constructed, so setting them after setAdapter still reaches the rows.
                stuTime= TimeUtils.date3(bean.getDATA().getCreateDate());
                // The flag and advice are cast to String. A null flag is treated as approved by
                // the flow adapter, and "1" as rejected.
                classChargeFlag= (String) bean.getDATA().getClassChargeFlag();
                classAdvice= (String) bean.getDATA().getClassAdvice();
                if(leixing.equals("1")){
                    // Images are copied into the shared field for the click handler, while the
                    // grid adapter keeps the bean's own list.
                    pz_arrayList.addAll(bean.getDATA().getPlaList());
                    PingZhengAdapter adapter2=new PingZhengAdapter((ArrayList<TeaYiPifuDetailBean.DATABean.PlaListBean>) bean.getDATA().getPlaList(),this);
                    pz_gridview.setAdapter(adapter2);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("GsonIml解析有误", this);
        }
    }

    /**
     * Shows proof images in the grid with their delete buttons hidden, so the teacher can view
     * them but not remove them.
     */
    class PingZhengAdapter extends BaseAdapter{
        ArrayList<TeaYiPifuDetailBean.DATABean.PlaListBean> list;
        Context context;

        public PingZhengAdapter(ArrayList<TeaYiPifuDetailBean.DATABean.PlaListBean> list, Context context) {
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
            // Each call inflates a new row instead of reusing convertView.
            View view=LayoutInflater.from(context).inflate(R.layout.item_pingzheng_layout,null);
            ImageView iv=view.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete=view.findViewById(R.id.delete);
            delete.setVisibility(View.GONE);
            int screenWidth=SystemUtil.getWidth(context);
            int pic=DensityUtil.dip2px(context,36);
            // Four images share the width left after 36 dp of spacing. At density 3 on a 1080 px
            // screen that is (1080 - 108) / 4 = 243 px, and only the height is set to it.
            int pic2=(screenWidth-pic)/4;
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) iv.getLayoutParams();
            params.height=pic2;
            iv.setLayoutParams(params);
            // The stored URL goes through UrlPicUtil.toCode2 before loading. A placeholder shows
            // while it loads, and an error image replaces it if loading fails.
            Glide.with(context).load(UrlPicUtil.toCode2(list.get(position).getUrl())).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.preload).into(iv);
            return view;
        }

    }

    /**
     * Lists each requested date with its half-day slot, from the serialized list passed in the
     * intent.
     */
    class RiQiAdapter extends BaseAdapter {

        ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> list;
        Context context;

        public RiQiAdapter(ArrayList<QingJiaDetailJiLuBean.DATABean.LtListBean> bean, Context context) {

            this.list = bean;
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

            View view = LayoutInflater.from(context).inflate(R.layout.item_rili, null);
            TextView timeDate = view.findViewById(R.id.date);
            TextView time = view.findViewById(R.id.time);
            // The date text comes from TimeUtils.date2 applied to the entry's raw date value.
            timeDate.setText(TimeUtils.date2(list.get(position).getRq()));
            // getSj must not be null. "1" is morning, "2" is afternoon and "3" is a full day; any
            // other code leaves the time text as inflated.
            if (list.get(position).getSj().equals("1")) {
                time.setText("上午");
            } else if(list.get(position).getSj().equals("2")){
                time.setText("下午");
            }else if(list.get(position).getSj().equals("3")){
                time.setText("全日");
            }
            return view;
        }

    }

    /**
     * Draws the approval flow rows from the detail response, using the activity's stuTime,
     * teaTime, classChargeFlag and classAdvice fields.
     */
    class QingJiaShenQingYiAdapter extends BaseAdapter {
        ArrayList<TeaYiPifuDetailBean.DATABean.FlowBean> list;
        Context context;

        public QingJiaShenQingYiAdapter(ArrayList<TeaYiPifuDetailBean.DATABean.FlowBean> list, Context context) {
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

        /**
         * Caches the row's child views in the view tag, so a recycled row skips the findViewById
         * calls.
         */
        class Holder {
            CircularImage circularImage;
            TextView qingjiashenqing_name;
            TextView qingjiashenqing_result;
            TextView qingjiashenqing_time;
            TextView qingjiashenqing_content;
            ImageView qingjiasshenqing_select;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_daipifu_detail_yinggong_layout, null);
                holder.qingjiashenqing_name = convertView.findViewById(R.id.qingjiashenqing_name);
                holder.qingjiashenqing_result = convertView.findViewById(R.id.qingjiashenqing_result);
                holder.qingjiashenqing_time = convertView.findViewById(R.id.qingjiashenqing_time);
                holder.qingjiasshenqing_select = convertView.findViewById(R.id.qingjiasshenqing_select);
                holder.qingjiashenqing_content=convertView.findViewById(R.id.qingjiashenqing_content);
                holder.circularImage=convertView.findViewById(R.id.qingjiashenqing_head);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.qingjiashenqing_name.setText(list.get(position).getName());
            // Row 0 is always drawn as the applicant: submission time, "applied" in blue, the
            // approve icon, and no advice text.
            if(position==0){
                holder.qingjiashenqing_time.setText(stuTime);
                holder.qingjiashenqing_result.setText("已申请");
                holder.qingjiashenqing_result.setTextColor(getResources().getColor(R.color.bupizhun_blue));
                holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
                holder.qingjiashenqing_content.setVisibility(View.GONE);
            }else{
                holder.qingjiashenqing_content.setVisibility(View.VISIBLE);
                holder.qingjiashenqing_time.setText(teaTime);
                // A null flag shows "approved" in blue with the advice, and "1" shows "not
                // approved" in red. Any other value sets no result, so a recycled row keeps what
                // it showed before.
                if(classChargeFlag==null){//批准
                    holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
                    holder.qingjiashenqing_result.setTextColor(getResources().getColor(R.color.bupizhun_blue));
                    holder.qingjiashenqing_result.setText("已批准");
                    holder.qingjiashenqing_content.setText(classAdvice);
                }else if(classChargeFlag.equals("1")){//不批准
                    holder.qingjiashenqing_result.setTextColor(getResources().getColor(R.color.red));
                    holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_bupizhun);
                    holder.qingjiashenqing_result.setText("不批准");
                    holder.qingjiashenqing_content.setText(classAdvice);
                }
            }


            int width=SystemUtil.getWidth(context);
            // As with the header avatar, the size is one ninth of the screen width.
            int w_3=width/9;
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.circularImage.getLayoutParams();
            layoutParams.width=w_3;
            layoutParams.height=w_3;
            holder.circularImage.setLayoutParams(layoutParams);
            // Every row loads the avatar of the first flow entry's user id, not its own entry's
            // id.
            Glide.with(context).load(IP.touxiang_url2+"?Id="+list.get(0).getUser_id()).placeholder(R.mipmap.download2).dontAnimate().error(R.mipmap.touxiang).into(holder.circularImage);

            return convertView;
        }
    }

}
