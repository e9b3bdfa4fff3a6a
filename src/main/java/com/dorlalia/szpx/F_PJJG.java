/*
 * Shows the evaluation-results tab as a list whose rows each display a name, content text and a
 * grade. initView titles the header, fills list with three fixed entries and binds it through
 * PingJiaJieGuoAdapter, which keeps the same ArrayList instance. Tapping any row opens
 * PingJiaJieGuoDetailActivity.
 */
package com.dorlalia.szpx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.refresh_listview.PullToRefreshLayout;
import com.dorlalia.szpx.myview.refresh_listview.PullableListView;
import com.dorlalia.szpx.student.bean.PingJiaJieGuo;
import com.dorlalia.szpx.student.pingjiajieguo.PingJiaJieGuoDetailActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class F_PJJG extends Fragment implements View.OnClickListener {
	private Context m_context;
	View view;
	TextView title;
	LinearLayout top_layout;
	RelativeLayout loadmore_view;
	TextView tv;
	LinearLayout ll_nodata;
	PullableListView listView;
	PingJiaJieGuoAdapter adapter;
	
	/**
	 * Backing data for the adapter, which holds this same reference, so entries added here appear
	 * in the list view once the adapter is notified.
	 */
	ArrayList<PingJiaJieGuo> list = new ArrayList<PingJiaJieGuo>();
	String TAG = "F_PJJG";
	LoadingDialog loadingDialog;
	PullToRefreshLayout pjjg_layout;
	
	int flag = 1;

	String pageSize = "2";// 每页显示的数量
	String currentPage = "1";// 当前加载的页面
	String replyFlag = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		m_context = getActivity();
		// Inflated with no parent, so the root's layout params from the XML are ignored and
		// container is not used.
		view = LayoutInflater.from(m_context).inflate(R.layout.fragment_pxjg,
				null);
		initView();
		return view;
	}

	private void initView() {
		title = (TextView) view.findViewById(R.id.title);
		top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
		top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
		title.setText("评价结果");

		pjjg_layout = (PullToRefreshLayout) view
				.findViewById(R.id.pjjg_pullToRefreshlayout);
		listView = (PullableListView) view
				.findViewById(R.id.pjjg_pullableListView);
		// Three fixed entries, each built with an empty first argument, are the list's only
		// contents.
		list
				.add(new PingJiaJieGuo("", "张三", "语文",
						"教学基本功以及教学能力", "100分"));
		list.add(new PingJiaJieGuo("", "李四", "认知企业认知企业认知企业1", "认知企业信息化",
				"89分"));
		list.add(new PingJiaJieGuo("", "王五", "企业发展", "企业经营模拟环境认知",
				"89分"));

		adapter = new PingJiaJieGuoAdapter(getActivity(), list);
		listView.setAdapter(adapter);

		// Every row opens the same detail screen; neither the position nor the row's data is put
		// in the intent.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(m_context,
						PingJiaJieGuoDetailActivity.class);
				startActivity(intent);

			}
		});

	}

	// 获取网络数据
	private void getInterface() {

		loadingDialog = new LoadingDialog(m_context);
		loadingDialog.show();
		IP2.setInterface_name("leaveapplication/getLeaveApplicationList.action");
		String[] key_ = { "dataStr" };
		String[] value_ = { "{\"pageSize\":\"" + pageSize
				+ "\",\"currentPage\":\"" + currentPage
				+ "\",\"replyFlag\":\"" + replyFlag + "\"}" };
		IP2.setArray_key(key_);
		IP2.setArray_value(value_);

		Map<String, String> params = new HashMap<String, String>();
		params.put("dataStr", "{\"pageSize\":\"" + pageSize
				+ "\",\"currentPage\":\"" + currentPage
				+ "\",\"replyFlag\":\"" + replyFlag + "\"}");
		IP2.getInterface(m_context);
		OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, params,
				IP2.headers, new CallBackUtil.CallBackString() {
					@Override
					public void onFailure(Call call, Exception e) {
						loadingDialog.dismiss();
						ToastUtils.showToast(StrUtil.one, m_context);
					}

					@Override
					public void onResponse(String response) {
						loadingDialog.dismiss();
						fresh_data(response);
						MyLog.i(TAG + "===1", "对接成功" + response);
					}
				});

	}

	private void fresh_data(String data) {
		MyLog.i(TAG, "currentPage" + currentPage);

		loadmore_view = (RelativeLayout) view.findViewById(R.id.loadmore_view);
		ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
		tv = (TextView) view.findViewById(R.id.tv);
		tv.setText("当前没有待评价的教员");
	}

	/**
	 * Maps list one to one: getCount is its size, getItem the element at position, and the item id
	 * the position itself.
	 */
	class PingJiaJieGuoAdapter extends BaseAdapter {
		ArrayList<PingJiaJieGuo> list;
		Context context;

		public PingJiaJieGuoAdapter(Context context,
				ArrayList<PingJiaJieGuo> list) {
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
			return position;
		}

		/**
		 * The row layout is inflated only when no recycled view is given, and its child views are
		 * kept in a Holder stored as the view's tag. Recycled rows reuse that Holder and only have
		 * their texts reset from getName, getContent and getGrades.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			View view;
			if (convertView == null) {
				holder = new Holder();
				view = LayoutInflater.from(context).inflate(
						R.layout.item_pingjiajieguo_layout, null);
				holder.pingjiajieguo_name = (TextView) view
						.findViewById(R.id.pingjiajieguo_name);
				holder.pingjiajieguo_lesson = (TextView) view
						.findViewById(R.id.pingjiajieguo_lessons);
				holder.pingjiajieguo_content = (TextView) view
						.findViewById(R.id.pingjiajieguo_content);
				holder.pingjiajieguo_grades = (TextView) view
						.findViewById(R.id.pingjiajieguo_grades);
				holder.qingjiajilu_touxiang = (ImageView) view
						.findViewById(R.id.pingjiajieguo_head);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			// 姓名
			holder.pingjiajieguo_name.setText(list.get(position).getName());
			// 内容
			holder.pingjiajieguo_content.setText(list.get(position)
					.getContent());
			// 评价结果
			holder.pingjiajieguo_grades.setText(list.get(position).getGrades());

			return view;
		}

		class Holder {
			TextView pingjiajieguo_name, pingjiajieguo_lesson,
					pingjiajieguo_content, pingjiajieguo_grades;
			ImageView qingjiajilu_touxiang;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
