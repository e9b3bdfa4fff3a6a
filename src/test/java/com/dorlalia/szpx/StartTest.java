/*
 * End-to-end tests of login, class choice and the home screen that drive the real activities under
 * Robolectric against the StubServer from AppTest. They check both what the screens show and what
 * the server's tables and the shared preferences hold afterwards. Most tests go through login or
 * enter, which return a DlgdActivity or MainActivity, and then wait on the main looper for network
 * answers before asserting. Server data is edited in place through server.table, server.find and
 * server.db before the screen that reads it starts, so the next request sees the change.
 */
package com.dorlalia.szpx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.myview.CommomDialog;
import com.dorlalia.szpx.student.me.XiuGaiMiMaActivity;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Reads one stored user value through SharedPreUtils; the tests treat an empty result as not
     * yet saved.
     */
    private static String pref(Activity a, String key) {
        return SharedPreUtils.getUserMsgBean(a, key);
    }

    /**
     * Scans the chatUsers table in order and returns the first row whose userAccount equals the
     * account, or null when no row matches.
     */
    private JsonObject chatUser(String account) {
        for (JsonElement e : server.table("chatUsers")) {
            if (e.getAsJsonObject().get("userAccount").getAsString().equals(account)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void studentLogsInRegistersWithChatAndEnters() throws Exception {
        final DlgdActivity dlgd = login("stu01", "123456");
        // Waiting for the chat uid gives the class check screen's server answers time to arrive
        // through the looper before any field is read.
        waitFor(() -> !pref(dlgd, SharedPreUtils.uid).isEmpty());
        assertEquals("2025A001", text(dlgd, R.id.xyh));
        assertEquals("张晓明", text(dlgd, R.id.xm));
        assertEquals("南京市第一中学", text(dlgd, R.id.gzdw));
        assertEquals("2025年骨干教师信息技术培训班", text(dlgd, R.id.join_pxb));
        assertEquals("2025-09-01--2025-12-31", text(dlgd, R.id.riqi));
        // The stored trainId is the first class's id; switchingClassStoresIt shows that picking
        // the second class replaces it with TR2025B.
        assertEquals("TR2025A", pref(dlgd, SharedPreUtils.trainId));
        assertEquals("3", pref(dlgd, SharedPreUtils.p_user_type));
        LoginActivity form = start(LoginActivity.class, new Intent()); // the account is refilled, the password is not kept
        assertEquals("stu01", text(form, R.id.login_user));
        assertEquals("", text(form, R.id.login_password));
        // The news token saved on the device must be the one the server issued to stu01 in its
        // newsTokens table.
        assertEquals(server.find("newsTokens", "userAccount", "stu01").get("token").getAsString(), pref(dlgd, SharedPreUtils.news_token));
        // Registration must leave a chatUsers row for stu01 whose uid matches the stored uid and
        // whose deviceToken is filled in; logging out later empties that token.
        JsonObject chat = chatUser("stu01");
        assertEquals(chat.get("uid").getAsString(), pref(dlgd, SharedPreUtils.uid));
        assertEquals("张晓明", chat.get("name").getAsString());
        assertFalse(chat.get("deviceToken").getAsString().isEmpty());

        click(dlgd, R.id.enter_or_exit);
        MainActivity main = next(dlgd, MainActivity.class);
        // Waiting for the grid adapter keeps the title check from racing the home screen's
        // loading.
        waitFor(() -> ((GridView) main.findViewById(R.id.classmate_list1)).getAdapter() != null);
        assertEquals("首页", text(main, R.id.title));

        // A second login finds the registration: same uid, no second chat user.
        final DlgdActivity again = login("stu01", "123456");
        waitFor(() -> "进入".equals(text(again, R.id.enter_or_exit)));
        // settle lets any further registration requests finish before the table is counted, so a
        // late duplicate row would still be caught.
        settle();
        assertEquals(chat.get("uid").getAsString(), pref(again, SharedPreUtils.uid));
        // Exactly one row shows that the second login reused the earlier registration instead of
        // adding another.
        assertEquals(1, server.table("chatUsers").size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.login_user)).setText("tea01");
        ((TextView) login.findViewById(R.id.login_password)).setText("111111");
        click(login, R.id.login_tv);
        // The toast must carry the server's error text for a bad password.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        // getNextStartedActivity is null here because a failed login must start no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newerVersionOnTheServerIsOffered() throws Exception {
        start(LoginActivity.class, new Intent());
        settle();
        // The first start confirms that the seeded version raises no CommomDialog, so the dialog
        // checked later can only come from the raised versionCode.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommomDialog);

        // The test treats versionCode "2" as newer than the installed build, so the next login
        // screen must offer the update.
        server.db.getAsJsonObject("version").addProperty("versionCode", "2");
        start(LoginActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("    有新版本可以更新", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void switchingClassStoresIt() throws Exception {
        // Both a teacher and a student get the class dropdown; each picks the second class, and
        // the label, the stored trainId and the date range must all follow that choice.
        for (String user : new String[]{"tea01", "stu01"}) {
            final DlgdActivity dlgd = login(user, "123456");
            waitFor(() -> "进入".equals(text(dlgd, R.id.enter_or_exit)));
            assertEquals(View.VISIBLE, dlgd.findViewById(R.id.xiala).getVisibility());
            click(dlgd, R.id.join_pxb);
            // The class list lives in a popup window, so it is reached through the application
            // shadow's latest popup rather than through the activity's views.
            ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pxb_listview);
            // Position 1 with id 1 selects the second entry, as a user's tap would.
            list.performItemClick(null, 1, 1);
            assertEquals("2025年新任班主任能力提升班", text(dlgd, R.id.join_pxb));
            assertEquals("TR2025B", pref(dlgd, SharedPreUtils.trainId));
            assertEquals("2025-10-08--2026-01-16", text(dlgd, R.id.riqi));
        }
        // Only the class teacher's classes carry bzrsf: his was saved above before the student's login.
        assertEquals("2", SharedPreUtils.getUserMsgBean(RuntimeEnvironment.getApplication(), SharedPreUtils.bzrsf));
    }

    @Test
    public void withoutAClassTheButtonOnlyExits() throws Exception {
        // Removing stu02's trainStudents row (usercode S2025002) leaves him without a class, so
        // the screen must show no class, show the hint and offer only the exit label.
        server.table("trainStudents").remove(server.find("trainStudents", "usercode", "S2025002"));
        final DlgdActivity dlgd = login("stu02", "123456");
        waitFor(() -> "退出".equals(text(dlgd, R.id.enter_or_exit)));
        assertEquals("无", text(dlgd, R.id.join_pxb));
        assertEquals(View.VISIBLE, dlgd.findViewById(R.id.tishiyu).getVisibility());
        click(dlgd, R.id.enter_or_exit);
        // Pressing the button must finish the screen without starting MainActivity.
        assertTrue(dlgd.isFinishing());
        assertNull(shadowOf(dlgd).getNextStartedActivity());
    }

    @Test
    public void homeGridOpensEachScreenOfTheRole() throws Exception {
        // Each row is a login id followed by the activity classes, relative to com.dorlalia.szpx,
        // that the home grid's cells open in order: 7 cells for the teacher and 8 for the student.
        String[][] screens = {
                {"tea01", "teacher.home.chaxunxueyuanqiandao.ChaXunXueYuanQianDaoActivity", "teacher.home.faqikaoqing.FaQiKaoQingActivity",
                        "teacher.home.chakanxueyuankaoqing.ChaXunXueYuankaoqingActivity", "teacher.home.qingjia.QingJiaPIFuActivity",
                        "teacher.home.liulanxueyuanrizhi.LiuLanXueYuanRiZhiListActivity", "teacher.home.chaxunjiaoyuanpingjia.JiaoYuanPingJiaActivity",
                        "teacher.home.pxfc2.PeiXunFengCaiListActivity2"},
                {"stu01", "student.home.wdxc.WdxcActivity", "student.home.PeiXunQianDaoActivity", "student.home.ShangKeKaoQingActivity",
                        "student.home.QingJiaShenQingActivity", "student.home.pxrz.LiuLanXueYuanRiZhiActivity", "student.home.jypj.JiaoYuanPingJiaActivity",
                        "student.home.wenjuandiaocha.WenJuanQueryActivity", "student.home.pxfc2.PeiXunFengCaiListActivity2"}};
        for (String[] role : screens) {
            MainActivity main = enter(role[0]);
            final GridView grid = (GridView) main.findViewById(R.id.classmate_list1);
            waitFor(() -> grid.getAdapter() != null);
            // role.length - 1 skips the login id, so the cell count must equal the number of
            // listed screens.
            assertEquals(role.length - 1, grid.getAdapter().getCount());
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                grid.performItemClick(null, i, i);
                // getNextStartedActivity removes the intent it returns, so each cell's check sees
                // only the activity that this cell started.
                assertEquals("com.dorlalia.szpx." + role[i + 1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp-xhdpi")
    public void homeGridFillsAn800PixelWideScreen() throws Exception {
        MainActivity main = enter("stu01");
        final GridView grid = (GridView) main.findViewById(R.id.classmate_list1);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(8, grid.getAdapter().getCount());
    }

    @Test
    public void otherTabsStart() throws Exception {
        MainActivity main = enter("stu01");
        // Tabs and fragment tags are paired by index; each click must leave the matching fragment
        // visible, and ending on tab_home checks the return to the first tab after the others.
        int[] tabs = {R.id.tab_news, R.id.tab_cqzk, R.id.tab_pjjg, R.id.tab_me, R.id.tab_home};
        String[] tags = {"F_NEWS", "F_CQZK", "F_PJJG", "F_ME", "F_HOME"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            settle();
            assertTrue(tags[i], main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }
    }

    @Test
    public void meShowsNameAndPhotoAndLogsOut() throws Exception {
        final MainActivity main = enter("stu01");
        click(main, R.id.tab_me);
        assertEquals("你好！ 张晓明", text(main, R.id.name_me));
        // The profile photo is cached under IP.path as the student's usercode S2025001 plus
        // ".png", and logging out must delete it.
        final File photo = new File(IP.path + "S2025001.png");
        waitFor(photo::exists);

        click(main, R.id.person_exit);
        // The confirm button of the logout dialog has the id camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        // Logout must empty the chat user's deviceToken on the server, delete the cached photo,
        // clear the loginid preference and open LoginActivity.
        waitFor(() -> chatUser("stu01").get("deviceToken").getAsString().isEmpty());
        assertFalse(photo.exists());
        assertEquals("", pref(main, SharedPreUtils.loginid));
        next(main, LoginActivity.class);
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        final MainActivity main = enter("stu01");
        click(main, R.id.tab_me);
        click(main, R.id.xiugaimima);
        final XiuGaiMiMaActivity change = next(main, XiuGaiMiMaActivity.class);

        // Mismatched new passwords and an unchanged password are rejected with toasts that are
        // checked right after the click without waiting, so these checks give their messages at
        // once.
        setPasswords(change, "123456", "654321", "654320");
        assertEquals("两次输入的新密码不一致", toast());
        setPasswords(change, "123456", "123456", "123456");
        assertEquals("新密码和旧密码不能相同", toast());
        setPasswords(change, "111111", "654321", "654321");
        // A wrong old password is refused only after the server answers, so the test waits for a
        // dialog whose submit_tv shows the failure text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv) != null && "修改密码失败".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv)).getText().toString()));

        // A valid change returns to LoginActivity with loginid cleared, and the new password must
        // then work through the normal login path.
        setPasswords(change, "123456", "654321", "654321");
        next(change, LoginActivity.class);
        assertEquals("", pref(change, SharedPreUtils.loginid));
        login("stu01", "654321");
    }

    /**
     * Fills the old, new and repeated password fields in that order, then presses submit.
     */
    private static void setPasswords(Activity a, String old, String pwd, String again) {
        ((TextView) a.findViewById(R.id.mima_one)).setText(old);
        ((TextView) a.findViewById(R.id.mima_two)).setText(pwd);
        ((TextView) a.findViewById(R.id.mima_three)).setText(again);
        click(a, R.id.que_ren_tijiao);
    }
}
