/*
 * Hosts the message tab, which switches among three child fragments placed in three containers of
 * one layout. initView finds or creates the children in the child fragment manager, and the tab
 * labels then only toggle which container is visible, so each child stays alive while hidden.
 * StateBar resets all three tabs before a click selects one. The header's broadcast icon opens
 * BroadCastActivity and hides a red dot exposed as the public static red_point; the right icon
 * drops down a menu for adding a friend or a group.
 */
package com.dorlalia.szpx;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlalia.szpx.news.BroadCastActivity;
import com.dorlalia.szpx.news.GroupFragment;
import com.dorlalia.szpx.news.LinkManFragment;
import com.dorlalia.szpx.news.MessageFragment;
import com.dorlalia.szpx.news.MoShengQunActivity;
import com.dorlalia.szpx.news.MoShengRenActivity;

public class F_NEWS extends Fragment implements View.OnClickListener {
	View view;
	TextView message, linkman, group;
	MessageFragment messageFragment;
	LinkManFragment linkManFragment;
	GroupFragment groupFragment;
	ImageView broadcast, right;
	TextView title;
	LinearLayout top_layout;
	LinearLayout message_ll, linkman_ll, group_ll;
	/**
	 * Static so code outside this fragment can show or hide the dot; it points at the current
	 * view's dot and is cleared in onDestroyView so it does not outlive that view.
	 */
	public static ImageView red_point;
	private Context m_context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		m_context = getActivity();
		// Inflated with no parent, so the root's layout params from the XML are ignored.
		view = LayoutInflater.from(m_context).inflate(R.layout.fragment_news,null);
		initView();
		return view;
	}

	@Override
	public void onDestroyView() {
		// The identity check clears red_point only when it still belongs to this view, leaving it
		// alone if another instance has since stored its own dot.
		if (view != null && red_point == view.findViewById(R.id.red_point)) {
			red_point = null;
		}
		super.onDestroyView();
	}

	private void initView() {
		title = (TextView) view.findViewById(R.id.title);
		top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
		top_layout.setBackgroundResource(R.color.message_detail_activity_title_background_color);
		title.setText("消息");
		broadcast = (ImageView) view.findViewById(R.id.broadcast);
		right = (ImageView) view.findViewById(R.id.right);
		message = (TextView) view.findViewById(R.id.message);
		linkman = (TextView) view.findViewById(R.id.linkman);
		red_point = (ImageView) view.findViewById(R.id.red_point);
		group = (TextView) view.findViewById(R.id.group);
		message_ll = (LinearLayout) view.findViewById(R.id.message_ll);
		linkman_ll = (LinearLayout) view.findViewById(R.id.linkman_ll);
		group_ll = (LinearLayout) view.findViewById(R.id.group_ll);
		
		message.setOnClickListener(this);
		linkman.setOnClickListener(this);
		group.setOnClickListener(this);
		
		broadcast.setOnClickListener(this);
		right.setOnClickListener(this);
		FragmentManager fm = getChildFragmentManager();
		// After recreation the child manager restores the children, so looking them up by
		// container id first avoids adding a second copy. Only messageFragment is tested because
		// all three are added in one transaction.
		messageFragment = (MessageFragment) fm.findFragmentById(R.id.message_ll);
		linkManFragment = (LinkManFragment) fm.findFragmentById(R.id.linkman_ll);
		groupFragment = (GroupFragment) fm.findFragmentById(R.id.group_ll);
		if (messageFragment == null) {
		messageFragment = new MessageFragment();
		linkManFragment = new LinkManFragment();
		groupFragment = new GroupFragment();
		// The children go into this fragment's child fragment manager, one container each, in a
		// single commit, which is applied asynchronously.
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.message_ll, messageFragment);
		ft.add(R.id.linkman_ll, linkManFragment);
		ft.add(R.id.group_ll, groupFragment);
		ft.commit();
		}
		// The message tab starts selected with white text; the other two keep their layout colors
		// until StateBar runs.
		message.setSelected(true);
		linkman.setSelected(false);
		group.setSelected(false);
		
		message.setTextColor(getResources().getColor(R.color.white));
		right.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Each tab case calls StateBar first to hide every container and reset all three labels,
		// then shows and highlights only the clicked one. For example, tapping group leaves
		// message_ll and linkman_ll gone and group_ll visible.
		switch (v.getId()) {
		case R.id.broadcast:
			// Hides the dot before opening the broadcast screen; it stays hidden until other code
			// shows it again.
			red_point.setVisibility(View.GONE);
			startActivity(new Intent(getActivity(), BroadCastActivity.class));
			break;
		
		case R.id.message:
			StateBar();
			message_ll.setVisibility(View.VISIBLE);
			message.setSelected(true);
			message.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.group:
			StateBar();
			group_ll.setVisibility(View.VISIBLE);
			group.setSelected(true);
			group.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.linkman:
			StateBar();
			linkman_ll.setVisibility(View.VISIBLE);
			linkman.setSelected(true);
			linkman.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.right:
			add();
			break;
		}
	}
	
	/**
	 * Builds a new popup on each tap of the right icon, anchored below it. The background drawable
	 * together with outside-touchable and focusable lets a touch outside or the Back key dismiss
	 * it, and each menu entry dismisses the popup before starting its activity.
	 */
	private void add() {
		//加载我们的布局
        View contentView = LayoutInflater.from(m_context)
        		.inflate(R.layout.popuwindow_item, null); 
      //初始化我们里面的控件
        TextView addGoodFriedView = (TextView) contentView.findViewById(R.id.add_goodFried);   
        TextView addGroupView = (TextView)contentView.findViewById(R.id.add_group);
        
      //得到我们的PopUpWindow
        final PopupWindow popWnd = new PopupWindow(m_context);
        popWnd.setContentView(contentView);
        popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        //这里是位置显示方式,在当前的位置和离下面也出很近
        popWnd.showAsDropDown(right);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
        addGoodFriedView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				popWnd.dismiss();
				Intent intent=new Intent(m_context,MoShengRenActivity.class);
				startActivity(intent);
			}
		});
        addGroupView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				popWnd.dismiss();
				Intent intent=new Intent(m_context,MoShengQunActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Resets all three tabs to unselected with blue text and hides every container; the caller
	 * must then show exactly one.
	 */
	private void StateBar() {
		message_ll.setVisibility(View.GONE);
		linkman_ll.setVisibility(View.GONE);
		group_ll.setVisibility(View.GONE);
		message.setSelected(false);
		linkman.setSelected(false);
		group.setSelected(false);
		message.setTextColor(getResources().getColor(R.color.blue));
		linkman.setTextColor(getResources().getColor(R.color.blue));
		group.setTextColor(getResources().getColor(R.color.blue));
	}
}
