/*
 * Tests of the student's exam schedule and score screens. Each test logs in so the screens know
 * the user, may add rows to the server's exams or scores table, starts a screen and waits until
 * its list holds the expected count. Rows are read by building them through the adapter with cell.
 * The refresh panel is checked both for an empty result and for a stopped server.
 */
package com.dorlalia.szpx.activity_student;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.R;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class ExamsTest extends AppTest {

    @Test
    public void scheduleListsTheStudentsExams() throws Exception {
        login("stu01", "123456");
        final KsapActivity a = start(KsapActivity.class, new Intent());
        final ListView list = (ListView) a.findViewById(R.id.szpx_ksap_listview);
        // stu01 has two exams in the server's data, so a count of 2 means the whole answer is
        // shown.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("考试安排", text(a, R.id.title_message_detail));
        assertEquals("Python程序设计", cell(list, 0, R.id.ksap_course));
        assertEquals("2025-12-20 09:00", cell(list, 0, R.id.ksap_time));
        assertEquals("2025-12-20 11:00", cell(list, 0, R.id.ksap_time_js));
        assertEquals("考查", cell(list, 1, R.id.ksap_property));
        assertEquals("课程考查", cell(list, 1, R.id.ksap_name));
        // ksap_rl, the refresh panel, stays hidden when exams are found.
        assertEquals(View.GONE, a.findViewById(R.id.ksap_rl).getVisibility());
    }

    @Test
    public void scoresListTheStudentsScoresWithFailsInRed() throws Exception {
        login("stu01", "123456");
        // A third score with khfs "03" and a decimal mark is added before the screen loads, giving
        // three rows: an exam pass, a failed check and this decimal pass.
        server.table("scores").add(new JsonParser().parse("{\"usercode\":\"S2025001\",\"kcmc\":\"教育心理学\",\"kssj\":\"2025-10-28 09:00\","
                + "\"jssj\":\"2025-10-28 11:00\",\"khfs\":\"03\",\"kscj\":\"92.5\",\"zf\":\"100\"}"));
        final KscjActivity a = start(KscjActivity.class, new Intent());
        final ListView list = (ListView) a.findViewById(R.id.szpx_kscj_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("考核成绩", text(a, R.id.title_message_detail));
        assertEquals("张晓明", cell(list, 0, R.id.kscj_student));
        assertEquals("考试", cell(list, 0, R.id.ksap_property));
        assertEquals("86", cell(list, 0, R.id.kscj_grade));
        assertEquals("考查", cell(list, 1, R.id.ksap_property));
        View failRow = list.getAdapter().getView(1, null, list);
        TextView fail = (TextView) failRow.findViewById(R.id.kscj_grade);
        assertEquals("55", fail.getText().toString());
        // Row 1 holds 55, a failing mark, and the test expects it drawn in 0xfff60707.
        assertEquals(0xfff60707, fail.getCurrentTextColor());
        // The failed row, recycled for a decimal pass of another kind: no red, no stale label.
        View passRow = list.getAdapter().getView(2, failRow, list);
        // cell builds a fresh view, so this reads the text apart from the reused row.
        assertEquals("92.5", cell(list, 2, R.id.kscj_grade));
        assertNotEquals(0xfff60707, ((TextView) passRow.findViewById(R.id.kscj_grade)).getCurrentTextColor());
        assertEquals("", ((TextView) passRow.findViewById(R.id.ksap_property)).getText().toString());
    }

    @Test
    public void withNoneOrNoServerTheRefreshPanelShowsAndATapReloads() throws Exception {
        // stu02 has no exams at first, so the first load must end with the refresh panel shown and
        // the list hidden.
        login("stu02", "123456");
        final KsapActivity a = start(KsapActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.ksap_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ksap_ll).getVisibility());
        // The exam added for S2025002 can only appear once the refresh tap reloads the list.
        server.table("exams").add(new JsonParser().parse("{\"usercode\":\"S2025002\",\"kcmc\":\"数据分析基础\",\"kssj\":\"2025-12-21 09:00\","
                + "\"jssj\":\"2025-12-21 11:00\",\"classroom\":\"教学楼A105\",\"khfsmc\":\"考试\",\"ksname\":\"结业考试\"}"));
        click(a, R.id.fresh_ksap);
        // The button label changes as soon as it is tapped, before the answer arrives.
        assertEquals("正在刷新", text(a, R.id.fresh_ksap));
        final ListView list = (ListView) a.findViewById(R.id.szpx_ksap_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ksap_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ksap_rl).getVisibility());

        // With the server stopped, the score screen's load fails; tapping refresh must show the
        // busy label, return to the idle label and show kscj_xinxi.
        server.stop();
        final KscjActivity b = start(KscjActivity.class, new Intent());
        waitFor(() -> b.findViewById(R.id.kscj_rl).getVisibility() == View.VISIBLE);
        click(b, R.id.fresh_kscj);
        assertEquals("正在刷新", text(b, R.id.fresh_kscj));
        waitFor(() -> text(b, R.id.fresh_kscj).equals("点击刷新"));
        assertEquals(View.VISIBLE, b.findViewById(R.id.kscj_xinxi).getVisibility());
    }

    /**
     * Builds a fresh row view for the position and reads one TextView's text from it.
     */
    private static String cell(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
