/*
 * Drives the student and teacher daily-log screens under Robolectric, against the test server
 * reached through server. The student path runs from the home grid to the days screen and then the
 * submission form. A picture reaches the form either through the image selector or straight
 * through onActivityResult, a date is accepted in the dialog, and the form is submitted. The days
 * grid, the per-day picture list and the full-size viewer are then checked. The teacher tests read
 * trainee rows, one trainee's log pictures and week navigation. The helpers write picture files,
 * read TextViews, fake grid taps and run the pick-date-then-submit sequence.
 */
package com.dorlalia.szpx.student.home.pxrz;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.TeaBigImageActivity2;
import com.dorlalia.szpx.util.DateUtils;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.TimeUtils;
import com.dorlalia.szpx.util.UrlPicUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogsTest extends AppTest {
    /**
     * Fixed content that picture() writes into every test picture file.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * Read once when the class loads; the teacher row's submit time and the teacher intent's "rq"
     * extra are compared with it.
     */
    static final String TODAY = TimeUtils.getTime3();
    /** stu01's training ended on this day, so the log picker offers it. */
    static final String LAST_DAY = "2025-12-31";

    /**
     * Runs before every test, so both storage permissions are already granted when the helpers
     * write files and the screens start.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture in the folder the selector lists. */
    static String picture(String name) throws Exception {
        // Puts the file in the public Pictures directory; mkdirs creates that directory on first
        // use, because writing into a missing parent fails.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        f.getParentFile().mkdirs();
        // Files.write creates or truncates, so calling twice with the same name just rewrites the
        // file.
        Files.write(f.toPath(), PNG);
        return f.getAbsolutePath();
    }

    static String text(View row, int id) {
        // Assumes the id exists under row and is a TextView; otherwise it throws
        // NullPointerException or ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on the picture grid's cell at position, as OnRecyclerItemClickListener reads it. */
    static void tapCell(RecyclerView grid, int position) throws Exception {
        // Settling first lets the grid lay out its cells; findViewByPosition returns null for a
        // position that is not laid out, and cell.getLeft would then throw.
        settle();
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // Five pixels inside the cell's top-left corner, in the grid's own coordinates, so the
        // touch lands inside that cell.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 10 ms apart, make a tap rather than a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void pickDate(TiJiaoRiZhiActivity a) {
        click(a, R.id.ll_time);
        // Accepts whatever date the dialog presets; the dialog is read as the latest AlertDialog,
        // so nothing else may be shown between the click and this line.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the accepted date reaches the form's time field before the
        // caller reads it or submits.
        shadowOf(getMainLooper()).idle();
    }

    /** Submits the log of the picker's date with the given pictures (handed back as the selector returns them). */
    static void submit(TiJiaoRiZhiActivity a, String... paths) throws Exception {
        ArrayList<String> chosen = new ArrayList<>();
        for (String p : paths) chosen.add(p);
        // Delivers the paths with request code 100 and RESULT_OK (-1), which is the reply the form
        // gets from the selector, without starting the selector screen.
        a.onActivityResult(100, -1, new Intent().putStringArrayListExtra("select_result", chosen));
        pickDate(a);
        click(a, R.id.tijiaorizhi_ok);
        // The form finishes on a successful submit, and 1 is the result code it sets then.
        waitFor(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void studentSubmitsADaysLogAndBrowsesIt() throws Exception {
        // Written before the selector starts, so the file is already on disk when the selector
        // lists pictures.
        String path = picture("class.png");
        MainActivity main = enter("stu01");
        final AdapterView<?> home = (AdapterView<?>) main.findViewById(R.id.classmate_list1);
        waitFor(() -> home.getAdapter() != null);
        home.performItemClick(null, 4, 0); // 提交日志
        final LiuLanXueYuanRiZhiActivity days = next(main, LiuLanXueYuanRiZhiActivity.class);
        // The title bar's right button opens the submission form.
        click(days, R.id.right);
        TiJiaoRiZhiActivity form = next(days, TiJiaoRiZhiActivity.class);

        tapCell((RecyclerView) form.findViewById(R.id.recyclerView), 0); // the add cell
        // The photo option of the source dialog starts the selector for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // Starts the real selector with the exact intent the form sent.
        MultiImageSelectorActivity selector = start(MultiImageSelectorActivity.class, pick.intent);
        // Walks the layout by position only: child 0 of the selector's root is the picture list
        // and child 1 the confirm control.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 0, 0);
        root.getChildAt(1).performClick();
        // Hands the selector's result code and intent back to the form, matched by the same
        // request intent, as the system would.
        shadowOf(form).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        pickDate(form);
        // The picker opens on the last training day, so accepting it yields LAST_DAY.
        assertEquals(LAST_DAY, text(form, R.id.time));
        click(form, R.id.tijiaorizhi_ok);
        waitFor(form::isFinishing);

        // Passes the form's result code to the days screen, which then reloads; the grid below
        // reaching one item shows the reload.
        shadowOf(days).receiveResult(new Intent(days, TiJiaoRiZhiActivity.class), shadowOf(form).getResultCode(), null);
        final AdapterView<?> grid = (AdapterView<?>) days.findViewById(R.id.tijiaorizhi_gridview);
        waitFor(() -> grid.getCount() == 1);
        // The grid's items are the date strings themselves.
        assertEquals(LAST_DAY, grid.getItemAtPosition(0));
        // A reply whose DATA can't be read leaves the grid as it was.
        final AtomicBoolean asked = new AtomicBoolean();
        // Replaces the log-fetch handler so the next reload gets an empty DATA string; asked
        // records that the request arrived.
        server.on("Szpx/StudentLog/getStudentLog.action", req -> {
            asked.set(true);
            return "{\"SUCCESS\":\"1\",\"DATA\":\"\"}";
        });
        shadowOf(days).receiveResult(new Intent(days, TiJiaoRiZhiActivity.class), shadowOf(form).getResultCode(), null);
        waitFor(asked::get);
        // The request arriving is not enough: settle lets the reply be handled, so an unchanged
        // count is a real check.
        settle();
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        final LiuLanXueYuanRiZhiListActivity list = next(days, LiuLanXueYuanRiZhiListActivity.class);
        final AdapterView<?> pictures = (AdapterView<?>) list.findViewById(R.id.tijiaorizhi_gridview);
        waitFor(() -> pictures.getCount() == 1);
        // The stored URL goes through toCode2 before fetching; reading one byte proves the server
        // serves the uploaded picture.
        String url = UrlPicUtil.toCode2(((com.dorlalia.szpx.student.bean.StuXueYuanRiZhiBean.DATABean) pictures.getItemAtPosition(0)).getUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
        pictures.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // Built from the started intent with a controller rather than through next(), so the
        // activity can be recreated below.
        ActivityController<StuRiZhiBigImageActivity> big = Robolectric.buildActivity(StuRiZhiBigImageActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        assertEquals("(1/1)日志时间：" + LAST_DAY, text(big.get(), R.id.title_message_detail));
        big.recreate(); // the page keeps its picture across a rotation
        ImageViewFragment page = (ImageViewFragment) big.get().getSupportFragmentManager().getFragments().get(0);
        // After recreation the fragment's url still equals the URL fetched above.
        assertEquals(url, page.url);
    }

    @Test
    public void teacherSeesWhoSubmittedAndTheirPictures() throws Exception {
        enter("stu01");
        // stu01 submits two pictures straight into the form without the selector, so the teacher
        // later sees one submitted trainee with two pictures.
        submit(start(TiJiaoRiZhiActivity.class, new Intent()), picture("a.png"), picture("b.png"));

        MainActivity main = enter("tea01");
        final AdapterView<?> home = (AdapterView<?>) main.findViewById(R.id.classmate_list1);
        waitFor(() -> home.getAdapter() != null);
        home.performItemClick(null, 4, 0); // 浏览学员日志
        com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiListActivity trainees =
                next(main, com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiListActivity.class);
        final ListView rows = (ListView) trainees.findViewById(R.id.pjjg_pullableListView);
        // Two trainee rows; the second (index 1) has not submitted.
        waitFor(() -> rows.getCount() == 2);
        assertEquals("未提交", text(rows.getAdapter().getView(1, null, rows), R.id.pingjiajieguo_text2));
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("张晓明", text(first, R.id.pingjiajieguo_name));
        assertEquals("南京市第一中学", text(first, R.id.pingjiajieguo_content));
        // The row shows when the log was sent (TODAY), not the log's own date.
        assertEquals("提交时间：" + TODAY, text(first, R.id.pingjiajieguo_text2));

        rows.performItemClick(null, 0, 0);
        com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiActivity log =
                next(trainees, com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiActivity.class);
        assertEquals("张晓明的日志", text(log, R.id.title_message_detail));
        final AdapterView<?> pictures = (AdapterView<?>) log.findViewById(R.id.tijiaorizhi_gridview);
        waitFor(() -> pictures.getCount() == 2);
        // Tapping the second picture opens the viewer at it, hence the (2/2) in the title.
        pictures.performItemClick(null, 1, 0);
        waitFor(() -> shadowOf(log).peekNextStartedActivity() != null);
        ActivityController<TeaBigImageActivity2> big = Robolectric.buildActivity(TeaBigImageActivity2.class, shadowOf(log).getNextStartedActivity()).setup();
        assertEquals("张晓明的日志(2/2)", text(big.get(), R.id.title_message_detail));
        big.recreate();
        // After recreation both pages' fragments exist, not only the visible one.
        assertEquals(2, big.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.ImageViewFragment).count());
    }

    @Test
    public void aLogNeedsADateWithinTheTraining() throws Exception {
        enter("stu01");
        TiJiaoRiZhiActivity form = start(TiJiaoRiZhiActivity.class, new Intent());
        // Submitting before any date is picked is refused with a toast.
        click(form, R.id.tijiaorizhi_ok);
        assertEquals("您没有选择时间", toast());

        // Moves the training start into the future, so the date click only toasts and leaves the
        // time field empty.
        SharedPreUtils.saveUserMsgBean(form, SharedPreUtils.start, "2999-01-01");
        click(form, R.id.ll_time);
        assertEquals("还没到培训期间不能提交日志", toast());
        assertEquals("", text(form, R.id.time));
    }

    @Test
    public void teacherSeesWhenATraineeHasNoLogThatDay() throws Exception {
        enter("tea01");
        // The extras give the day, the trainee id and the display name that the screen queries and
        // shows; this trainee has no log for TODAY.
        Intent intent = new Intent().putExtra("rq", TODAY).putExtra("stuId", "S2025002").putExtra("name", "王丽");
        final com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiActivity log =
                start(com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiActivity.class, intent);
        // The toast comes after the fetch, so the test waits for it before checking the empty-data
        // view.
        waitFor(() -> "暂无数据".equals(toast()));
        assertEquals("暂无王丽的日志", text(log, R.id.tv));
        assertEquals(View.VISIBLE, log.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void teacherWeeksStayWithinTheTraining() throws Exception {
        enter("tea01");
        // Training runs from 14 days back to today, so the next week is refused, two steps back
        // are expected to be allowed, and a third is refused.
        SharedPreUtils.saveUserMsgBean(RuntimeEnvironment.getApplication(), SharedPreUtils.start, LocalDate.now().minusDays(14).toString());
        SharedPreUtils.saveUserMsgBean(RuntimeEnvironment.getApplication(), SharedPreUtils.end, TODAY);
        com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiListActivity a =
                start(com.dorlalia.szpx.teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiListActivity.class, new Intent());
        click(a, R.id.next_week_ll);
        assertEquals("下周位于最大培训日期之后，不能查询", toast());
        click(a, R.id.last_week_ll);
        click(a, R.id.last_week_ll);
        assertEquals(DateUtils.getYearMonth(-2), text(a, R.id.year_month));
        click(a, R.id.last_week_ll);
        assertEquals("上周位于最小培训日期之前，不能查询", toast());
    }
}
