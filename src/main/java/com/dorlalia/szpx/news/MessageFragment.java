/*
 * Fetches the user's conversations from auth/getChatList, keeps the rows as raw JSONObjects in
 * list, and shows them through MessageAdapter. onCreateView loads once and registers
 * MessageListReceiver, which reloads on each flush broadcast until onDestroy unregisters it. Each
 * successful load replaces list, refreshes the adapter and updates F_NEWS's red point from the
 * total unread count. A tapped row sets the static ids on BaseFragmentActivity and opens
 * MessageDetailActivity as a group chat or a one-to-one chat.
 */
package com.dorlalia.szpx.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.F_NEWS;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.news.detail.MessageDetailActivity;
import com.dorlalia.szpx.news.newsbean.GroupBean;
import com.dorlalia.szpx.util.BaseFragmentActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DateFormatUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表: the user's conversations, newest first, with their unread counts (auth/getChatList).
 * A row opens the chat; a "messageList" broadcast with flag "flush" reloads the list.
 */
public class MessageFragment extends Fragment {
    View view;
    Context context;
    ListView listView;
    MessageAdapter adapter;
    String TAG = "MessageFragment";
    /** Rows of auth/getChatList: mtp "3" with uid, or "4" with gid; name, app, typ, txt, crt, unread. */
    ArrayList<JSONObject> list = new ArrayList<>();
    MessageListReceiver receiver = new MessageListReceiver();
    /**
     * True when the last load had unread messages, meaning this list is what last made the red
     * point visible.
     */
    boolean unreadShown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message_fragment, null);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.message_listview);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(list.get(position));
            }
        });
        chatList();
        IntentFilter filter = new IntentFilter("messageList");
        // From API 33 the flag keeps other apps from delivering to this receiver; older versions
        // register without a flag.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void openChat(JSONObject row) {
        // The static ids are set before the activity starts so the chat screen can read them; the
        // sender is the logged-in uid.
        BaseFragmentActivity.sendId = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid);
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // Only mtp "4" is treated as a group; any other value, including a missing one read as "",
        // opens a personal chat.
        if (row.optString("mtp").equals("4")) {
            BaseFragmentActivity.acceptId = row.optString("gid");
            intent.putExtra("flag", "2");
            // The whole row is converted by Gson to GroupBean.DATABean and passed as the group
            // extra.
            intent.putExtra("group", GsonImpl.get().toObject(row.toString(), GroupBean.DATABean.class));
        } else {
            BaseFragmentActivity.acceptId = row.optString("uid");
            intent.putExtra("flag", "1");
            intent.putExtra("uid", row.optString("uid"));
            intent.putExtra("name", row.optString("name"));
            intent.putExtra("appKey", row.optString("app"));
        }
        startActivity(intent);
    }

    private void chatList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.uid));
        HashMap<String, String> headers = new HashMap<>();
        // The news token goes in a bearer authorization header, and the uid is sent as a
        // parameter.
        headers.put("authorization", "bearer " + SharedPreUtils.getUserMsgBean(context, SharedPreUtils.news_token));
        OkhttpUtil.okHttpPost(IP.news_ip + "auth/getChatList", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request keeps the current list and only shows a toast.
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                fresh_data(response);
            }
        });
    }

    private void fresh_data(String response) {
        MyLog.i(TAG, response);
        try {
            JSONObject object = new JSONObject(response);
            // Any SUCCESS value other than "1" leaves the list and the red point untouched.
            if (!object.getString("SUCCESS").equals("1")) {
                return;
            }
            JSONArray data = object.getJSONArray("DATA");
            // Cleared only after DATA has been read, then refilled in the order the server sends.
            list.clear();
            int unread = 0;
            for (int i = 0; i < data.length(); i++) {
                list.add(data.getJSONObject(i));
                // getInt throws when a row has no numeric unread. The catch then ends the update
                // with the rows read so far and without refreshing the adapter.
                unread += data.getJSONObject(i).getInt("unread");
            }
            adapter.notifyDataSetChanged();
            // F_NEWS's red point shows while any conversation has unread messages. It also marks
            // new broadcasts (BaseFragmentActivity), so it is only hidden here once this list showed it.
            if (F_NEWS.red_point != null && (unread > 0 || unreadShown)) {
                F_NEWS.red_point.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }
            // For example, loads with 2, 0 and 0 unread first show the point, then hide it, then
            // leave it alone, so a mark set elsewhere survives the third load.
            unreadShown = unread > 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class MessageAdapter extends BaseAdapter {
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
            Holder holder;
            // Rows reuse convertView and its Holder, so every field below is set on each call to
            // overwrite the previous row's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.message_adapter_layout, null);
                holder = new Holder();
                holder.head = (ImageView) convertView.findViewById(R.id.head);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.send_time = (TextView) convertView.findViewById(R.id.send_time);
                holder.circle = (TextView) convertView.findViewById(R.id.circle);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            JSONObject row = list.get(position);
            if (row.optString("mtp").equals("4")) {
                holder.head.setImageResource(R.mipmap.group_head);
            } else {
                // A null result from readImg falls back to linkman_head.
                Bitmap head = LoadUserHeadImage.readImg(row.optString("uid"));
                if (head == null) {
                    holder.head.setImageResource(R.mipmap.linkman_head);
                } else {
                    holder.head.setImageBitmap(head);
                }
            }
            holder.name.setText(row.optString("name"));
            holder.content.setText(row.optString("txt"));
            long crt = row.optLong("crt");
            // crt is in seconds and is multiplied by 1000 to give milliseconds; 0, which is also
            // what optLong returns when crt is missing, leaves the time blank.
            holder.send_time.setText(crt == 0 ? "" : DateFormatUtil.longToString(crt * 1000, "MM-dd HH:mm"));
            int unread = row.optInt("unread");
            // The badge is hidden at 0, but its text is still set.
            holder.circle.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.circle.setText(String.valueOf(unread));
            return convertView;
        }

        class Holder {
            ImageView head;
            TextView name, content, send_time, circle;
        }
    }

    class MessageListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only flag "flush" triggers a reload; other broadcasts on this action are ignored.
            if ("flush".equals(intent.getStringExtra("flag"))) {
                chatList();
            }
        }
    }
}
