/*
 * Lists the day entries of the signed-in student's logs and opens the log list for a tapped entry.
 * onCreate builds a JSON request body once and posts it as the single dataStr field. fresh_data
 * then turns the keys of the returned DATA object into grid cells. The top-right button opens the
 * upload screen for a result, and a result code of 1 sends the same request again with the body
 * already built.
 */
package com.dorlalia.szpx.student.home.pxrz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.student.bean.StuXueYuanRiZhiBean;
import com.dorlalia.szpx.student.bean.XueYuanRiZhiBean;
import com.dorlalia.szpx.teacher.bean.RiZhiDetailBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

public class LiuLanXueYuanRiZhiActivity extends KingoActivity {

    String TAG = "LiuLanXueYuanRiZhiActivity";

    GridView gridView;
    TiJiaoRiZhiAdapter adapter;
    ArrayList<RiZhiDetailBean.DATABean> pathList = new ArrayList<>();

    LoadingDialog loadingDialog;
    ArrayList<String> list;
    ImageView message_detail_back;
    TextView title_message_detail;

    String currentPage = "1";
    String pageSize = "10";

    String tijiao_riqi = "2019-04-01";

    TextView right;

    HashMap<Integer, ArrayList<StuXueYuanRiZhiBean>> hashMap;
    HashMap<Integer, StuXueYuanRiZhiBean> map;

    String dataStr = "";

    String stuId= "";

    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuliulanxueyuanrizhi_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        getData();
        initView();
        initData();
        // GouZaoCanShu must run before getPersonRiZhiInfo, because the request sends whatever
        // dataStr holds and it stays empty until then.
        GouZaoCanShu();
        getPersonRiZhiInfo();
    }


    private void initView() {
        right = findViewById(R.id.right);
        gridView = findViewById(R.id.tijiaorizhi_gridview);
        message_detail_back = findViewById(R.id.message_detail_back);
        title_message_detail = findViewById(R.id.title_message_detail);

        hashMap = new HashMap<>();
        map = new HashMap<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the upload screen started from the right button. The reload
        // reuses the existing dataStr, so it still asks for the first page.
        if (requestCode == 1 && resultCode == 1) {
            getPersonRiZhiInfo();
        }
    }

    private void initData() {
        right.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiuLanXueYuanRiZhiActivity.this, TiJiaoRiZhiActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
        );
        right.setVisibility(View.VISIBLE);
        right.setText("上传日志");
        title_message_detail.setText("选择日志");
        list = new ArrayList<>();
        adapter = new TiJiaoRiZhiAdapter(list, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LiuLanXueYuanRiZhiActivity.this, LiuLanXueYuanRiZhiListActivity.class);
                // The tapped entry is a DATA key string, passed on as "rq".
                intent.putExtra("rq", list.get(position));
                startActivity(intent);

            }
        });

        message_detail_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
    }

    private void GouZaoCanShu() {
        try {
            // The bean is serialized with Gson into the JSON string sent as dataStr; if anything
            // throws, dataStr stays empty and the catch hides the error.
            XueYuanRiZhiBean bean = new XueYuanRiZhiBean();
            bean.setStuId(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.usercode));
            bean.setCurrentPage(currentPage);
            bean.setPageSize(pageSize);
            bean.setTermId(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.trainId));
            dataStr = GsonImpl.get().toJson(bean);
        } catch (Exception e) {

        }
    }

    private void getPersonRiZhiInfo() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        // The whole query travels as one JSON-valued form field, with the auth token sent in a
        // header.
        hashMap.put("dataStr", dataStr);
        MyLog.i(TAG, "dataStr=" + dataStr);
        HashMap<String, String> head = new HashMap<>();
        head.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "StudentLog/getStudentLog.action", hashMap, head, new CallBackUtil.CallBackString() {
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

    private void fresh_data(String json) {
        MyLog.i(TAG, json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when SUCCESS or DATA is missing, and the catch then leaves the grid
            // unchanged. DATA is read as a string and parsed again as an object.
            if (jsonObject.getString("SUCCESS").equals("1")) {
                String DATA = jsonObject.getString("DATA");
                JSONObject DATAObj = new JSONObject(DATA);
                // Clearing before the refill keeps a reload from duplicating entries.
                if (list.size() > 0) {
                    list.clear();
                }
                // Only the key names are kept and their values are ignored; e.g. a DATA object
                // with keys "a" and "b" fills the list with "a" and "b".
                Iterator<String> iterator = DATAObj.keys();
                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Rebuilds a download URL from a stored path. Backslashes become slashes, the path is split on
     * "/", and each segment is appended after IP.ip + "download" with a slash. Only segments 1 to
     * 4 are URL-encoded as UTF-8, so a space there becomes "+", while segment 0 and anything after
     * segment 4 are added as they are. E.g. "up/a b/c.jpg" gives download/up/a+b/c.jpg, and a path
     * starting with "/" yields an empty segment 0 and a double slash after download.
     */
    private String toCode(String url) {
        String URL_pic = IP.ip + "download";
        String[] split = url.replace("\\", "/").split("/");
        for (int i = 0; i < split.length; i++) {
            try {
                if (i == 1 || i == 2 || i == 3 || i == 4) {
                    split[i] = URLEncoder.encode(split[i], "utf-8");
                    URL_pic = URL_pic + "/" + split[i];
                    MyLog.i(TAG, "array[" + i + "]=" + split[i]);
                } else {
                    URL_pic = URL_pic + "/" + split[i];
                    MyLog.i(TAG, "array[" + i + "]=" + split[i]);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        MyLog.i(TAG, "URL=" + URL_pic);
        return URL_pic;
    }

    private void getData() {
    }

    /**
     * Shows each key string as a text cell and inflates a new row on every call. It holds the
     * activity's list object, so changes made in fresh_data appear after notifyDataSetChanged.
     */
    class TiJiaoRiZhiAdapter extends BaseAdapter {

        ArrayList<String> list;
        Context context;

        public TiJiaoRiZhiAdapter(ArrayList<String> list, Context context) {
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
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_stuliulanxueyuanrizhi_day_layout, null);
            TextView textView = inflate.findViewById(R.id.day);
            textView.setText(list.get(position));
            return inflate;
        }

    }

}
