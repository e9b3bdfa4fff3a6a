/*
 * Robolectric tests drive the leave screens from end to end. A student fills in and submits the
 * application form, then finds it among the leave records. A teacher approves or rejects a pending
 * request, and the student sees that result and the teacher's opinion in the approval flow. The
 * helpers build on one another: open and records start from enter, list finds a fragment's
 * ListView once it has a view, rowText reads a row built by the adapter, and filled holds a test
 * until a list reaches an exact row count. After a submission the inherited server object is
 * queried to check what was posted.
 */
package com.dorlalia.szpx.student.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialog;
import com.dorlalia.szpx.student.chuqingzhuangkuang.BigImageStuQingJiaActivity;
import com.dorlalia.szpx.student.chuqingzhuangkuang.QingJiaJiLuFragment;
import com.dorlalia.szpx.student.chuqingzhuangkuang.QingJiaShenQingResultActivity;
import com.dorlalia.szpx.student.home.selector.SelectDayActivity;
import com.dorlalia.szpx.teacher.home.qingjia.BigImageTeaQingJiaActivity;
import com.dorlalia.szpx.teacher.home.qingjia.BigImageTeaQingJiaActivity2;
import com.dorlalia.szpx.teacher.home.qingjia.DaiPiFuFragment;
import com.dorlalia.szpx.teacher.home.qingjia.QingJiaPIFuActivity;
import com.dorlalia.szpx.teacher.home.qingjia.QingJiaShenQingPiFuActivity;
import com.dorlalia.szpx.teacher.home.qingjia.QingJiaShenQingYiPiFuActivity;
import com.dorlalia.szpx.teacher.home.qingjia.YiPiFuFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaveTest extends AppTest {

    /** Logs in and opens F_HOME's fourth item: 请假申请 for students, 批复请假申请 for teachers. */
    private <T extends Activity> T open(String loginid, Class<T> cls) throws Exception {
        MainActivity main = enter(loginid);
        final GridView home = (GridView) main.findViewById(R.id.classmate_list1);
        // The click waits until the grid has an adapter, because performItemClick on a grid with
        // no adapter has no item to open.
        waitFor(() -> home.getAdapter() != null);
        // Position 3 is passed as both position and id, with a null view, so the item listener
        // gets no clicked view to work with.
        home.performItemClick(null, 3, 3);
        return next(main, cls);
    }

    /** Confirms the picker dialog shown last with its preset choice. */
    private static void pick() {
        // Only the positive button is pressed, so whatever the dialog preselects becomes the
        // choice; idling the main looper then runs the work the click posted, before the test
        // reads the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The list of the activity's fragment of that class, or of such a page in one of its fragments, once it has its view. */
    private static ListView list(final FragmentActivity a, final Class<? extends Fragment> cls, int id) throws Exception {
        // A one-element array lets the lambda keep its match, since a captured local must be
        // effectively final.
        final Fragment[] found = new Fragment[1];
        waitFor(() -> {
            // Every poll scans both the top-level fragments and their children; a later match
            // overwrites an earlier one, so the last fragment of the class that has a view is the
            // one used.
            for (Fragment host : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(host) && host.getView() != null) found[0] = host;
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(f) && f.getView() != null) found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (ListView) found[0].getView().findViewById(id);
    }

    private static String rowText(ListView list, int row, int id) {
        // A fresh row is built for the position with no convertView, so the text comes from the
        // adapter's data and not from a laid-out row; this also works for rows that are off
        // screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The student's leave records (F_CQZK's second page). */
    private ListView records(String loginid) throws Exception {
        // Each call starts from enter with the given login id, so the student side opens in a new
        // MainActivity even after a teacher session in the same test.
        MainActivity main = enter(loginid);
        click(main, R.id.tab_cqzk);
        return list(main, QingJiaJiLuFragment.class, R.id.linkman_listview);
    }

    private static <T extends Activity> T openRow(ListView list, int row, Class<T> cls) throws Exception {
        // The list's context is the activity passed to next, which takes the activity the item
        // click started.
        list.performItemClick(null, row, row);
        return next((Activity) list.getContext(), cls);
    }

    private static void filled(final AdapterView<?> v, final int count) throws Exception {
        // The check needs the exact count, so a list with more rows than expected never meets it.
        waitFor(() -> v.getAdapter() != null && v.getAdapter().getCount() == count);
    }

    @Test
    public void studentAppliesAndSeesTheRequestInTheRecords() throws Exception {
        final QingJiaShenQingActivity form = open("stu01", QingJiaShenQingActivity.class);
        ((EditText) form.findViewById(R.id.reason)).setText("参加学校运动会");
        // The leave type keeps the picker's preset entry, and the records list later shows it as
        // 因私.
        click(form, R.id.qingjiashenqing_reason_ll);
        pick();
        click(form, R.id.xiujiatianshu);
        // Confirming SelectDayActivity with its default choice adds one row to the form's day
        // list, dated 2025-9-1.
        click(next(form, SelectDayActivity.class), R.id.queding);
        ListView days = (ListView) form.findViewById(R.id.qingjiashenqing_listview);
        filled(days, 1);
        assertEquals("2025-9-1", rowText(days, 0, R.id.date));
        // The start and end times both keep the pickers' presets; the record made from them is
        // later expected to show a length of 0.5.
        click(form, R.id.qingjiashenqing_time_ll);
        pick();
        click(form, R.id.ll_jieshushijian);
        pick();
        click(form, R.id.tijiao_yuan);
        // The toast is read only after the form is finishing, which the form reaches only after a
        // successful submission.
        waitFor(form::isFinishing);
        assertEquals("提交成功", toast());

        // Three records are expected: stu01 holds two in studentOpensARecordAndItsVoucher, and the
        // new request is listed first.
        ListView records = records("stu01");
        filled(records, 3);
        assertEquals("因私", rowText(records, 0, R.id.qingjiajilu_reason));
        assertEquals("0.5", rowText(records, 0, R.id.qingjiajilu_days));
        // The typed reason is read back from the fourth entry, index 3, of the server's leaves
        // table.
        assertEquals("参加学校运动会", server.table("leaves").get(3).getAsJsonObject().get("leaveReason").getAsString());
    }

    @Test
    public void studentOpensARecordAndItsVoucher() throws Exception {
        ListView records = records("stu01");
        filled(records, 2);
        // Row 0 of stu01's two records is a 因公 request; its second flow step names the teacher and
        // is still 待批复.
        QingJiaShenQingResultActivity detail = openRow(records, 0, QingJiaShenQingResultActivity.class);
        assertEquals("因公", text(detail, R.id.leixing));
        assertEquals("参加区教研活动", text(detail, R.id.reason));
        GridView vouchers = (GridView) detail.findViewById(R.id.pz_gridview);
        filled(vouchers, 2);
        ListView flow = (ListView) detail.findViewById(R.id.qingjiashenqing_listview);
        assertEquals("李建国", rowText(flow, 1, R.id.qingjiashenqing_name));
        assertEquals("待批复", rowText(flow, 1, R.id.qingjiashenqing_result));

        // The second voucher opens the big image viewer at that index, so the title counts 2/2.
        vouchers.performItemClick(null, 1, 1);
        BigImageStuQingJiaActivity big = next(detail, BigImageStuQingJiaActivity.class);
        assertEquals("学生因公请假凭证(2/2)", text(big, R.id.title_message_detail));
    }

    @Test
    public void teacherApprovesAPendingRequest() throws Exception {
        QingJiaPIFuActivity tabs = open("tea01", QingJiaPIFuActivity.class);
        // pending is final because a later lambda reads its count after the approval.
        final ListView pending = list(tabs, DaiPiFuFragment.class, R.id.linkman_listview);
        filled(pending, 2);
        assertEquals("张晓明", rowText(pending, 1, R.id.yipifu_name));
        // The button comes from a row built by getView, not from the laid-out list, and clicking
        // it opens the answer screen for 张晓明's request in row 1.
        pending.getAdapter().getView(1, null, pending).findViewById(R.id.bupizhun).performClick();
        final QingJiaShenQingPiFuActivity answer = next(tabs, QingJiaShenQingPiFuActivity.class);
        GridView vouchers = (GridView) answer.findViewById(R.id.pz_gridview);
        filled(vouchers, 2);
        // Voucher 0 opens BigImageTeaQingJiaActivity titled 1/2; the already-answered screen
        // further down opens BigImageTeaQingJiaActivity2 instead.
        vouchers.performItemClick(null, 0, 0);
        assertEquals("学生因公请假凭证(1/2)", text(next(answer, BigImageTeaQingJiaActivity.class), R.id.title_message_detail));

        ((EditText) answer.findViewById(R.id.pifu_banzhurenyijian)).setText("同意，活动后按时返回");
        click(answer, R.id.btn_pizhun);
        waitFor(answer::isFinishing);
        final ListView answered = list(tabs, YiPiFuFragment.class, R.id.msg_fragment_pullableListView);
        // After approval one request is still pending and the answered tab is expected to hold two
        // rows, with the approved one first.
        waitFor(() -> pending.getCount() == 1 && answered.getCount() == 2);
        assertEquals("已批准", rowText(answered, 0, R.id.yipizhun_flag));

        QingJiaShenQingYiPiFuActivity done = openRow(answered, 0, QingJiaShenQingYiPiFuActivity.class);
        ListView flow = (ListView) done.findViewById(R.id.qingjiashenqing_listview);
        filled(flow, 2);
        assertEquals("已批准", rowText(flow, 1, R.id.qingjiashenqing_result));
        // The teacher's typed opinion shows as the content of flow step 1.
        assertEquals("同意，活动后按时返回", rowText(flow, 1, R.id.qingjiashenqing_content));
        GridView shown = (GridView) done.findViewById(R.id.pz_gridview);
        filled(shown, 2);
        shown.performItemClick(null, 1, 1);
        assertEquals("学生因公请假凭证(2/2)", text(next(done, BigImageTeaQingJiaActivity2.class), R.id.title_message_detail));
    }

    @Test
    public void aRejectionReachesTheStudentWithTheOpinion() throws Exception {
        QingJiaPIFuActivity tabs = open("tea01", QingJiaPIFuActivity.class);
        ListView pending = list(tabs, DaiPiFuFragment.class, R.id.linkman_listview);
        filled(pending, 2);
        // Row 0 here is 王丽's request, the other of the two pending ones, so the row that the
        // approval test answers is left alone.
        assertEquals("王丽", rowText(pending, 0, R.id.yipifu_name));
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.bupizhun).performClick();
        QingJiaShenQingPiFuActivity answer = next(tabs, QingJiaShenQingPiFuActivity.class);
        ((EditText) answer.findViewById(R.id.pifu_banzhurenyijian)).setText("本周有结业考核，请调整时间");
        click(answer, R.id.btn_bupizhun);
        waitFor(answer::isFinishing);

        // The student side is opened as stu02, whose only record is the rejected request; its
        // second flow step holds the result and the opinion.
        ListView records = records("stu02");
        filled(records, 1);
        QingJiaShenQingResultActivity detail = openRow(records, 0, QingJiaShenQingResultActivity.class);
        ListView flow = (ListView) detail.findViewById(R.id.qingjiashenqing_listview);
        filled(flow, 2);
        assertEquals("不批准", rowText(flow, 1, R.id.qingjiashenqing_result));
        assertEquals("本周有结业考核，请调整时间", rowText(flow, 1, R.id.qingjiashenqing_content));
    }

    @Test
    public void theFormChecksEachFieldAndTheServerWantsDays() throws Exception {
        final QingJiaShenQingActivity form = open("stu01", QingJiaShenQingActivity.class);
        // Each submit reports only the first missing or bad field, in this order: reason, type,
        // day count format, half-day unit, start time, end time, and then the leave days.
        click(form, R.id.tijiao_yuan);
        assertEquals("请假理由不能为空", toast());
        ((EditText) form.findViewById(R.id.reason)).setText("区里公开课");
        click(form, R.id.tijiao_yuan);
        assertEquals("请假类型不能为空", toast());
        click(form, R.id.qingjiashenqing_reason_ll);
        pick();
        EditText count = (EditText) form.findViewById(R.id.qingjiashenqing_tianshu);
        // 1,5 is rejected with a toast as malformed, whereas 1.2 is a number but not a multiple of
        // 0.5 and opens a CommomDialog instead.
        count.setText("1,5");
        click(form, R.id.tijiao_yuan);
        assertEquals("请假天数输入有误", toast());
        count.setText("1.2");
        click(form, R.id.tijiao_yuan);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialog);
        // The dialog text is expected with its four leading spaces, exactly as set.
        assertEquals("    请假天数以0.5天为单位，您输入的天数有误",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        count.setText("1.5");
        click(form, R.id.tijiao_yuan);
        assertEquals("请选择开始时间", toast());
        click(form, R.id.qingjiashenqing_time_ll);
        pick();
        click(form, R.id.tijiao_yuan);
        assertEquals("请选择结束时间", toast());
        click(form, R.id.ll_jieshushijian);
        pick();
        click(form, R.id.tijiao_yuan);
        // This toast is polled for instead of read right after the click, unlike the checks above.
        waitFor(() -> "请选择休假日期".equals(toast()));

        // 添加一天 sends the chosen day and opens the next one; the typed count is kept as it is.
        click(form, R.id.xiujiatianshu);
        SelectDayActivity first = next(form, SelectDayActivity.class);
        click(first, R.id.tianjiayitian);
        click(next(first, SelectDayActivity.class), R.id.queding);
        ListView days = (ListView) form.findViewById(R.id.qingjiashenqing_listview);
        // The added day follows the first, so the list has two rows with 2025-9-2 last.
        filled(days, 2);
        assertEquals("2025-9-2", rowText(days, 1, R.id.date));
        click(form, R.id.tijiao_yuan);
        waitFor(form::isFinishing);
        // The request is looked up by its reason; its leaveLong stays at the typed 1.5 even though
        // two days were picked.
        assertEquals("1.5", server.find("leaves", "leaveReason", "区里公开课").get("leaveLong").getAsString());
    }
}
