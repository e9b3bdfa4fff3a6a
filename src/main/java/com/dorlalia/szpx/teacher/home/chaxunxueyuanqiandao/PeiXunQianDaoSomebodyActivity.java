/*
 * Lists the items recorded for one person named by the launching Intent, each row showing a name,
 * details and a mark chosen by the item's flag. onCreate reads term_id, stuId and name from the
 * Intent first, because initView puts name in the title and QueryAllWuPing sends termId and stuId.
 * fresh_data fills arrayList, which is the same list the inner adapter reads, and
 * notifyDataSetChanged redraws the rows.
 */
package com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.student.bean.PeiXunQianDaoBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class PeiXunQianDaoSomebodyActivity extends KingoActivity implements View.OnClickListener {
    ImageView message_detail_back;
    TextView title_message_detail;
    String termId;
    String stuid;
    /**
     * getStringExtra gives null for an absent key; a null name shows up in the title as the text
     * "null".
     */
    String name;
    PeiXunQianDaoAdapter adapter;
    MyListView peixunqiandao_listview;
    LoadingDialog loadingDialog;
    /**
     * Shared by reference with the adapter, so replies must change this list in place.
     */
    ArrayList<PeiXunQianDaoBean.DATABean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunqiandaosomebody_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // getMsg must run before initView and QueryAllWuPing, because both read the fields it
        // sets.
        getMsg();
        initView();
        QueryAllWuPing();
    }

    private void getMsg() {
        termId = getIntent().getStringExtra("term_id");
        stuid = getIntent().getStringExtra("stuId");
        name = getIntent().getStringExtra("name");
    }

    String TAG = "PeiXunQianDaoActivity";

    private void initView() {
        peixunqiandao_listview = (MyListView) findViewById(R.id.peixunqiandao_listview);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_message_detail.setText(name + "的签到签收");
        adapter = new PeiXunQianDaoAdapter(arrayList, PeiXunQianDaoSomebodyActivity.this);
        peixunqiandao_listview.setAdapter(adapter);
    }

    private void QueryAllWuPing() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // termId and stuId are sent as form fields, and the login token goes in the x-auth-token
        // header.
        params.put("termId", termId);
        params.put("stuId", stuid);
        HashMap<String, String> header = new HashMap<>();
        header.put("x-auth-token", SharedPreUtils.getUserMsgBean(PeiXunQianDaoSomebodyActivity.this, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP2.ip + "Goods/getGoods.action", params, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);

            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    private void fresh_data(String response) {
        try {
            MyLog.i(TAG, "11111111");
            PeiXunQianDaoBean peiXunQianDaoBean = GsonImpl.get().toObject(response, PeiXunQianDaoBean.class);
            MyLog.i(TAG, "22222222");
            MyLog.i(TAG, "success=" + peiXunQianDaoBean.getSUCCESS());
            // Only SUCCESS "1" changes the rows; any other value leaves the list as it was.
            if (peiXunQianDaoBean.getSUCCESS().equals("1")) {
                // Both branches end with arrayList holding exactly the new DATA.
                if (arrayList.size() > 0) {
                    arrayList.clear();
                    arrayList.addAll(peiXunQianDaoBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.addAll(peiXunQianDaoBean.getDATA());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast("jsOn解析有误", PeiXunQianDaoSomebodyActivity.this);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    class PeiXunQianDaoAdapter extends BaseAdapter {
        ArrayList<PeiXunQianDaoBean.DATABean> list;
        Context context;

        public PeiXunQianDaoAdapter(ArrayList<PeiXunQianDaoBean.DATABean> list, Context context) {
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
            // Without a holder, every call looks up the row's three views again, whether the row
            // is new or recycled.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_peixunqiandaosomebody_layout, null);
            }
            TextView name;
            TextView detail;
            ImageView ok;
            name = (TextView) convertView.findViewById(R.id.peixunqiandao_xiangmu);
            detail = (TextView) convertView.findViewById(R.id.peixunqiandao_detail);
            ok = (ImageView) convertView.findViewById(R.id.peixunqiaodao_ok);
            name.setText(list.get(position).getGoodsName());
            detail.setText(list.get(position).getGoodsContent());
            // A flag of "1" shows the yixuan image and any other value shows weixuan. Both
            // branches set an image, so a recycled row never keeps the previous row's mark.
            if (list.get(position).getFlag().equals("1")) {
                ok.setImageResource(R.mipmap.yixuan);
            } else {
                ok.setImageResource(R.mipmap.weixuan);
            }
            return convertView;
        }
    }
}
