/*
 * Shows and hides one lazily created progress dialog, which the user can cancel with the back
 * button.
 */
package com.dorlalia.szpx.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.VolleyError;

public class MyloadProgress {
    private ProgressDialog progressDialog;

    public void startLoading(Context context) {
        // The dialog is built once, with the first context passed in; later calls reuse it even
        // when given another context.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        progressDialog.show();
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public void dimLoading() {
        if (progressDialog != null && progressDialog.isShowing() && progressDialog
                != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog just as dimLoading() does; both arguments are ignored.
     */
    public void dimLoading(Context context, VolleyError volleyError) {
        if (progressDialog != null && progressDialog.isShowing() &&
                progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
