/*
 * Shows a popup below an anchor view that holds either a list of action items or a single search
 * view. Although the class extends PopupWindow, what actually appears is the inner window field,
 * created in the constructor and set up in preShow. Both windows share the root layout and its
 * nofify_tip container. Callers add FrameActionItem entries and then call show, which clears the
 * container, rebuilds its contents and opens the inner window. Closing that window, including by a
 * touch outside it, sets the alpha of the Window passed to the constructor back to fully opaque.
 */
package com.dorlalia.szpx.myview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlalia.szpx.R;
import com.dorlalia.szpx.bean.FrameActionItem;
import com.dorlalia.szpx.util.MyLog;

import java.util.ArrayList;
import java.util.Map;

public class FrameQuickActionBar extends PopupWindow {
	private String Tag = "FrameQuickActionBar";
	private Context context;
	private View root;

	private Drawable background = null;
	private WindowManager windowManager;

	private ArrayList<FrameActionItem> actionItems;
	private int animStyle;
	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_AUTO = 4;
	private LinearLayout seacherview;
	private boolean animateTrack;
	private ViewGroup mTrack;
	private ImageView mArrowUp;
	private ImageView mArrowDown;
	private Animation mTrackAnim;
	private LayoutInflater inflater;
	private Map<String, String> m_new;
	private PopupWindow window;
	private View anchor;
	private Window m_win;

