/*
 * Immutable pair of an id and a title for a bottom dialog entry; the id lets a click handler tell
 * entries apart without comparing titles.
 */
package com.dorlalia.szpx.pxsq.dialog.bottomDialog;

/**
 * 底部对话框的一项，点击时整项交给 OnItemClickListener.click
 */
public class Item {
    private int id;
    private String title;

    public Item(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
