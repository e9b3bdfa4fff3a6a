/*
 * Shows one leave application: initView fills the header fields and the date list from Intent
 * extras, then getInterface posts rsId, termId and the auth token to the server, and fresh_data
 * turns the reply into the approval-flow list and, for leixing "1", a grid of proof images. Parsed
 * values are kept in activity fields (stuTime, teaTime, classAdvice, classChargeFlag, pz_list).
 * fresh_data stores them before creating the flow adapter, whose getView and the grid click
 * handler read them later. Tapping a proof image opens BigImageStuQingJiaActivity with the whole
 * pz_list and the tapped index.
 */
package com.dorlalia.szpx.student.chuqingzhuangkuang;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CircularImage;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyListView;
import com.dorlalia.szpx.student.bean.QingJiaJiLuBean;
import com.dorlalia.szpx.student.bean.StuQingJiaBean;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.GsonImpl;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.IP2;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class QingJiaShenQingResultActivity extends KingoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjiashenqing_result_layout);
		StatusBarCompat.compat(QingJiaShenQingResultActivity.this, getResources().getColor(R.color.message_detail_activity_title_background_color));
		// initView must run first: it sets id, which getInterface sends as rsId, and it sets
		// leixing and the views that fresh_data uses when the reply arrives.
		initView();
		getInterface();
	}

	LoadingDialog loadingDialog;
	ImageView message_detail_back;
	TextView title_message_detail,start_tv,days_tv,reason_tv,leixing_tv,end_tv;
	MyListView listview,qingjiashenqing_listview;
	String rq = "";
	/**
	 * Request type from the leixing extra; "1" also shows ll_yingong and fills the proof grid.
	 */
	String leixing;
    GridView pz_gridview;
    LinearLayout ll_yingong;
	private void initView() {
		// Stored for getInterface, which sends it as the rsId parameter.
		id = getIntent().getStringExtra("rsId");
        pz_gridview = (GridView) findViewById(R.id.pz_gridview);
        ll_yingong = (LinearLayout) findViewById(R.id.ll_yingong);
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
		qingjiashenqing_listview = (MyListView) findViewById(R.id.qingjiashenqing_listview);
		listview = (MyListView) findViewById(R.id.listview);
		message_detail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		
		title_message_detail.setText("请假申请记录");
		leixing_tv = (TextView) findViewById(R.id.leixing);
		start_tv = (TextView) findViewById(R.id.start);
		days_tv = (TextView) findViewById(R.id.days);
		reason_tv = (TextView) findViewById(R.id.reason);
		days_tv.setText(getIntent().getStringExtra("days"));
		reason_tv.setText(getIntent().getStringExtra("reason"));
		leixing = getIntent().getStringExtra("leixing");
		// Only "1" and "2" set the type label, and "1" also makes the ll_yingong section visible.
		// The leixing extra must be present, since equals is called on it directly.
		if (getIntent().getStringExtra("leixing").equals("1")){
			leixing_tv.setText(StrUtil.yinggong);
            ll_yingong.setVisibility(View.VISIBLE);
		}else if (getIntent().getStringExtra("leixing").equals("2")){
			leixing_tv.setText(StrUtil.yingsi);
		}
		// The date rows come from the caller as a serialized list, not from the network reply, so
		// they show before the request finishes.
		ArrayList<QingJiaJiLuBean.DATABean.LtListBean> bean = (ArrayList<QingJiaJiLuBean.DATABean.LtListBean>) getIntent().getSerializableExtra("bean");
		RiQiAdapter riQiAdapter = new RiQiAdapter(bean,QingJiaShenQingResultActivity.this);
		listview.setAdapter(riQiAdapter);
        // pz_list is empty until fresh_data fills it, and stays empty unless leixing is "1", so
        // the grid only has items to tap after a successful reply.
        pz_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QingJiaShenQingResultActivity.this,BigImageStuQingJiaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index",position);
                // The full list plus the tapped position let the viewer start at that image.
                bundle.putSerializable("list",pz_list);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
	}

	private void getInterface() {
		// The dialog is dismissed in both callbacks, so it closes on failure as well as on any
		// reply.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		// The name set here is read back through IP2.interface_name when the URL is built below,
		// so this call must come first.
		IP2.setInterface_name("leaveapplication/getLeaveApplicationOne.action");
		HashMap param = new HashMap<>();
		param.put("rsId", id);
		// termId is the trainId value saved through SharedPreUtils.
		param.put("termId", SharedPreUtils.getUserMsgBean(QingJiaShenQingResultActivity.this, SharedPreUtils.trainId));
		MyLog.i(TAG,"termId=="+ SharedPreUtils.getUserMsgBean(QingJiaShenQingResultActivity.this, SharedPreUtils.trainId));
		HashMap param2 = new HashMap<>();
		// param2 carries the x-auth-token header, kept apart from the form parameters in param.
		param2.put("x-auth-token", SharedPreUtils.getUserMsgBean(QingJiaShenQingResultActivity.this, SharedPreUtils.token));
		OkhttpUtil.okHttpPost(IP.ip + IP2.interface_name, param, param2, new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(Call call, Exception e) {
				loadingDialog.dismiss();
				ToastUtils.showToast(StrUtil.one, QingJiaShenQingResultActivity.this.context);
			}
			@Override
			public void onResponse(String response) {
				loadingDialog.dismiss();
				// A reply that reaches here still has to pass fresh_data's SUCCESS check before
				// anything is shown.
				fresh_data(response);
				MyLog.i2(TAG, response);
			}
		});

		MyLog.i(TAG, "url="+IP.ip + IP2.interface_name);
		MyLog.i(TAG, "rsId="+ id);
	}
	String id = "";
	String TAG = "QingJiaShenQingResultActivity";
	String classChargeflag = "";
    /**
     * Proof images from the reply, shared with the grid click handler; filled with addAll, so it
     * grows on each fresh_data call that has leixing "1".
     */
    ArrayList<StuQingJiaBean.DATABean.PlaListBean> pz_list = new ArrayList<>();
	private void fresh_data(String response) {
		try {
			// Any exception while parsing or reading DATA, including a null field, is caught below
			// and only shows a toast.
			StuQingJiaBean qingjiashenqing = GsonImpl.get().toObject(response, StuQingJiaBean.class);
			// Only SUCCESS "1" updates the screen; other values leave both lists as they were.
			if (qingjiashenqing.getSUCCESS().equals("1")) {
				classChargeflag = (String) qingjiashenqing.getDATA().getClassChargeFlag();
                // These fields must be set before the flow adapter is created, because its getView
                // reads them; stuTime and teaTime both come from getCreateDate.
                stuTime = TimeUtils.date3(qingjiashenqing.getDATA().getCreateDate());
                classAdvice = (String) qingjiashenqing.getDATA().getClassAdvice();
                classChargeFlag = (String) qingjiashenqing.getDATA().getClassChargeFlag();
                teaTime = TimeUtils.date3(qingjiashenqing.getDATA().getCreateDate());
                // The flow list from DATA decides how many approval rows appear.
                QingJiaShenQingAdapter qingjiashenqing_adapter = new QingJiaShenQingAdapter((ArrayList<StuQingJiaBean.DATABean.FlowBean>) qingjiashenqing.getDATA().getFlow(), QingJiaShenQingResultActivity.this);
                qingjiashenqing_listview.setAdapter(qingjiashenqing_adapter);
                if (leixing.equals("1")){
                    //因公请假时显示凭证
                    PingZhengAdapter adapter = new PingZhengAdapter((ArrayList<StuQingJiaBean.DATABean.PlaListBean>) qingjiashenqing.getDATA().getPlaList(),QingJiaShenQingResultActivity.this);
                    pz_gridview.setAdapter(adapter);
                    pz_list.addAll(qingjiashenqing.getDATA().getPlaList());
                }
			}
		} catch (Exception e) {
			ToastUtils.showToast("GsomIml解析有误或者已经到了最后一页", QingJiaShenQingResultActivity.this);
		}
	}
    /**
     * Written by fresh_data and read by QingJiaShenQingAdapter.getView for every row.
     */
    String stuTime, classAdvice, teaTime, classChargeFlag;
    /**
     * Lists the dates covered by the request, taken from the bean extra.
     */
    class RiQiAdapter extends BaseAdapter{
        ArrayList<QingJiaJiLuBean.DATABean.LtListBean> list;
        Context context;

        public RiQiAdapter(ArrayList<QingJiaJiLuBean.DATABean.LtListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public QingJiaJiLuBean.DATABean.LtListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so only the first use of a view inflates item_rili.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_rili,null);
            }
            TextView tv_date = (TextView) convertView.findViewById(R.id.date);
            TextView tv_time = (TextView) convertView.findViewById(R.id.time);
            tv_date.setText(TimeUtils.date2(list.get(position).getRq()));
            // sj values "1", "2" and "3" pick "上午", "下午" and "全日"; for any other value tv_time is
            // not set, so a recycled row keeps its earlier text.
            if (list.get(position).getSj().equals("1")){
                tv_time.setText("上午");
            }else if (list.get(position).getSj().equals("2")){
                tv_time.setText("下午");
            }else if (list.get(position).getSj().equals("3")){
                tv_time.setText("全日");
            }
            return convertView;
        }
    }

    /**
     * Read-only grid of proof images; each cell hides its delete icon.
     */
    class PingZhengAdapter extends BaseAdapter{
        ArrayList<StuQingJiaBean.DATABean.PlaListBean> list;
        Context context;

        public PingZhengAdapter(ArrayList<StuQingJiaBean.DATABean.PlaListBean> list, Context context) {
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
            // A new cell is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pingzheng_layout,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_tijiaorizhi);
            ImageView delete = (ImageView) view.findViewById(R.id.delete);
            delete.setVisibility(View.GONE);
            // The width is the screen width minus 36dp, split four ways; for example, a 1080px
            // screen at density 3 gives (1080 - 108) / 4 = 243px.
            int width = (SystemUtil.getWidth(context)- DensityUtil.dip2px(context,36))/4;
            //图片高度取屏幕宽度减去边距后的四分之一
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The cast requires the ImageView's parent in item_pingzheng_layout to be a
            // RelativeLayout; only the height is changed.
            layoutParams.height = width;
            imageView.setLayoutParams(layoutParams);
            // The url goes through UrlPicUtil.toCode2 before loading; download2 shows while
            // loading and preload if the load fails.
            Glide.with(context).load(UrlPicUtil.toCode2(list.get(position).getUrl())).placeholder(R.mipmap.download2).dontAnimate()
                    .error(R.mipmap.preload).into(imageView);
            return view;
        }
    }

	/**
	 * Renders the approval flow: row 0 is the applicant's own step, and every later row shows the
	 * same activity-level result, chosen from classChargeFlag.
	 */
	class QingJiaShenQingAdapter extends BaseAdapter {

		ArrayList<StuQingJiaBean.DATABean.FlowBean> list;
		Context context;

		public QingJiaShenQingAdapter(ArrayList<StuQingJiaBean.DATABean.FlowBean> list, Context context) {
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

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder QJSQ_holder = null;
			// The Holder caches the row's views in the tag so that recycled rows skip
			// findViewById.
			if (convertView == null) {
				QJSQ_holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_qingjiashenqing_layout, null);
				QJSQ_holder.qingjiashenqing_name = (TextView) convertView.findViewById(R.id.qingjiashenqing_name);
				QJSQ_holder.qingjiashenqing_result = (TextView) convertView.findViewById(R.id.qingjiashenqing_result);
				QJSQ_holder.qingjiashenqing_time = (TextView) convertView.findViewById(R.id.qingjiashenqing_time);
				QJSQ_holder.qingjiasshenqing_select = (ImageView) convertView
						.findViewById(R.id.qingjiasshenqing_select);
				QJSQ_holder.qingjiashenqing_content = (TextView) convertView
						.findViewById(R.id.qingjiashenqing_content);
				QJSQ_holder.circularImage = (CircularImage) convertView.findViewById(R.id.qingjiashenqing_head);

				convertView.setTag(QJSQ_holder);
			} else
				QJSQ_holder = (Holder) convertView.getTag();
			QJSQ_holder.qingjiashenqing_name.setText(list.get(position).getName());
			// Visibility is reset on each bind because some branches hide time or content, and a
			// recycled view may still be hidden.
			QJSQ_holder.qingjiashenqing_time.setVisibility(View.VISIBLE);
			QJSQ_holder.qingjiashenqing_content.setVisibility(View.VISIBLE);

			if (position == 0) {
				QJSQ_holder.qingjiashenqing_time.setText(stuTime);
				{if (classAdvice == null) {
					// With no classAdvice the first row reads "发起申请", otherwise "已申请". The icon
					// and colour are the same either way, and the content line is hidden after
					// both.
					QJSQ_holder.qingjiashenqing_result.setText("发起申请");
					QJSQ_holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
					QJSQ_holder.qingjiashenqing_result
							.setTextColor(QingJiaShenQingResultActivity.this.getResources().getColor(R.color.bupizhun_blue));
				} else {
					QJSQ_holder.qingjiashenqing_result.setText("已申请");
					QJSQ_holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
					QJSQ_holder.qingjiashenqing_result
							.setTextColor(QingJiaShenQingResultActivity.this.getResources().getColor(R.color.bupizhun_blue));
				}
				}QJSQ_holder.qingjiashenqing_content.setVisibility(View.GONE);
			} else if (classChargeFlag != null && classChargeFlag.equals("0")) {
				// A flag of "0" gives "已批准" with classAdvice as content; for example, a flow of
				// two entries with flag "0" shows row 0 as the application and row 1 as approved
				// at teaTime.
				QJSQ_holder.qingjiashenqing_time.setText(teaTime);
				QJSQ_holder.qingjiashenqing_result.setText("已批准");
				QJSQ_holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_pizhun);
				QJSQ_holder.qingjiashenqing_result
						.setTextColor(QingJiaShenQingResultActivity.this.getResources().getColor(R.color.bupizhun_blue));
				QJSQ_holder.qingjiashenqing_content.setText(classAdvice);
			} else if (classChargeFlag != null) {
				// Any non-null flag other than "0" shows "不批准" in red with the xiao_bupizhun icon.
				QJSQ_holder.qingjiashenqing_time.setText(teaTime);
				QJSQ_holder.qingjiashenqing_result.setText("不批准");
				QJSQ_holder.qingjiashenqing_result.setTextColor(QingJiaShenQingResultActivity.this.getResources().getColor(R.color.red));
				QJSQ_holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_bupizhun);
				QJSQ_holder.qingjiashenqing_content.setText(classAdvice);
			} else {

				// A null flag means no decision yet: "待批复" is shown, with time and content hidden.
				QJSQ_holder.qingjiashenqing_time.setVisibility(View.GONE);
				QJSQ_holder.qingjiashenqing_result.setText("待批复");
				QJSQ_holder.qingjiashenqing_content.setVisibility(View.GONE);
				QJSQ_holder.qingjiasshenqing_select.setImageResource(R.mipmap.xiao_daipifu);
			}
			
			// The avatar URL is IP.touxiang_url2 with the row's user_id appended as the Id query
			// parameter; touxiang is shown if the load fails.
			Glide.with(context).load(IP.touxiang_url2+"?Id="+ list.get(position).getUser_id()).placeholder(R.mipmap.download2)
			.dontAnimate().error(R.mipmap.touxiang).into(QJSQ_holder.circularImage);
			return convertView;
		}

		/**
		 * View cache for one flow row, stored as the row view's tag.
		 */
		class Holder {
			TextView qingjiashenqing_name;
			TextView qingjiashenqing_result;
			TextView qingjiashenqing_time;
			ImageView qingjiasshenqing_select;
			TextView qingjiashenqing_content;
			CircularImage circularImage;
		}
	}

}
