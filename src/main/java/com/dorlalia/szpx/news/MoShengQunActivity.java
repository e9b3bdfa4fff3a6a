/*
 * Lets the user look up a group by its account and open it. Tapping the search label copies the
 * field text into groupAccount and posts it with the teacher app key and a bearer token taken from
 * SharedPreUtils. fresh_data parses the reply into arrayList, which backs a freshly built
 * MoShengQunAdapter. Tapping a row starts GroupActivity with the row's gid under request code 1,
 * and a result code of 1 from it closes this screen as well. getSharedPre fills uid and token from
 * the "user_info" preferences before init wires the views.
 */
package com.dorlalia.szpx.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyEditText;
import com.dorlalia.szpx.news.newsbean.MoShengQunBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MoShengQunActivity extends KingoActivity implements View.OnClickListener {
    ListView listView;
    ImageView iv_back;
    MyEditText search_group;
    TextView title_tv, search_tv;
    /**
     * Filled only when the search label is tapped, not on each keystroke; the text watcher writes
     * groupId instead.
     */
    String groupAccount = "";
    String token = "";
    String groupId = "";
    String uid = "";
    /**
     * Starts true and is set to false by the first text change; after that it stays false.
     */
    boolean FLAG = true;
    /**
     * Shared by fresh_data and the row click listener, so a row position is also an index into
     * this list.
     */
    ArrayList<MoShengQunBean.DATABean> arrayList = new ArrayList<>();
    String TAG = "MoShengQunActivity";
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_sheng_qun_layout);
        // Runs before init, so uid and token are already set when any listener can fire.
        getSharedPre();
        init();
    }

    private void init() {
        listView = (ListView) findViewById(R.id.mo_sheng_qun_listview);
        search_group = (MyEditText) findViewById(R.id.search_group);
        search_group.addTextChangedListener(textWatcher);
        iv_back = (ImageView) findViewById(R.id.message_detail_back);
        iv_back.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_message_detail);
        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);
        title_tv.setText("添加群组");
        // position indexes arrayList directly, which holds because every adapter set on listView
        // wraps this same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoShengQunActivity.this, GroupActivity.class);
                // The "search" flag and the gid tell GroupActivity which group to open and how it
                // was reached.
                intent.putExtra("flag","search");
                intent.putExtra("gid",arrayList.get(position).getGid());
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent,1);
            }
        });
    }

    private void getSharedPre() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", 0);
        uid = sharedPreferences.getString("uid", "");
        token = sharedPreferences.getString("token", "");
    }

    private void serarchGrouper() {
        // Both callbacks dismiss the dialog, so it comes down whether the request succeeds or
        // fails.
        loadingDialog = new LoadingDialog(MoShengQunActivity.this);
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("groupAccount", groupAccount);
        // The app key is always the teacher key here; the friend search instead switches keys by
        // tab.
        hashMap.put("app", IP.appKey_tea);
        HashMap<String, String> hashMap1 = new HashMap<>();
        // The header token comes from SharedPreUtils.news_token, not from the token field read in
        // getSharedPre.
        hashMap1.put("authorization","bearer "+ SharedPreUtils.getUserMsgBean(MoShengQunActivity.this,SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "userGetGroupInfoByAccount", hashMap, hashMap1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                    // On failure a toast is shown and the list keeps whatever it showed before.
                    ToastUtils.showToast(StrUtil.one,context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    /**
     * Afterwards the list holds at most one entry. A NUM of 1 replaces whatever was shown with
     * DATA, and any other NUM empties the list. A new adapter is set each time instead of
     * notifying the old one. Any exception while parsing or reading the bean is logged and shown
     * as a toast, and the previous list stays on screen.
     */
    private void fresh_data(String response) {
        MyLog.i(TAG, response);
        try {
            MoShengQunBean moShengQunBean = (MoShengQunBean) GsonImpl.get().toObject(response, MoShengQunBean.class);
            // Example: an empty list and NUM 1 add DATA as the single row.
            if (moShengQunBean.getNUM() == 1 && arrayList.size() == 0) {
                arrayList.add(moShengQunBean.getDATA());
                MoShengQunAdapter moShengQunAdapter = new MoShengQunAdapter(MoShengQunActivity.this, arrayList);
                listView.setAdapter(moShengQunAdapter);
            } else if (moShengQunBean.getNUM() == 1 && arrayList.size() > 0) {
                // removeAll with the list itself as argument removes every element, clearing the
                // list before the new row is added.
                arrayList.removeAll(arrayList);
                arrayList.add(moShengQunBean.getDATA());
                MoShengQunAdapter moShengQunAdapter = new MoShengQunAdapter(MoShengQunActivity.this, arrayList);
                listView.setAdapter(moShengQunAdapter);
            } else {
                // Example: NUM 0 clears the list, so the new adapter reports zero rows.
                arrayList.removeAll(arrayList);
                MoShengQunAdapter moShengQunAdapter = new MoShengQunAdapter(MoShengQunActivity.this, arrayList);
                listView.setAdapter(moShengQunAdapter);
            }

        } catch (Exception e) {
            MyLog.i(TAG, "fresh_data: " + e);
            ToastUtils.showToast(StrUtil.one, MoShengQunActivity.this);

        }

    }

    private void one(String s) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_detail_back) {
            finish();
        } else if (v.getId() == R.id.search_tv) {
            // An empty field is sent as an empty account without any check.
            groupAccount = search_group.getText().toString();
            serarchGrouper();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println("-1-onTextChanged-->" + search_group.getText().toString() + "<--");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("-2-beforeTextChanged-->" + search_group.getText().toString() + "<--");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // groupId mirrors the field text after every edit.
            groupId = s.toString();
            if (FLAG) {
                FLAG = false;
            }
        }
    };

    /**
     * Holds the list by reference, so the clears and adds in fresh_data change what it reports.
     */
    class MoShengQunAdapter extends BaseAdapter {
        Context context;
        ArrayList<MoShengQunBean.DATABean> list;

        public MoShengQunAdapter(Context context, ArrayList<MoShengQunBean.DATABean> list) {
            this.context = context;
            this.list = list;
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row shows the group name and group account beside a fixed group icon.
            View view = LayoutInflater.from(context).inflate(R.layout.item_mo_sheng_qun, null);
            TextView name = (TextView) view.findViewById(R.id.moshengqun_name);
            TextView userinfo = (TextView) view.findViewById(R.id.moshengqun_userid);
            ImageView imageView = (ImageView) view.findViewById(R.id.head);
            name.setText(list.get(position).getName());
            userinfo.setText(list.get(position).getGroupAccount());
            imageView.setImageResource(R.mipmap.group_head);
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1; any other result leaves this screen open.
        if (resultCode==1&&requestCode==1){

            finish();
        }
    }
}
