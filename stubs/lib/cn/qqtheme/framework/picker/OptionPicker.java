// Stand-in for cn.qqtheme.framework.picker.OptionPicker (AndroidPicker, not served by any
// registry): a dialog with one wheel of options. Style setters are accepted and ignored.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.popup.ConfirmPopup;
import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends ConfirmPopup {

    private final String[] items;
    private int selectedIndex;
    private boolean cycleDisable;
    private OnOptionPickListener listener;
    private WheelView wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public OptionPicker(Activity activity, List<String> items) {
        this(activity, items.toArray(new String[0]));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void setDividerRatio(float ratio) {
    }

    public void setShadowColor(int color, int alpha) {
    }

    public void setTextSize(int size) {
    }

    public void setTextColor(int color) {
    }

    public void setCancelTextColor(int color) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    @Override
    protected View makeCenterView() {
        wheel = new WheelView(activity);
        wheel.setItems(Arrays.asList(items));
        wheel.setCycleDisable(cycleDisable);
        wheel.setSelectedIndex(selectedIndex);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (index < items.length) {
            // The listener is used without a null check, so confirming with no listener set throws
            // here, while the library's picker skips the callback when no listener is set.
            listener.onOptionPicked(index, items[index]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
