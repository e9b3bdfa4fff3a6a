/*
 * Shows the signed-in user's profile tab: a greeting with the stored name, an avatar, and rows for
 * changing the password and logging out. onCreateView inflates the layout, and initView wires the
 * clickable views to this fragment's single onClick, which dispatches on view id. The avatar is
 * decoded from a cached PNG on external storage when that file exists; otherwise LoadUserHeadImage
 * is asked to load it. Logging out goes through a bottom-sheet dialog whose two buttons also route
 * into onClick. Confirming sends an account update to the news server, drops the websocket,
 * deletes the cached avatar, clears stored user data and restarts at LoginActivity in a fresh
 * task.
 */
package com.dorlalia.szpx;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.news.myView.RoundImageView;
import com.dorlalia.szpx.student.me.XiuGaiMiMaActivity;
import com.dorlalia.szpx.util.BaseFragmentActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the page rows, the avatar and the logout dialog's buttons, so
 * onClick must tell them apart by id.
 */
public class F_ME extends Fragment implements View.OnClickListener{
	/**
	 * Log tag used by onHiddenChanged; the other methods log under TAG.
	 */
	private static String Tag = "F_ME";

	/**
	 * 修改密码
	 */
	private RelativeLayout xiugaimima;
	/**
	 * 退出登录
	 */
	private RelativeLayout personExit;
	
	/**
	 * Created anew by each userRegister2 call and dismissed in either network callback, and again
	 * in onDestroy if one exists.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Set to the host activity in onCreateView before initView runs; every SharedPreUtils lookup
	 * and dialog here goes through it, so it is null until the view is created.
	 */
	public Context context;
	public TextView name_me;
	private RoundImageView head;
	public View view;
	String TAG="F_ME";
	/**
	 * The logout sheet built by showMyDialog; the btn_cancel and camera cases cancel it, and those
	 * ids only reach onClick after the sheet has been shown.
	 */
	private Dialog dialog;
	private ImageView banben_pic_flag;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			MyLog.i(Tag, "onHiddenChanged hidden");
		}else{
			MyLog.i(Tag, "onHiddenChanged occr1");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params from the XML are ignored and
		// container is not used.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, null);
		context=getActivity();
		initView(view);
		return view;
	}

	public void initView(View view) {
		head = (RoundImageView) view.findViewById(R.id.touxiang);
		name_me = (TextView) view.findViewById(R.id.name_me);
			
		// The greeting on the next line is read from SharedPreUtils once, right after this call,
		// and this fragment does not update it again.
		InterfaceTools.getPersonMessage(context);
		name_me.setText("你好！ "+ SharedPreUtils.getUserMsgBean(context, SharedPreUtils.xm));
		
		personExit = (RelativeLayout) view.findViewById(R.id.person_exit);
		personExit.setOnClickListener(this);

		xiugaimima = (RelativeLayout) view.findViewById(R.id.xiugaimima);
		xiugaimima.setOnClickListener(this);
	
		head = (RoundImageView) view.findViewById(R.id.touxiang);
		head.setOnClickListener(this);
		
		banben_pic_flag =(ImageView) view.findViewById(R.id.banben_pic_flag);
		
		 // Runs after context is set and head has its click listener.
		 setHeadView();
	}
