/*
 * Only renames LoadingDialog; the auto-close timeout and all other behaviour are inherited
 * unchanged.
 */
package com.dorlalia.szpx.myview;

import android.content.Context;

/**
 * 通用加载对话框，与 LoadingDialog 相同
 */
public class CommomDialogLoading extends LoadingDialog {
    public CommomDialogLoading(Context context) {
        super(context);
    }
}
