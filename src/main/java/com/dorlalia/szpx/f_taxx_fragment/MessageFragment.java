package com.dorlalia.szpx.f_taxx_fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.MessageBean;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表界面
 *
 */
public class MessageFragment extends Fragment {
    View view;
    Context context;
    MessageAdapter adapter;
    PullToRefreshLayout msg_fragment_pullToRefreshlayout;
    PullableListView msg_fragment_pullableListView;
    /**
     * list and list_url are parallel. The adapter reads list_url at the same position as list.
     */
    ArrayList<MessageBean> list = new ArrayList<>();
    ArrayList<String> list_url = new ArrayList<>();

    /**
     * Kept as a string and parsed with Integer.valueOf on each use, so it must always hold a
     * decimal number.
     */
    String pageNow = "1";
    String flag = "0";
    String MsgSendType = "";
    String toMemBerId = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    freshData(result);
                    break;
                // Message codes 1 and 2 both fetch page 1 with 18 rows, whatever pageNow currently
                // is.
                case 1:
                case 2:
                    myInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsgcount.jsp?meId=" + InterfaceTools.loginbean.usercode + "&pageSize=18&curPage=1");
                    break;
                default:
                    break;
            }
        }
    };

    MessageFragmentBroadCastReciver messageFragmentBroadCastReciver = new MessageFragmentBroadCastReciver();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message_fragment, null);
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        init();
        String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsgcount.jsp?meId=" + InterfaceTools.loginbean.usercode + "&pageSize=18&curPage=" + pageNow;
        registerReciver();

        return view;
    }

    private void myInterface(String url) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

            }
        }, 0);
    }

    class MessageAdapter extends BaseAdapter {
        Context context;
        ArrayList<MessageBean> list;
        ArrayList<String> list_url;

        public MessageAdapter(Context context, ArrayList<MessageBean> list, ArrayList<String> list_url) {
            this.context = context;
            this.list = list;
            this.list_url = list_url;
        }

        public void setlist(ArrayList<MessageBean> list1, ArrayList<String> list_url1) {
            this.list = list1;
            this.list_url = list_url1;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new view is inflated for every row, so no view is ever reused. The unread badge
            // therefore starts from the layout's own visibility each time and needs no reset.
            view = LayoutInflater.from(context).inflate(R.layout.message_adapter_layout, null);
            ImageView head = (ImageView) view.findViewById(R.id.head);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView send_time = (TextView) view.findViewById(R.id.send_time);
            TextView circle = (TextView) view.findViewById(R.id.circle);
            DisplayImageOptions options = null;
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).
                    showImageOnFail(R.mipmap.ic_launcher_round).cacheInMemory(true).cacheOnDisk(true).
                    bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.
                    Builder(context.getApplicationContext()).defaultDisplayImageOptions(options).
                    threadPriority(3).denyCacheImageMultipleSizesInMemory().
                    discCacheFileNameGenerator(new Md5FileNameGenerator()).
                    tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(configuration);
            // If the logged-in user sent the last message, the row shows userName; otherwise it
            // shows fromUser.
            if (list.get(position).getFromMemberId().equals(InterfaceTools.loginbean.usercode)) {
                name.setText(list.get(position).getUserName());
            } else {
                name.setText(list.get(position).getFromUser());
            }

            send_time.setText(InterfaceTools.day(list.get(position).getSendTime()));
            // Unread counts are compared as strings. Only the exact text "0" keeps the badge
            // hidden.
            if (!list.get(position).getNotReadCount().equals("0")) {
                circle.setVisibility(View.VISIBLE);
                circle.setText(list.get(position).getNotReadCount());
                MyLog.i("1===========", list.get(position).getNotReadCount());
            }
            MyLog.i("-----------------------------------", list.get(position).getNotReadCount());
            content.setText(list.get(position).getMsgContent());

            // An avatar is requested only when URLs exist, and list_url must then have at least
            // position + 1 entries.
            if (list_url != null && list_url.size() > 0) {
                ImageLoader.getInstance().displayImage(list_url.get(position), head, options);
            }
            content.setText(list.get(position).getMsgContent());
            return view;
        }

        class Holder {
            ImageView head;
            TextView name;
            TextView content;
            TextView send_time;
            TextView circle;
        }
    }

    private void registerReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("message");
        // Registered with the activity context in onCreateView and unregistered with that same
        // context in onDestroy. The two calls must stay paired.
        context.registerReceiver(messageFragmentBroadCastReciver, filter);
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(messageFragmentBroadCastReciver);
        super.onDestroy();
    }

    class MessageFragmentBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry extras with a "come_one" value; otherwise this throws.
            // "detail_message" and "main" are the handled values.
            String come_one = intent.getExtras().getString("come_one");
            if (come_one.equals("detail_message")) {
                MsgSendType = intent.getExtras().getString("MsgSendType");
                toMemBerId = intent.getExtras().getString("toMemBerId");
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("tzzx", "tzzx_tubiao");
                bundle.putString("wdxx", "no_wdxx");
                bundle.putString("wangluo", "no_wangluo");
                intent1.setAction("exit");
                intent1.putExtras(bundle);
                // The ordered "exit" broadcast goes out before news() requests the conversation.
                context.sendOrderedBroadcast(intent1, null);
                news();
            } else if (come_one.equals("main")) {
                myInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsgcount.jsp?meId=" + InterfaceTools.loginbean.usercode + "&pageSize=18&curPage=" + 1);
            }

            // Any broadcast sets flag to "1", so the next freshData replaces the rows instead of
            // adding to them.
            flag = "1";
        }
    }

    private void init() {


        msg_fragment_pullToRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.msg_fragment_pullToRefreshlayout);
        msg_fragment_pullableListView = (PullableListView) view.findViewById(R.id.msg_fragment_pullableListView);
        msg_fragment_pullableListView.setClickable(false);
        msg_fragment_pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "1");
                bundle.putParcelable("person", list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        msg_fragment_pullToRefreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A further page is asked for only when the last page came back full. With
                        // pageNow "2": 36 rows loads page 3, while 30 rows shows the "all loaded"
                        // toast.
                        if (list.size() - (Integer.valueOf(pageNow) * 18) == 0) {
                            // Pages stop at 17. From pageNow 17 the next value would be 18, which
                            // fails this test, so nothing is requested and no toast appears.
                            if (Integer.valueOf(pageNow) + 1 < 18) {
                                pageNow = (Integer.valueOf(pageNow) + 1) + "";
                                String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsgcount.jsp?meId=" + InterfaceTools.loginbean.usercode + "&pageSize=18&curPage=" + pageNow;
                                myInterface(url);

                            }
                        } else {
                            Toast.makeText(context, "已经全部加载完了哦", Toast.LENGTH_SHORT).show();
                        }
                        // The refresh indicator is closed on every path, whether or not a page was
                        // requested.
                        msg_fragment_pullToRefreshlayout.refreshFinish(0);

                    }
                }.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                msg_fragment_pullToRefreshlayout.loadmoreFinish(0);
            }
        });
    }

    private void freshData(String s) {
        // Rows are cleared only when both lists hold data and a broadcast has set flag. Otherwise
        // parsed rows are appended, which is how paged results build up.
        if (list.size() > 0 && list_url.size() > 0 && flag.equals("1")) {
            list.removeAll(list);
            list_url.removeAll(list_url);
            // Reset so only the first response after a broadcast replaces the rows.
            flag = "0";

        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("result");
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new MessageBean(jsonArray.getJSONObject(i).getString("msgConent"), jsonArray.getJSONObject(i).getString("fromMemberId"), jsonArray.getJSONObject(i).getString("userName"), jsonArray.getJSONObject(i).getString("fromUser"), jsonArray.getJSONObject(i).getString("toMemId"), jsonArray.getJSONObject(i).getString("notReadCount"), jsonArray.getJSONObject(i).getString("showHint"), jsonArray.getJSONObject(i).getString("sendTime"), jsonArray.getJSONObject(i).getString("msgSendType"), jsonArray.getJSONObject(i).getString("filePath")));
            }
            MyLog.i("list的长度=========", list.size() + "");

            for (int i = 0; i < list.size(); i++) {
                // The avatar belongs to the other party: the sender when the logged-in user is the
                // receiver, otherwise the receiver.
                if (list.get(i).getToMemId().equals(InterfaceTools.loginbean.usercode)) {
                    String url = InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + list.get(i).getFromMemberId() + "&zplx=byzp";
                    list_url.add(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + list.get(i).getFromMemberId() + "&zplx=byzp");
                } else {
                    String url = InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + list.get(i).getToMemId() + "&zplx=byzp";
                    list_url.add(InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + list.get(i).getToMemId() + "&zplx=byzp");
                }
            }
            MyLog.i("list_url的长度=========", list_url.size() + "");

            if (adapter == null) {
                adapter = new MessageFragment.MessageAdapter(context, list, list_url);
            } else {
                // setlist receives the same list objects the adapter already holds. The adapter is
                // set and notified again either way.
                adapter.setlist(list, list_url);
            }
            msg_fragment_pullableListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取新的聊天消息
     */
    private void news() {
        // Type "1" adds msgSendType=1 to the URL and passes 2. Every other type passes 1.
        if (MsgSendType.equals("1")) {
            String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18&msgSendType=1";


            sendMsgInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18&msgSendType=1", 2);
        } else {
            sendMsgInterface(InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsglist.jsp?meId=" + InterfaceTools.loginbean.usercode + "&talk2Id=" + toMemBerId + "&talkType=" + MsgSendType + "&pageNow=" + pageNow + "&pageSize=18", 1);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void sendMsgInterface(String url, final int w) {
        Timer timer = new Timer();

    }
}
