/*
 * Builds a bottom-anchored dialog once in the constructor: a grid of text items, an optional title
 * and a cancel button; show() displays it later. A tap on an item dismisses the dialog first and
 * then passes the tapped position to the caller's OnItemClickListener. The cancel button only
 * dismisses.
 */
package com.dorlalia.szpx.pxsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlalia.szpx.R;

import java.util.List;

/**
 * 底部弹出的选项列表：columns 列，title 为空时不显示标题，cancelable 为点外部是否关闭。点一项回调位置后关闭。
 */
public class AlertView {
    private Dialog dialog;

    public AlertView(List<String> items, Context context, final OnItemClickListener listener, int columns, String title, boolean cancelable) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.dialog_alert_view);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The window is configured here, once, so every later show() reuses the same gravity and
        // size.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleTv = (TextView) dialog.findViewById(R.id.alert_title);
        if (title == null || title.isEmpty()) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        GridView grid = (GridView) dialog.findViewById(R.id.alert_grid);
        grid.setNumColumns(columns);
        // The position later passed to the listener is the index into items, so
        // items.get(position) gives the tapped text.
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback means a listener that opens another dialog does
                // not stack it over this one.
                dialog.dismiss();
                listener.onItemClick(position);
            }
        });
        dialog.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
