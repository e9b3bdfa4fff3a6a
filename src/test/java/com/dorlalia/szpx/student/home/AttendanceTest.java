/*
 * Robolectric tests of goods sign-off, teacher-started attendance checks and student sign-ins,
 * each opened from an item of the home grid. The app applies half-day rules by local hour, so
 * morning shifts the default time zone to make local time a chosen hour, and restoreZone puts the
 * saved zone back. The flow helpers build on one another: startCheck has the teacher start a
 * check, signScreen opens a student's sign screen once its query has answered, and signIn taps
 * sign and waits for the last-time label. Results are read from list rows, from the resource ids
 * behind drawables and from the texts of shown CommomDialogIV dialogs.
 */
package com.dorlalia.szpx.student.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.myview.CommomDialogIV;
import com.dorlalia.szpx.student.chuqingzhuangkuang.KaoQingJiLuFragment;
import com.dorlalia.szpx.teacher.home.chakanxueyuankaoqing.ChaXunXueYuankaoqingActivity;
import com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao.ChaXunXueYuanQianDaoActivity;
import com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao.PeiXunQianDaoSomebodyActivity;
import com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao.WeiQianDaoFragment;
import com.dorlalia.szpx.teacher.home.chaxunxueyuanqiandao.YiQianDaoFragment;
import com.dorlalia.szpx.teacher.home.faqikaoqing.FaQiKaoQingActivity;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendanceTest extends AppTest {
    /**
     * Default zone saved before morning changes it; restoreZone puts it back so the change does
     * not outlive the test.
     */
    private TimeZone zone;

    /** The half-day rules go by the local hour: the device is put in a zone where it is now 10:xx. */
    @Before
    public void morning() {
        zone = TimeZone.getDefault();
        at(10);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void at(int hour) {
        // Sets an offset equal to the wanted hour minus the UTC hour, folded into -12..+11;
        // minutes are untouched, so local time reads hour:xx. With UTC 3 and hour 10: (7 % 24 +
        // 36) % 24 - 12 = 7, giving GMT+07:00. With UTC 20: (-10 % 24 + 36) % 24 - 12 = -10,
        // giving GMT-10:00, since Java's % keeps the sign and the +36 lifts the sum above zero.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", ((hour - utc) % 24 + 36) % 24 - 12)));
    }

    /** Logs in and opens that F_HOME item (student: 1 报到签收, 2 上课签到; teacher: 0 学员报到签收, 1 发起考勤, 2 查看学员考勤). */
    private <T extends Activity> T open(String loginid, int item, Class<T> cls) throws Exception {
        MainActivity main = enter(loginid);
        final GridView home = (GridView) main.findViewById(R.id.classmate_list1);
        // The home grid gets its adapter later than the activity starts, so item clicks wait for
        // it.
        waitFor(() -> home.getAdapter() != null);
        home.performItemClick(null, item, item);
        return next(main, cls);
    }

    private static void filled(final AdapterView<?> v, final int count) throws Exception {
        waitFor(() -> v.getAdapter() != null && v.getAdapter().getCount() == count);
    }

    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private static int image(View v, int id) {
        // The shadow reports which resource the drawable was loaded from, so rows can be compared
        // with mipmap ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ListView list(final FragmentActivity a, final Class<? extends Fragment> cls, int id) throws Exception {
        // A one-element array lets the lambda hand out its result. The search covers top-level
        // fragments and their children and keeps the last match whose view exists.
        final Fragment[] found = new Fragment[1];
        waitFor(() -> {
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

    /** The texts of the CommomDialogIVs shown (screens left open may show their loading dialogs later). */
    private static List<String> dialogs() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommomDialogIV) texts.add(((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        }
        return texts;
    }

    private static String dialogText() {
        List<String> texts = dialogs();
        // The text of the most recently shown dialog. It throws when none has been shown.
        return texts.get(texts.size() - 1);
    }

    /** tea01 starts this half day's check in 发起考勤. */
    private void startCheck() throws Exception {
        FaQiKaoQingActivity a = open("tea01", 1, FaQiKaoQingActivity.class);
        // Counting dialogs before the tap lets the wait catch the new result dialog and not an
        // older one.
        final int shown = dialogs().size();
        click(a, R.id.shangkeqiandao_ok);
        waitFor(() -> dialogs().size() > shown);
    }

    /** 上课签到 once the student's check query has answered. */
    private ShangKeKaoQingActivity signScreen(String loginid) throws Exception {
        final ShangKeKaoQingActivity a = open(loginid, 2, ShangKeKaoQingActivity.class);
        // A hidden loading dialog means the check query has answered, so toasts and the button
        // state are final.
        waitFor(() -> !a.loadingDialog.isShowing());
        return a;
    }

    /** The student signs in to the open check. */
    private ShangKeKaoQingActivity signIn(String loginid) throws Exception {
        final ShangKeKaoQingActivity a = signScreen(loginid);
        click(a, R.id.shangkeqiandao_ok);
        // The last-time label becomes visible only after a successful sign-in.
        waitFor(() -> a.findViewById(R.id.shangkekaoqing_last_time).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void studentSignsForGoodsAndSeesThemAgain() throws Exception {
        PeiXunQianDaoActivity a = open("stu01", 1, PeiXunQianDaoActivity.class);
        ListView goods = (ListView) a.findViewById(R.id.peixunqiandao_listview);
        filled(goods, 3);
        click(a, R.id.peixunqiandao_ok);
        // Confirming with nothing selected is refused with a toast.
        assertEquals("请至少选择一项进行签收！", toast());
        goods.performItemClick(null, 0, 0);
        goods.performItemClick(null, 2, 2);
        click(a, R.id.peixunqiandao_ok);
        waitFor(() -> "签收成功".equals(toast()));

        // Reopening the screen reloads the saved sign-off: rows 0 and 2 show the selected image,
        // and row 1 does not.
        goods = (ListView) open("stu01", 1, PeiXunQianDaoActivity.class).findViewById(R.id.peixunqiandao_listview);
        filled(goods, 3);
        assertEquals("学员证", rowText(goods, 1, R.id.peixunqiandao_xiangmu));
        assertEquals(R.mipmap.yixuan, image(row(goods, 0), R.id.peixunqiaodao_ok));
        assertEquals(R.mipmap.weixuan, image(row(goods, 1), R.id.peixunqiaodao_ok));
        assertEquals(R.mipmap.yixuan, image(row(goods, 2), R.id.peixunqiaodao_ok));
    }

    @Test
    public void teacherSeesWhoSignedForGoodsAndWhat() throws Exception {
        final ChaXunXueYuanQianDaoActivity a = open("tea01", 0, ChaXunXueYuanQianDaoActivity.class);
        // The header texts carry the counts, one student not signed and one signed.
        waitFor(() -> "未签到（1人)".equals(text(a, R.id.message)) && "已签到（1人)".equals(text(a, R.id.linkman)));
        assertEquals("张晓明", rowText(list(a, WeiQianDaoFragment.class, R.id.pjjg_pullableListView), 0, R.id.pingjiajieguo_name));
        ListView signed = list(a, YiQianDaoFragment.class, R.id.pjjg_pullableListView);
        assertEquals("王丽", rowText(signed, 0, R.id.pingjiajieguo_name));
        assertEquals(View.VISIBLE, row(signed, 0).findViewById(R.id.pingjiajieguo_text).getVisibility());

        // Tapping a signed student opens that student's own sign-off, with the same items.
        signed.performItemClick(null, 0, 0);
        PeiXunQianDaoSomebodyActivity one = next(a, PeiXunQianDaoSomebodyActivity.class);
        assertEquals("王丽的签到签收", text(one, R.id.title_message_detail));
        ListView goods = (ListView) one.findViewById(R.id.peixunqiandao_listview);
        filled(goods, 3);
        assertEquals(R.mipmap.yixuan, image(row(goods, 0), R.id.peixunqiaodao_ok));
        assertEquals(R.mipmap.weixuan, image(row(goods, 1), R.id.peixunqiaodao_ok));
    }

    @Test
    public void teacherStartsTheCheckOncePerHalfDay() throws Exception {
        startCheck();
        assertTrue(dialogText().startsWith("发起考勤时间 "));

        // Reopening shows today's start time. A second start in the same half day is refused.
        final FaQiKaoQingActivity again = open("tea01", 1, FaQiKaoQingActivity.class);
        waitFor(() -> text(again, R.id.shangkekaoqing_last_time).startsWith("您今日发起的考勤时间：" + TimeUtils.getTime3()));
        click(again, R.id.shangkeqiandao_ok);
        waitFor(() -> "本时段已发起过考勤".equals(toast()));
    }

    @Test
    public void studentSignsInAndFindsItInTheRecords() throws Exception {
        startCheck();
        ShangKeKaoQingActivity a = signIn("stu01");
        assertTrue(dialogText().startsWith("签到时间，" + TimeUtils.getTime3()));
        // After signing in, the button's image switches to the signed-in one.
        assertEquals(R.mipmap.yiqiandao, image(a.getWindow().getDecorView(), R.id.shangkeqiandao_ok));

        MainActivity main = enter("stu01");
        click(main, R.id.tab_cqzk);
        ListView records = list(main, KaoQingJiLuFragment.class, R.id.msg_fragment_pullableListView);
        // Today is row 0. Local time is 10:xx, so the sign-in lands in the morning, and the
        // afternoon shows no check; row 1 is an earlier morning marked absent.
        filled(records, 3);
        assertEquals(TimeUtils.getTime3(), rowText(records, 0, R.id.kaoqingjilu_date));
        assertEquals("已签到", rowText(records, 0, R.id.kaoqingjilu_morning));
        assertEquals("无考勤", rowText(records, 0, R.id.kaoqingjilu_afternoon));
        assertEquals("缺勤", rowText(records, 1, R.id.kaoqingjilu_morning));
    }

    @Test
    public void signingInIsRefusedWithoutAnOpenCheckTwiceOrAfterSix() throws Exception {
        ShangKeKaoQingActivity a = signScreen("stu01");
        // Opening the screen before any check shows one toast, and tapping sign gives another.
        assertEquals("班主任尚未发起本时段的考勤", toast());
        click(a, R.id.shangkeqiandao_ok);
        assertEquals("班主任未发起签到!", toast());

        startCheck();
        signIn("stu01");
        // A fresh screen for the same student refuses a second sign-in.
        click(signScreen("stu01"), R.id.shangkeqiandao_ok);
        waitFor(() -> "您已签到，请勿重复签到".equals(toast()));

        // Moving local time to 20:xx puts it past the sign-in hours. Even with a check started
        // then, the button is grey and tapping it is refused.
        at(20);
        startCheck();
        a = signScreen("stu02");
        click(a, R.id.shangkeqiandao_ok);
        assertEquals("班主任未发起签到!", toast());
        assertEquals(R.mipmap.skqd_hui, image(a.getWindow().getDecorView(), R.id.shangkeqiandao_ok));
    }

    @Test
    public void recordsOfAClassWithoutChecksSaySo() throws Exception {
        login("stu01", "123456");
        // A bare FragmentActivity hosts the fragment alone. The saved trainId points it at a class
        // with no checks.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedPreUtils.saveUserMsgBean(host, SharedPreUtils.trainId, "TR2025B");
        KaoQingJiLuFragment records = new KaoQingJiLuFragment();
        // commitNow attaches the fragment synchronously, so getView is already available on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        final TextView none = (TextView) records.getView().findViewById(R.id.tv);
        waitFor(() -> none.isShown() && "当前没有考勤记录".equals(none.getText().toString()));
    }

    @Test
    public void teacherSeesWhoSignedInThisHalfDay() throws Exception {
        startCheck();
        signIn("stu01");

        ChaXunXueYuankaoqingActivity a = open("tea01", 2, ChaXunXueYuankaoqingActivity.class);
        ListView sections = (ListView) a.findViewById(R.id.chuqing_gridview);
        // Sections appear as three rows; row 0 lists the present students and row 2 the absent
        // ones.
        filled(sections, 3);
        assertEquals("已出勤（1人)", rowText(sections, 0, R.id.xiangmu));
        assertEquals("未出勤（1人)", rowText(sections, 2, R.id.xiangmu));
        GridView present = (GridView) row(sections, 0).findViewById(R.id.head_gridview);
        assertEquals("张晓明", ((TextView) present.getAdapter().getView(0, null, present).findViewById(R.id.name)).getText().toString());

        // Tapping right leaves no sections, and tapping right2 brings the three back.
        click(a, R.id.right);
        filled(sections, 0);
        click(a, R.id.right2);
        filled(sections, 3);
    }

    @Test
    public void theWeekStripKeepsToTheTrainingDates() throws Exception {
        MainActivity main = enter("tea01");
        SharedPreUtils.saveUserMsgBean(main, SharedPreUtils.start, TimeUtils.getTime3());
        // 7 * 86400000L is seven days in milliseconds; the L keeps the product a long. With the
        // start at today, the previous week falls before the training start and is refused.
        SharedPreUtils.saveUserMsgBean(main, SharedPreUtils.end, TimeUtils.date2(System.currentTimeMillis() + 7 * 86400000L));
        final GridView home = (GridView) main.findViewById(R.id.classmate_list1);
        waitFor(() -> home.getAdapter() != null);
        home.performItemClick(null, 2, 2);
        ChaXunXueYuankaoqingActivity a = next(main, ChaXunXueYuankaoqingActivity.class);
        click(a, R.id.last_week_ll);
        assertEquals("上周位于最小培训日期之前，不能查询", toast());
    }
}
