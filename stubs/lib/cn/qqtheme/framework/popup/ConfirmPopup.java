// Stand-in for cn.qqtheme.framework.popup.ConfirmPopup (AndroidPicker, not served by any
// registry): an AlertDialog with a title, the picker's view and submit/cancel buttons.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public abstract class ConfirmPopup {

    protected final Activity activity;
    private CharSequence title;
    private CharSequence submitText = "确定";
    private CharSequence cancelText = "取消";
    private boolean canceledOnTouchOutside = true;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setSubmitText(CharSequence submitText) {
        this.submitText = submitText;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        // The buttons sit at the foot of a standard AlertDialog here, whereas the library's popup
        // places cancel, title and submit in a bar above the picker.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(makeCenterView())
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
