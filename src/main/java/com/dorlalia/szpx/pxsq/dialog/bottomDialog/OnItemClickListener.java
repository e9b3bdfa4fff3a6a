/*
 * Single-method callback that receives an Item, so a lambda can implement it.
 */
package com.dorlalia.szpx.pxsq.dialog.bottomDialog;

public interface OnItemClickListener {
    void click(Item item);
}
