/*
 * Shows one user's profile. It reads the signed-in uid and token from shared preferences, and the
 * target uid and a numeric "from" code from the launching intent. It then posts either the
 * own-info or the other-user request and fills in the name, account, avatar and the friend or
 * non-friend button panel from the reply. Add and remove friend requests swap the panels on
 * success and send refresh broadcasts. The send-message button's action depends on "from". Each
 * request shows a LoadingDialog held in one shared field, which both of its callbacks dismiss.
 */
package com.dorlalia.szpx.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.news.detail.MessageDetailActivity;
import com.dorlalia.szpx.news.newsbean.MySelfBean;
import com.dorlalia.szpx.news.newsbean.OtherInfoBean;
import com.dorlalia.szpx.util.BaseFragmentActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DealBase64;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends KingoActivity implements View.OnClickListener {
    Button add_friend, delete_friend, to_send_message;
    TextView name, userid;
    ImageView img_back,person_head;
    TextView text_title;
    LinearLayout friendLl, notFriendLl;

    String uid = "";        //我的id
    String token = "";
    /**
     * Id of the profile being viewed, taken from the intent's "uid" extra. It is compared with uid
     * to choose the self branch and is sent as the target id in every request.
     */
    String other_uid = "";
    /**
     * Set from the server's isFriend value for other users, or to "me" on the self path.
     */
    String flag = "";       //是否是好友的flg,YES代表是好友
    /**
     * Holds the displayed account number (userAccount), not the uid used in requests.
     */
    String friendId = "";   //好友的id
    /**
     * Each request stores a new dialog here, and its callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    LoadingDialog loadingDialog;
    String TAG = "PersonActivity";
    /**
     * Base64 avatar text from the latest profile reply.
     */
    String pho;
    /**
     * Code for how this screen was opened, parsed from the "from" extra. onClick acts on 1 to 6;
     * any other value makes the send-message button do nothing.
     */
    int from = 0;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_layout);
        getSHared();        //获取数据
        init();             //获取控件
        // Viewing your own id uses the own-info endpoint, which has no friendship state, so both
        // friend panels end up hidden; any other id asks the server about that user.
        if (uid.equals(other_uid)) {        //如果是我自己就不需要请求其他人的信息了
            getMySelf();
        } else {
            getOtherFriend();
        }
    }

    //获取上一个界面传递过来的数据和登录的用户数据
    private void getSHared() {
        uid = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid);
        token = SharedPreUtils.getUserMsgBean(this,SharedPreUtils.news_token);
        other_uid = getIntent().getStringExtra("uid");
        // The "from" extra arrives as a string and must parse as an int, or parseInt throws and
        // onCreate does not complete.
        from = Integer.parseInt(getIntent().getStringExtra("from"));
        MyLog.i(TAG,"uid=="+uid+"   other_uid==="+other_uid+"   from=="+from);
    }

    private void init() {
        name = (TextView) findViewById(R.id.person_name);
        userid = (TextView) findViewById(R.id.person_id);
        img_back = (ImageView) findViewById(R.id.message_detail_back);
        text_title = (TextView) findViewById(R.id.title_message_detail);
        person_head = (ImageView) findViewById(R.id.img_person);
        friendLl = (LinearLayout) findViewById(R.id.friend_ll);
        notFriendLl = (LinearLayout) findViewById(R.id.not_friend_ll);
        add_friend = (Button) findViewById(R.id.add_friend);
        delete_friend = (Button) findViewById(R.id.delete_friend);
        to_send_message = (Button) findViewById(R.id.to_send_message);
        add_friend.setOnClickListener(this);
        to_send_message.setOnClickListener(this);
        delete_friend.setOnClickListener(this);
        img_back.setOnClickListener(this);
        person_head.setOnClickListener(this);
        text_title.setText("详细资料");
    }

    /**
     * Posts the signed-in uid and other_uid to auth/getOtherUserInfoById. On failure it dismisses
     * the dialog and shows the generic StrUtil.one toast; on success it hands the body to
     * fresh_data.
     */
    private void getOtherFriend() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap();
        params.put("uid", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid));
        params.put("otherUserId", other_uid);

        HashMap<String, String> headers = new HashMap<>();
        // Both this request and the others send the stored news token as a bearer authorization
        // header.
        headers.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getOtherUserInfoById", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }


    /**
     * Parses the other-user reply. NUM 1 fills the screen, NUM 0 hides the fields and panels and
     * shows a toast, and any other NUM changes nothing. Any exception, such as a null DATA or
     * userInfo, is caught and printed, so the screen may stay partly filled.
     */
    private void fresh_data(String response) {
        MyLog.i("获取其他用户信息===", response);
        try {
            OtherInfoBean _bean = GsonImpl.get().toObject(response, OtherInfoBean.class);
            int num = _bean.getNUM();
            if (num == 1) {
                OtherInfoBean.DATABean dataBean = _bean.getDATA();
                flag = dataBean.getIsFriend();
                name.setText(dataBean.getUserInfo().getName());
                pho = dataBean.getUserInfo().getPho();
                friendId = dataBean.getUserInfo().getUserAccount();
                userid.setText(friendId);

                // The avatar is decoded only when the text is non-empty. DealBase64.sub runs on
                // the text before decoding, and a null bitmap keeps the layout's default image and
                // skips the cache.
                if (pho !=null && !pho.equals("")){
                    Bitmap bitmap = DealBase64.stringToBitmap(DealBase64.sub(pho));
                    if (bitmap !=null){
                        // The decoded avatar is cached under the viewed user's id.
                        LoadUserHeadImage.saveImg(other_uid,bitmap);
                        person_head.setImageBitmap(bitmap);
                    }
                }

                // Only the exact string "YES" shows the friend panel; any other value, such as
                // "NO" or "yes", shows the add-friend panel. A null flag throws here and is caught
                // below.
                if (flag.equals("YES")) {       //判断获取到的参数的flg标志，如果是“”YES‘，那么说明是好友，否则，说明不是好友
                    friendLl.setVisibility(View.VISIBLE);
                    notFriendLl.setVisibility(View.GONE);
                } else {
                    friendLl.setVisibility(View.GONE);
                    notFriendLl.setVisibility(View.VISIBLE);
                }
            } else if (num == 0) {
                name.setVisibility(View.GONE);
                userid.setVisibility(View.GONE);
                friendLl.setVisibility(View.GONE);
                notFriendLl.setVisibility(View.GONE);
                ToastUtils.showToast("该用户不存在",PersonActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取自己的信息
    private void getMySelf(){
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String,String> params = new HashMap();

        params.put("uid", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid));

        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getUserInfo",params,headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one,context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data2(response);
            }
        });
    }

    /**
     * Same NUM handling as fresh_data, but MySelfBean carries name, pho and userAccount directly
     * in DATA, with no friendship field.
     */
    private void fresh_data2(String response){
        MyLog.i("获取其他用户信息===", response);
        try {
            MySelfBean _bean = GsonImpl.get().toObject(response, MySelfBean.class);
            int num = _bean.getNUM();
            if (num == 1) {
                MySelfBean.DATABean dataBean = _bean.getDATA();
                // The own profile gets the marker "me", so the check below always hides both
                // panels and no add, delete or message buttons appear.
                flag = "me";
                name.setText(dataBean.getName());
                pho = dataBean.getPho();
                friendId = dataBean.getUserAccount();
                userid.setText(friendId);

                if (pho !=null && !pho.equals("")){
                    Bitmap bitmap = DealBase64.stringToBitmap(DealBase64.sub(pho));
                    if (bitmap !=null){
                        // On this path other_uid equals uid, so the user's own avatar is cached
                        // under their own id.
                        LoadUserHeadImage.saveImg(other_uid,bitmap);
                        person_head.setImageBitmap(bitmap);
                    }
                }

                if (flag.equals("me")) {
                    friendLl.setVisibility(View.GONE);
                    notFriendLl.setVisibility(View.GONE);
                }
            } else if (num == 0) {
                name.setVisibility(View.GONE);
                userid.setVisibility(View.GONE);
                friendLl.setVisibility(View.GONE);
                notFriendLl.setVisibility(View.GONE);
                ToastUtils.showToast("该用户不存在",PersonActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_friend:
                addFriend();
                break;
            case R.id.delete_friend:
                deleteFriend();
                break;
            case R.id.message_detail_back:
                finish();
                break;
            case R.id.to_send_message:
                // from selects the action: 1 and 2 open the chat screen (1 also finishes with
                // result 1), 3 to 5 just close this screen, and 6 asks for the chat through a
                // broadcast.
                switch (from){
                    case 2:
                        // Sender and receiver ids are written to static fields on
                        // BaseFragmentActivity before the chat opens; they are shared app-wide
                        // rather than passed in the intent.
                        BaseFragmentActivity.sendId = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid);
                        BaseFragmentActivity.acceptId = other_uid;
                        Intent intent = new Intent(PersonActivity.this, MessageDetailActivity.class);
                        intent.putExtra("uid", other_uid);
                        // The chat receives the name currently shown on screen, so it reflects
                        // whatever profile reply has been applied.
                        intent.putExtra("name", name.getText().toString());
                        // appKey is passed along from this activity's own launching intent.
                        intent.putExtra("appKey", getIntent().getStringExtra("appKey"));
                        intent.putExtra("flag","1");
                        startActivity(intent);
                        break;
                    case 1:
                        BaseFragmentActivity.sendId = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid);
                        BaseFragmentActivity.acceptId = other_uid;
                        Intent out = new Intent(PersonActivity.this, MessageDetailActivity.class);
                        out.putExtra("uid", other_uid);
                        out.putExtra("name", name.getText().toString());
                        out.putExtra("appKey", getIntent().getStringExtra("appKey"));
                        out.putExtra("flag","1");
                        startActivity(out);
                        // Unlike case 2, the caller receives result code 1 and this screen closes
                        // after starting the chat.
                        setResult(1,new Intent());
                        finish();
                        break;
                    // For launch codes 3, 4 and 5, the button only returns to the previous screen.
                    case 3:
                        finish();
                        break;
                    case 4:
                        finish();
                        break;
                    case 5:
                        finish();
                        break;
                    case 6:
                        // Case 6 sets the same static ids as the chat cases, but then broadcasts
                        // instead of starting an activity, and closes.
                        BaseFragmentActivity.sendId = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid);
                        BaseFragmentActivity.acceptId = other_uid;
                        Intent intent5 = new Intent();
                        intent5.setAction("messageDetail");
                        intent5.setPackage(getPackageName());
                        intent5.putExtra("uid",other_uid);
                        intent5.putExtra("name",name.getText().toString());
                        intent5.putExtra("appKey",getIntent().getStringExtra("appKey"));
                        intent5.putExtra("flag","addNewPage");
                        // Ordered broadcast with action "messageDetail" to this app's own
                        // receivers. flag "addNewPage" tells receivers to add a page rather than
                        // open an activity.
                        sendOrderedBroadcast(intent5,null);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Posts uid and friendId to auth/addFriend; the reply goes to fresh_data3, and failures show
     * the generic toast.
     */
    private void addFriend() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid));
        // The friendId parameter carries other_uid, the user id, not the account number kept in
        // the friendId field.
        params.put("friendId", other_uid);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/addFriend", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data3(response);
            }
        });
    }

    /**
     * Only a "flg" value of "success" changes anything; any other value leaves the panels as they
     * are with no message. A reply without "flg" throws JSONException, which is caught and
     * printed.
     */
    private void fresh_data3(String response) {
        MyLog.i("添加好友====", response);
        try {
            JSONObject _object = new JSONObject(response);
            String flg = _object.getString("flg");
            if (flg.equals("success")) {
                // On success the message-send panel replaces the add-friend panel without
                // reloading the profile.
                friendLl.setVisibility(View.VISIBLE);
                notFriendLl.setVisibility(View.GONE);
                //发送广播，刷新消息列表
                Intent intent = new Intent();
                intent.setAction("messageList");
                intent.putExtra("flag", "flush");
                // Two ordered broadcasts, actions "messageList" and "linkManList", each with flag
                // "flush", so that both lists reload with the new friend. Neither intent sets a
                // package, unlike the chat broadcast in onClick.
                sendOrderedBroadcast(intent, null);
                Intent out = new Intent();
                out.setAction("linkManList");
                out.putExtra("flag", "flush");
                sendOrderedBroadcast(out, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as addFriend, but sent to auth/removeFriend; the reply is handled by
     * fresh_data4.
     */
    private void deleteFriend() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid));
        params.put("friendId", other_uid);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/removeFriend", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                fresh_data4(response);
            }
        });
    }


    /**
     * The reverse of fresh_data3: on "success" it hides the friend panel, shows the add-friend
     * panel and sends the same two "flush" broadcasts. Other replies change nothing.
     */
    private void fresh_data4(String response) {
        MyLog.i("删除好友====", response);
        try {
            JSONObject _object = new JSONObject(response);
            String flg = _object.getString("flg");
            if (flg.equals("success")) {
                friendLl.setVisibility(View.GONE);
                notFriendLl.setVisibility(View.VISIBLE);
                //发送广播，刷新消息列表
                Intent intent = new Intent();
                intent.setAction("messageList");
                intent.putExtra("flag", "flush");
                sendOrderedBroadcast(intent, null);
                Intent out = new Intent();
                out.setAction("linkManList");
                out.putExtra("flag","flush");
                sendOrderedBroadcast(out,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getAddFriend() {
        MyLog.i("userId=" + uid, "friendId=" + other_uid + "    authorization=bearer ***");
    }

    private void addFriend(String response) {
        MyLog.i("添加好友====", response);
        try {
            JSONObject _object = new JSONObject(response);
            String flg = _object.getString("flg");
            if (flg.equals("success")) {
                friendLl.setVisibility(View.VISIBLE);
                notFriendLl.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDeleteFriend() {
    }

    private void deleteFriend(String response) {
        MyLog.i("删除好友====", response);
        try {
            JSONObject _object = new JSONObject(response);
            String flg = _object.getString("flg");
            if (flg.equals("success")) {
                friendLl.setVisibility(View.GONE);
                notFriendLl.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getOne(String response) {
    }

    private void getMySelfData(String response) {
    }
}
