/*
 * Runs the screen shown after login where the user confirms a training period (pxqc) before
 * entering the main app. On create it loads the logged-in user from InterfaceTools, greets them by
 * user type, and POSTs getAllPxqc. The response fills a list of periods, stores the first one
 * through InterfaceTools.setDlgd, and opens a list dialog whose adapter writes the picked index
 * into the shared pxqc field. The enter button re-reads the stored period: a student (STU) POSTs
 * getDataSource, saves the class info to the "bjxx" preferences and opens WelcomeActivity, a
 * teacher (TEA) opens it directly, and an empty period shows a prompt.
 */
package com.dorlalia.szpx.activity_student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.WelcomeActivity;
import com.dorlalia.szpx.bean.ParentBean;
import com.dorlalia.szpx.myview.FrameDialog_one;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.MyloadProgress;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DlgdActivity extends AppCompatActivity{
    TextView dlgd_name, dlgd_qc;
    Button dlgd_enter;
    String name,dm,ADM_STU_TEA;
    ImageView message_detail_back;
    /**
     * Index of the chosen period in the list shown by listview_dialog; row clicks set it, opening
     * the dialog resets it to 0, and the ok button reads it.
     */
    int pxqc = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.szpx_dlgd_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initState();
        // Must run before initView, since adm_stu_tea reads ADM_STU_TEA; a null user type would
        // throw there.
        getData();
        initView();
        // Runs after initView because its response writes into dlgd_qc, which initView assigns.
        dlgdInterface(this);//获取培训期次信息
    }

    /**
     * 获取个人登录的信息
     */
    private void getData() {
        InterfaceTools.getPersonMessage(this);
        // Valid only after the line above has loaded the saved login into
        // InterfaceTools.loginbean.
        ADM_STU_TEA = InterfaceTools.loginbean.usertype;
    }

    /**
     * 设置透明状态栏和导航栏
     * @return 是否已设置
     */
    public boolean initState()
    {
        // Above API 23 no flags are added and false is returned; on 23 and below both translucent
        // flags are set and true is returned.
        if (Build.VERSION.SDK_INT > 23) return false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return true;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        dlgd_name = (TextView) findViewById(R.id.dlgd_name);
        dlgd_qc = (TextView) findViewById(R.id.dlgd_qc);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        message_detail_back.setVisibility(View.GONE);
        dlgd_enter = (Button) findViewById(R.id.dlgd_enter);

        dlgd_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the stored period into dlgdBean, so the checks below see the last value
                // passed to setDlgd: the first item, the ok choice, or the cancel fallback.
                InterfaceTools.getDlgd(DlgdActivity.this);
                // A non-empty period with user type ADM matches neither of the first two branches,
                // so the click does nothing.
                if(!InterfaceTools.dlgdBean.pxqcdm.equals("") && InterfaceTools.loginbean.usertype.equals("STU")){
                dlgdInterface_tijiao(DlgdActivity.this);//获取班级信息后进入主界面
                }
                else if(!InterfaceTools.dlgdBean.pxqcdm.equals("") && InterfaceTools.loginbean.usertype.equals("TEA")){
                    Intent it = new Intent(DlgdActivity.this, WelcomeActivity.class);
                    startActivity(it);
                    finish();
                }else if(InterfaceTools.dlgdBean.pxqcdm.equals("")){
                    dialog_one("您没有培训期次，联系培训中心给您分配培训期次");
                }
            }
        });

        // Tapping the period label fetches the list again, which reopens the selection dialog.
        dlgd_qc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dlgdInterface(DlgdActivity.this);//获取培训期次信息
            }
        });
        //获取登录用户的信息
        name = InterfaceTools.loginbean.userid;
        dm = InterfaceTools.loginbean.usertype;
        // The greeting uses userid as the name and ADM_STU_TEA from getData to pick the role
        // prefix.
        adm_stu_tea();

    }
    /**
     * 判断是管理员，学员还是教师
     */
    private void adm_stu_tea() {
        // Any type other than ADM, STU or TEA leaves the label's layout text unchanged.
        if(ADM_STU_TEA.equals("ADM")){
            dlgd_name.setText("管理员："+name+",欢迎加入");
        }else if(ADM_STU_TEA.equals("STU")){
            dlgd_name.setText("学员："+name+",欢迎加入");
        }else if(ADM_STU_TEA.equals("TEA")){
            dlgd_name.setText("教员："+name+",欢迎加入");
        }

    }

    /**
     * 查询单位登录期次信息
     */
    public void dlgdInterface(final Context context) {
        // The loading indicator started here is dismissed in both the success and the error
        // callback.
        final MyloadProgress loadprogress = new MyloadProgress();
        loadprogress.startLoading(context);
        final String url = InterfaceTools.serviceUrl1 + "/pxpt/StudenLoginFirstAppAction.do";
        // The request below posts to url with its fields from getParams; this string is not passed
        // to it.
        final String urlp1 = InterfaceTools.serviceUrl1 + "/pxpt/StudenLoginFirstAppAction.do?method=getAllPxqc&usertype="
                +InterfaceTools.loginbean.usertype+"&usercode="
                +InterfaceTools.loginbean.usercode;
        // POST request whose form fields come from getParams, so values are sent in the body, not
        // the URL.
        StringRequest strReq = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        MyLog.i("接口回调成功",response);
                        loadprogress.dimLoading();
                        freshData1(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.i("接口回调失败",error.toString());
                loadprogress.dimLoading(context, error);
                // Any Volley error, including a timeout after the retry, shows the no_internet
                // message.
                InterfaceTools.dialog_one(InterfaceTools.no_internet, DlgdActivity.this);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so loginbean is read at send
                // time, not when this method runs.
                Map<String, String> map = new HashMap<String, String>();
                map.put("method", "getAllPxqc");
                 map.put("usertype",InterfaceTools.loginbean.usertype);
                map.put("usercode",InterfaceTools.loginbean.usercode);
                return map;
            }
        };
        // 50000 ms timeout with one retry; with multiplier 1.0 Volley raises the timeout to 100000
        // ms for that retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // Tagging with the context lets requests queued for this screen be cancelled together by
        // that tag.
        strReq.setTag(context);
        VolleyUtil.getInstance(DlgdActivity.this).addToRequestQueue(strReq);
    }
    /**
     * 单位登录信息
     * @param response
     */
    private void freshData1(String response) {
        // Expects a JSON array of objects with pxqcdm and pxqcmc; e.g.
        // [{"pxqcdm":"q1","pxqcmc":"P1"},{"pxqcdm":"q2","pxqcmc":"P2"}] gives two beans, shows
        // "P1", stores q1/P1 and opens the dialog.
        final ArrayList<ParentBean> qc = new ArrayList<ParentBean>();
        try {
            // A literal "[]" means no periods: the stored period is cleared to empty strings and
            // no_data is shown.
            if(response.equals("[]") || response == null){
                InterfaceTools.dialog_one(InterfaceTools.no_data,DlgdActivity.this);
                InterfaceTools.setDlgd(DlgdActivity.this, "","");
            }else{

                JSONArray array = new JSONArray(response);
                if(array.length() > 0){
                    for(int i = 0;i < array.length();i++) {
                        JSONObject object = array.getJSONObject(i);
                        qc.add(new ParentBean(object.getString("pxqcdm"),object.getString("pxqcmc")));
                    }
                    dlgd_qc.setText(array.getJSONObject(0).getString("pxqcmc"));
                    // The first period is saved as the default before the user chooses, so enter
                    // works even if the dialog is skipped.
                    InterfaceTools.setDlgd(DlgdActivity.this,array.getJSONObject(0).getString("pxqcdm"),array.getJSONObject(0).getString("pxqcmc"));
                    InterfaceTools.getDlgd(this);
                    // The dialog opens only when the first item's code is non-empty, checked by
                    // reloading what was just stored.
                    if(!InterfaceTools.dlgdBean.pxqcdm.equals("")){
                        listview_dialog(DlgdActivity.this,qc);
                    }
                }else{
                    // An array that parses empty but was not the exact text "[]", such as "[ ]",
                    // also clears the period but shows no_data_weihu.
                    InterfaceTools.setDlgd(DlgdActivity.this, "","");
                    InterfaceTools.dialog_one(InterfaceTools.no_data_weihu,DlgdActivity.this);
                }
            }
        } catch (JSONException e) {
            // Non-array text or a missing key lands here; if it fails inside the loop, setDlgd is
            // not reached and the earlier stored period stays.
            e.printStackTrace();
            InterfaceTools.dialog_one(InterfaceTools.no_data_weihu,DlgdActivity.this);
        }
    }

    /**
     * 下拉列表适配器
     */
    public class Dialog_listview_Adapter extends BaseAdapter {
        List<ParentBean> list;
        Context context;
       /**
        * Highlighted row; starts at 0 to match the first period stored by freshData1.
        */
       int xuanzhong = 0;
        public Dialog_listview_Adapter(List<ParentBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            View view1 = null;
            // Inflates and caches the row views in a Holder only for new rows; recycled rows reuse
            // the cached Holder.
            if(view == null){
                holder = new Holder();
                view1 = LayoutInflater.from(context).inflate(R.layout.dialog_listview_adapter_item,null);
                holder.tv_one = (TextView) view1.findViewById(R.id.dialog_textview);
                holder.tv_two = (ImageView) view1.findViewById(R.id.dialog_imageview);
                holder.dialog_ll = (LinearLayout) view1.findViewById(R.id.dialog_ll);
                holder.pxqc_ll = (LinearLayout) view1.findViewById(R.id.pxqc_ll);
                view1.setTag(holder);
            }else{
                view1 = view;
                holder = (Holder) view1.getTag();
            }
            holder.tv_one.setText(list.get(position).getTwo());
            // Only the row at xuanzhong gets the choose_pre icon; every other row gets choose_nor.
            if(xuanzhong == position){
                holder.tv_two.setImageResource(R.mipmap.choose_pre);
            }
            else{
                holder.tv_two.setImageResource(R.mipmap.choose_nor);
            }
            // The listener is rebound on each getView so it captures this row's position; a click
            // only updates the label and the highlight, and storage waits for ok.
            holder.pxqc_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xuanzhong = position;
                    pxqc = position;
                    dlgd_qc.setText(list.get(pxqc).getTwo());
                    // Redraws all visible rows so the old row loses its selected icon.
                    notifyDataSetChanged();
                }
            });

            return view1;
        }
        class Holder{
           TextView tv_one;
           ImageView tv_two;
           LinearLayout dialog_ll,pxqc_ll;
        }
    }


    /**
     * 弹出期次LISTVIEW
     * @param context
     *
     */
    private void listview_dialog(Context context, final ArrayList<ParentBean> list){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_listview_layout,null);
        ListView lv_dialog = (ListView) view.findViewById(R.id.dialog_listview);
        final TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView no = (TextView) view.findViewById(R.id.no);
        Dialog_listview_Adapter adapter = new Dialog_listview_Adapter(list,context);
        pxqc = 0;  //与适配器默认选中的第一项保持一致
        lv_dialog.setAdapter(adapter);
        builder.setView(view);
        lv_dialog.requestFocus();
        final AlertDialog dialog = builder.create();
        // Back or an outside tap cancels the dialog and reverts both the stored period and the
        // label to the first item.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if(list != null && list.size() > 0){
                    InterfaceTools.setDlgd(DlgdActivity.this,list.get(0).getOne(),list.get(0).getTwo());
                    dlgd_qc.setText(list.get(0).getTwo());
                }
            }
        });
        dialog.setTitle("选择培训期次");
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is in pixels.
        p.width = 200;  //宽度设置为200
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度设置为自适应
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.show();
        // The ok listener is attached after show; it stores the period at pxqc, whose label a row
        // click has already set.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceTools.setDlgd(DlgdActivity.this,list.get(pxqc).getOne(),list.get(pxqc).getTwo());
                dialog.dismiss();
            }
        });
         no.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // cancel() also triggers the cancel listener above, which writes the same
                 // first-item values.
                 dialog.cancel();
                 if(list != null && list.size() > 0){
                    InterfaceTools.setDlgd(DlgdActivity.this,list.get(0).getOne(),list.get(0).getTwo());
                     dlgd_qc.setText(list.get(0).getTwo());
                 }

             }
         });
    }

    /**
     * 获取班级信息后进入主界面
     * @param context
     */
    public void dlgdInterface_tijiao(final Context context) {
        // getParams reads dlgdBean.pxqcdm, which the enter button reloaded just before calling
        // this.
        final MyloadProgress loadprogress = new MyloadProgress();
        loadprogress.startLoading(context);
        final String url = InterfaceTools.serviceUrl1 + "/pxpt/StudenLoginFirstAppAction.do";
        final String urlp1 = InterfaceTools.serviceUrl1 + "/pxpt/StudenLoginFirstAppAction.do?method=getDataSource&pxqc="
        +InterfaceTools.dlgdBean.pxqcdm+"&xydm="
                +InterfaceTools.loginbean.usercode;
        StringRequest strReq = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        MyLog.i("接口回调成功",response);
                        // The response is handled before the indicator is dismissed;
                        // freshData_wdxx may already have finished the activity.
                        freshData_wdxx(response);
                        loadprogress.dimLoading();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.i("接口回调失败",error.toString());
                loadprogress.dimLoading(context, error);
                // On failure the user stays on this screen with the no_internet message.
                InterfaceTools.dialog_one(InterfaceTools.no_internet, DlgdActivity.this);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("method", "getDataSource");
                map.put("xydm", InterfaceTools.loginbean.usercode);
                map.put("pxqc", InterfaceTools.dlgdBean.pxqcdm);
                return map;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        strReq.setTag(context);
        VolleyUtil.getInstance(DlgdActivity.this).addToRequestQueue(strReq);
    }

    /**
     * 弹出提示对话框
     * @param str
     */
    private void dialog_one(String str){
        // Cannot be cancelled by back or outside taps; only the 确定 button closes it.
        final FrameDialog_one dialog_one = new FrameDialog_one.Builder(this).setTitle(str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create();
        dialog_one.setCancelable(false);
        dialog_one.show();
    }

    /**
     * 保存个人信息
     */
    private void save(String s,String two,String three,String four,String five,String six){
        // Stores six profile fields under fixed keys in the private "wdxx" file; commit writes
        // synchronously.
        SharedPreferences share = getSharedPreferences("wdxx",MODE_PRIVATE);
        SharedPreferences.Editor e = share.edit();
        e.putString("xydwmc", s);
        e.putString("pxdwmc", two);
        e.putString("pxzymc", three);
        e.putString("lxdh", four);
        e.putString("bjdm", five);
        e.putString("pxdwdm", six);
        e.commit();
    }

    /**
     * 保存班级信息
     */
    private void save_bjxx(String bjxx){
        SharedPreferences share = getSharedPreferences("bjxx",MODE_PRIVATE);
        SharedPreferences.Editor e = share.edit();
        // commit writes synchronously, so the value is saved before freshData_wdxx starts
        // WelcomeActivity.
        e.putString("bjxx", bjxx);
        e.commit();
    }

    /**
     * 班级信息回调，保存后进入主界面
     *
     * @param response
     */
    private void freshData_wdxx(String response) {
        try {
            // Only the first element's bjxx is kept; "[]" or an empty array stores an empty string
            // instead.
            if(response.equals("[]") || response == null){
                save_bjxx("");
            }else{
                JSONArray array = new JSONArray(response);
                if(array.length() > 0) {
                    save_bjxx(array.getJSONObject(0).getString("bjxx"));
                }else{
                    save_bjxx("");
                }
            }
            // Every path that parses without error leads here, opening the main screen and closing
            // this one.
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure, such as a missing bjxx key, keeps this screen open and shows
            // no_data_weihu.
            InterfaceTools.dialog_one(InterfaceTools.no_data_weihu,DlgdActivity.this);
        }
    }
    /**
     * 隐藏虚拟按键，并且全屏
     */
    @SuppressWarnings("deprecation")
    public void setHideVirtualKey(Window window) {
        //保证在Android4.4的全屏状态下，NavigationBar自动隐藏或显示
        //获取window的decorView
        View decorView = window.getDecorView();
        //设置decorView的 flag:SYSTEM_UI_FLAG_HIDE_NAVIGATION 即隐藏虚拟键盘
        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // KitKat and above use sticky immersive mode so swiped-in bars hide again; older versions
        // only dim the bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            options |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        // Below Honeycomb no flags are applied at all, so the window keeps its normal bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            decorView.setSystemUiVisibility(options);
        }
    }
}
