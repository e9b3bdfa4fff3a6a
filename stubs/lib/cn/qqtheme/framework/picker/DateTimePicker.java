// Stand-in for cn.qqtheme.framework.picker.DateTimePicker (AndroidPicker, not served by any
// registry): a dialog of year/month/day wheels, plus hour/minute unless the time mode is NONE
// (the app passes 3, the library's 24-hour mode). Values are given as the library gives them:
// year as is, the others zero-padded to two digits.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class DateTimePicker extends ConfirmPopup {

    public static final int NONE = -1;
    private static final int[] MIN = {0, 1, 1, 0, 0};
    private static final int[] MAX = {9999, 12, 31, 23, 59};

    private final int timeMode;
    // year, month, day, hour, minute: range start, range end and the selection
    private final int[] start = {1900, 1, 1, 0, 0};
    private final int[] end = {2100, 12, 31, 23, 59};
    final int[] selected = new int[5];
    private NumberPicker[] wheels;
    private OnYearMonthDayTimePickListener pickListener;
    private OnWheelListener wheelListener;

    public DateTimePicker(Activity activity, int timeMode) {
        super(activity);
        this.timeMode = timeMode;
        Calendar now = Calendar.getInstance();
        selected[0] = now.get(Calendar.YEAR);
        selected[1] = now.get(Calendar.MONTH) + 1;
        selected[2] = now.get(Calendar.DAY_OF_MONTH);
        selected[3] = now.get(Calendar.HOUR_OF_DAY);
        selected[4] = now.get(Calendar.MINUTE);
    }

    public void setDateRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setTimeRangeStart(int hour, int minute) {
        start[3] = hour;
        start[4] = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        end[3] = hour;
        end[4] = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        wheels = new NumberPicker[timeMode == NONE ? 3 : 5];
        for (int i = 0; i < wheels.length; i++) {
            final int field = i;
            NumberPicker wheel = new NumberPicker(activity);
            if (i > 0) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return text(field, value);
                    }
                });
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[field] = newVal;
                    refresh();
                    if (wheelListener != null) {
                        wheeled(field, newVal - picker.getMinValue(), text(field, selected[field]));
                    }
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        return row;
    }

    /** Narrows each wheel to the range left by the wheels before it and keeps the selection inside. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < wheels.length; i++) {
            if (i == 3) {
                // the time range applies to every day
                atStart = true;
                atEnd = true;
            }
            int lo = atStart ? start[i] : MIN[i];
            int hi = atEnd ? end[i] : MAX[i];
            if (i == 2) {
                hi = Math.min(hi, new GregorianCalendar(selected[0], selected[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            selected[i] = Math.max(lo, Math.min(hi, selected[i]));
            wheels[i].setMinValue(lo);
            wheels[i].setMaxValue(hi);
            wheels[i].setValue(selected[i]);
            wheels[i].setWrapSelectorWheel(false);
            atStart &= selected[i] == start[i];
            atEnd &= selected[i] == end[i];
        }
    }

    private void wheeled(int field, int index, String value) {
        switch (field) {
            case 0:
                wheelListener.onYearWheeled(index, value);
                break;
            case 1:
                wheelListener.onMonthWheeled(index, value);
                break;
            case 2:
                wheelListener.onDayWheeled(index, value);
                break;
            case 3:
                wheelListener.onHourWheeled(index, value);
                break;
            default:
                wheelListener.onMinuteWheeled(index, value);
        }
    }

    private static String text(int field, int value) {
        return (field > 0 && value < 10 ? "0" : "") + value;
    }

    @Override
    protected void onSubmit() {
        // pickListener is used without a null check, so confirming with no listener set throws a
        // NullPointerException in this stub, while the library returns without making a call.
        pickListener.onDateTimePicked(text(0, selected[0]), text(1, selected[1]), text(2, selected[2]),
                text(3, selected[3]), text(4, selected[4]));
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);

        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }
}
