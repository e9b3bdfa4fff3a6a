/*
 * Robolectric tests cover evaluations and questionnaires that the app shows in a WebView. In them
 * a student submits one and sees it move from the to-do list to the done list, a teacher checks
 * who has evaluated an instructor, and the results tab opens a detail page. Robolectric's WebView
 * only records the loaded URL, so submit fetches the page over HttpURLConnection, posts the form
 * itself and calls the app's JavaScript interface named test with the value the answer page
 * returns. Pages opened for a result are started from the captured intent, and their result is
 * handed back with receiveResult before the lists are checked again. The helpers page, list and
 * visible read each tab through the ViewPager's FragmentPagerAdapter.
 */
package com.dorlalia.szpx.student.home.jypj;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.home.wenjuandiaocha.WenJuanDiaoChaDetailActivity;
import com.dorlalia.szpx.student.home.wenjuandiaocha.WenJuanQueryActivity;
import com.dorlalia.szpx.student.pingjiajieguo.PingJiaJieGuoDetailActivity;
import com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.ChaXunXueYuanPingJiaActivity;
import com.dorlalia.szpx.util.StrUtil;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationTest extends AppTest {

    @Test
    public void submittedEvaluationMovesToTheDoneList() throws Exception {
        MainActivity main = enter("stu01");
        final JiaoYuanPingJiaActivity a = fromGrid(main, 5, JiaoYuanPingJiaActivity.class); // 教员评价
        final DaiPingJiaFragment todo = a.daiPingJiaFragment;
        final YiPingJiaFragment done = a.yiPingJiaFragment;
        // ll_nodata is checked for null first because it is read from the done fragment before
        // that fragment's view may exist.
        waitFor(() -> todo.list.size() == 3 && done.ll_nodata != null && done.ll_nodata.getVisibility() == View.VISIBLE);
        assertEquals("陈明", cell(todo.listView, 0, R.id.pingjiajieguo_name));
        assertEquals("Python程序设计、信息化课堂教学", cell(todo.listView, 0, R.id.pingjiajieguo_content));
        assertEquals("当前没有已评价教员", ((TextView) done.getView().findViewById(R.id.tv)).getText().toString());

        todo.listView.performItemClick(null, 0, 0);
        // The detail page is started by hand from the captured intent, and the same intent object
        // is later matched with receiveResult.
        Intent request = nextIntent(a);
        PingJiaDetailActivity page = start(PingJiaDetailActivity.class, request);
        assertEquals("提交评价", text(page, R.id.title_message_detail));
        // The URL carries the evaluation and instance ids followed by a token, whose value is left
        // out of the check.
        assertTrue(url(page).contains("Szpx/pxpt.site/szpxweb/vue-draggable/previewAndroid.html?assRsId=PJ01&instRsId=CP2501-S2025001&token="));
        // With skip null, no question is left out, so every question gets its first choice.
        submit(page, null);
        assertEquals("提交成功", toast());
        assertTrue(page.isFinishing());
        // The list activity gets the page's result only through this call; the wait below expects
        // both lists to change after it.
        shadowOf(a).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // 陈明 moves from to-do to done, which leaves two to evaluate with 周晓燕 first, and the done
        // row shows a score of 100.
        waitFor(() -> todo.list.size() == 2 && done.arrayList.size() == 1);
        assertEquals("周晓燕", cell(todo.listView, 0, R.id.pingjiajieguo_name));
        assertEquals("陈明", cell(done.listView, 0, R.id.pingjiajieguo_name));
        assertEquals("100", cell(done.listView, 0, R.id.pingjiajieguo_grades));
        assertEquals(View.GONE, done.ll_nodata.getVisibility());

        done.listView.performItemClick(null, 0, 0);
        // Opening a done entry reuses PingJiaDetailActivity under a different title, and the page
        // fetched from its URL shows the score.
        PingJiaDetailActivity shown = next(a, PingJiaDetailActivity.class);
        assertEquals("评价详情", text(shown, R.id.title_message_detail));
        assertTrue(get(url(shown)).contains("得分：100"));
    }

    @Test
    public void submittedQuestionnaireMovesToTheDoneList() throws Exception {
        MainActivity main = enter("stu01");
        final WenJuanQueryActivity a = fromGrid(main, 6, WenJuanQueryActivity.class); // 问卷调查
        final ListView todo = list(a, 0), done = list(a, 1);
        // At the start, stu01 has one questionnaire to do and the done page shows its no-data
        // view.
        waitFor(() -> todo.getAdapter().getCount() == 1 && visible(a, 1, R.id.ll_nodata));
        assertEquals("培训满意度调查", cell(todo, 0, R.id.pingjiajieguo_name));
        assertEquals("请对本期培训的组织和后勤作出评价", cell(todo, 0, R.id.pingjiajieguo_content));

        todo.performItemClick(null, 0, 0);
        Intent request = nextIntent(a);
        WenJuanDiaoChaDetailActivity page = start(WenJuanDiaoChaDetailActivity.class, request);
        assertEquals("问卷调查", text(page, R.id.title_message_detail));
        assertTrue(url(page).contains("previewAndroid.html?assRsId=WJ01&instRsId=WJ2501-S2025001&token="));
        submit(page, null);
        assertEquals("提交成功", toast());
        shadowOf(a).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // Once the result is delivered, the to-do page shows its no-data view and the done page
        // holds the answered questionnaire.
        waitFor(() -> done.getAdapter().getCount() == 1 && visible(a, 0, R.id.ll_nodata));
        assertEquals("当前没有待调查问卷", ((TextView) page(a, 0).findViewById(R.id.tv)).getText().toString());
        assertEquals("100", cell(done, 0, R.id.pingjiajieguo_grades));
        assertFalse(visible(a, 1, R.id.ll_nodata));
    }

    @Test
    public void teacherSeesWhoHasEvaluatedAnInstructor() throws Exception {
        MainActivity main = enter("tea01");
        // The teacher's JiaoYuanPingJiaActivity shares its simple name with the student one
        // imported above, so it is written with its full package.
        final com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.JiaoYuanPingJiaActivity a =
                fromGrid(main, 5, com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.JiaoYuanPingJiaActivity.class); // 查询教员评价
        final ListView none = list(a, 0), some = list(a, 1);
        // Each page lists one instructor; only the instructor on page 1 has a score, 90.
        waitFor(() -> none.getAdapter().getCount() == 1 && some.getAdapter().getCount() == 1);
        assertEquals("陈明", cell(none, 0, R.id.pingjiajieguo_name));
        assertEquals("周晓燕", cell(some, 0, R.id.pingjiajieguo_name));
        assertEquals("90", cell(some, 0, R.id.pingjiajieguo_grades));

        some.performItemClick(null, 0, 0);
        final ChaXunXueYuanPingJiaActivity who = next(a, ChaXunXueYuanPingJiaActivity.class);
        // Both tab labels carry counts of pending and evaluated students and are polled together,
        // since they are set once the data arrives.
        waitFor(() -> text(who, R.id.message).equals("待评价学员（1）") && text(who, R.id.linkman).equals("已评价学员（1）"));
        assertEquals("张晓明", cell(list(who, 0), 0, R.id.pingjiajieguo_name));
        assertEquals("王丽", cell(list(who, 1), 0, R.id.pingjiajieguo_name));
        assertEquals("南京市第二中学", cell(list(who, 1), 0, R.id.pingjiajieguo_content));
        assertEquals("90", cell(list(who, 1), 0, R.id.score));

        list(who, 1).performItemClick(null, 0, 0);
        com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.PingJiaDetailActivity shown =
                next(who, com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia.PingJiaDetailActivity.class);
        assertEquals("王丽的评价详情", text(shown, R.id.title_message_detail));
        // The teacher side loads previewNew.html with the student's instance id, while the student
        // side loads previewAndroid.html.
        assertTrue(url(shown).contains("previewNew.html?assRsId=PJ01&instRsId=CP2502-S2025002&token="));
        assertTrue(get(url(shown)).contains("得分：90"));
    }

    @Test
    public void resultsTabOpensTheResultDetail() throws Exception {
        MainActivity main = enter("stu01");
        click(main, R.id.tab_pjjg);
        // The results fragment is found by its tag, and no wait is used, so its list has to be
        // filled by the time the tab click returns.
        ListView results = (ListView) main.getSupportFragmentManager().findFragmentByTag("F_PJJG").getView().findViewById(R.id.pjjg_pullableListView);
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("张三", cell(results, 0, R.id.pingjiajieguo_name));
        assertEquals("100分", cell(results, 0, R.id.pingjiajieguo_grades));
        results.performItemClick(null, 0, 0);
        PingJiaJieGuoDetailActivity detail = next(main, PingJiaJieGuoDetailActivity.class);
        ListView groups = (ListView) detail.findViewById(R.id.pjjg_pullableListView);
        // The detail shows four groups, the first labelled 讲师形象(20).
        assertEquals(4, groups.getAdapter().getCount());
        assertEquals("讲师形象(20)", cell(groups, 0, R.id.pingjiafangmian));
    }

    @Test
    public void unfinishedPageAndLostConnectionGiveTheCodesMessages() throws Exception {
        MainActivity main = enter("stu01");
        final JiaoYuanPingJiaActivity a = fromGrid(main, 5, JiaoYuanPingJiaActivity.class);
        waitFor(() -> a.daiPingJiaFragment.list.size() == 3);
        a.daiPingJiaFragment.listView.performItemClick(null, 1, 1);
        PingJiaDetailActivity page = start(PingJiaDetailActivity.class, nextIntent(a));
        // Leaving q3 unanswered makes the submission fail: the toast reads 提交失败 and the page stays
        // open.
        submit(page, "q3");
        assertEquals("提交失败", toast());
        assertFalse(page.isFinishing());
        // The evaluationAnswers table is expected to hold exactly one row after this failed
        // submission.
        assertEquals(1, server.table("evaluationAnswers").size());

        // With the server stopped, loading the questionnaire list fails; the toast must equal
        // StrUtil.one and the to-do list stays empty.
        server.stop();
        final WenJuanQueryActivity b = start(WenJuanQueryActivity.class, new Intent());
        waitFor(() -> StrUtil.one.equals(toast()));
        assertEquals(0, list(b, 0).getAdapter().getCount());
    }

    private static <T extends Activity> T fromGrid(MainActivity main, int position, Class<T> cls) throws Exception {
        final GridView grid = (GridView) main.findViewById(R.id.classmate_list1);
        // The position is clicked only once the grid has an adapter, so that it maps to a home
        // item.
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, position, position);
        return next(main, cls);
    }

    private static Intent nextIntent(Activity a) throws Exception {
        // peekNextStartedActivity leaves the intent queued, while getNextStartedActivity removes
        // it, so a later nextIntent or next sees the start that follows.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The view of the pager's page: the fragments' lists sit under the same ids. */
    private static View page(Activity a, int index) throws Exception {
        // The fragment returned by getItem has to be the one the pager shows, since only that
        // fragment's view is waited for and searched.
        final Fragment f = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter()).getItem(index);
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    private static ListView list(Activity a, int index) throws Exception {
        return (ListView) page(a, index).findViewById(R.id.pjjg_pullableListView);
    }

    private static boolean visible(Activity a, int index, int id) throws Exception {
        return page(a, index).findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String cell(ListView list, int position, int id) {
        // A fresh row is built with no convertView, so the text comes from the adapter's data even
        // for rows off screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String url(Activity a) {
        // The shadow gives the last URL the app asked the WebView to load, which is the page the
        // user would see.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Does what the page does in a browser: picks the first choice of each question (but `skip`), posts the form and hands the answer page's test.hello value to the app. */
    private static void submit(Activity a, String skip) throws Exception {
        String url = url(a);
        StringBuilder form = new StringBuilder("submit=1");
        // Each question is found by its first option, an element named q plus digits with value 0,
        // and the pattern needs the name attribute to come right before the value.
        Matcher q = Pattern.compile("name=\"(q\\d+)\" value=\"0\"").matcher(get(url));
        while (q.find()) {
            // Every question found except skip is answered with 0; with skip null, equals is false
            // for each name.
            if (!q.group(1).equals(skip)) form.append('&').append(q.group(1)).append("=0");
        }
        // The answer page is expected to call test.hello with a single digit, and that digit is
        // passed to the app.
        Matcher hello = Pattern.compile("test\\.hello\\(\"(\\d)\"\\)").matcher(post(url, form.toString()));
        assertTrue(hello.find());
        Object js = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("test");
        // The interface object is typed only as Object, so hello is called through reflection, the
        // way the JavaScript bridge would call it.
        js.getClass().getMethod("hello", String.class).invoke(js, hello.group(1));
    }

    private static String get(String url) throws Exception {
        // Without a body, setDoOutput is never called and the connection stays a GET.
        return post(url, null);
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for an HTTP error status, so a failed request ends the test with
        // an exception instead of returning an error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop ends when read returns -1; it never returns 0 here, because the buffer is
            // not empty.
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
