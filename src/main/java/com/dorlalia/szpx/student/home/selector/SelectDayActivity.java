/*
 * Lets the user pick one leave date and a half-day code inside a start/end range read from
 * SharedPreUtils, using four WheelViews for year, month, day and morning/afternoon/full day.
 * initview loads the range, then setYearMonth (from "1") or setYearMonth2 (from "add") fills the
 * label lists, chushihua binds them to the wheels, and the wheel listeners rebuild the month and
 * day lists so only dates inside the range can be chosen. The fields year, month, day and time
 * hold the current pick, which both buttons send as an ordered broadcast with action StrUtil.time.
 * The add-a-day button then opens a fresh instance preset to the following day, where reset moves
 * the wheels to that date, unless flag has been cleared.
 */
package com.dorlalia.szpx.student.home.selector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SubUtils;
import com.dorlalia.szpx.util.TimeUtils;

import java.util.ArrayList;

public class SelectDayActivity extends KingoActivity {

    String TAG = "SelectDayActivity";
    /**
     * Label lists shown by the wheels; each entry is a number followed by a suffix (年, 月, 日), and
     * the code gets the number back by cutting at that suffix, so entries must keep this shape.
     */
    private ArrayList<String> PLANETS_year = new ArrayList<>();
    private ArrayList<String> PLANETS_DAY = new ArrayList<>();
    private ArrayList<String> PLANETS_month = new ArrayList<>();
    /**
     * Half-day labels in a fixed order: reset maps code 1, 2 and 3 to index 0, 1 and 2 of this
     * list.
     */
    private ArrayList<String> PLANETS_time = new ArrayList<>();
    /**
     * Assigned in chushihua and null until it runs.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView timeWheel;
    ImageView message_detail_back1;
    ImageView queding;
    ImageView tianjiayitian;
    TextView title2;

    /**
     * year, month and day start at 0 and are filled by setYearMonth or setYearMonth2; time starts
     * at 2, the afternoon code, matching the index 1 first selected on the time wheel.
     */
    int year, month, day, time = 2;
    String year_value = "", month_value = "", day_value = "", time_value = "";
    /**
     * Range start; initview replaces this literal before any read.
     */
    String riqi_one = "2018-12-25";
    /**
     * Date preset received in "add" mode; setYearMonth2 and reset place the wheels on it.
     */
    String riqi_one2 = "";
    /**
     * Range end; the same literal is the fallback when no end is stored.
     */
    String riqi_two = "2019-2-28";
    String from = "";
    int year_very = 0;//1，开始和结束在同一年。2，跨两年。
    int month_very = 0;//1，同一个月。2，同年不同月。3，跨年。
    /**
     * Cleared when no later date can be chosen; it is never set back to true in this class, so
     * once false the add-a-day button only broadcasts and the screen stays open.
     */
    boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqingjilu_layout);
        initState();
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        initview();
    }

    private void initview() {
        queding = findViewById(R.id.queding);
        tianjiayitian = findViewById(R.id.tianjiayitian);
        title2 = findViewById(R.id.title_message_detail1);
        title2.setText("休假日期");

        // An empty stored start falls back to the TimeUtils.getTime3() value and an empty stored
        // end to a fixed date.
        riqi_one = SharedPreUtils.getUserMsgBean(SelectDayActivity.this, SharedPreUtils.start);
        riqi_two = SharedPreUtils.getUserMsgBean(SelectDayActivity.this, SharedPreUtils.end);
        if (riqi_one.equals("")) {
            riqi_one = TimeUtils.getTime3();
        }
        if (riqi_two.equals("")) {
            riqi_two = "2019-2-28";
        }
        MyLog.i("===", riqi_one + "haah");
        // If the getTime3 value has the start's year and a month equal to or after the start
        // month, it becomes the start and raises the lower bound of every list; days are not
        // compared, so a value in the same month replaces the start whatever its day.
        if (SubUtils.getYear(TimeUtils.getTime3()) == SubUtils.getYear(riqi_one)) {
            if (SubUtils.getMonth(TimeUtils.getTime3()) > SubUtils.getMonth(riqi_one) || SubUtils.getMonth(TimeUtils.getTime3()) == SubUtils.getMonth(riqi_one)) {
                MyLog.i("===", "haha");
                riqi_one = TimeUtils.getTime3();
            }
        }
        // Lists must be filled before chushihua binds them, and the listeners set below need the
        // wheel fields that chushihua assigns.
        if (getIntent().getStringExtra("from").equals("1")) {
            from = getIntent().getStringExtra("from");

            setYearMonth();
            chushihua();

            // The first year, month and day are the range start set by setYearMonth; index 1 of
            // the time wheel is 下午, matching the initial time code 2.
            yearWheel.setSelectedIndex(0);
            monthWheel.setSelectedIndex(0);
            dayWheel.setSelectedIndex(0);
            timeWheel.setSelectedIndex(1);
        } else if (getIntent().getStringExtra("from").equals("add")) {
            year_value = getIntent().getStringExtra("year");
            month_value = getIntent().getStringExtra("month");
            day_value = getIntent().getStringExtra("day");
            time_value = getIntent().getStringExtra("time");
            riqi_one2 = getIntent().getStringExtra("riqi");

            // time_value must be numeric because it is parsed as an int; the previous screen sends
            // the code it held.
            time = Integer.parseInt(time_value);

            setYearMonth2();
            chushihua();

            // Called only for its side effect: if the preset is already the last selectable date,
            // flag is cleared so this screen cannot chain another day. The returned string is
            // discarded.
            getRiqi_one();
            // Must follow chushihua, since it selects wheel indices and replaces wheel items.
            reset();
            MyLog.i(TAG + "  year_value", year_value);
            MyLog.i(TAG + "  month_value", month_value);
            MyLog.i(TAG + "  day_value", day_value);
            MyLog.i(TAG + "  time_value", time_value);
            MyLog.i(TAG +"  riqi_one2",riqi_one2);
        }

        // The date is built from the int fields without zero padding, for example 2019-1-5, and
        // time is sent as its code; the broadcast is ordered and needs no receiver permission.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("date", year + "-" + month + "-" + day);
                intent.putExtra("time", time + "");
                intent.setAction(StrUtil.time);
                MyLog.i("==========", "time==" + time + "    date==" + year + "-" + month + "-" + day);
                sendOrderedBroadcast(intent, null);
                finish();
            }
        });

        // Sends the current pick exactly as the confirm button does, then opens a new picker whose
        // extras carry this pick and the following day in riqi.
        tianjiayitian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed before anything is sent so flag already tells whether a following day
                // exists.
                String riqi = getRiqi_one();

                Intent intent = new Intent(SelectDayActivity.this, SelectDayActivity.class);
                intent.putExtra("from", "add");
                intent.putExtra("year", year + "");
                intent.putExtra("month", month + "");
                intent.putExtra("day", day + "");
                intent.putExtra("time", time + "");
                intent.putExtra("riqi", riqi + "");
                Intent intent1 = new Intent();
                intent1.putExtra("date", year + "-" + month + "-" + day);
                intent1.putExtra("time", time + "");
                intent1.setAction(StrUtil.time);
                MyLog.i("==========", "time==" + time + "    date==" + riqi);
                sendOrderedBroadcast(intent1, null);

                // With flag false the current pick is still broadcast, but no further screen opens
                // and this one stays.
                if (flag) {
                    startActivity(intent);
                    finish();
                }

            }
        });

        message_detail_back1 = findViewById(R.id.message_detail_back1);
        message_detail_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only a two-year range rebuilds the month and day lists here; a single-year range lists
        // one year and just the reset below applies.
        yearWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // The number before 年 is parsed, e.g. "2019年" gives 2019.
                int md = item.indexOf("年");
                year = Integer.parseInt(item.substring(0, md));
                if (year_very == 2) {
                    if (year == SubUtils.getYear(riqi_one)) {//假如年份等于开始年份
                        PLANETS_month.clear();
                        // Start year: months run from the start month to 12 and days from the
                        // start day to the end of that month; e.g. a start of 2018-12-25 gives 12月
                        // and 25日 to 31日.
                        int yue2 = SubUtils.getMonth(riqi_one);
                        for (int j = SubUtils.getMonth(riqi_one); j < 13; j++) {
                            PLANETS_month.add(yue2 + "月");
                            yue2++;
                        }
                        monthWheel.setItems(PLANETS_month);
                        month = SubUtils.getMonth(riqi_one);

                        PLANETS_DAY.clear();
                        day = SubUtils.getDay(riqi_one);
                        int tian = SubUtils.getDay(riqi_one);
                        for (int j = SubUtils.getDay(riqi_one); j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                            PLANETS_DAY.add(tian + "日");
                            tian++;
                        }
                        dayWheel.setItems(PLANETS_DAY);

                        MyLog.i("===11111", year + "");
                    } else {
                        // Any other year is treated as the end year: months 1 to the end month,
                        // and the days of January, cut at the end day when the end month is
                        // January; e.g. an end of 2019-2-28 gives 1月, 2月 and 1日 to 31日.
                        MyLog.i("===22222", year + "");
                        month = 1;
                        PLANETS_month.clear();
                        int yue = 1;
                        for (int i = 1; i < SubUtils.getMonth(riqi_two) + 1; i++) {
                            PLANETS_month.add(yue + "月");
                            yue++;
                        }
                        monthWheel.setItems(PLANETS_month);
                        day = 1;
                        if (1 == SubUtils.getMonth(riqi_two)) {

                            PLANETS_DAY.clear();
                            int tian = 1;
                            for (int j = 1; j < SubUtils.getDay(riqi_two) + 1; j++) {
                                PLANETS_DAY.add(tian + "日");
                                tian++;
                            }
                            dayWheel.setItems(PLANETS_DAY);
                        } else {
                            PLANETS_DAY.clear();
                            int tian = 1;
                            for (int j = 1; j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                                PLANETS_DAY.add(tian + "日");
                                tian++;
                            }
                            dayWheel.setItems(PLANETS_DAY);
                        }

                    }
                }

                MyLog.i("===", "哈哈哈哈哈");
                // Returns the month and day wheels to their first items and time to afternoon, so
                // each rebuilt list shows its first entry after a year change.
                resetYear();


            }
        });


        // Rebuilds only the day list, choosing its first and last day by whether the chosen month
        // is the range's start or end month.
        monthWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                int md = item.indexOf("月");
                month = Integer.parseInt(item.substring(0, md));
                if (month_very == 1) {
                    //只有一个月，日列表不变

                } else if (month_very == 2) {
                    // Same year, several months: the start month begins at the start day, the end
                    // month stops at the end day, and months between run in full; e.g. 2019-3-5 to
                    // 2019-5-20 gives 5日 to 31日 for March, 1日 to 30日 for April and 1日 to 20日 for
                    // May.
                    if (month == SubUtils.getMonth(riqi_one)) {
                        PLANETS_DAY.clear();
                        day = SubUtils.getDay(riqi_one);
                        int tian = SubUtils.getDay(riqi_one);
                        for (int j = SubUtils.getDay(riqi_one); j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                            PLANETS_DAY.add(tian + "日");
                            tian++;
                        }
                        dayWheel.setItems(PLANETS_DAY);

                    } else if (month == SubUtils.getMonth(riqi_two)) {
                        PLANETS_DAY.clear();
                        day = 1;
                        int tian = 1;
                        for (int j = 1; j < SubUtils.getDay(riqi_two) + 1; j++) {
                            PLANETS_DAY.add(tian + "日");
                            tian++;
                        }
                        dayWheel.setItems(PLANETS_DAY);
                    } else {
                        PLANETS_DAY.clear();
                        day = 1;
                        int tian = 1;
                        for (int j = 1; j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                            PLANETS_DAY.add(tian + "日");
                            tian++;
                        }
                        dayWheel.setItems(PLANETS_DAY);
                    }
                } else if (month_very == 3) {
                    // Two-year range: the bound applied depends on the year field, so the year
                    // wheel must already be set; only the start month is trimmed in the start year
                    // and only the end month in the end year. Unlike the branch above, day is not
                    // reassigned here.
                    if (year == SubUtils.getYear(riqi_one)) {
                        // The start month begins at the start day; later months run from the 1st.
                        if (month == SubUtils.getMonth(riqi_one)) {
                            PLANETS_DAY.clear();
                            int tian = SubUtils.getDay(riqi_one);
                            for (int j = SubUtils.getDay(riqi_one); j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                                PLANETS_DAY.add(tian + "日");
                                tian++;
                            }
                            dayWheel.setItems(PLANETS_DAY);

                        } else {
                            PLANETS_DAY.clear();
                            int tian = 1;
                            for (int j = 1; j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                                PLANETS_DAY.add(tian + "日");
                                tian++;
                            }
                            dayWheel.setItems(PLANETS_DAY);
                        }
                    } else if (year == SubUtils.getYear(riqi_two)) {
                        if (month == SubUtils.getMonth(riqi_two)) {
                            PLANETS_DAY.clear();
                            int tian = 1;
                            for (int j = 1; j < SubUtils.getDay(riqi_two) + 1; j++) {
                                PLANETS_DAY.add(tian + "日");
                                tian++;
                            }
                            dayWheel.setItems(PLANETS_DAY);
                        } else {
                            PLANETS_DAY.clear();
                            int tian = 1;
                            for (int j = 1; j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                                PLANETS_DAY.add(tian + "日");
                                tian++;
                            }
                            dayWheel.setItems(PLANETS_DAY);
                        }
                    }
                }
                // Runs after every month change, even when month_very is 1 and the day list has
                // not changed.
                resetMonth();
            }

        });

        dayWheel.setOnWheelListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // The number before 日 is parsed, e.g. "25日" gives 25.
                int md = item.indexOf("日");
                day = Integer.parseInt(item.substring(0, md));
                MyLog.i(TAG, "day ==" + day);
            }
        });

        timeWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // Maps the label back to its code: 上午 (morning) 1, 下午 (afternoon) 2, 全天 (full day)
                // 3; any other text leaves time as it was.
                if (item.equals("上午")) {
                    time = 1;
                } else if (item.equals("下午")) {
                    time = 2;
                } else if (item.equals("全天")) {
                    time = 3;
                }
            }
        });


        MyLog.i(TAG + "  year=", "" + year);
        MyLog.i(TAG + "  month=", "" + month);
        MyLog.i(TAG + "  day=", "" + day);
        MyLog.i(TAG + "  time=", "" + time);

    }


    /**
     * Fills the lists for a fresh pick and sets year, month and day to the range start; each
     * branch builds the same lists the wheel listeners rebuild for that case.
     */
    public void setYearMonth() {

        MyLog.i("====", "one=" + SubUtils.getYear(riqi_one) + "   two=" + SubUtils.getYear(riqi_two));
        MyLog.i("====", "one=" + SubUtils.getMonth(riqi_one) + "   two=" + SubUtils.getMonth(riqi_two));
        MyLog.i("====", "one=" + SubUtils.getDay(riqi_one) + "   two=" + SubUtils.getDay(riqi_two));


        // These are appended without clearing, so only one of setYearMonth or setYearMonth2 should
        // run per instance or the time wheel would list duplicates.
        PLANETS_time.add("上午");
        PLANETS_time.add("下午");
        PLANETS_time.add("全天");
        // Only a year difference above 1 is refused; then all three date lists stay empty and
        // year, month and day stay 0. An end year earlier than the start year passes this test and
        // reaches the two-year branch.
        if (SubUtils.getYear(riqi_two) - SubUtils.getYear(riqi_one) > 1) {
            ShowToast("没有提供跨三年期间的培训请假日期");
        } else {
            if (SubUtils.getYear(riqi_one) == SubUtils.getYear(riqi_two)) {
                year_very = 1;
                PLANETS_year.add(SubUtils.getYear(riqi_one) + "年");
                year = SubUtils.getYear(riqi_one);
                // Same month: days from the start day to the end day; e.g. 2019-3-5 to 2019-3-20
                // gives 5日 to 20日.
                if (SubUtils.getMonth(riqi_one) == SubUtils.getMonth(riqi_two)) {
                    month = SubUtils.getMonth(riqi_one);
                    month_very = 1;
                    PLANETS_month.add(SubUtils.getMonth(riqi_one) + "月");
                    day = SubUtils.getDay(riqi_one);
                    int tian = SubUtils.getDay(riqi_one);
                    for (int i = SubUtils.getDay(riqi_one); i < SubUtils.getDay(riqi_two) + 1; i++) {
                        PLANETS_DAY.add(tian + "日");
                        tian++;
                    }
                } else {
                    // Months from the start to the end month; days only for the start month, from
                    // the start day to its last day, with the month listener supplying the rest.
                    month_very = 2;
                    month = SubUtils.getMonth(riqi_one);
                    int yue = SubUtils.getMonth(riqi_one);
                    for (int i = SubUtils.getMonth(riqi_one); i < SubUtils.getMonth(riqi_two) + 1; i++) {
                        PLANETS_month.add(yue + "月");
                        yue++;
                    }
                    day = SubUtils.getDay(riqi_one);
                    int tian = SubUtils.getDay(riqi_one);
                    for (int j = SubUtils.getDay(riqi_one); j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                        PLANETS_DAY.add(tian + "日");
                        tian++;
                    }
                    MyLog.i(TAG + "=====", "同年不同月");
                }
            } else {
                // Two years: both year labels, months from the start month to 12, and days from
                // the start day to the end of the start month, matching what the year listener
                // builds for the start year.
                month_very = 3;
                year_very = 2;


                year = SubUtils.getYear(riqi_one);
                PLANETS_year.add(SubUtils.getYear(riqi_one) + "年");
                PLANETS_year.add(SubUtils.getYear(riqi_two) + "年");
                month = SubUtils.getMonth(riqi_one);
                int yue1 = SubUtils.getMonth(riqi_one);
                for (int i = SubUtils.getMonth(riqi_one); i < 13; i++) {
                    PLANETS_month.add(yue1 + "月");
                    yue1++;
                }

                day = SubUtils.getDay(riqi_one);
                int tian = SubUtils.getDay(riqi_one);
                for (int i = SubUtils.getDay(riqi_one); i < TimeUtils.getMonthLastDay(year, month) + 1; i++) {
                    PLANETS_DAY.add(tian + "日");
                    tian++;
                }
            }
        }
    }

    /**
     * Builds the range lists as setYearMonth does but takes year, month and day from the preset
     * riqi_one2, so the next day carries into the new screen. The lists still begin at the start
     * bound; reset then moves the wheels and rebuilds the month and day lists where the preset
     * lies outside the start month.
     */
    public void setYearMonth2() {

        MyLog.i("====", "one=" + SubUtils.getYear(riqi_one) + "   two=" + SubUtils.getYear(riqi_two));
        MyLog.i("====", "one=" + SubUtils.getMonth(riqi_one) + "   two=" + SubUtils.getMonth(riqi_two));
        MyLog.i("====", "one=" + SubUtils.getDay(riqi_one) + "   two=" + SubUtils.getDay(riqi_two));


        PLANETS_time.add("上午");
        PLANETS_time.add("下午");
        PLANETS_time.add("全天");
        if (SubUtils.getYear(riqi_two) - SubUtils.getYear(riqi_one) > 1) {
            ShowToast("没有提供跨三年期间的培训请假日期");
        } else {
            if (SubUtils.getYear(riqi_one) == SubUtils.getYear(riqi_two)) {
                year_very = 1;
                PLANETS_year.add(SubUtils.getYear(riqi_one2) + "年");
                year = SubUtils.getYear(riqi_one);
                if (SubUtils.getMonth(riqi_one) == SubUtils.getMonth(riqi_two)) {
                    month = SubUtils.getMonth(riqi_one2);
                    month_very = 1;
                    PLANETS_month.add(SubUtils.getMonth(riqi_one) + "月");
                    day = SubUtils.getDay(riqi_one2);
                    int tian = SubUtils.getDay(riqi_one);
                    for (int i = SubUtils.getDay(riqi_one); i < SubUtils.getDay(riqi_two) + 1; i++) {
                        PLANETS_DAY.add(tian + "日");
                        tian++;
                    }
                } else {
                    month_very = 2;
                    month = SubUtils.getMonth(riqi_one2);
                    int yue = SubUtils.getMonth(riqi_one);
                    for (int i = SubUtils.getMonth(riqi_one); i < SubUtils.getMonth(riqi_two) + 1; i++) {
                        PLANETS_month.add(yue + "月");
                        yue++;
                    }
                    day = SubUtils.getDay(riqi_one2);
                    int tian = SubUtils.getDay(riqi_one);
                    // Days begin at the start day but end at the last day of the preset month,
                    // since month now holds the preset month; reset replaces this list when the
                    // preset is in a later month.
                    for (int j = SubUtils.getDay(riqi_one); j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                        PLANETS_DAY.add(tian + "日");
                        tian++;
                    }
                    MyLog.i(TAG + "=====", "同年不同月");
                }
            } else {
                month_very = 3;
                year_very = 2;


                // year and month come from the preset, so the day list runs from the start day to
                // the end of the preset's month; reset rebuilds the months and days when the
                // preset lies in the end year.
                year = SubUtils.getYear(riqi_one2);
                PLANETS_year.add(SubUtils.getYear(riqi_one) + "年");
                PLANETS_year.add(SubUtils.getYear(riqi_two) + "年");
                month = SubUtils.getMonth(riqi_one2);
                int yue1 = SubUtils.getMonth(riqi_one);
                for (int i = SubUtils.getMonth(riqi_one); i < 13; i++) {
                    PLANETS_month.add(yue1 + "月");
                    yue1++;
                }

                day = SubUtils.getDay(riqi_one2);
                int tian = SubUtils.getDay(riqi_one);
                for (int i = SubUtils.getDay(riqi_one); i < TimeUtils.getMonthLastDay(year, month) + 1; i++) {
                    PLANETS_DAY.add(tian + "日");
                    tian++;
                }
            }
        }
    }

    // 计算所选日期的下一天；没有可选的下一天时把 flag 置为 false
    private String getRiqi_one() {
        // Each loop repeats one identical test against the last list item, so the counts matter
        // only when a list is empty: an empty day list returns "" and an empty month list at a day
        // rollover leaves riqi as "".
        String riqi = "";
        for (int one = 0; one < PLANETS_DAY.size(); one++) {
            // Day rollover past the last listed day; e.g. with days ending at 31日, day 31 moves to
            // the 1st of the next month if month + 1 does not pass the last listed month.
            if (day + 1 > Integer.parseInt(PLANETS_DAY.get(PLANETS_DAY.size() - 1).substring(0, PLANETS_DAY.get(PLANETS_DAY.size() - 1).indexOf("日")))) {
                for (int two = 0; two < PLANETS_month.size(); two++) {
                    if (month + 1 > Integer.parseInt(PLANETS_month.get(PLANETS_month.size() - 1).substring(0, PLANETS_month.get(PLANETS_month.size() - 1).indexOf("月")))) {
                        for (int three = 0; three < PLANETS_year.size(); three++) {
                            // Past the last listed year too, so no later day exists: flag is
                            // cleared and riqi stays empty; e.g. 2019-2-28 with lists ending at
                            // 2019年, 2月 and 28日.
                            if (year + 1 > Integer.parseInt(PLANETS_year.get(PLANETS_year.size() - 1).substring(0, PLANETS_year.get(PLANETS_year.size() - 1).indexOf("年")))) {
                                flag = false;
                            } else {
                                // Year rollover; e.g. 2018-12-31 with days ending at 31日, months
                                // at 12月 and years at 2019年 gives 2019-1-1, unpadded like the
                                // broadcast date.
                                riqi = year + 1 + "-" + 1 + "-" + 1;
                            }
                        }
                    } else {
                        riqi = year + "-" + (month + 1) + "-" + 1;
                    }

                }
            } else {
                //只有天增加
                riqi = year + "-" + month + "-" + (day + 1);
            }
        }

        return riqi;
    }

    /**
     * Shows the first month and day of the rebuilt lists and the afternoon half-day; the year
     * listener calls it after each change.
     */
    public void resetYear() {
        monthWheel.setSelectedIndex(0);
        dayWheel.setSelectedIndex(0);
        timeWheel.setSelectedIndex(1);
    }

    /**
     * Same as resetYear but leaves the month wheel where the user put it.
     */
    public void resetMonth() {
        dayWheel.setSelectedIndex(0);
        timeWheel.setSelectedIndex(1);
    }


    /**
     * Looks up the four wheels and binds the current lists, so it must follow setYearMonth or
     * setYearMonth2; later list changes are pushed with setItems again.
     */
    private void chushihua() {

        yearWheel = (WheelView) findViewById(R.id.year2);
        monthWheel = (WheelView) findViewById(R.id.month2);
        dayWheel = (WheelView) findViewById(R.id.day2);
        timeWheel = (WheelView) findViewById(R.id.time2);

        yearWheel.setItems(PLANETS_year);
        monthWheel.setItems(PLANETS_month);
        dayWheel.setItems(PLANETS_DAY);
        timeWheel.setItems(PLANETS_time);

        yearWheel.setTextSize(21);
        monthWheel.setTextSize(21);
        dayWheel.setTextSize(21);
        timeWheel.setTextSize(21);
        yearWheel.setCycleDisable(true);
        monthWheel.setCycleDisable(true);
        dayWheel.setCycleDisable(true);

        timeWheel.setCycleDisable(true);
        monthWheel.setOffset(3);
        dayWheel.setOffset(3);
        timeWheel.setOffset(5);
        yearWheel.setOffset(3);

        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(0);
        config.setColor(getResources().getColor(R.color.szpx_qinjiashenqingriqi_line_one));
        yearWheel.setDividerConfig(config);
        monthWheel.setDividerConfig(config);
        dayWheel.setDividerConfig(config);
        timeWheel.setDividerConfig(config);

        yearWheel.setTextColor(getResources().getColor(R.color.bg_Black));
        monthWheel.setTextColor(getResources().getColor(R.color.bg_Black));
        dayWheel.setTextColor(getResources().getColor(R.color.bg_Black));
        timeWheel.setTextColor(getResources().getColor(R.color.bg_Black));

        yearWheel.setUseWeight(true);
        monthWheel.setUseWeight(true);
        dayWheel.setUseWeight(true);
        timeWheel.setUseWeight(true);


    }

    /**
     * Places the wheels on the preset riqi_one2 in "add" mode and rebuilds the month and day lists
     * wherever setYearMonth2 left them built for the start month. A preset past the last
     * selectable month clears flag.
     */
    public void reset() {
        MyLog.i(TAG, "YEAR==" + year + "   month==" + month + "  day==" + day);
        MyLog.i(TAG, "riqi_one2==" + riqi_one2);
        MyLog.i(TAG, "riqi_one==" + riqi_one);
        if (SubUtils.getYear(riqi_one2) == SubUtils.getYear(riqi_one)) {//假如年份等于开始年份

            // Preset in the start month: the day list from setYearMonth2 already fits, so only the
            // matching day is selected, and month index 0 is the start month.
            if (SubUtils.getMonth(riqi_one) == SubUtils.getMonth(riqi_one2)) {
                for (int i = 0; i < PLANETS_DAY.size(); i++) {
                    if (SubUtils.getDay(riqi_one2) == Integer.parseInt(PLANETS_DAY.get(i).substring(0, PLANETS_DAY.get(i).indexOf("日")))) {
                        dayWheel.setSelectedIndex(i);
                        MyLog.i(TAG, "riqi_one==1111111111" + riqi_one);
                    }
                    monthWheel.setSelectedIndex(0);
                }
            } else {
                // A later month in the start year that is before the end month, or any later month
                // when the range spans two years, runs in full from the 1st to that month's last
                // day.
                if (SubUtils.getMonth(riqi_one2) > SubUtils.getMonth(riqi_one) && (year_very == 2 || SubUtils.getMonth(riqi_one2) < SubUtils.getMonth(riqi_two))) {
                    for (int k = 0; k < PLANETS_month.size(); k++) {
                        if (SubUtils.getMonth(riqi_one2) == Integer.parseInt(PLANETS_month.get(k).substring(0, PLANETS_month.get(k).indexOf("月")))) {
                            monthWheel.setSelectedIndex(k);
                        }
                    }

                    PLANETS_DAY.clear();
                    int tian = 1;
                    for (int j = 1; j < TimeUtils.getMonthLastDay(year, SubUtils.getMonth(riqi_one2)) + 1; j++) {
                        PLANETS_DAY.add(tian + "日");
                        tian++;
                    }
                    dayWheel.setItems(PLANETS_DAY);
                    for (int i = 0; i < PLANETS_DAY.size(); i++) {
                        if (SubUtils.getDay(riqi_one2) == Integer.parseInt(PLANETS_DAY.get(i).substring(0, PLANETS_DAY.get(i).indexOf("日")))) {
                            dayWheel.setSelectedIndex(i);
                            MyLog.i(TAG, "riqi_one==1111111111" + riqi_one);
                        }
                    }

                } else {
                    // Otherwise the preset has to be the end month, whose days stop at the end
                    // day; any other month lies outside the range, so flag is cleared and the
                    // method returns before the time wheel is set.
                    if (SubUtils.getMonth(riqi_one2) == SubUtils.getMonth(riqi_two)) {
                        for (int k = 0; k < PLANETS_month.size(); k++) {
                            if (SubUtils.getMonth(riqi_one2) == Integer.parseInt(PLANETS_month.get(k).substring(0, PLANETS_month.get(k).indexOf("月")))) {
                                monthWheel.setSelectedIndex(k);
                            }
                        }

                        PLANETS_DAY.clear();
                        int tian = 1;
                        for (int j = 1; j < SubUtils.getDay(riqi_two) + 1; j++) {
                            PLANETS_DAY.add(tian + "日");
                            tian++;
                        }
                        dayWheel.setItems(PLANETS_DAY);
                        for (int i = 0; i < PLANETS_DAY.size(); i++) {
                            if (SubUtils.getDay(riqi_one2) == Integer.parseInt(PLANETS_DAY.get(i).substring(0, PLANETS_DAY.get(i).indexOf("日")))) {
                                dayWheel.setSelectedIndex(i);
                                MyLog.i(TAG, "riqi_one==1111111111" + riqi_one);
                            }
                        }
                    } else {
                        flag = false;
                        return;
                    }
                }
            }
        } else {
            // Preset in another year, treated as the end year: months 1 to the end month, then the
            // same full-month or end-day rule; e.g. a preset of 2019-1-1 with end 2019-2-28
            // selects 2019年, 1月 and 1日 from 1日 to 31日.
            for (int i = 0; i < PLANETS_year.size(); i++) {
                if (SubUtils.getYear(riqi_one2) == Integer.parseInt(PLANETS_year.get(i).substring(0, PLANETS_year.get(i).indexOf("年")))) {
                    yearWheel.setSelectedIndex(i);
                }
            }

            PLANETS_month.clear();
            int yue1 = 1;
            for (int k = 1; k < SubUtils.getMonth(riqi_two) + 1; k++) {
                PLANETS_month.add(yue1 + "月");
                yue1++;
            }
            monthWheel.setItems(PLANETS_month);

            for (int l = 0; l < PLANETS_month.size(); l++) {
                if (SubUtils.getMonth(riqi_one2) == Integer.parseInt(PLANETS_month.get(l).substring(0, PLANETS_month.get(l).indexOf("月")))) {
                    monthWheel.setSelectedIndex(l);
                }
            }

            if (SubUtils.getMonth(riqi_one2) < SubUtils.getMonth(riqi_two)) {


                PLANETS_DAY.clear();
                int tian = 1;
                // Uses the year and month fields, which setYearMonth2 set to the preset's, so this
                // lists the preset month in full.
                for (int j = 1; j < TimeUtils.getMonthLastDay(year, month) + 1; j++) {
                    PLANETS_DAY.add(tian + "日");
                    tian++;
                }
                dayWheel.setItems(PLANETS_DAY);


                for (int g = 0; g < PLANETS_DAY.size(); g++) {
                    if (SubUtils.getDay(riqi_one2) == Integer.parseInt(PLANETS_DAY.get(g).substring(0, PLANETS_DAY.get(g).indexOf("日")))) {
                        dayWheel.setSelectedIndex(g);
                    }
                }

            } else {
                if (SubUtils.getMonth(riqi_one2) == SubUtils.getMonth(riqi_two)) {

                    PLANETS_DAY.clear();
                    int tian = 1;
                    for (int j = 1; j < SubUtils.getDay(riqi_two) + 1; j++) {
                        PLANETS_DAY.add(tian + "日");
                        tian++;
                    }
                    dayWheel.setItems(PLANETS_DAY);


                    for (int g = 0; g < PLANETS_DAY.size(); g++) {
                        if (SubUtils.getDay(riqi_one2) == Integer.parseInt(PLANETS_DAY.get(g).substring(0, PLANETS_DAY.get(g).indexOf("日")))) {
                            dayWheel.setSelectedIndex(g);
                        }

                    }
                } else {
                    // Preset month after the end month: flag is cleared, but unlike the same-year
                    // branch the time wheel below is still set.
                    flag = false;
                }

            }
        }
        // Maps the time code to its index in PLANETS_time; any other code leaves the time wheel's
        // selection unchanged.
        if (time == 1) {
            timeWheel.setSelectedIndex(0);
        } else if (time == 2) {
            timeWheel.setSelectedIndex(1);
        } else if (time == 3) {
            timeWheel.setSelectedIndex(2);
        }

    }
}
