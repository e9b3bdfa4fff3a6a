/*
 * Lets the logged-in user change their password. After two local checks on the three inputs, it
 * posts the stored user code with SHA-hashed old and new passwords, shows a result dialog and
 * closes it one second later through a Handler. On success the handler also clears the stored user
 * data and restarts at LoginActivity in a fresh task, so the user has to sign in again. The Timer
 * thread and the UI meet only through handler messages 1 and 2.
 */
package com.dorlalia.szpx.student.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.LoginActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialogBlack;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.PeiXunQianDaoBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.Sha1;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XiuGaiMiMaActivity extends KingoActivity implements View.OnClickListener {
    /**
     * mima_one holds the old password, mima_two the new one and mima_three its confirmation, as
     * onClick and getInterface read them.
     */
    EditText mima_one, mima_two, mima_three;
    ImageView message_detail_back;
    TextView title_message_detail, que_ren_tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaimima_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initView();
    }

    private void initView() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        mima_one = (EditText) findViewById(R.id.mima_one);
        mima_two = (EditText) findViewById(R.id.mima_two);
        mima_three = (EditText) findViewById(R.id.mima_three);
        que_ren_tijiao = (TextView) findViewById(R.id.que_ren_tijiao);
        que_ren_tijiao.setOnClickListener(this);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title_message_detail.setText("修改密码");
    }

    /**
     * The checks run in order and stop at the first failure: the new password and its confirmation
     * must match, then the new password must differ from the old one. Empty fields are not
     * rejected as such. All three empty pass the first check and fail the second, while an empty
     * old password with "abc" entered twice is sent.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.que_ren_tijiao) {
            if (!mima_two.getText().toString().equals(mima_three.getText().toString())) {
                showToast("两次输入的新密码不一致");
                return;
            }
            if (mima_one.getText().toString().equals(mima_two.getText().toString())) {
                showToast("新密码和旧密码不能相同");
                return;
            }
            getInterface();
        }
    }

    LoadingDialog loadingDialog;
    CommomDialogBlack commomDialogBlack;
    ArrayList<PeiXunQianDaoBean> arrayList = new ArrayList<>();
    String TAG = "PeiXunQianDaoActivity";
    ArrayList<Integer> IntList = new ArrayList<>();

    private void getInterface() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        IP2.setInterface_name("OrgTree/ModifyUserPwd.action");
        // Keys and values pair by index: pIds takes the stored user code, and opwd and pwd take
        // the SHA hashes of the old and new passwords, so only hashes of the passwords are sent.
        String key[] = new String[]{"pIds", "opwd", "pwd"};
        String value[] = new String[]{SharedPreUtils.getUserMsgBean(this, SharedPreUtils.usercode),
                Sha1.encryptToSHA(mima_one.getText().toString()), Sha1.encryptToSHA(mima_two.getText().toString())};
        IP2.setArray_key(key);
        IP2.setArray_value(value);
        // IP2.getInterface(context) runs after the endpoint name and the key and value arrays are
        // stored in the shared static IP2 fields, and before IP2.map and IP2.headers are read for
        // the request.
        IP2.getInterface(context);
        OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, IP2.map, IP2.headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                MyLog.i(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("SUCCESS").equals("1")) {
                        // The TimerTask runs on a background thread, so it does not touch the UI
                        // directly; it sends message 1 to handler and cancels its timer after that
                        // single run. The 1000 ms delay keeps the success dialog visible for one
                        // second.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                                timer.cancel();
                            }
                        }, 1000);
                        commomDialogBlack = new CommomDialogBlack(XiuGaiMiMaActivity.this);
                        commomDialogBlack.show();
                        commomDialogBlack.setSubmit_iv("修改密码成功");
                        commomDialogBlack.setIvSuccess();
                    } else {
                        commomDialogBlack = new CommomDialogBlack(XiuGaiMiMaActivity.this);
                        commomDialogBlack.show();
                        commomDialogBlack.setSubmit_iv("修改密码失败");
                        commomDialogBlack.setIvFail();
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                                timer.cancel();
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyLog.i("===", "对接成功" + response);
            }
        });
    }

    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * which for an Android activity is the main thread; the timer messages are therefore handled
     * there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 1 closes the dialog and this screen and removes all stored user data. It
                // then starts LoginActivity with NEW_TASK and CLEAR_TASK, which replace the back
                // stack so no earlier screen can be returned to.
                case 1:
                    commomDialogBlack.dismiss();
                    finish();
                    SharedPreUtils.removeUserMsgBeanAll(context);
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    break;
                case 2:
                    commomDialogBlack.dismiss();
                    break;
            }
        }
    };
}
