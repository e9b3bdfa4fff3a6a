/*
 * Bundles a title, an icon and a click listener for one action entry. Fields start as an empty
 * title with a null icon and listener, and the three-argument constructor or the setters replace
 * them. Nothing here calls the listener; it is only stored and handed back by getClickListener.
 */
package com.dorlalia.szpx.bean;

import android.graphics.drawable.Drawable;
import android.view.View;

public class FrameActionItem {
    //标题
    private String Title = "";
    //图标
    private Drawable Icon = null;
    private View.OnClickListener ClickListener = null;

    public FrameActionItem()
    {

    }

    public FrameActionItem(String pTitle, Drawable pDrawable, View.OnClickListener pClickListener) {
        Title = pTitle;
        Icon = pDrawable;
        ClickListener = pClickListener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String pTitle) {
        Title = pTitle;
    }


    public String getTitle() {
        return this.Title;
    }


    public void setIcon(Drawable pDrawable) {
        Icon = pDrawable;
    }

    public Drawable getIcon() {
        return this.Icon;
    }


    public void setOnClickListener(View.OnClickListener pClickLisener) {
        ClickListener = pClickLisener;
    }

    public View.OnClickListener getClickListener() {
        return this.ClickListener;
    }

}
