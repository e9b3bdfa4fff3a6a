/*
 * Turns a list of FrameMenuItem objects into grid cells built from the frame_servers_grid_item
 * layout, each showing the item's menu name and, unless a type string was given, its icon. The
 * constructors differ only in which optional values they store. All of them keep a reference to
 * the caller's list rather than copying it, so removeall and outside changes to that list change
 * what getCount and getView return. getView reuses recycled cells through a ViewHolder kept in
 * each view's tag.
 */
package com.dorlalia.szpx.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameGridItemAdapter2 extends BaseAdapter {
	private ViewHolder holder;
	private static String Tag = "PullDownItemAdapter";
	private int currentItemPosition = -1;
	private Context context;

	private List<FrameMenuItem> contacts;
	private LayoutInflater mInflater;
	protected static final int SUCCESS_GET_IMAGE = 0;
	private Map<String, Map<String, String>> contactsInfo = new HashMap<String, Map<String, String>>();
	private String type = "";
	private int w = 0;
	private int h = 0;

	static class ViewHolder {
		public ImageView img_xb;
		public TextView tv_name;
		public TextView tv_jid;
		public ImageView img_head;

	}

	private FrameGridItemAdapter2 innAdapter;
	private View SelectView;
	private boolean flag;
	private File cache;
	private int chushu;

	public FrameGridItemAdapter2(Context context, List<FrameMenuItem> contacts) {

		this.context = context;
		this.contacts = contacts;
		this.cache = null;
		innAdapter = this;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public FrameGridItemAdapter2(Context context, List<FrameMenuItem> contacts,
			File handpath) {

		this.context = context;
		this.contacts = contacts;
		this.cache = handpath;
		innAdapter = this;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public FrameGridItemAdapter2(Context context, List<FrameMenuItem> contacts,
			File handpath, int i, int a, int chushu) {

		this.context = context;
		this.contacts = contacts;
		this.cache = handpath;
		innAdapter = this;
		this.w = i;
		this.h = a;
		this.chushu = chushu;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A non-empty type makes getView hide the icon in every cell, while the default empty string
	 * keeps icons shown.
	 */
	public FrameGridItemAdapter2(Context context, List<FrameMenuItem> contacts,
			File handpath, String a) {

		this.context = context;
		this.contacts = contacts;
		this.cache = handpath;
		innAdapter = this;
		this.type = a;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Empties the stored list in place. That list is the same object the caller passed in, so the
	 * caller's list is cleared too, and no change notification is sent here.
	 */
	public void removeall() {
		this.contacts.removeAll(this.contacts);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public FrameMenuItem getItem(int idx) {
		return contacts.get(idx);
	}

	@Override
	public long getItemId(int idx) {
		return idx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call, but a recycled view replaces it with the tagged
		// one, so only newly inflated cells use it.
		ViewHolder holder = new ViewHolder();

		// 判断当前GridView需要执行的操作
		if (convertView != null) {
			// Recycled views always carry a holder, because every view inflated below gets one set
			// as its tag before it is returned.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.frame_servers_grid_item,
					null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.text_item);
			holder.img_head = (ImageView) convertView.findViewById(R.id.image_item);
			convertView.setTag(holder);
		}

		FrameMenuItem ritem = contacts.get(position);
		holder.tv_name.setText(ritem.getMenuName());

		// Because type is fixed when the adapter is built, every cell takes the same branch, so
		// recycled cells never need their icon visibility reset.
		if (type.equals("")) {

			Drawable headimg = ritem.getIcon();
			holder.img_head.setImageDrawable(headimg);

		} else {

			holder.img_head.setVisibility(View.GONE);

		}

		return convertView;
	}

	/**
	 * Swaps the backing list reference without calling notifyDataSetChanged, so the grid shows the
	 * new list only on its next refresh.
	 */
	public void setList(List<FrameMenuItem> list2) {
		contacts = list2;
	}

}
