/*
 * Shows a pull-to-refresh list of students that StuGoods/getTeaQryStuGoods.action returns with
 * flag 1 for the term saved under trainId, and writes the count into the host
 * ChaXunXueYuanQianDaoActivity's linkman view as 已签到（n人). onCreateView inflates the layout and
 * calls initView to bind YiPingJiaAdapter to arrayList and set the refresh and tap listeners, then
 * calls QueryXueYuan. QueryXueYuan posts the request and fresh_data refills arrayList in place.
 * Because the adapter and the tap listener share that list, positions in the view always index the
 * same entries. Tapping a row opens PeiXunQianDaoSomebodyActivity for that student.
 */
package com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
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
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class YiQianDaoFragment extends Fragment implements View.OnClickListener {

    String TAG = "WeiQianDaoFragment";
    /**
     * Set from getActivity() in onCreate and again in onCreateView. fresh_data casts it to
     * ChaXunXueYuanQianDaoActivity, so the fragment must be hosted by that activity.
     */
    private Context m_context;
    View view;
    /**
     * QueryXueYuan creates a new dialog on each call, and the callbacks dismiss whatever this
     * field holds when they run.
     */
    LoadingDialog loadingDialog;
    PullToRefreshLayout pjjg_layout;
    PullableListView pjjg_listview;
    /**
     * Created with the fragment, before initView, and never replaced. fresh_data clears and
     * refills it, so the adapter and the row-click listener keep reading the same list.
     */
    ArrayList<TeaWeiQianShouBean.DATABean> arrayList = new ArrayList<TeaWeiQianShouBean.DATABean>();
    YiPingJiaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        m_context = getActivity();
        view = LayoutInflater.from(m_context).inflate(R.layout.fragment_yiqiandao_layout, null);
        // initView must precede QueryXueYuan, since fresh_data notifies the adapter that initView
        // creates.
        initView();
        QueryXueYuan();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Posts termId, flag 1 and the x-auth-token header, all read from saved preferences, to the IP
     * base address. WeiQianDaoFragment sends flag 0 by GET to IP2 instead.
     */
    private void QueryXueYuan() {
        loadingDialog = new LoadingDialog(m_context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("termId", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.trainId));
        params.put("flag", "1");
        MyLog.i(TAG, "termId=" + SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.trainId));
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(m_context, SharedPreUtils.token));
        OkhttpUtil.okHttpPost(IP.ip + "StuGoods/getTeaQryStuGoods.action", params, headers, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the dialog is dismissed and StrUtil.one is shown as a toast. The list
                // keeps its previous rows.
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
        // Any exception thrown here is reported only as a JSON-parse toast. That covers the parse,
        // a null SUCCESS and the cast of the host activity.
        try {
            TeaWeiQianShouBean teaWeiQianShouBean = GsonImpl.get().toObject(response, TeaWeiQianShouBean.class);
            // Rows and the count change only when SUCCESS is "1". Any other value is ignored
            // silently.
            if (teaWeiQianShouBean.getSUCCESS().equals("1")) {
                // Both branches leave the list holding exactly the new DATA. Example: 4 old rows
                // and 7 returned entries give 7 rows.
                if (arrayList.size() > 0) {//去空操作
                    arrayList.clear();
                    arrayList.addAll(teaWeiQianShouBean.getDATA());
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.addAll(teaWeiQianShouBean.getDATA());
                    adapter.notifyDataSetChanged();
                }
                ((ChaXunXueYuanQianDaoActivity)m_context).linkman.setText("已签到（" + arrayList.size() + "人)");
            }
        } catch (Exception e) {
            ToastUtils.showToast("json解析有误", m_context);
        }
    }

    private void initView() {
        pjjg_layout = (PullToRefreshLayout) view.findViewById(R.id.pjjg_pullToRefreshlayout);
        pjjg_listview = (PullableListView) view.findViewById(R.id.pjjg_pullableListView);
        // The adapter receives the list created with the field, so initView does not build a list
        // itself.
        adapter = new YiPingJiaAdapter(getActivity(), arrayList);
        pjjg_listview.setAdapter(adapter);
        pjjg_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // The Handler is built on the UI thread, so handleMessage runs there after two
            // seconds. It restarts the query and closes the refresh header immediately.
            @SuppressLint("HandlerLeak")
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        QueryXueYuan();
                        // The header closes right after the asynchronous query starts. The loading
                        // dialog then covers the wait for the response.
                        pjjg_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            // There is no paging, so a pull-up only shows a no-more-data toast.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                ToastUtils.showToast("没有数据了", m_context);
            }
        });
        // position indexes arrayList directly, which works because the adapter shows that same
        // list in the same order. The student id, term id and name of the row are passed as extras
        // under stuId, term_id and name.
        pjjg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(m_context, PeiXunQianDaoSomebodyActivity.class);
                intent.putExtra("stuId", arrayList.get(position).getStu_id());
                intent.putExtra("term_id", arrayList.get(position).getTerm_id());
                intent.putExtra("name", arrayList.get(position).getStu_name());
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the fragment's arrayList by reference, so the rows change once fresh_data calls
     * notifyDataSetChanged.
     */
    class YiPingJiaAdapter extends BaseAdapter {
        ArrayList<TeaWeiQianShouBean.DATABean> list;
        Context context;

        public YiPingJiaAdapter(Context context, ArrayList<TeaWeiQianShouBean.DATABean> list) {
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
            // Views are found once per inflated row and kept in its tag. Recycled rows take them
            // from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yiqiandao_layout, null);
                holder.pingjiajieguo_name = (TextView) convertView.findViewById(R.id.pingjiajieguo_name);
                holder.pingjiajieguo_lesson = (TextView) convertView.findViewById(R.id.pingjiajieguo_lessons);
                holder.pingjiajieguo_content = (TextView) convertView.findViewById(R.id.pingjiajieguo_content);
                holder.qingjiajilu_touxiang = (RoundImageView) convertView.findViewById(R.id.pingjiajieguo_head);
                holder.pingjiajieguo_text = (ImageView) convertView.findViewById(R.id.pingjiajieguo_text);
                holder.pingjiajieguo_text2 = (TextView) convertView.findViewById(R.id.pingjiajieguo_text2);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // A goodsstate of "0" shows the pingjiajieguo_text image and "1" hides it. Any other
            // value leaves the visibility the recycled row already had. goodsstate must not be
            // null, since equals is called on it.
            if (list.get(position).getGoodsstate().equals("0")) {
                holder.pingjiajieguo_text.setVisibility(View.VISIBLE);
            } else if (list.get(position).getGoodsstate().equals("1")) {
                holder.pingjiajieguo_text.setVisibility(View.GONE);
            }
            // The created date is formatted by TimeUtils.date3 for the second text view.
            holder.pingjiajieguo_text2.setText(TimeUtils.date3(list.get(position).getCreatedate()));
            holder.pingjiajieguo_name.setText(list.get(position).getStu_name());
            // org_name is set directly, with no placeholder for null or empty values.
            holder.pingjiajieguo_content.setText(list.get(position).getOrg_name());
            //头像
            int width = SystemUtil.getWidth(context) / 5;
            // The avatar becomes a square one fifth of the screen width, e.g. 720 px gives
            // 144×144. The cast requires its parent to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.qingjiajilu_touxiang.getLayoutParams(); //取头像控件当前的布局参数
            linearParams.width = width;// 宽高设为屏幕宽度的五分之一
            linearParams.height = width;
            holder.qingjiajilu_touxiang.setLayoutParams(linearParams); //使设置好的布局参数应用到头像控件
            // readImg returns a stored image for this student id, which is shown if present.
            // Otherwise getUserHeadImage2 fetches one from IP.touxiang_url into this view.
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
         * Holds the row's child views so getView avoids repeated lookups on recycled rows.
         */
        class Holder {
            RoundImageView qingjiajilu_touxiang;
            TextView pingjiajieguo_name;
            TextView pingjiajieguo_lesson;
            TextView pingjiajieguo_content;
            ImageView pingjiajieguo_text;
            TextView pingjiajieguo_text2;
        }
    }
}
