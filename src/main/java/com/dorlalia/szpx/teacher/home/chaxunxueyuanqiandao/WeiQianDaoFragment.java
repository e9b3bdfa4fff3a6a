/*
 * Shows a pull-to-refresh list of students that StuGoods/getTeaQryStuGoods.action returns with
 * flag 0 for the term saved under trainId, and writes the row count into the host
 * ChaXunXueYuanQianDaoActivity's message view as 未签到（n人). onCreateView inflates the layout and
 * calls initView to bind WeiQianDaoAdapter to arrayList, then calls QueryXueYuan. QueryXueYuan
 * passes the response to fresh_data, which refills arrayList in place. The adapter holds that same
 * list instance, so notifyDataSetChanged is enough to show new rows. A pull-down repeats the query
 * after two seconds, and a pull-up only shows a toast.
 */
package com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.news.myView.RoundImageView;
import com.dorlalia.szpx.teacher.bean.TeaWeiQianShouBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WeiQianDaoFragment extends Fragment implements View.OnClickListener {

    String TAG = "WeiQianDaoFragment";
    /**
     * Set from getActivity() in both onCreate and onCreateView. It is the Context for the dialog,
     * toasts and preference reads, and fresh_data casts it to the host activity.
     */
    private Context m_context;
    View view;
    /**
     * QueryXueYuan replaces this with a new dialog on every call, and the network callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    LoadingDialog loadingDialog;
    PullToRefreshLayout pjjg_layout;
    PullableListView pjjg_listview;
    /**
     * Created once in initView and handed to the adapter. fresh_data clears and refills it and
     * never replaces it, so the adapter's reference stays valid.
     */
    ArrayList<TeaWeiQianShouBean.DATABean> arrayList;
    WeiQianDaoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        m_context = getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_weipingjia_layout, null);
        // initView must run before QueryXueYuan, because the response is written into the
        // arrayList and adapter that initView creates.
        initView();
        QueryXueYuan();
        return view;
    }

    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        pjjg_listview = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        arrayList = new ArrayList<TeaWeiQianShouBean.DATABean>();
        adapter = new WeiQianDaoAdapter(getActivity(), arrayList);
        pjjg_listview.setAdapter(adapter);
        // Row taps are accepted but do nothing in this list.
        pjjg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // The Handler is created on the UI thread inside onRefresh, so handleMessage runs
            // there two seconds later. It restarts the query and closes the refresh header at
            // once.
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        QueryXueYuan();
                        // This is called right after the asynchronous query starts, so the header
                        // closes before the response arrives. The loading dialog from QueryXueYuan
                        // stays up until a callback dismisses it.
                        pjjg_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            // There is no paging, so a pull-up just tells the user there is no more data.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
               ToastUtils.showToast("没有数据了", m_context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Sends termId from the saved trainId preference, flag 0, and the saved token as the
     * x-auth-token header by GET to the IP2 base address. The dialog shown here is dismissed in
     * both callbacks. On failure a toast with StrUtil.one appears and the list keeps its previous
     * rows.
     */
    private void QueryXueYuan() {
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("termId", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.trainId));
        params.put("flag", "0");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        OkhttpUtil.okHttpGet(IP2.ip + "StuGoods/getTeaQryStuGoods.action", params, headers, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(StrUtil.one, m_context);
            }

            @Override
            public void onResponse(String response) {
                MyLog.i(TAG, "对接成功" + response);
                loadingDialog.dismiss();
                fresh_data(response);
            }
        });
    }

    //刷新数据
    private void fresh_data(String response) {
        // Any exception thrown in this block is caught and reported only as a JSON-parse toast.
        // That covers parsing, a null SUCCESS and the host-activity cast.
        try {
            TeaWeiQianShouBean teaWeiQianShouBean = GsonImpl.get().toObject(response, TeaWeiQianShouBean.class);
            // Only a SUCCESS of "1" updates the rows and the count. Any other value changes
            // nothing and shows no message.
            if (teaWeiQianShouBean.getSUCCESS().equals("1")) {
                // Both branches end in the same state, with the list holding exactly the returned
                // DATA entries. Example: 5 old rows and 3 returned entries leave 3 rows.
                if (arrayList.size() > 0) {//去空操作
                    arrayList.clear();
                    arrayList.addAll(teaWeiQianShouBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.addAll(teaWeiQianShouBean.getDATA());
                    adapter.notifyDataSetChanged();
                }
                ((ChaXunXueYuanQianDaoActivity)m_context).message.setText("未签到（" + arrayList.size() + "人)");
            }
        } catch (Exception e) {
            ToastUtils.showToast("json解析有误", m_context);
        }
    }

    /**
     * Keeps a reference to the fragment's arrayList, so changes made in fresh_data appear after
     * notifyDataSetChanged.
     */
    class WeiQianDaoAdapter extends BaseAdapter {
        ArrayList<TeaWeiQianShouBean.DATABean> list;
        Context context;

        public WeiQianDaoAdapter(Context context, ArrayList<TeaWeiQianShouBean.DATABean> list) {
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
            Holder holder;
            // Views are looked up once per inflated row and stored in its tag. Recycled rows reuse
            // them from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_weiqiandao_layout, null);
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson = (TextView) convertView.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang = (RoundImageView) convertView.findViewById(R.id.pingjiajieguo_head);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.pingjiajieguo_name.setText(list.get(position).getStu_name());
            // org_name is shown as it is, unless it is null or empty. In those two cases a
            // placeholder text naming the case is shown instead.
            if (list.get(position).getOrg_name() == null) {
                holder.pingjiajieguo_content.setText("返回的字段为null");
            } else if ((list.get(position).getOrg_name()).equals("")) {
                holder.pingjiajieguo_content.setText("返回的字段为空字符串");
            } else {
                holder.pingjiajieguo_content.setText(list.get(position).getOrg_name());
            }
            //头像
            int width = SystemUtil.getWidth(context) / 5;
            // The avatar is forced to a square one fifth of the screen width, e.g. 1080 px gives
            // 216×216. The cast requires the avatar's parent to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.qingjiajilu_touxiang.getLayoutParams(); //取头像控件当前的布局参数
            linearParams.width = width;// 宽高设为屏幕宽度的五分之一
            linearParams.height = width;
            holder.qingjiajilu_touxiang.setLayoutParams(linearParams); //使设置好的布局参数应用到头像控件
            // If readImg has a stored image for this student id, it is shown. Otherwise
            // getUserHeadImage2 loads it from IP.touxiang_url into this image view.
            Bitmap bitmap = LoadUserHeadImage.readImg(list.get(position).getStu_id());
            if (bitmap != null) {
                holder.qingjiajilu_touxiang.setImageBitmap(bitmap);
                MyLog.i(TAG, "111111");
            } else {
                LoadUserHeadImage.getUserHeadImage2(IP.touxiang_url, context, holder.qingjiajilu_touxiang, list.get(position).getStu_id());
                MyLog.i(TAG, "222222");
            }
            return convertView;
        }

        /**
         * Caches the row's child views so getView skips findViewById on recycled rows.
         */
        class Holder {
            RoundImageView qingjiajilu_touxiang;
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;
            TextView pingjiajieguo_content;
        }
    }
}
