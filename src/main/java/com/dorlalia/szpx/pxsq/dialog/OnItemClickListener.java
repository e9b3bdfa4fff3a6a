/*
 * Callback for AlertView that receives the zero-based index of the tapped item.
 */
package com.dorlalia.szpx.pxsq.dialog;

/**
 * AlertView 的选项回调，传回所点选项的位置
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
