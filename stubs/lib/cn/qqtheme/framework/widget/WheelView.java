// Stand-in for cn.qqtheme.framework.widget.WheelView (AndroidPicker, not served by any registry):
// a NumberPicker over a list of strings. Style setters are accepted and ignored.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    private List<String> items;
    private boolean cycleDisable;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        setWrapSelectorWheel(!cycleDisable);
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index <= getMaxValue()) {
            setValue(index);
        }
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        setWrapSelectorWheel(!cycleDisable);
    }

    /** Called when the user turns the wheel. */
    public void setOnWheelListener(final OnWheelListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // isUserScroll is always true in this stub, unlike the library, which passes false
                // for selections made in code; here setSelectedIndex and setItems fire no call at
                // all.
                listener.onSelected(true, newVal, items.get(newVal));
            }
        });
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setOffset(int offset) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setDividerConfig(DividerConfig config) {
    }

    public interface OnWheelListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    public interface OnWheelViewListener extends OnWheelListener {
    }

    public static class DividerConfig {

        public void setRatio(float ratio) {
        }

        public void setColor(int color) {
        }
    }
}
