/*
 * Shows a group's details and member grid and lets the user join or leave the group. onCreate
 * reads the stored token, uid and login id and takes gid and flag from the intent. It then binds
 * an empty grid and starts two requests: group info, parsed by fresh_data, and the member list,
 * parsed by fresh_data2. Both replies set which of the join and leave buttons is visible, so the
 * reply that arrives last decides. A successful join broadcasts list refreshes and reloads the
 * members; a successful leave broadcasts the same refreshes, returns result code 1 and closes.
 */
package com.dorlalia.szpx.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyGridView;
import com.dorlalia.szpx.news.myView.RoundImageView;
import com.dorlalia.szpx.news.newsbean.GroupMsgBean;
import com.dorlalia.szpx.news.newsbean.QunZuChengYuanBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupActivity extends KingoActivity implements View.OnClickListener {
    TextView title_tv,name_tv,groupid_tv;
    ImageView img_return_title,img_group;
    Button add_group_bt,delete_group_kewaiwang;


    MyGridView groupMemberGv;
    GroupMemBerAdapter adapter;

    /**
     * Defaults that getShared overwrites with stored values before any request; gid and flag are
     * then taken from the intent extras.
     */
    String token="appTest",uid="",flag="",gid="",loginId="";
    LoadingDialog loadingDialog;


    ArrayList<QunZuChengYuanBean.DATABean> arrayList=new ArrayList<>();
    String TAG="GroupActivity";

    /**
     * Membership as judged from the member-list reply; it decides which of the join and leave
     * buttons is shown.
     */
    boolean isInGroup=false;
    /**
     * Gates the search-entry membership scan in fresh_data2. Nothing in this class changes it, so
     * the scan runs on every member-list reply while flag is "search".
     */
    boolean isFirstLoad=true;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_layout);
        // getShared runs before the requests so that uid is loaded for the membership check in
        // fresh_data2.
        getShared();

        gid=getIntent().getStringExtra("gid");
        flag=getIntent().getStringExtra("flag");
        // init must run before the requests, because their replies write to the views and the grid
        // that it binds.
        init();
        getGroupMsg();
        getGroupPersonMsg();
    }

    private void init() {
        name_tv= (TextView) findViewById(R.id.name);
        groupid_tv= (TextView) findViewById(R.id.groupId);
        add_group_bt= (Button) findViewById(R.id.add_group_kewaiwang);
        delete_group_kewaiwang= (Button) findViewById(R.id.delete_group_kewaiwang);
        groupMemberGv= (MyGridView) findViewById(R.id.group_member_gv);
        img_return_title= (ImageView) findViewById(R.id.message_detail_back);
        img_group= (ImageView) findViewById(R.id.img_group);
        title_tv= (TextView) findViewById(R.id.title_message_detail);
        img_return_title.setOnClickListener(this);
        img_group.setOnClickListener(this);
        add_group_bt.setOnClickListener(this);
        delete_group_kewaiwang.setOnClickListener(this);

        title_tv.setText("群组信息");





        //设置适配数据
        arrayList=new ArrayList<QunZuChengYuanBean.DATABean>();
        // The grid starts empty; fresh_data2 later binds a new adapter holding the members.
        adapter=new GroupMemBerAdapter(context,arrayList);

        groupMemberGv.setAdapter(adapter);
        groupMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void getShared(){
        token=SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.news_token);
        uid=SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.uid);
        loginId=SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.loginid);
    }



    //获取群组信息
    private void getGroupMsg(){
        // A local final reference lets this callback dismiss its own dialog, even after
        // getGroupPersonMsg replaces the loadingDialog field.
        final LoadingDialog msgDialog=new LoadingDialog(GroupActivity.this);
        loadingDialog=msgDialog;
        msgDialog.show();

        HashMap<String,String> map=new HashMap<>();
        map.put("gid",gid);
        map.put("app",IP.appKey_tea);

        HashMap<String ,String> head=new HashMap<>();
        // The stored news token is sent as a bearer authorization header.
        head.put("authorization","bearer "+SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip+"userGetGroupInfoById", map, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                msgDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,context);
            }

            @Override
            public void onResponse(String response) {
                msgDialog.dismiss();
                fresh_data(response);
            }
        });
    }


    //解析数据
    private void fresh_data(String response){
        MyLog.i(TAG,response);

        try {
            // Any failure while parsing, such as a null SUCCESS or a null addFlag, is only printed
            // and leaves the views unchanged.
            GroupMsgBean groupMsgBean=GsonImpl.get().toObject(response,GroupMsgBean.class);
            if (groupMsgBean.getSUCCESS().equals("1")){
               name_tv.setText(groupMsgBean.getDATA().getName());
               groupid_tv.setText(groupMsgBean.getDATA().getGroupAccount());

                // addFlag "1" hides join and shows leave, "0" does the reverse, and any other
                // value leaves both buttons as they are.
                if (groupMsgBean.getDATA().getAddFlag().equals("1")){

                    add_group_bt.setVisibility(View.GONE);
                    delete_group_kewaiwang.setVisibility(View.VISIBLE);

                }else if (groupMsgBean.getDATA().getAddFlag().equals("0")){

                    add_group_bt.setVisibility(View.VISIBLE);
                    delete_group_kewaiwang.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取群，群成员消息
    private void getGroupPersonMsg() {

        // Replaces the shared dialog field. The callbacks below dismiss whichever dialog the field
        // holds when they run, which may be one created later by addGroup or removeGroup.
        loadingDialog = new LoadingDialog(GroupActivity.this);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", gid);

        HashMap<String ,String > head=new HashMap<>();
        head.put("authorization","bearer "+SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getGroupUserList", map, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data2(response);
            }
        });
    }


    private void fresh_data2(String response) {
        MyLog.i(TAG, response);
        try {
            QunZuChengYuanBean bean = GsonImpl.get().toObject(response, QunZuChengYuanBean.class);
            // Only a successful reply with at least one member updates the buttons and the grid; a
            // null SUCCESS throws and is caught below.
            if (bean.getSUCCESS().equals("1") && bean.getNUM() > 0) {

                //从搜索进入时，检查当前用户是否在群成员中
                if (isFirstLoad && flag.equals("search")) {
                    // Indexes DATA up to NUM, so DATA must hold at least NUM entries; a shorter
                    // list throws and the update stops. This branch only ever sets isInGroup to
                    // true, so a true from an earlier reply stays.
                    for (int j = 0; j < bean.getNUM(); j++) {
                        if (bean.getDATA().get(j).getUid().equals(uid)) {
                            isInGroup = true;
                        }
                    }


                } else {
                    isInGroup = true;
                }

                if (isInGroup) {
                    //已在群内：隐藏‘添加群组按钮’
                    add_group_bt.setVisibility(View.GONE);
                    delete_group_kewaiwang.setVisibility(View.VISIBLE);
                } else {
                    //不在群内：显示‘添加群组按钮’
                    add_group_bt.setVisibility(View.VISIBLE);
                    delete_group_kewaiwang.setVisibility(View.GONE);


                }


                if (arrayList.size() > 0) {
                    // Empties the shared list in place before the new members are copied in.
                    arrayList.removeAll(arrayList);
                }

                // Copies exactly NUM members: with NUM 3 that is entries 0, 1 and 2, and any
                // further DATA entries are not shown.
                for (int j = 0; j < bean.getNUM(); j++) {
                    arrayList.add(bean.getDATA().get(j));
                }

                // A new adapter is bound even though the list is the same object the old adapter
                // held.
                adapter = new GroupMemBerAdapter(this, arrayList);
                groupMemberGv.setAdapter(adapter);


            } else if (bean.getSUCCESS().equals("1") && bean.getNUM() == 0) {
                // With no members the user is marked as outside the group and join is shown; the
                // grid keeps whatever it showed before.
                isInGroup = false;
                add_group_bt.setVisibility(View.VISIBLE);
                delete_group_kewaiwang.setVisibility(View.GONE);


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }








    //添加群组
    private void addGroup(){
        // Posts the group id and the stored uid; the reply goes to fresh_data3.
        loadingDialog=new LoadingDialog(GroupActivity.this);
        loadingDialog.show();

        HashMap<String,String> map=new HashMap<>();
        map.put("gid",gid);
        map.put("uid",SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.uid));


        HashMap<String ,String> head=new HashMap<>();
        head.put("authorization","bearer "+SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/joinInGroup", map,head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data3(response);
            }
        });
    }


    private void fresh_data3(String response){

        try {
            // Reads "flg" from the JSON reply; a missing key or non-JSON text throws
            // JSONException, which is only printed.
            JSONObject jsonObject=new JSONObject(response);
            if (jsonObject.getString("flg").equals("success")){
                Toast.makeText(GroupActivity.this,"添加成功",Toast.LENGTH_LONG).show();

                //刷新群组列表
                Intent intent=new Intent();
                // Ordered broadcasts with the actions "groupList" and "messageList" and flag
                // "flush" go to receivers registered for those actions, with no receiver
                // permission required.
                intent.setAction("groupList");
                intent.putExtra("flag","flush");
                sendOrderedBroadcast(intent, null);

                //刷新系统消息
                Intent messageIntent=new Intent();
                messageIntent.setAction("messageList");
                messageIntent.putExtra("flag", "flush");
                sendOrderedBroadcast(messageIntent, null);

                // Reloading the members reruns fresh_data2, which refreshes the grid and the
                // button visibility for the new membership.
                getGroupPersonMsg();


            }else {
                Toast.makeText(GroupActivity.this,"添加失败",Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //退出群组
    private void removeGroup(){
        // Same request shape as addGroup, posted to leaveGroup; the reply goes to fresh_data4.
        loadingDialog=new LoadingDialog(GroupActivity.this);
        loadingDialog.show();

        HashMap<String,String> map=new HashMap<>();
        map.put("gid",gid);
        map.put("uid",SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.uid));


        HashMap<String ,String> head=new HashMap<>();
        head.put("authorization","bearer "+SharedPreUtils.getUserMsgBean(GroupActivity.this,SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/leaveGroup", map, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data4(response);
            }
        });
    }


    private void fresh_data4(String response){

        try {
            JSONObject jsonObject=new JSONObject(response);
            if (jsonObject.getString("flg").equals("success")){
                Toast.makeText(GroupActivity.this,"删除成功",Toast.LENGTH_LONG).show();

                Intent intent=new Intent();
                intent.setAction("groupList");
                intent.putExtra("flag","flush");
                sendOrderedBroadcast(intent, null);

                Intent messageIntent=new Intent();
                messageIntent.setAction("messageList");
                messageIntent.putExtra("flag","flush");
                sendOrderedBroadcast(messageIntent, null);

                // Result code 1 is returned to the starting activity before the screen closes.
                setResult(1,new Intent());
                finish();

            }else {
                Toast.makeText(GroupActivity.this,"删除失败",Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void leaveGroup(){

    }

    private void one(String response){

    }


    private void two(String response){
        MyLog.i("加入群聊成功",response);
    }

    private void three(String response){
        MyLog.i("离开群聊群聊成功",response);
    }


    private void parseData(String response){

    }

    /**
     * Back closes the screen, the join and leave buttons start their requests, and the group image
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_detail_back:
                finish();
                break;
            case R.id.img_group:
                break;
            case R.id.add_group_kewaiwang:
                addGroup();
                break;
            case R.id.delete_group_kewaiwang:
                removeGroup();
                break;
        }

    }

    /**
     * Shows each member's name and avatar in the grid, reading the list object it was constructed
     * with.
     */
    class GroupMemBerAdapter extends BaseAdapter{
        Context context;
        ArrayList<QunZuChengYuanBean.DATABean> list;

        GroupMemBerAdapter(Context context, ArrayList<QunZuChengYuanBean.DATABean> list){
            this.context=context;
            this.list=list;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            GroupMemBerAdapter.ViewHolder holder;
            // A recycled view reuses the holder stored in its tag, which avoids repeating the
            // findViewById lookups.
            if (view==null){
                view= LayoutInflater.from(context).inflate(R.layout.item_group_member,null);
                holder=new GroupMemBerAdapter.ViewHolder();

                holder.name= (TextView) view.findViewById(R.id.name);
                holder.headImg= (RoundImageView) view.findViewById(R.id.head);
                view.setTag(holder);

            }else {
                holder= (GroupMemBerAdapter.ViewHolder) view.getTag();
            }

            holder.name.setText(list.get(i).getName());

            // The avatar is looked up by the member's uid, and the default head image is used when
            // none is returned. Both branches set an image, so a recycled view never keeps the
            // previous member's avatar.
            Bitmap bm = LoadUserHeadImage.readImg(list.get(i).getUid());
            if (bm == null) {
                Log.v("getImgHead","inhere");
                Drawable img = context.getResources().getDrawable(R.mipmap.linkman_head);
                holder.headImg.setImageDrawable(img);
            } else {
                holder.headImg.setImageBitmap(bm);
            }


            return view;
        }


        private class ViewHolder {
            private TextView name;
            private RoundImageView headImg;
        }

    }










}
