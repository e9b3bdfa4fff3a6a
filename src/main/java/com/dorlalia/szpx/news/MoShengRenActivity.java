/*
 * Looks up one person by account in either the teacher or the student directory, chosen with two
 * tabs, and opens that person's page. init colours the tab that matches IP.appKey and copies
 * IP.appKey into the static IP.search_appKey, which serarchUser and the row click read later.
 * Tapping search posts the caller's own uid, the typed account and that key with a bearer token.
 * fresh_data then shows the single result row and keeps its uid in searchUid. Tapping the row
 * starts PersonActivity under request code 1, and a result code of 1 closes this screen as well.
 */
package com.dorlalia.szpx.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyEditText;
import com.dorlalia.szpx.news.newsbean.SearchOnePersonBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

public class MoShengRenActivity extends KingoActivity implements View.OnClickListener {
    MyEditText search_good_friend;
    ImageView head,message_detail_back;
    TextView name, userid;
    LinearLayout ll_mo_sheng_ren;
    TextView search,title,tv;
    String searchId = "";
    /**
     * Set only by a successful search; the row click passes this value on.
     */
    String searchUid;
    LinearLayout ll_no_data;
    TextView tea,stu;
    ListView listView;

    String TAG = "MoShengRenActivity";
    boolean FLAG = true;
   LoadingDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_layout);
        init();
    }

    private void init() {
        search_good_friend = (MyEditText) findViewById(R.id.search_good_friend);
        head = (ImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        userid = (TextView) findViewById(R.id.userid);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        ll_mo_sheng_ren = (LinearLayout) findViewById(R.id.ll_mo_sheng_ren_kewaiwang);
        search = (TextView) findViewById(R.id.search);
        title= (TextView) findViewById(R.id.title_message_detail);
        search.setOnClickListener(this);
        ll_mo_sheng_ren.setOnClickListener(this);
        message_detail_back.setOnClickListener(this);
        title.setText("添加好友");
        search_good_friend.addTextChangedListener(textWatcher);
        ll_no_data= (LinearLayout) findViewById(R.id.ll_nodata);
        // The no-data panel is visible from the start, with the text set just below.
        ll_no_data.setVisibility(View.VISIBLE);
        tv= (TextView) findViewById(R.id.tv);
        tv.setText("暂无搜索数据");
        tea= (TextView) findViewById(R.id.right);
        stu= (TextView) findViewById(R.id.right2);
        tea.setText("老师");
        stu.setText("学生");
        tea.setOnClickListener(this);
        stu.setOnClickListener(this);
        // Example: when IP.appKey equals the teacher key, the teacher tab is white and the student
        // tab uses the normal text colour.
        if(IP.appKey.equals(IP.appKey_tea)){
            tea.setTextColor(getResources().getColor(R.color.white));
            stu.setTextColor(getResources().getColor(R.color.textNormal));
        }else{
            tea.setTextColor(getResources().getColor(R.color.textNormal));
            stu.setTextColor(getResources().getColor(R.color.white));
        }
        // Resets the shared search key on every creation, so a tab chosen during an earlier visit
        // does not carry over.
        IP.search_appKey=IP.appKey;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_detail_back:
                finish();
                break;
            case R.id.search:
                // The field is read at tap time; an empty field is sent as an empty account.
                searchId=search_good_friend.getText().toString();
                serarchUser();
                break;
            case R.id.ll_mo_sheng_ren_kewaiwang:
                Intent intent=new Intent(MoShengRenActivity.this,PersonActivity.class);
                // Hands over the found uid, origin "1" and the key of the tab that was active for
                // the search.
                intent.putExtra("uid",searchUid);
                intent.putExtra("from","1");
                intent.putExtra("appKey",IP.search_appKey);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent,1);
                break;
            // A tab tap changes IP.search_appKey. Only the next search and the next row tap
            // use the new key. A row already shown is hidden so it cannot open with the other key.
            case R.id.right:
                tea.setTextColor(getResources().getColor(R.color.white));
                stu.setTextColor(getResources().getColor(R.color.textNormal));
                IP.search_appKey=IP.appKey_tea;
                ll_mo_sheng_ren.setVisibility(View.GONE);
                break;
            case R.id.right2:
                tea.setTextColor(getResources().getColor(R.color.textNormal));
                stu.setTextColor(getResources().getColor(R.color.white));
                IP.search_appKey=IP.appKey_stu;
                ll_mo_sheng_ren.setVisibility(View.GONE);
                break;
        }
    }


    private void serarchUser() {
        loadingDialog = new LoadingDialog(MoShengRenActivity.this);
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        // The caller's own uid comes from SharedPreUtils, next to the searched account.
        hashMap.put("uid", SharedPreUtils.getUserMsgBean(MoShengRenActivity.this,SharedPreUtils.uid));
        hashMap.put("otherUserAccount", searchId);
        // Uses the tab-selected key, so the same account can match a different person in the other
        // directory.
        hashMap.put("appKey",IP.search_appKey);
        HashMap<String, String> hashMap1=new HashMap<>();
        hashMap1.put("authorization","bearer "+SharedPreUtils.getUserMsgBean(MoShengRenActivity.this,SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getOtherUserInfoByAccount", hashMap, hashMap1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                    // On failure a toast is shown and the result row keeps its current visibility.
                    ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    private void fresh_data(String response) {
        try {
            MyLog.i(TAG, response);
            SearchOnePersonBean searchOnePersonBean = (SearchOnePersonBean) GsonImpl.get().toObject(response, SearchOnePersonBean.class);
            // Both checks must pass. Example: SUCCESS "1" with NUM 0 shows the not-found toast,
            // and a missing SUCCESS throws and falls into the catch below.
            if (searchOnePersonBean.getSUCCESS().equals("1")&& searchOnePersonBean.getNUM()>0) {
                ll_mo_sheng_ren.setVisibility(View.VISIBLE);
                name.setText(searchOnePersonBean.getDATA().getUserInfo().getName());
                userid.setText(searchOnePersonBean.getDATA().getUserInfo().getUserAccount());
                // Kept so that a later tap on the row can open this person.
                searchUid=searchOnePersonBean.getDATA().getUserInfo().getUid();
            }else{
                // The row is not hidden here; a row shown by an earlier search has already been
                // hidden by the edit that preceded this search.
                ToastUtils.showToast("没有查到此人",this);
            }
        } catch (Exception e) {
            // Parse errors are only printed; no toast is shown and the row keeps its state.
            e.printStackTrace();
        }
    }

    /**
     * 值改变时执行的函数
     */

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println("-1-onTextChanged-->" + search_good_friend.getText().toString() + "<--");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("-2-beforeTextChanged-->" +search_good_friend.getText().toString() + "<--");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // searchId follows the field text after every edit.
            searchId = s.toString();
            // Hides the row on any edit, so a result cannot be opened once the query has changed.
            ll_mo_sheng_ren.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1; any other result leaves this screen open.
        if (requestCode==1&&resultCode==1){
            finish();
        }
    }
}