	/**
	 * 快速操作列表弹窗
	 * 
	 * @param anchor
	 * @param win
	 * @param map_
	 */
	public FrameQuickActionBar(View anchor, final Window win,
			Map<String, String> map_) {
		super(anchor);
		  
		this.m_new = map_;

		this.anchor = anchor;
 
		window = new PopupWindow(anchor.getContext());

		// Transparent starting background, which preShow replaces before each show.
		final ColorDrawable cd = new ColorDrawable(0x0000);
		window.setBackgroundDrawable(cd);
		// Outside touches dismiss the inner window and are consumed, and every other touch event
		// passes on unchanged.
		window.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MyLog.i(Tag, "this.window.dismiss11()");
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					MyLog.i(Tag, "this.window.dismiss()");
					window.dismiss();
					return true;
				}
				return false;
			}
		});
		/**
		 * 恢复透明度
		 */
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs however the popup is closed, so any alpha set on that Window while the
				// popup was open is undone.
				WindowManager.LayoutParams lp = win.getAttributes();
				lp.alpha = 1.0f;
				win.setAttributes(lp);
			}
		});

		context = anchor.getContext();
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		actionItems = new ArrayList<FrameActionItem>();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// root is the content of this PopupWindow and, once preShow runs, of the inner window as
		// well.
		root = (ViewGroup) inflater.inflate(R.layout.frame_action_bar, null);
		setContentView(root);
		mTrack = (ViewGroup) root.findViewById(R.id.nofify_tip);

		// 默认动画效果
		animStyle = ANIM_AUTO;
		// 默认动画
		animateTrack = true;
	}

	/**
	 * Returns the inner window that show displays, not this PopupWindow itself.
	 */
	public PopupWindow getActionWindow() {
		return window;
	}

	// 是否显示动画
	public void animateTrack(boolean animateTrack) {
		this.animateTrack = animateTrack;
	}

	/**
	 * 设置动画样式
	 * 
	 * @param animStyle
	 */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	/**
	 * 添加列表项
	 * 
	 * @param action
	 */
	public void addActionItem(FrameActionItem action) {
		// Items are only stored here. Their views are built on the next show, in insertion order.
		actionItems.add(action);
	}

	/**
	 * 显示快速操作列表
	 * 
	 * @param ops
	 * @param click
	 */
	public void show(String ops, View.OnClickListener click) {
		// preShow must run first because it resets the background and sets a width of 100, which
		// the code below then overrides with the real width.
		preShow();
		int xPos;
		int yPos;
		// 弹框的偏移量
		xPos = 0;
		yPos = 0;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		// 容纳弹窗的背景物体需要占据的宽度
		int screenWidth = windowManager.getDefaultDisplay().getWidth();

		// 居中
		xPos = (screenWidth - rootWidth) / 2;
		MyLog.i("FrameQuickActionBar", "xPos=" + xPos + "yPos="
				+ ( anchorRect.top-rootHeight));
		boolean onTop = true;

		// The popup counts as below the anchor when its measured height exceeds the space above
		// it. For example, rootHeight 300 and anchor top 200 give yPos = anchor bottom and onTop
		// false.
		if (rootHeight > anchorRect.top) {
			yPos = anchorRect.bottom;
			onTop = false;
		} else {
			yPos = anchorRect.top;
		}

		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		// ops must be non-null. "seacher" builds a full-width search view; anything else builds
		// the action list at half width minus 10, e.g. 1080 gives 530. mTrack is cleared here,
		// so every call starts from an empty track.
		mTrack.removeAllViews();
		if (ops.equals("seacher")) {
			createSeacherList(click);
			window.setWidth(screenWidth);
		} else {
			createActionList();
			window.setWidth((int) ((screenWidth) / 2) - 10);
		}

		// Opens the inner window just below the anchor, using the width chosen above.
		window.showAsDropDown(anchor);
	}

	/**
	 * Throws IllegalStateException if root is missing, then resets the inner window for a fresh
	 * show. It takes its background from the background field, or an empty BitmapDrawable when
	 * that field is null. It also sets wrap-content height and a placeholder width of 100, and
	 * makes the window touchable, focusable and outside-touchable so that ACTION_OUTSIDE events
	 * reach the interceptor.
	 */
	protected void preShow() {
		if (root == null) {
			throw new IllegalStateException("需要为弹窗设置布局");
		}

		if (background == null) {
			window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			window.setBackgroundDrawable(background);
		}
		window.setWidth(100);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(root);

	}

	/**
	 * 设置弹窗动画
	 * 
	 * @param screenWidth
	 * @param requestedX
	 * @param onTop
	 */
	private void setAnimationStyle(int screenWidth, int requestedX,
			boolean onTop) {
		switch (animStyle) {
		case ANIM_GROW_FROM_LEFT:
			break;
		case ANIM_GROW_FROM_RIGHT:
			break;
		case ANIM_GROW_FROM_CENTER:
			break;
		case ANIM_AUTO:
			break;

		}
	}

	/**
	 * 创建列表选项
	 */
	private void createActionList() {

		View view;
		String title;
		Drawable icon;
		View.OnClickListener listener;
		// index starts at 1 and each view is inserted at index - 1, so every view goes to the next
		// slot of the emptied track and the rows keep the order of actionItems.
		int index = 1;

		for (int i = 0; i < actionItems.size(); i++) {
			title = actionItems.get(i).getTitle();
			icon = actionItems.get(i).getIcon();
			listener = actionItems.get(i).getClickListener();
			view = getActionItem(title, icon, listener);
			view.setFocusable(true);
			view.setClickable(true);
			// m_new must hold an entry for every item title. A value of "1" shows the newcheck
			// marker on that row, and any other value hides it.
			if (m_new.get(title).equals("1")) {
				ImageView newcheck = (ImageView) view
						.findViewById(R.id.newcheck);
				newcheck.setVisibility(View.VISIBLE);
			} else {
				ImageView newcheck = (ImageView) view
						.findViewById(R.id.newcheck);
				newcheck.setVisibility(View.GONE);
			}
			mTrack.addView(view, index - 1);

			index++;
		}
		mTrack.setVisibility(View.VISIBLE);
	}

	/**
	 * 创建搜索视图
	 */
	private void createSeacherList(View.OnClickListener click) {

		// A new search view is inflated on every search show, so getSeacherView returns the one
		// from the latest call, and null before the first.
		seacherview = (LinearLayout) inflater.inflate(
				R.layout.frame_action_seacher, null);
		if (click != null) {
			View serachbtn = seacherview
					.findViewById(R.id.btn_seacher);
			serachbtn.setOnClickListener(click);
		}

		mTrack.addView(seacherview, 0);

		mTrack.setVisibility(View.VISIBLE);
	}

	public View getSeacherView() {
		return seacherview;
	}

	/**
	 * 获取快速操作列表项视图
	 * 
	 * @param title
	 * @param icon
	 * @param listener
	 */
	private View getActionItem(String title, Drawable icon,
			View.OnClickListener listener) {

		// Each item gets its own inflated frame_action_item row. When a listener is present it is
		// set on the whole row, so a tap anywhere on the row triggers the action.
		LinearLayout container = (LinearLayout) inflater.inflate(
				R.layout.frame_action_item, null);

		ImageView img = (ImageView) container.findViewById(R.id.icon);
		TextView text = (TextView) container.findViewById(R.id.title);

		if (img != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}

		if (text != null) {
			text.setText(title);
		} else {
			text.setOnClickListener(listener);
		}

		if (listener != null) {
			container.setOnClickListener(listener);
		}

		return container;
	}

}
