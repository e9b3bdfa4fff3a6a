/*
 * Runs a chat screen for one conversation, either with one person or with a group. initView reads
 * the launching intent's "flag" extra and a parcelable to fill toMemBerId, MsgSendType ("1" group,
 * otherwise personal), the title and the "me~~peer~~type" keys used in request URLs; news then
 * asks for the first 18-row page of history. History results are parsed by msg_record_freshdata or
 * msg_record_group_freshdata, which build the adapter on the first page and put later pages ahead
 * of the shared list. While MyApplication.ursecode_one is "1", MessageDetailBroadcastReciver
 * appends live messages from the peer held in MyApplication.ursecode_two, and both exit paths
 * clear those markers and send an ordered "message" broadcast.
 */
package com.dorlalia.szpx.f_taxx_fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalia.szpx.MyApplication;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.ChatMessageBean;
import com.dorlalia.szpx.bean.GroupBean;
import com.dorlalia.szpx.bean.LinkManBean;
import com.dorlalia.szpx.bean.MainBean;
import com.dorlalia.szpx.bean.MessageBean;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.MyloadProgress;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.UploadUtil;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class MessageDetailActivity extends AppCompatActivity {
    /**
     * 刷新界面 ptrl, ll_listview, pullableListView
     */
    PullToRefreshLayout ptrl;
    LinearLayout ll_listview;
    PullableListView pullableListView;
    /**
     * 表情的frameLayout_ll,徽标的framelayout_listview
     */
    FrameLayout framelayout_listview;
    /**
     * Emoji panel, shown and hidden by the expression button; its visibility is kept in step with
     * flag, which is 1 while it is shown and 0 while hidden.
     */
    LinearLayout frameLayout_ll;

    /**
     * 加载更多
     */
    public int moreDataCount = 0;
    public static final int MORE_DATA_MAX_COUNT = 3;

    ImageView imageView_back;
    TextView textView_title;
    /**
     * Set from the "flag" extra in initView: "1" opens from the message list, "2" from contacts,
     * "3" from a group, and "4" sets nothing. initView calls equals on it, so the launching intent
     * must carry this extra.
     */
    String from_flag = "";
    /**
     * Assigned near the end of initView and used by the back image, list item and emoji click
     * handlers to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;
    ImageView send_picture;
    Button send_text;
    private AdvancedWebView webview;
    private EditText write_msg_et;
    /**
     * 表情
     */
    ImageView expression;
    /**
     * 通讯录-我的同学传递过来的对象
     */
    LinkManBean linkManBean;

    /**
     * 分组——学校同学 班级同学 等，等等
     */
    GroupBean groupBean;

    /**
     * 消息界面传递过来的对象
     */
    MessageBean messageBean;

    /**
     * Base receive address ending in "?"; initView appends "&userId=me~~peer~~type", so for me u1,
     * peer u2 and type 0 it becomes "...receivemsg.jsp?&userId=u1~~u2~~0".
     */
    private String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/receivemsg.jsp?";

    /**
     * 获取成功的list数组
     */
    ArrayList<ChatMessageBean> list = new ArrayList<>();

    /**
     * Stays null until the first history page is parsed, so the send button and the broadcast
     * receiver check it before notifying.
     */
    ChatMessageAdapter adapter;

    /**
     * 表情按钮的按压状态
     */
    int flag = 0, count = 0;


    /**
     * 内容是什么，content_flag
     */
    String content_flag = "1";

    /**
     * sendMsg_member到哪个人，toMemBerId
     */
    String sendMsg_member = "", toMemBerId = "";
    /**
     * 1是群组，0是个人会话
     */
    String MsgSendType = "";

    /**
     * 选择图片的路径
     */
    List<String> photos;

    /**
     * 上拉加载的pageNow
     */
    String pageNow = "1";

    /**
     * 图片的url
     */
    String str_picture_url = "";

    /**
     * sendMsgInterface starts this dialog and each case of handler dismisses it once its result is
     * handled.
     */
    MyloadProgress loadprogress = new MyloadProgress();
    /**
     * 广播
     */
    MessageDetailBroadcastReciver messageDetailBroadcastReciver = new MessageDetailBroadcastReciver();

    /**
     * 与 Context.RECEIVER_NOT_EXPORTED 取值相同，广播只接收本应用发出的
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;


    /**
     * 注册广播
     */
    private void broadreciver() {
        // Only the "refresh_message_detail" action reaches the receiver; the onDestroy unregister
        // pairs with this registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_message_detail");
        // On API 33 and later the three-argument overload passes the not-exported flag so only
        // this app's broadcasts arrive; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(messageDetailBroadcastReciver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageDetailBroadcastReciver, filter);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made by broadreciver, which onCreate calls once per instance.
        unregisterReceiver(messageDetailBroadcastReciver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_layout);

        // The title colour is applied first, then initState adds the translucent window flags on
        // API 23 and below.
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        //透明状态栏
        initState();


        // initView and news read InterfaceTools.loginbean.usercode, so the login data must be in
        // place before they run.
        InterfaceTools.getPersonMessage(this);
        //标记聊天界面已打开
        MyApplication.ursecode_one = "1";


        // initView has to run before news, because news builds its URL from MsgSendType and
        // toMemBerId, which initView takes from the intent.
        initView();
        news();

        // Registering last means ursecode_two already holds the peer id when the first broadcast
        // is checked.
        broadreciver();

    }

    /**
     * Adds the translucent status and navigation bar flags only up to API 23 (M) and returns true
     * in that case, false above it.
     */
    public boolean initState() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_NAVIGATION);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back go straight to the default handling with no side effects.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        /**
         * 人清空，停止循环
         */
        MyApplication.ursecode_two = "";

        // Clearing ursecode_one and ursecode_two makes the receiver ignore further broadcasts. The
        // back key does this, sends the broadcast and finishes.
        MyApplication.ursecode_one = "";

        // 实例化Intent
        Intent intent = new Intent();
        // 设置Intent Action属性
        intent.setAction("message");
        // The ordered "message" broadcast carries come_one "detail_message" plus the peer id and
        // conversation type of the chat being left.
        Bundle bundle = new Bundle();
        bundle.putString("come_one", "detail_message");
        bundle.putString("toMemBerId", toMemBerId);
        bundle.putString("MsgSendType", MsgSendType);
        intent.putExtras(bundle);
        // 发送广播
        sendOrderedBroadcast(intent, null);


        // finish runs after the broadcast is sent, so the receivers get the ids of the chat that
        // was open.
        finish();
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 加载消息记录
     */
    private void news() {

        // Group history adds msgSendType=1 and uses flag 2; personal history uses flag 1; both ask
        // for pageSize 18. For me u1, group g9 and pageNow 1 the query reads
        // "meId=u1&talk2Id=g9&talkType=1&pageNow=1&pageSize=18&msgSendType=1".
        if (MsgSendType.equals("1")) {
            //群组的消息记录
            String listUrl = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18&msgSendType=1";
            // Flag 2 marks group history, in line with the contract stated on sendMsgInterface.
            sendMsgInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18&msgSendType=1", 2);

        }
        //个人的消息记录
        else {
            // Flag 1 marks personal history; talkType here is MsgSendType, which is "0" or the
            // value taken from the message bean.
            sendMsgInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18", 1);
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // 实例化Intent
        Intent intent = getIntent();
        from_flag = intent.getStringExtra("flag");
        textView_title = (TextView) findViewById(R.id.title_message_detail);
        imageView_back = (ImageView) findViewById(R.id.message_detail_back);
        // Back arrow: hides the keyboard, then runs the same exit sequence as the Back key,
        // clearing both markers, sending the ordered "message" broadcast and finishing.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(write_msg_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                MyApplication.ursecode_two = "";

                MyApplication.ursecode_one = "";

                // 实例化Intent
                Intent intent = new Intent();
                // 设置Intent Action属性
                intent.setAction("message");
                Bundle bundle = new Bundle();
                bundle.putString("come_one", "detail_message");
                bundle.putString("toMemBerId", toMemBerId);
                bundle.putString("MsgSendType", MsgSendType);
                intent.putExtras(bundle);
                // 发送广播
                sendOrderedBroadcast(intent, null);
                finish();
            }
        });


        /**
         * 消息页面过来的
         */
        if (from_flag.equals("1")) {

            // A MessageBean from the message list can record the current user as sender or as
            // recipient; the two branches below choose the other party as the peer.
            messageBean = intent.getParcelableExtra("person");


            //消息列表返回过来的 数据中，返回的id是发送人的id，被发送人的id。要到另一个数组中取名传值，没有的话才取另一个数组。
            if (messageBean.getFromMemberId().equals(InterfaceTools.loginbean.usercode)) {
                // The current user sent the listed message, so the peer is getToMemId and the
                // title uses getUserName. With me u1 and toMemId u2 of type 0, sendMsg_member
                // becomes "u1~~u2~~0".
                textView_title.setText(messageBean.getUserName());
                sendMsg_member = InterfaceTools.loginbean.usercode + "~~" + messageBean.getToMemId() + "~~" + messageBean.getMsgSendType();
                str_picture_url = sendMsg_member + "&msgConentType=1";
                url = url + "&userId=" + InterfaceTools.loginbean.usercode + "~~" + messageBean.getToMemId() + "~~" + messageBean.getMsgSendType();
                toMemBerId = messageBean.getToMemId();
                MsgSendType = messageBean.getMsgSendType();
                MyApplication.ursecode_two = messageBean.getToMemId();

            } else if (messageBean.getToMemId().equals(InterfaceTools.loginbean.usercode)) {
                // The current user received it, so the peer is getFromMemberId and the title uses
                // getFromUser. If neither id matches, no field is set and toMemBerId stays "".
                textView_title.setText(messageBean.getFromUser());
                sendMsg_member = InterfaceTools.loginbean.usercode + "~~" + messageBean.getFromMemberId() + "~~" + messageBean.getMsgSendType();
                str_picture_url = sendMsg_member + "&msgConentType=1";
                url = url + "&userId=" + InterfaceTools.loginbean.usercode + "~~" + messageBean.getFromMemberId() + "~~" + messageBean.getMsgSendType();
                toMemBerId = messageBean.getFromMemberId();
                MsgSendType = messageBean.getMsgSendType();
                MyApplication.ursecode_two = messageBean.getFromMemberId();
            }

        }
        /**
         * 通讯录发送的数据
         */
        else if (from_flag.equals("2")) {
            // Contacts always open a personal chat, so the type part of every key is fixed at "0"
            // and MsgSendType becomes "0".
            linkManBean = intent.getParcelableExtra("linkman_object");
            textView_title.setText(linkManBean.getUsername());
            //通讯录-我的同学，加载里面成员的数据
            url = url + "&userId=" + InterfaceTools.loginbean.usercode + "~~" + linkManBean.getUserid() + "~~0";
            sendMsg_member = InterfaceTools.loginbean.usercode + "~~" + linkManBean.getUserid() + "~~0";
            str_picture_url = sendMsg_member + "&msgConentType=1";
            toMemBerId = linkManBean.getUserid();
            MyApplication.ursecode_two = linkManBean.getUserid();
            MsgSendType = "0";

        }
        /**
         * 群组返回过来的数据
         */
        else if (from_flag.equals("3")) {
            // A group opens a group chat: the group's getNewsid is the peer, the type part is "1"
            // and the title is getNewsmc.
            groupBean = intent.getParcelableExtra("group");
            textView_title.setText(groupBean.getNewsmc());
            url = url + "&userId=" + InterfaceTools.loginbean.usercode + "~~" + groupBean.getNewsid() + "~~1";
            sendMsg_member = InterfaceTools.loginbean.usercode + "~~" + groupBean.getNewsid() + "~~1";
            str_picture_url = sendMsg_member + "&msgConentType=1";
            MsgSendType = "1";
            toMemBerId = groupBean.getNewsid();
            MyApplication.ursecode_two = groupBean.getNewsid();
        }
        /**
         * 搜索返回过来的数据
         */
        else if (from_flag.equals("4")) {

        }

        ptrl = ((PullToRefreshLayout) findViewById(R.id.pullToRefreshlayout));
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        // Pull-to-refresh loads older history; the actual work runs on a Handler message posted
        // 2000 ms later on the main thread.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        // Asks for another page only when list.size() equals pageNow * 18, meaning
                        // every page so far came back full. With pageNow 1 and 18 rows page 2 is
                        // requested; with 17 rows the "all loaded" toast appears. Messages sent or
                        // received locally also change list.size(), and then the equality fails.
                        if ((list.size() - Integer.valueOf(pageNow) * 18) == 0) {
                            // Caps the page at 17: pageNow 16 moves to 17, while at pageNow 17 the
                            // sum 18 is not below 18, so neither a request nor the toast follows.
                            if ((Integer.valueOf(pageNow) + 1) < 18) {
                                pageNow = (Integer.valueOf(pageNow) + 1) + "";
                                if (MsgSendType.equals("1")) {
                                    sendMsgInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18&msgSendType=1", 2);

                                } else {
                                    sendMsgInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18", 1);
                                }
                            }
                        } else {
                            Toast.makeText(MessageDetailActivity.this, "已经全部加载完了哦", Toast.LENGTH_SHORT).show();
                        }
                        // 千万别忘了告诉控件刷新完毕了哦！
                        ptrl.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loading more at the bottom only ends the control's loading state at once; no
                // request is made.
                ptrl.loadmoreFinish(0);

            }
        });
        ll_listview = (LinearLayout) findViewById(R.id.ll_listview);
        send_picture = (ImageView) findViewById(R.id.send_messge);//发送图片的
        send_text = (Button) findViewById(R.id.send_text);
        write_msg_et = (EditText) findViewById(R.id.write_msg_et);
        frameLayout_ll = (LinearLayout) findViewById(R.id.frameLayout_ll);
        framelayout_listview = (FrameLayout) findViewById(R.id.framelayout_listview);
        expression = (ImageView) findViewById(R.id.expression);

        // The button is disabled while the click runs and enabled again at the end. Sending goes
        // ahead only for non-empty text while the label reads "发送".
        send_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_text.setEnabled(false);
                //判断，edittext 为空，否则不进行发送的请求。
                if (!write_msg_et.getText().toString().equals("")) {

                    //还在发送的状态的话，点击就不要去发送了
                    if (send_text.getText().toString().equals("发送")) {
                        // msg_contet_send holds the raw field text; the same string is shown in
                        // the list and URL-encoded for the request.
                        String msg_contet_send = write_msg_et.getText().toString();
                        /**
                         * 判断是不是需要空格的特殊符号，然后去除空其去掉
                         */
                        String send_chat_msg = "dfsfd ";
                        if (msg_contet_send.contains(send_chat_msg)) {
                            // replaceAll takes a regex, and " " removes every space, so "a b c"
                            // becomes "abc". This happens only when the text contains the literal
                            // held in send_chat_msg.
                            msg_contet_send = msg_contet_send.replaceAll(" ", "");
                        }

                        /**
                         * 数据保存进入list集合
                         */
                        ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + InterfaceTools.loginbean.usercode + "&zplx=byzp", msg_contet_send, "2", "1", InterfaceTools.loginbean.userid, InterfaceTools.getDay());
                        // The message is appended to the list before any request is made. The
                        // third argument "2" marks the current user's side, as in the history
                        // parsers, where own messages use "2" and others "1".
                        list.add(chatMessageBean);
                        // Before the first history page has built the adapter, the message only
                        // goes into list, and that adapter is later built on it.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        try {
                            String url;
                            // URLEncoder encodes the text as UTF-8 form data, so a space becomes
                            // "+" and each Chinese character becomes three %XX bytes.
                            url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/sendmsg.jsp?userId=" + sendMsg_member + "&msgtxt=" + URLEncoder.encode(msg_contet_send, "UTF-8");
                            url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/sendmsg.jsp?userId=" + sendMsg_member + "&msgtxt=" + URLEncoder.encode(msg_contet_send, "UTF-8");

                            // Flag 0 marks a send request, per sendMsgInterface's contract.
                            sendMsgInterface(url, 0);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            Toast.makeText(MessageDetailActivity.this, "不能全是空格符", Toast.LENGTH_SHORT).show();
                            send_text.setText("");
                        }

                        for (int i = 0; i < count; i++) {
                        }
                    }
                }
                // Re-enabled on every path, including empty text and a label other than "发送".
                send_text.setEnabled(true);
            }

        });

        /**
         * 点击发送照片
         */

        send_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //点击非表情的地方，都要收起来
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping a message hides the keyboard and closes the emoji panel if it is open, so taps
        // on the list dismiss both inputs.
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(write_msg_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (flag == 1) {
                    frameLayout_ll.setVisibility(View.GONE);
                    flag = 0;
                }
            }
        });


        //表情框点击
        expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel. Opening it also hides the keyboard so the two do not overlap;
                // closing it leaves the keyboard as it is.
                if (flag == 0) {
                    frameLayout_ll.setVisibility(View.VISIBLE);
                    flag = 1;
                    //隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(write_msg_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (flag == 1) {
                    frameLayout_ll.setVisibility(View.GONE);
                    flag = 0;
                }
            }
        });


        /**
         * 编辑框点击
         */
        write_msg_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit box closes the emoji panel so the keyboard that opens for
                // typing has the space.
                if (flag == 1) {
                    frameLayout_ll.setVisibility(View.GONE);
                    flag = 0;
                }

            }
        });


        //输入内容变化时切换发送按钮和图片按钮
        write_msg_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Chooses between the picture button and the send button each time the text
                // changes.
                if (s.equals("")) {
                    send_picture.setVisibility(View.VISIBLE);
                    send_text.setVisibility(View.GONE);
                } else if (!s.equals("")) {
                    send_picture.setVisibility(View.GONE);
                    send_text.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared, the picture button comes back and the send button is
                // hidden.
                if (s.length() == 0) {//空 就是没有的状态。  表情按钮的状态
                    send_picture.setVisibility(View.VISIBLE);
                    send_text.setVisibility(View.GONE);
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 with RESULT_OK starts a picture upload; other codes and cancelled
        // results are ignored.
        if (12 == requestCode) {

            if (resultCode == RESULT_OK) {
                content_flag = "2";
                // The upload address has userId followed by str_picture_url, for example
                // "...uploadfile?userId=u1~~u2~~0&msgConentType=1". It is captured by the
                // anonymous TimerTask below.
                String picture_url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/ajax/uploadfile?userId=" + str_picture_url;
                final File file = new File(photos.get(0));
                // The upload runs on the Timer's background thread, keeping network work off the
                // main thread, and the task cancels its own Timer after its single run.
                final Timer timer = new Timer();
                //立即上传图片
                timer.schedule(new TimerTask() {
                    public void run() {
                        String resultjson = UploadUtil.uploadFile(file, picture_url);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = resultjson.toString();

                        // handler was created on the main thread, so case 3 parses the upload
                        // result and updates the list there.
                        handler.sendMessage(message);
                        timer.cancel();

                    }
                }, 0);
            }

        }

    }

    /**
     * 发送请求时显示加载框
     *
     * @param url  请求地址
     * @param flag 0为发信息，1为个人消息记录，2为群组消息记录
     */

    private void sendMsgInterface(String url, int flag) {
        // Shows the loading dialog, which is dismissed in the handler once a result of any kind
        // has been handled.
        loadprogress.startLoading(MessageDetailActivity.this);

        // Schedules a one-shot task 1 ms later that only cancels its own Timer, ending that
        // Timer's thread.
        final Timer timer = new Timer();
        //1毫秒后执行
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
            }
        }, 1);

    }

    /**
     * Parses one personal history page. Only isSuccess "true" is handled; any JSONException is
     * printed and the list is left as it was.
     */
    private void msg_record_freshdata(String sendResultJson) {
        try {
            JSONObject jsonObject = new JSONObject(sendResultJson);
            String message_content = jsonObject.getString("isSuccess");


            if (message_content.equals("true")) {

                String result = (String) jsonObject.getString("result");
                // "result" holds a JSON array encoded as a string, so it is read with getString
                // and parsed a second time.
                JSONArray resultArray = new JSONArray(result);
                ArrayList<ChatMessageBean> chatMessageBeen = new ArrayList<>();
                // Walks the array from last to first, so chatMessageBeen ends up in reverse server
                // order.
                for (int i = resultArray.length() - 1; i >= 0; i--) {
                    String fromMemberName = resultArray.getJSONObject(i).getString("fromMemberName");
                    String fromMemberId = resultArray.getJSONObject(i).getString("fromMemberId");
                    String msgType = resultArray.getJSONObject(i).getString("msgType");
                    String sendTime = resultArray.getJSONObject(i).getString("sendTime");
                    // Cuts sendTime at its first ".", so "10:05:33.0" becomes "10:05:33". A value
                    // with no "." makes substring(0, -1) throw StringIndexOutOfBoundsException,
                    // which the JSONException catch does not handle.
                    int subSend = sendTime.indexOf(".");
                    String sendTextTime = sendTime.substring(0, subSend);

                    //消息  消息类别（0，文本；1，图片）
                    if (msgType.equals("0")) {
                        // In personal chats the side is chosen by comparing fromMemberId with the
                        // current usercode: a match goes on the own side ("2"), anything else on
                        // the other side ("1").
                        if (fromMemberId.equals(InterfaceTools.loginbean.usercode)) {
                            String headPortrait = InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp";
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", (String) resultArray.getJSONObject(i).getString("msgConent"), "2", "1",
                                    fromMemberName, sendTextTime);
                            chatMessageBeen.add(chatMessageBean);
                        } else {
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", (String) resultArray.getJSONObject(i).getString("msgConent"), "1", "1",
                                    fromMemberName, sendTextTime);
                            chatMessageBeen.add(chatMessageBean);
                        }
                    } else if (msgType.equals("1")) {
                        // A picture's filePath is joined to the server's "/SchoolIMCenter/upload/"
                        // folder to form the image URL passed to the bean.
                        String filePath = resultArray.getJSONObject(i).getString("filePath");
                        if (fromMemberId.equals(InterfaceTools.loginbean.usercode)) {
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", "2", (String) resultArray.getJSONObject(i).getString("msgConent"), "2",
                                    fromMemberName, InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath, sendTextTime);
                            MyLog.i("哈哈=============", InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath);
                            chatMessageBeen.add(chatMessageBean);
                        } else {
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", "1", (String) resultArray.getJSONObject(i).getString("msgConent"), "2",
                                    fromMemberName, InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath, sendTextTime);
                            MyLog.i("哈哈=============", InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath);
                            chatMessageBeen.add(chatMessageBean);
                        }
                    }

                }

                //来自没有adapter
                if (adapter == null) {
                    //来自倒序的ListView
                    for (int i = chatMessageBeen.size() - 1; i >= 0; i--) {
                        // Reversing the reversed list restores server order: for a server array
                        // [A,B,C] the first loop builds [C,B,A] and this loop adds A, B and C to
                        // list.
                        list.add(chatMessageBeen.get(i));
                    }

                    //将listview放进来
                    adapter = new ChatMessageAdapter(this, list);
                    // The adapter is built only here, on the first page, and works on the list
                    // field itself.
                    pullableListView.setAdapter(adapter);
                }
                //有adapter的时候
                else {

                    // On later responses the new page, back in server order, is placed ahead of
                    // the existing messages. The field list and the adapter both take this new
                    // list.
                    ArrayList<ChatMessageBean> chatMessageBeen1 = new ArrayList<>();
                    //拿好新的数据，倒序放进里面去
                    for (int i = chatMessageBeen.size() - 1; i >= 0; i--) {
                        // The page is reversed back into server order before the existing rows are
                        // added after it.
                        chatMessageBeen1.add(chatMessageBeen.get(i));

                    }
                    //最新放到list里面去
                    chatMessageBeen1.addAll(list);

                    // list now refers to a new object, and setList hands that same object to the
                    // adapter so both keep referring to one list.
                    list = chatMessageBeen1;
                    adapter.setList(list);


                }
                adapter.notifyDataSetChanged();
                // Scrolls towards row 18, the first row after a full 18-row page that has just
                // been placed ahead of the older rows.
                pullableListView.smoothScrollToPosition(18);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群组的信息的返回界面
     *
     * @param name
     */
    private void msg_record_group_freshdata(String name) {
        // Parses one group history page in the same way as msg_record_freshdata. The only
        // difference is that a message's side is decided by comparing fromMemberName with
        // loginbean.userid rather than the member id.
        try {
            JSONObject jsonObject = new JSONObject(name);
            String message_content = jsonObject.getString("isSuccess");


            if (message_content.equals("true")) {

                String result = (String) jsonObject.getString("result");
                JSONArray resultArray = new JSONArray(result);
                ArrayList<ChatMessageBean> chatMessageBeen = new ArrayList<>();
                for (int i = resultArray.length() - 1; i >= 0; i--) {
                    String fromMemberName = resultArray.getJSONObject(i).getString("fromMemberName");
                    String fromMemberId = resultArray.getJSONObject(i).getString("fromMemberId");
                    String msgType = resultArray.getJSONObject(i).getString("msgType");
                    String sendTime = resultArray.getJSONObject(i).getString("sendTime");
                    int subSend = sendTime.indexOf(".");
                    String sendTextTime = sendTime.substring(0, subSend);

                    //消息  消息类别（0，文本；1，图片）
                    if (msgType.equals("0")) {
                        //fromMemberName是名字，根据名字来定左右
                        if (fromMemberName.equals(InterfaceTools.loginbean.userid)) {
                            // A match on the name goes on the own side with "2"; other members'
                            // messages get "1".
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", (String) resultArray.getJSONObject(i).getString("msgConent"), "2", "1",
                                    fromMemberName, sendTextTime);
                            chatMessageBeen.add(chatMessageBean);
                        } else {
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", (String) resultArray.getJSONObject(i).getString("msgConent"), "1", "1",
                                    fromMemberName, sendTextTime);
                            chatMessageBeen.add(chatMessageBean);
                        }
                    } else if (msgType.equals("1")) {
                        String filePath = resultArray.getJSONObject(i).getString("filePath");
                        // The same name comparison chooses the side of picture messages.
                        if (fromMemberName.equals(InterfaceTools.loginbean.userid)) {
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", "2", (String) resultArray.getJSONObject(i).getString("msgConent"), "2",
                                    fromMemberName, InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath, sendTextTime);
                            MyLog.i("哈哈=============", InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath);
                            chatMessageBeen.add(chatMessageBean);
                        } else {
                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + fromMemberId + "&zplx=byzp", "1", (String) resultArray.getJSONObject(i).getString("msgConent"), "2",
                                    fromMemberName, InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath, sendTextTime);
                            MyLog.i("哈哈=============", InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + filePath);
                            chatMessageBeen.add(chatMessageBean);
                        }
                    }

                }

                //来自没有adapter
                if (adapter == null) {
                    //来自倒序的ListView
                    for (int i = chatMessageBeen.size() - 1; i >= 0; i--) {
                        list.add(chatMessageBeen.get(i));
                    }

                    //将listview放进来
                    adapter = new ChatMessageAdapter(this, list);
                    pullableListView.setAdapter(adapter);
                }
                //有adapter的时候
                else {

                    ArrayList<ChatMessageBean> chatMessageBeen1 = new ArrayList<>();
                    //拿好新的数据，倒序放进里面去
                    for (int i = chatMessageBeen.size() - 1; i >= 0; i--) {
                        chatMessageBeen1.add(chatMessageBeen.get(i));

                    }
                    //最新放到list里面去
                    chatMessageBeen1.addAll(list);

                    list = chatMessageBeen1;
                    adapter.setList(list);


                }
                adapter.notifyDataSetChanged();
                pullableListView.smoothScrollToPosition(18);

            }
        } catch (JSONException e) {
            // Besides printing the error, a parse failure shows a toast and reapplies the title
            // colour and the translucent flags.
            e.printStackTrace();
            Toast.makeText(this, "哈哈", Toast.LENGTH_SHORT).show();
            StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
            //透明状态栏
            initState();
        }
    }


    /**
     * Main-thread dispatcher keyed by msg.what: 0 send result, 1 personal history, 2 group
     * history, 3 picture upload. Every case dismisses loadprogress after handling, and obj must be
     * the response string.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String name = (String) msg.obj;

                    // The send response goes to freshdata, and the loading dialog is dismissed
                    // right after.
                    freshdata(name);
                    loadprogress.dimLoading();
                    break;
                case 1:  //信息
                    String name1 = (String) msg.obj;
                    msg_record_freshdata(name1);
                    //上拉刷新
                    loadprogress.dimLoading();
                    break;
                case 2:
                    String name2 = (String) msg.obj;
                    msg_record_group_freshdata(name2);

                    loadprogress.dimLoading();
                    break;
                case 3:

                    String result = (String) msg.obj;
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // Upload replies report their outcome under "success", unlike the
                        // "isSuccess" key read from history replies.
                        String message_content = jsonObject.getString("success");

                        if (message_content.equals("true")) {

                            ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + InterfaceTools.loginbean.usercode + "&zplx=byzp", "2", "", "2", InterfaceTools.loginbean.userid, "file://" + photos.get(0), InterfaceTools.getNow_time(InterfaceTools.getDay()));
                            list.add(chatMessageBean);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A reply that is not "true" shows a dialog saying the message was not
                            // sent; a JSON parse failure is only printed.
                            InterfaceTools.dialog_one("您的消息没有发送，导致的原因可能是您没开网络或者服务器正在维护中", MessageDetailActivity.this);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadprogress.dimLoading();
                    break;
            }
        }
    };

    /**
     * 数据处理
     *
     * @param request 传递进来的返回的数据
     */
    private void freshdata(String request) {

    }

    /**
     * 处理不要从浏览器打开
     */
    public class webViewClient extends WebViewClient {
        /**
         * Loads every link in the same WebView and returns true, so the system browser is never
         * opened.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 我们在本地加载
            return true;
        }
    }

    /**
     * 接收聊天消息的广播
     */
    class MessageDetailBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts are handled only while this chat is marked open. onCreate sets the marker
            // to "1" and leaving through the back button or the Back key clears it.
            if (MyApplication.ursecode_one.equals("1")) {
                //用MainBean来取值
                MainBean mainBean = intent.getExtras().getParcelable("mainBean");
                //服务器进来的用户名相同,此人数据就是单线对话的情况
                if (mainBean.getToMemId().equals(InterfaceTools.loginbean.usercode) && mainBean.getFromMemberId().equals(MyApplication.ursecode_two)) {
                    //文本消息
                    if (mainBean.getMsgType().equals("0")) {
                        // Direct chat case: the broadcast is addressed to the current user and
                        // comes from the peer of the open chat. Text goes on the other side with
                        // "1", using the broadcast's send time as given.
                        ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + mainBean.getFromMemberId() + "&zplx=byzp", mainBean.getMsgConent(), "1", "1", mainBean.getFromMemberName(), mainBean.getSendTime());

                        list.add(chatMessageBean);

                    }
                    //图片消息
                    else if (mainBean.getMsgType().equals("1")) {

                        String photo_url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + mainBean.getFilePath();
                        // Picture broadcasts build their image URL from the upload folder and
                        // getFilePath, in the same way as history pictures.
                        ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + mainBean.getFromMemberId() + "&zplx=byzp", "1", mainBean.getMsgConent(), "2", mainBean.getFromMemberName(), InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + mainBean.getFilePath(), mainBean.getSendTime());
                        list.add(chatMessageBean);
                    }
                    // adapter is created only by the first history response. A matching broadcast
                    // before that point only adds to list, which the adapter is later built on.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //不是单聊,人数据是群组的时候,此人没有介入进群组对话的时候
                else if (!mainBean.getToMemId().equals(InterfaceTools.loginbean.usercode) && mainBean.getToMemId().equals(MyApplication.ursecode_two) && !mainBean.getFromMemberId().equals(InterfaceTools.loginbean.usercode)) {
                    //文本消息
                    if (mainBean.getMsgType().equals("0")) {
                        // Group case: the broadcast is addressed to the open group id in
                        // ursecode_two and not to the user, and the user's own messages are
                        // dropped. With ursecode_two g9, toMemId g9, sender u5 and me u1, the
                        // message is appended.
                        ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + mainBean.getFromMemberId() + "&zplx=byzp", mainBean.getMsgConent(), "1", "1", mainBean.getFromMemberName(), mainBean.getSendTime());
                        list.add(chatMessageBean);
                    }
                    //图片消息
                    else if (mainBean.getMsgType().equals("1")) {
                        MyLog.i("one =============", InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + mainBean.getFilePath());
                        // Group pictures are added on the other side with the sender's portrait
                        // and the upload-folder image URL.
                        ChatMessageBean chatMessageBean = new ChatMessageBean(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + mainBean.getFromMemberId() + "&zplx=byzp", "1", mainBean.getMsgConent(), "2", mainBean.getFromMemberName(), InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/upload/" + mainBean.getFilePath(), mainBean.getSendTime());
                        list.add(chatMessageBean);
                    }
                    // As above, the adapter is notified only once a history response created it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

        }
    }

}