/**
 * 设置头像
 */
	public void setHeadView(){
		// The cached avatar is the user code plus ".png" under the external storage root's
		// "com.dorlalia.szpx" folder. For example, user code 1001 gives
		// ".../com.dorlalia.szpx/1001.png".
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/com.dorlalia.szpx/"+SharedPreUtils.getUserMsgBean(context,
				SharedPreUtils.usercode)+".png";
		File file2 = new File(path);
		// A cached file is decoded on the calling thread; if it cannot be decoded, decodeFile
		// returns null and the avatar is cleared.
		if (file2.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			head.setImageBitmap(bitmap);
			MyLog.i(TAG, "1111111111");
		}else{
			
			// With no cached file, LoadUserHeadImage gets the photo endpoint, the image view and
			// the user code and fills the avatar itself.
			String usecode = SharedPreUtils.getUserMsgBean(context,SharedPreUtils.usercode);
			LoadUserHeadImage.getUserHeadImage2(IP.ip+"PersonalMaintenance/getPersonalPhoto.action",context,head,usecode);
			MyLog.i(TAG, "22222222222");
		}
	}


	public void onClick(View v) {
		// btn_cancel and camera belong to the logout sheet, while xiugaimima and person_exit are
		// page rows. The avatar has a listener but no case, so tapping it does nothing.
		switch (v.getId()) {
		case R.id.btn_cancel:
			dialog.cancel();
			break;
		case R.id.camera:
			// The logout request is built first, while the stored login id and news token are
			// still present; removeUserMsgBeanAll wipes them a few lines later.
			userRegister2();
			// The websocket is static on BaseFragmentActivity; loginPageFlag is reset only when
			// one was open.
			if (BaseFragmentActivity.webSocket!=null) {
				BaseFragmentActivity.webSocket.disconnect();
				BaseFragmentActivity.loginPageFlag=0;
			}
			
			BaseFragmentActivity.numNews=-1;
			

			// The user code is read here, before removeUserMsgBeanAll clears it, to locate the
			// cached avatar under IP.path.
			String sd_path=IP.path+SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode)+".png";
			File file2 = new File(sd_path);
			if (file2.exists()) {
				file2.delete();
			}

			SharedPreUtils.removeUserMsgBeanAll(context);
			dialog.cancel();
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			// CLEAR_TASK together with NEW_TASK discards the whole current task, so Back from the
			// login screen does not return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			
			break;
			
		case R.id.xiugaimima:
			myStartActivity(XiuGaiMiMaActivity.class);
			break;
			
		case R.id.person_exit:
			showMyDialog();
			break;
		}
	}

	/**
	 * Builds a new dialog on each tap, replacing the dialog field, and registers this fragment on
	 * both buttons. With gravity BOTTOM, lp.y = 18 lifts the sheet 18 pixels above the window's
	 * bottom edge.
	 */
	private void showMyDialog() {
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_exit_login, null);
		Button camera_btn = (Button) v.findViewById(R.id.camera);
		Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		camera_btn.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 18;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	@Override
	public void onResume() {
	    super.onResume();

	}
	@Override
	public void onDestroy() {
		// Dismisses a logout progress dialog that is still showing when the fragment goes away.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();

	}
	public void myStartActivity(Class<?> aimActivity) {
		myStartActivity(aimActivity, null);
	}
	
	
	/**
	 * Starts aimActivity from context, adding the bundle's extras only when bundle is non-null;
	 * the one-argument form passes null.
	 */
	public void myStartActivity(Class<?> aimActivity, Bundle bundle) {
		Intent intent = new Intent(context, aimActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			Bitmap bm=(Bitmap) msg.obj;
			  head.setImageBitmap(bm);
			
		};
	};
	
	private void getBitmap(final String path) {
		
		
		new Thread(){
			
			public void run() {
				
		try {
			
	         URL url=new URL(path);
			 HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			 conn.setRequestMethod("GET");
			 conn.setConnectTimeout(5000);
			 conn.setReadTimeout(5000);
			 conn.connect();
	          int code = conn.getResponseCode();
	          if (code == 200) {
				InputStream is=conn.getInputStream();
				final Bitmap bitmap=BitmapFactory.decodeStream(is);
				
				int b=bitmap.getHeight()/bitmap.getWidth();          //图片的长宽比
				
				Message m=handler.obtainMessage();
				
				int c=DensityUtil.dip2px(context, 80);
				m.obj=bitmap;
				handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			}
		}.start();
	}
	/**
	 * Posts the account fields to the news server's auth/updateUser, showing a loading dialog
	 * until either callback dismisses it. os, deviceToken, deviceType and tags are sent empty; the
	 * login id comes from stored user data and the other values from static fields on IP. A
	 * failure shows StrUtil.one as a toast; a reply goes to fresh_data3.
	 */
	private void userRegister2(){//用户注销
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		Map<String,String> params = new HashMap<String, String>();
		params.put("userAccount",SharedPreUtils.getUserMsgBean(context, SharedPreUtils.loginid));
		params.put("appKey", IP.appKey);
		params.put("name", IP.name);
		params.put("pho", IP.pho);
		params.put("orgInfo", IP.orgInfo );
		params.put("userType",IP.userType);
		params.put("os", "");
		params.put("deviceId", IP.deviceId);
		params.put("uid", IP.uid);
		params.put("deviceToken", "");
		params.put("deviceType","");
		params.put("tags","");
		
		Map<String,String> header=new HashMap<String,String>();
		// The header value is "bearer " followed by the stored news token.
		header.put("authorization","bearer "+SharedPreUtils.getUserMsgBean(context,SharedPreUtils.news_token));
		OkhttpUtil.okHttpPost(IP.news_ip+"auth/updateUser", params, header, new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(Call call, Exception e) {
				loadingDialog.dismiss();
				ToastUtils.showToast(StrUtil.one,context);
			}
			@Override
			public void onResponse(String response) {
				loadingDialog.dismiss();
				fresh_data3(response);
			}
		});

	}

	/**
	 * Logs the raw reply, then reads flg and des; a body that is not JSON or lacks either key
	 * throws JSONException, which is only printed.
	 */
	private void fresh_data3(String data){//用户注销
		MyLog.i(TAG, data);
		try {
			JSONObject json=new JSONObject(data);
			String flg=json.getString("flg");
			String des=json.getString("des");
			if (flg.equals("success")) {
				
			}
		}catch (JSONException e) {
			e.printStackTrace();
			
		}
	}
}
