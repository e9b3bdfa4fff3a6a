/*
 * Checks the student trip screen (WdxcActivity) with its arrival and departure fragments, and the
 * pick-up schedule screen (JsapActivity) it leads to, against the test server's "trips" table.
 * Some tests fill the arrival form as a user would: they type the ticket, turn the time picker's
 * wheels, tap a station row and answer the pick-up question. Others seed the table with saveTrip
 * and check what the screens show. student() sets only the stored usercode and trainId, for tests
 * that skip login. stations() measures and lays out the station list so its rows exist as children
 * before tests count or tap them.
 */
package com.dorlalia.szpx.student.home.wdxc;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.home.jiesonganpai.JsapActivity;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class TripsTest extends AppTest {

    @Test
    public void arrivalTripIsSavedAndShownWhenOpenedAgain() throws Exception {
        MainActivity main = enter("stu01");
        final GridView grid = (GridView) main.findViewById(R.id.classmate_list1);
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0); // 我的行程
        final WdxcActivity a = next(main, WdxcActivity.class);
        final View form = a.wdxcDdFragment.getView();
        // Waits until three station rows are laid out, because clickStation only searches laid-out
        // children.
        waitFor(() -> stations(form).getChildCount() == 3);

        ((EditText) form.findViewById(R.id.hbh_or_cc)).setText("G7001");
        form.findViewById(R.id.time).performClick();
        // Turns only the hour and minute wheels, so the date part stays today, which the time_last
        // check below rebuilds from the current date.
        pickTime(10, 30);
        clickStation(form, "南京南站");
        // ll_is answers yes to the pick-up question; the form test below answers with ll_no
        // instead.
        form.findViewById(R.id.ll_is).performClick();
        form.findViewById(R.id.tijiaorizhi_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());

        // A fresh screen reads the saved trip back from the server and shows it in the *_last
        // fields.
        final WdxcActivity again = start(WdxcActivity.class, new Intent());
        final View shown = again.wdxcDdFragment.getView();
        waitFor(() -> "G7001".equals(text(shown, R.id.hanban_last)));
        assertEquals("南京南站", text(shown, R.id.station_last_tv));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 10:30", text(shown, R.id.time_last));
    }

    @Test
    public void pickUpShowsTheRunForTheSavedTrip() throws Exception {
        enter("stu01");
        // Seeds a type "2" trip at station ST01 with a ride requested (bus "1"); the leave tab
        // then shows its station.
        saveTrip("2", "ST01", "2026-01-16 15:20", "1");
        final WdxcActivity a = start(WdxcActivity.class, new Intent());
        a.findViewById(R.id.linkman).performClick(); // 离开
        final View shown = a.wdxcLkFragment.getView();
        waitFor(() -> "南京南站".equals(text(shown, R.id.station_last_tv)));
        shown.findViewById(R.id.jiesonganpai).performClick();
        final JsapActivity jsap = next(a, JsapActivity.class);
        // The schedule screen loads the run whose station and time window cover the saved trip, so
        // the test waits for the station before reading the rest.
        waitFor(() -> "南京南站".equals(text(jsap, R.id.station)));
        assertEquals("2026-01-16", text(jsap, R.id.rq));
        assertEquals("13:00-17:00", text(jsap, R.id.time));
        assertEquals("陈国强", text(jsap, R.id.driver_name));
        assertEquals("13905170001", text(jsap, R.id.photo));
        assertEquals("苏A·D2781", text(jsap, R.id.car_number));
        assertEquals("大巴宇通", text(jsap, R.id.car_type));
    }

    @Test
    public void formAsksForEachFieldAndKeepsATypedStation() throws Exception {
        // Sets the stored identity directly instead of logging in.
        student("S2025001", "TR2025A");
        final WdxcActivity a = start(WdxcActivity.class, new Intent());
        final View form = a.wdxcDdFragment.getView();
        waitFor(() -> stations(form).getChildCount() == 3);
        View submit = form.findViewById(R.id.tijiaorizhi_ok);
        // Each click toasts the first missing field, in the order ticket, time, station, pick-up
        // answer, and nothing is sent until all four are set.
        submit.performClick();
        assertEquals("航班号或者车次不能为空", toast());
        ((EditText) form.findViewById(R.id.hbh_or_cc)).setText("MU2805");
        submit.performClick();
        assertEquals("抵达时间不能为空", toast());
        form.findViewById(R.id.time).performClick();
        pickTime(20, 5);
        submit.performClick();
        assertEquals("抵达站点不能为空", toast());
        ((EditText) form.findViewById(R.id.station)).setText("禄口机场T2");
        submit.performClick();
        assertEquals("您是否要接送还没有选择哦", toast());
        form.findViewById(R.id.ll_no).performClick();
        submit.performClick();
        waitFor(a::isFinishing);

        JsonObject trip = server.table("trips").get(0).getAsJsonObject();
        // A typed station is saved as arrive_postion "1" with its name in other_station;
        // bus_station "0" records the no answer and pickup_type "1" the arrival tab.
        assertEquals("1", trip.get("arrive_postion").getAsString());
        assertEquals("禄口机场T2", trip.get("other_station").getAsString());
        assertEquals("0", trip.get("bus_station").getAsString());
        assertEquals("1", trip.get("pickup_type").getAsString());
    }

    @Test
    public void updateChangesTheSavedTripInPlace() throws Exception {
        student("S2025001", "TR2025A");
        // Seeds an arrival trip at ST03, so the form first opens on its saved view.
        saveTrip("1", "ST03", "2026-01-16 09:40", "1");
        final WdxcActivity a = start(WdxcActivity.class, new Intent());
        final View form = a.wdxcDdFragment.getView();
        waitFor(() -> "禄口国际机场".equals(text(form, R.id.station_last_tv)));
        // update_goway switches to the editable form, prefilled from the saved trip, as the time
        // check shows.
        form.findViewById(R.id.update_goway).performClick();
        waitFor(() -> stations(form).getChildCount() == 3);
        assertEquals("2026-01-16 09:40", text(form, R.id.time));
        ((EditText) form.findViewById(R.id.hbh_or_cc)).setText("CZ3501");
        form.findViewById(R.id.tijiaorizhi_ok).performClick();
        waitFor(a::isFinishing);

        // Still one row: the update rewrites the seeded trip in place and keeps its station.
        assertEquals(1, server.table("trips").size());
        JsonObject trip = server.table("trips").get(0).getAsJsonObject();
        assertEquals("CZ3501", trip.get("ticket_info").getAsString());
        assertEquals("ST03", trip.get("arrive_postion").getAsString());
    }

    @Test
    public void pickUpNeedsARequestedRideAtAServedStationAndTime() throws Exception {
        student("S2025001", "TR2025A");
        // With no trip in the table, the schedule screen reports that none was submitted.
        assertEquals("您还没有提交行程信息", pickUp("1"));
        saveTrip("1", "ST01", "2026-01-16 10:30", "0");
        // Same station and time but bus "0", meaning no ride was asked for.
        assertEquals("您没有申请接送", pickUp("1"));
        // Position "1" marks a typed station, which has no run even at a time ST01 is served.
        saveTrip("1", "1", "2026-01-16 10:30", "1");
        assertEquals("暂无该站点该时段的接送安排", pickUp("1"));
        // A served station, but the server has no ST01 run covering this time.
        saveTrip("1", "ST01", "2026-01-16 22:10", "1");
        assertEquals("暂无该站点该时段的接送安排", pickUp("1"));
    }

    @Test
    public void onlyAStudentOfTheClassCanFillInATrip() throws Exception {
        // This usercode and trainId pair is expected to fail the class check.
        student("S2025002", "TR2025B");
        final WdxcActivity a = start(WdxcActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您不是该培训班的学员，无法填写行程", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // Confirming the dialog closes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
    }

    /** The state that login and the class check leave for a student. */
    private static void student(String usercode, String trainId) {
        // Writes only these two keys; other stored user data is left unchanged.
        SharedPreUtils.saveUserMsgBean(RuntimeEnvironment.getApplication(), SharedPreUtils.usercode, usercode);
        SharedPreUtils.saveUserMsgBean(RuntimeEnvironment.getApplication(), SharedPreUtils.trainId, trainId);
    }

    /** A trip of stu01 as the form saves it (arrive_postion a site id, or "1" with other_station). */
    private void saveTrip(String type, String position, String time, String bus) throws Exception {
        // template_id grows with the table size (T0, T1, …), so each call appends a distinct row.
        // ariive_time holds epoch milliseconds parsed in the default time zone. other_station is
        // filled only when position is "1", and stu_id is always S2025001.
        server.table("trips").add(new JsonParser().parse("{\"template_id\":\"T" + server.table("trips").size()
                + "\",\"stu_id\":\"S2025001\",\"pickup_type\":\"" + type + "\",\"ticket_info\":\"G7001\",\"ariive_time\":"
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() + ",\"arrive_postion\":\"" + position
                + "\",\"other_station\":\"" + ("1".equals(position) ? "新街口" : "") + "\",\"bus_station\":\"" + bus + "\"}"));
    }

    private String pickUp(String type) throws Exception {
        // Clears earlier toasts so the wait below only ends on the toast of the newly started
        // schedule screen.
        ShadowToast.reset();
        start(JsapActivity.class, new Intent().putExtra("type", type));
        waitFor(() -> toast() != null);
        return toast();
    }

    /** Turns the picker's hour and minute wheels, as the user does, and confirms. */
    private static void pickTime(int hour, int minute) {
        // The latest AlertDialog must be the time picker that the caller opened just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the wheels in view-tree order; the fourth and fifth are taken as hour and
        // minute, so a change to the dialog's layout moves these indices.
        collect(dialog.getWindow().getDecorView(), wheels);
        turn(wheels.get(3), hour);
        turn(wheels.get(4), minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the confirmed time reaches the form before the caller
        // continues.
        shadowOf(getMainLooper()).idle();
    }

    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not notify the listener, so the change is reported by hand
        // with the old and new values, as a user's turn would report it.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void collect(View v, List<NumberPicker> into) {
        // Depth-first walk: NumberPickers are collected without descending into them, and any
        // other ViewGroup is searched child by child.
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    private static ListView stations(View form) {
        ListView list = (ListView) form.findViewById(R.id.listview);
        // Measures at a fixed 720 px width with unbounded height, so every row is laid out as a
        // child, not only the ones a screen's height would hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    private static void clickStation(View form, String name) {
        ListView list = stations(form);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row whose name matches, through the row's inner ll view; a name that no
            // row has does nothing.
            if (name.equals(text(list.getChildAt(i), R.id.station_name))) list.getChildAt(i).findViewById(R.id.ll).performClick();
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
