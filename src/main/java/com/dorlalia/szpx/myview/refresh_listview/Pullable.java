package com.dorlalia.szpx.myview.refresh_listview;

/**
 * Pullable 判断是否可以下拉或上拉
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 */
	boolean canPullUp();
}
