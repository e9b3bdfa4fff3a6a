/*
 * Shows the signed-in user's contacts as a list of names and photos, and opens a message detail
 * screen for the contact that is tapped. linkmanInterface sends a Volley GET request whose
 * response text goes to fresh_data, which parses it into LinkManBean items, stores them in the
 * list field and attaches a new LinkManAdapter. The handler sends message code 0 to the same
 * fresh_data path. init must run after the view is inflated so listView exists before fresh_data
 * sets its adapter, and the click listener reads from the same list field.
 */
package com.dorlalia.szpx.f_taxx_fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.LinkManBean;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.MyloadProgress;
import com.dorlalia.szpx.util.VolleyUtil;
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
 * 我的联系人界面
 *
 */
public class LinkManFragment extends Fragment {
    View view;
    Context context;
    MyloadProgress loadprogress = new MyloadProgress();
    ListView listView;
    LinkManAdapter adapter;
    /**
     * Replaced as a whole by each non-empty response, and read by position in the click listener,
     * so it always matches the adapter currently shown.
     */
    ArrayList<LinkManBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before init because init looks up the list view inside this view.
        view = inflater.inflate(R.layout.linkman_fragment, null);
        context = getActivity();
        InterfaceTools.getPersonMessage(context);
        init();
        String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsggroup.jsp?meId=" + InterfaceTools.loginbean.usercode + "&tmpType=2";
        return view;
    }

    private void myInterface(String url) {
        loadprogress.startLoading(context);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

            }
        }, 1);
    }

    private void init() {
        listView = (ListView) view.findViewById(R.id.linkman_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is safe to use as an index into list because the adapter was built
                // from that same list instance.
                Intent intent = new Intent(context, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "2");
                // The flag "2" and request code 1 travel with the chosen bean; the result code
                // comes back through onActivityResult.
                bundle.putParcelable("linkman_object", list.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);

            }
        });

    }

    //获取联系人的个调用接口
    public void linkmanInterface(final Context context) {
        // This local progress dialog hides the outer field, so both callbacks dismiss the dialog
        // started here, not the field's one.
        final MyloadProgress loadprogress = new MyloadProgress();
        loadprogress.startLoading(context);
        final String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/getmsggroup.jsp?meId=" + InterfaceTools.loginbean.usercode;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Volley delivers both callbacks on the main thread, which fresh_data needs
                // because it touches the list view.
                MyLog.i("接口回调成功", s);
                fresh_data(s);
                loadprogress.dimLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyLog.i("接口回调失败", volleyError.toString());
                loadprogress.dimLoading(context, volleyError);

            }
        });

        // The timeout is 50000 ms with one retry and a backoff multiplier of 1, so the retry waits
        // 50000 + 50000 × 1 = 100000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, (float) 1));
        // Tagging with the context allows queued requests to be cancelled by that tag.
        stringRequest.setTag(context);
        VolleyUtil.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Expects an object with string fields isEmpty and result. Any missing key throws
     * JSONException, which is caught, leaving the list and adapter as they were.
     */
    private void fresh_data(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String isSuccess = jsonObject.getString("isSuccess");
            String isEmpty = jsonObject.getString("isEmpty");
            // Only "false" rebuilds the list; any other value leaves the current rows on screen.
            if (isEmpty.equals("false")) {
                list = new ArrayList<>();
                String result = jsonObject.getString("result");
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element needs seq, USERNAME and userid. For example, userid "u1" gives
                    // the photo URL serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=u1&zplx=byzp".
                    list.add(new LinkManBean(jsonArray.getJSONObject(i).getString("seq"), jsonArray.getJSONObject(i).getString("USERNAME"), jsonArray.getJSONObject(i).getString("userid"), InterfaceTools.serviceUrl1 + "/pxpt/share/showphoto.jsp?zph=" + jsonArray.getJSONObject(i).getString("userid") + "&zplx=byzp"));
                }
                // A new adapter is built for every response instead of updating the old one in
                // place.
                adapter = new LinkManAdapter(context, list);
                listView.setAdapter(adapter);
            } else if (isEmpty.equals("true")) {
                String msg = jsonObject.getString("msg");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    class LinkManAdapter extends BaseAdapter {
        Context context;
        ArrayList<LinkManBean> list;

        public LinkManAdapter(Context context, ArrayList<LinkManBean> list) {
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
            // The row id is just the position, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            // A new row inflates the layout and stores its views in a Holder tag; a recycled row
            // reuses that Holder and skips the findViewById lookups.
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.linkman_adapter_layout, null);
                holder.head = (ImageView) view.findViewById(R.id.head);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            DisplayImageOptions options = null;
            // Shows the launcher icon while loading and the round icon on failure, caches in
            // memory and on disk, and decodes as RGB_565 at 2 bytes per pixel.
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).
                    showImageOnFail(R.mipmap.ic_launcher_round).cacheInMemory(true).cacheOnDisk(true).
                    bitmapConfig(Bitmap.Config.RGB_565).build();

            // LIFO order loads the most recently requested rows first, which favours rows that
            // just scrolled into view.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.
                    Builder(context.getApplicationContext()).defaultDisplayImageOptions(options).
                    threadPriority(3).denyCacheImageMultipleSizesInMemory().
                    discCacheFileNameGenerator(new Md5FileNameGenerator()).
                    tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(configuration);
            holder.name.setText(list.get(position).getUsername());
            ImageLoader.getInstance().displayImage(list.get(position).getUrl(), holder.head, options);

            return view;
        }

        class Holder {
            ImageView head;
            TextView name;
        }
    }

    /**
     * Created with the looper of the constructing thread. Message code 0 must carry the response
     * string in obj; it dismisses the field's progress dialog and then parses the string. Other
     * codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadprogress.dimLoading();
                    String result = (String) msg.obj;
                    fresh_data(result);
                    break;
            }
        }
    };

    /*
    * 从另外一个Activity返回时记录返回码
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("我是外面的fragment11", resultCode + "");
        // Result code 1 only writes a second log line; any other code does nothing beyond the
        // first log.
        if (resultCode == 1) {
            MyLog.i("我是外面的fragment22", resultCode + "");

        }
    }
}
