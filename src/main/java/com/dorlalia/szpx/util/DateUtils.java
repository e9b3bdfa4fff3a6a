package com.dorlalia.szpx.util;

import com.dorlalia.szpx.student.bean.RiLiBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The week strip of the teacher calendars. A week runs Monday to Sunday; flag is the number of
 * weeks from the current one (negative = earlier).
 */
public class DateUtils {

    private static Calendar monday(int flag) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * flag);
        return c;
    }

    /** Seven days; day holds the weekday name, weekday the day of month, date "yyyy-MM-dd". */
    public static ArrayList<RiLiBean> getRiLiBeanList(int flag) {
        ArrayList<RiLiBean> list = new ArrayList<>();
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = monday(flag);
        for (int i = 0; i < 7; i++) {
            list.add(new RiLiBean(names[i], c.get(Calendar.DAY_OF_MONTH) + "", format.format(c.getTime())));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** "yyyy年M月" of the week's Monday. */
    public static String getYearMonth(int flag) {
        return new SimpleDateFormat("yyyy年M月").format(monday(flag).getTime());
    }

    /**
     * Whether week flag may be shown: with type 0 its Sunday is not before time (the earliest
     * day), with type 1 its Monday is not after time (the latest day). time is "yyyy-MM-dd HH:mm:ss".
     */
    public static boolean getFlag(int flag, String time, int type) {
        try {
            long limit = TimeUtils.dateToStamp(time);
            Calendar c = monday(flag);
            if (type == 0) {
                c.add(Calendar.DAY_OF_MONTH, 6);
                return c.getTimeInMillis() >= limit;
            }
            return c.getTimeInMillis() <= limit;
        } catch (ParseException e) {
            return false;
        }
    }
}
