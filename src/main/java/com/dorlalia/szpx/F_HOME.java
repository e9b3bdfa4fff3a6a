/*
 * Builds a home screen grid of menu tiles whose entries depend on the stored user type: "4" gives
 * seven teacher tiles and "3" gives eight student tiles. onCreateView inflates the layout and
 * sizes the grid in initView. onActivityCreated then fills the shared items list from local name
 * and icon arrays and posts a task that attaches the adapter and click listener. Each tile's code
 * is the decimal string of its icon resource id. A click reads the user type and screen width
 * again to pick one of four switch methods, which map that code to an Activity to start.
 */
package com.dorlalia.szpx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalia.szpx.bean.ADInfo;
import com.dorlalia.szpx.myview.FrameMenuItem;
import com.dorlalia.szpx.myview.LineGridView;
import com.dorlalia.szpx.student.home.PeiXunQianDaoActivity;
import com.dorlalia.szpx.student.home.ShangKeKaoQingActivity;
import com.dorlalia.szpx.student.home.jypj.JiaoYuanPingJiaActivity;
import com.dorlalia.szpx.student.home.pxfc2.PeiXunFengCaiListActivity2;
import com.dorlalia.szpx.student.home.pxrz.LiuLanXueYuanRiZhiActivity;
import com.dorlalia.szpx.student.home.QingJiaShenQingActivity;
import com.dorlalia.szpx.student.home.wdxc.WdxcActivity;
import com.dorlalia.szpx.student.home.wenjuandiaocha.WenJuanQueryActivity;
import com.dorlalia.szpx.teacher.home.chakanxueyuankaoqing.ChaXunXueYuankaoqingActivity;
import com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao.ChaXunXueYuanQianDaoActivity;
import com.dorlalia.szpx.teacher.home.faqikaoqing.FaQiKaoQingActivity;
import com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiListActivity;
import com.dorlalia.szpx.teacher.home.qingjia.QingJiaPIFuActivity;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyImageUtil;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class F_HOME extends Fragment {
	private static String Tag = "F_HOME";
	private TextView title;
	private Context m_context;
	private LineGridView mGrid;
	/**
	 * Replaced wholesale in concermenucallback and indexed by grid position in the click handlers,
	 * so the adapter and this field must hold the same list for positions to line up.
	 */
	private List<FrameMenuItem> items = new ArrayList<FrameMenuItem>();
	View view;

	private FrameGridItemAdapter2 adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the hosting Activity; setXwtpHeight casts it to Activity, so it must not be any
		// other Context.
		m_context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		InterfaceTools.getPersonMessage(m_context);
		// Kept in a field because initView looks up children through it and loadMenu posts its
		// task on it.
		view = LayoutInflater.from(m_context).inflate(R.layout.fragment_home, null);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so view and mGrid are already set when the menu is built and
		// posted.
		concermenucallback();// 加载应用
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only logs; visibility changes do not reload the menu.
		MyLog.i(Tag, "setUserVisibleHint");

	}

	
	/**
	 * Set by the adapter to the image view of the tile at position 1.
	 */
	private ImageView imageView;
	private void initView() {
		mGrid = (LineGridView) view.findViewById(R.id.classmate_list1);
		title = (TextView) view.findViewById(R.id.title);
		// Splits the screen width, less two 20dp margins, into three columns. For example, a
		// 1080px screen where dip2px returns 60 gives (1080 - 120) / 3 = 320.
		int width = (SystemUtil.getWidth(getActivity()) - (DensityUtil.dip2px(getActivity(), 20) *2))/3;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mGrid.getLayoutParams();
		// A row is 1.2 column widths tall, so 320 gives 384px; the adapter gives each tile the
		// same height.
		params.height = (int) (width * 1.2);
		mGrid.setLayoutParams(params);
		MyLog.i(TAG, "HEIGHT==" + params.height);
		setXwtpHeight();
		title.setText("首页");

	}

	/**
	 * Reads the real display size through the Activity's window manager, which is why m_context
	 * must be an Activity.
	 */
	public void setXwtpHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) (m_context)).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		int headHeight = (w*2)/5;
	}

	private void concermenucallback() {
		// Builds the list first, then loadMenu hands the filled field to the adapter.
		items = seletConcerItemlocal();
		loadMenu(view);
	}

	private List<FrameMenuItem> seletConcerItemlocal() {
		List<FrameMenuItem> photoList = new ArrayList<FrameMenuItem>();
		// 获取菜单名

		String teacherIconsName[] = { "学员报到签收", "发起考勤", "查看学员考勤",
				"批复请假申请", "浏览学员日志", "查询教员评价", "培训风采" };
		String studentIconsName[] = { "我的行程", "报到签收", "上课签到", "请假申请",
				"提交日志", "教员评价", "问卷调查", "培训风采" };
		// 获取菜单图片
		int teacherIconsLarge[] = { R.mipmap.chaxunxueyuanqiandao_3,
				R.mipmap.faqikaoqing_3, R.mipmap.querenxueyuanchuqing_3,
				R.mipmap.pifuqingjiashenqing_3, R.mipmap.liulanxueyuanrizhi_3,
				R.mipmap.chaxunjiaoyuanpingjia_3, R.mipmap.pxfc_3 };
		int teacherIcons[] = { R.mipmap.chaxunxueyuanqiandao, R.mipmap.faqikaoqing,
				R.mipmap.querenxueyuanchuqing, R.mipmap.pifuqingjiashenqing,
				R.mipmap.liulanxueyuanrizhi, R.mipmap.chaxunjiaoyuanpingjia,
				R.mipmap.pxfc };
		int studentIconsLarge[] = { R.mipmap.wdxc_3, R.mipmap.peixunqiandao_3,
				R.mipmap.shangkekaoqing_3, R.mipmap.qingjiashenqing_3,
				R.mipmap.tijiaorizhi_3, R.mipmap.jiaoyuanpingjia_3,
				R.mipmap.wenjuandiaocha_3, R.mipmap.pxfc_3 };
		 int studentIcons[] = { R.mipmap.wdxc , R.mipmap.peixunqiandao ,
		 R.mipmap.shangkekaoqing, R.mipmap.qingjiashenqing ,
		 R.mipmap.tijiaorizhi , R.mipmap.jiaoyuanpingjia , R.mipmap.wenjuandiaocha
		 , R.mipmap.pxfc };

		try {
			// Stays null when the user type is neither "4" nor "3". The title.length read then
			// throws, the catch takes it, and an empty grid results.
			String title[] = null;
			int drawable[] = null;
			// Every tile gets the same empty flag.
			String flag = "";
			// A null from the preference lookup would throw here and end in the same empty list.
			if (SharedPreUtils.getUserMsgBean(m_context,SharedPreUtils.p_user_type).equals("4")) { // 当教员用户启用时
				// Widths up to 800 take the small icons, and widths above 800 take the
				// "_3" icons. The click handler repeats these bands, so both must stay in step or
				// the codes will match no case.
				if (SystemUtil.getWidth(m_context) <= 800) {
					drawable = teacherIcons;
				} else if (SystemUtil.getWidth(m_context) > 800
						&& SystemUtil.getWidth(m_context) < 1280
						|| SystemUtil.getWidth(m_context) > 1279) {
					drawable = teacherIconsLarge;
				}
				title = teacherIconsName;
			} else if (SharedPreUtils.getUserMsgBean(m_context,SharedPreUtils.p_user_type).equals("3")) { // 当学员用户启用时
				if (SystemUtil.getWidth(m_context) <= 800) {
					drawable = studentIcons;
				} else if (SystemUtil.getWidth(m_context) > 800
						&& SystemUtil.getWidth(m_context) < 1280
						|| SystemUtil.getWidth(m_context) > 1279) {
					drawable = studentIconsLarge;
				}
				title = studentIconsName;
			}

			// 以图标资源 id 作为菜单代码 dm
			for (int i = 0; i < title.length; i++) {
				// The menu code is the resource id as a decimal string, for example id 42 becomes
				// "42". The switch cases in student, teacher and their _3 forms must equal these
				// strings exactly.
				photoList.add(new FrameMenuItem("" + drawable[i], title[i],
						flag, new BitmapDrawable(m_context.getResources(),
								MyImageUtil.resIdToBitmap(m_context, drawable[i])), null));
			}

		} catch (Exception e) {
			// Only prints the trace; the method still returns the items added before the failure.
			e.printStackTrace();
		}

		return photoList;
	}

	private void loadMenu(View view) {
		// Defers adapter setup to the view's message queue. items is read when the task runs, not
		// when it is posted.
		view.post(new Runnable() {
					@Override
					public void run() {
						adapter = new FrameGridItemAdapter2(m_context, items,
								null);
						mGrid.setAdapter(adapter);
						mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Position indexes items directly because the adapter was built on
								// that same list.
								int cs = position;
								if (SharedPreUtils.getUserMsgBean(m_context,
										SharedPreUtils.p_user_type).equals("4")) { // 当教员用户启用时
									// At 800 or less, teacher matches the small icon ids. Anything
									// wider goes to teacher_3, whose cases match the "_3" icon
									// ids.
									if (SystemUtil.getWidth(m_context) <= 800) {
										teacher(cs);
									} else if (SystemUtil.getWidth(m_context) > 800
											&& SystemUtil.getWidth(m_context) < 1280) {
										teacher_3(cs);
									} else if (SystemUtil.getWidth(m_context) > 1279) {
										teacher_3(cs);
									}
								} else if (SharedPreUtils.getUserMsgBean(m_context,
										SharedPreUtils.p_user_type).equals("3")) { // 当学员用户启用时

									if (SystemUtil.getWidth(m_context) <= 800) {
										student(cs);
									} else if (SystemUtil.getWidth(m_context) > 800
											&& SystemUtil.getWidth(m_context) < 1280) {
										student_3(cs);
									} else if (SystemUtil.getWidth(m_context) > 1279) {
										student_3(cs);
									}
								}

							}
						});
					}
				});
	}

	/**
	 * Serves grid tiles from a list of FrameMenuItem, one tile per entry.
	 */
	class FrameGridItemAdapter2 extends BaseAdapter {
		private String Tag = "PullDownItemAdapter";
		private LayoutInflater mInflater;
		private Context context;
		private List<FrameMenuItem> contacts;
		private String type = "";

		public class ViewHolder {
			public ImageView img_head;
			public TextView tv_name;
			public LinearLayout linearLayout;
		}

		public FrameGridItemAdapter2(Context context,
				List<FrameMenuItem> contacts, File file) {
			super();
			this.context = context;
			this.contacts = contacts;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return contacts.size();
		}

		@Override
		public FrameMenuItem getItem(int position) {

			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int k, View convertView, ViewGroup parent) {
			// A fresh holder is created each call but discarded when a recycled view supplies its
			// own.
			FrameGridItemAdapter2.ViewHolder holder = new FrameGridItemAdapter2.ViewHolder();
			if (convertView != null) {
				// The tag was set at inflation below, so every recycled view carries its holder.
				holder = (FrameGridItemAdapter2.ViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.frame_servers_grid_item, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.text_item);
				holder.img_head = (ImageView) convertView
						.findViewById(R.id.image_item);
				holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.RelativeLayout1);
				convertView.setTag(holder);
			}
			// Overwritten whenever position 1 is bound, so the field follows whichever view
			// currently shows that tile.
			if (k == 1) {
				imageView = holder.img_head;
			}
			FrameMenuItem contactmodel1 = contacts.get(k);
			holder.tv_name.setText(contactmodel1.getMenuName());
			// Repeats initView's column math so each tile matches the grid row height, for example
			// 384px on the 1080px screen.
			int width = (SystemUtil.getWidth(context) - (DensityUtil.dip2px(context, 20) *2))/3;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.linearLayout.getLayoutParams();
			params.height = (int) (width * 1.2);
			holder.linearLayout.setLayoutParams(params);
			// With type empty the item's icon is shown; any other value hides the image view.
			if (type.equals("")) {
				final Drawable drawable = contactmodel1.getIcon();
				holder.img_head.setImageDrawable(drawable);
			} else {
				holder.img_head.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Replaces only the list reference; the grid shows the new list once the adapter is
		 * notified.
		 */
		public void setList(List<FrameMenuItem> contacts) {
			this.contacts = contacts;
		}
	}

	/**
	 * Starts through the fragment, so launched screens belong to this fragment's host.
	 */
	private void myStartActivity(Class<?> cls) {
		Intent intent = new Intent(m_context, cls);
		startActivity(intent);
	}

	private void student(int tv) {
		// Looks up the tapped item's code string. A code matching no case starts nothing.
		switch (items.get(tv).getDm()) {
		case "2131558569": // 报到签收
			myStartActivity(PeiXunQianDaoActivity.class);
			break;
		case "2131558596": // 请假申请 dm:2131558596
			myStartActivity(QingJiaShenQingActivity.class);
			break;
		case "2131558626": // 上课签到 dm:2131558626
			myStartActivity(ShangKeKaoQingActivity.class);
			break;
		case "2131558668": // 提交日志 dm:2131558668
			myStartActivity(LiuLanXueYuanRiZhiActivity.class);
			break;
		case "2131558518": // 教员评价 dm:2131558518
			myStartActivity(JiaoYuanPingJiaActivity.class);
			break;
		case "2131558698": // 问卷调查
			myStartActivity(WenJuanQueryActivity.class);
			break;
		case "2131558685": // 我的行程
			myStartActivity(WdxcActivity.class);
			break;
		 case "2131558586": // 培训风采
			myStartActivity(PeiXunFengCaiListActivity2.class);
		 break;
		}
	}

	private void teacher(int tv) {
		// Teacher codes use the small icon ids for widths of 800 or less.
		switch (items.get(tv).getDm()) {
		case "2131558434": // 学员报到签收
			myStartActivity(ChaXunXueYuanQianDaoActivity.class);
			break;
		case "2131558466": // 发起考勤
			myStartActivity(FaQiKaoQingActivity.class);
			break;
		case "2131558602": // 查看学员考勤
			myStartActivity(ChaXunXueYuankaoqingActivity.class);
			break;
		case "2131558574": // 批复请假申请
			myStartActivity(QingJiaPIFuActivity.class);
			break;
		case "2131558540": // 浏览学员日志
			myStartActivity(LiuLanXueYuanRiZhiListActivity.class);
			break;
		case "2131558432": // 查询教员评价
			myStartActivity(com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.JiaoYuanPingJiaActivity.class);
			break;
		case "2131558586": // 培训风采
			myStartActivity(com.dorlalia.szpx.teacher.home.pxfc2.PeiXunFengCaiListActivity2.class);
			break;
		}
	}

	private void student_3(int tv) {
		// Handles student taps for widths above 800, whose codes come from the "_3" icons.
		switch (items.get(tv).getDm()) {
		case "2131558570": // 报到签收
			myStartActivity(PeiXunQianDaoActivity.class);
			break;
		case "2131558597": // 请假申请
			myStartActivity(QingJiaShenQingActivity.class);
			break;
		case "2131558627": // 上课签到
			myStartActivity(ShangKeKaoQingActivity.class);
			break;
		case "2131558669": // 提交日志
			myStartActivity(LiuLanXueYuanRiZhiActivity.class);
			break;
		case "2131558519": // 教员评价
			myStartActivity(JiaoYuanPingJiaActivity.class);
			break;
		case "2131558699": // 问卷调查
			myStartActivity(WenJuanQueryActivity.class);
			break;
		case "2131558686": // 我的行程
			myStartActivity(WdxcActivity.class);
			break;
		case "2131558587": // 培训风采
			myStartActivity(PeiXunFengCaiListActivity2.class);
		break;
		}
	}

	private void teacher_3(int tv) {
		// Handles teacher taps for widths above 800 against the "_3" icon ids.
		switch (items.get(tv).getDm()) {
		case "2131558435": // 学员报到签收
			myStartActivity(ChaXunXueYuanQianDaoActivity.class);
			break;
		case "2131558467": // 发起考勤
			myStartActivity(FaQiKaoQingActivity.class);
			break;
		case "2131558603": // 查看学员考勤
			myStartActivity(ChaXunXueYuankaoqingActivity.class);
			break;
		case "2131558575": // 批复学员请假申请
			myStartActivity(QingJiaPIFuActivity.class);
			break;
		case "2131558541": // 浏览学员日志
			myStartActivity(LiuLanXueYuanRiZhiListActivity.class);
			break;
		case "2131558433": // 查询教员评价
			myStartActivity(com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.JiaoYuanPingJiaActivity.class);
			break;
		case "2131558587": // 培训风采
			myStartActivity(com.dorlalia.szpx.teacher.home.pxfc2.PeiXunFengCaiListActivity2.class);
			break;
		}
	}

	/**
	 * Used by initView's height log; the static Tag field serves the visibility log.
	 */
	String TAG = "F_HOME";
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();

}
