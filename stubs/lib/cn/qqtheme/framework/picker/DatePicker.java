// Stand-in for cn.qqtheme.framework.picker.DatePicker (AndroidPicker, not served by any
// registry): the DateTimePicker dialog with the date wheels only.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class DatePicker extends DateTimePicker {

    public DatePicker(Activity activity) {
        super(activity, NONE);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }
}
