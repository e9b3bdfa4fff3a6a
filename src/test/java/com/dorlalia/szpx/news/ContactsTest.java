/*
 * Tests of the contacts, friend, group and broadcast flows on the messages tab. news logs in as
 * stu01, may add him to groups in the server's groupMembers table once his chat uid is saved,
 * enters MainActivity and opens the F_NEWS fragment. search and searchGroup then open the add
 * popup's person or group search. Views inside F_NEWS are reached through its fragment tag, and
 * list rows are read either from laid-out RecyclerView children or from freshly built ListView
 * rows. Each check waits on the main looper until the server's answers have changed the screens.
 */
package com.dorlalia.szpx.news;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.DlgdActivity;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.news.myView.SideBar;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTest {

    private static View newsView(MainActivity main, int id) {
        // Looks up a view inside the F_NEWS fragment's own view, so it throws NullPointerException
        // until the tab click has created that fragment.
        return main.getSupportFragmentManager().findFragmentByTag("F_NEWS").getView().findViewById(id);
    }

    /** F_NEWS's add button, then the popup's item. */
    private static void add(MainActivity main, int item) {
        // The right button opens a popup window, and its item is found through the application
        // shadow's latest popup.
        newsView(main, R.id.right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Works only for rows that are laid out; findViewByPosition gives null for rows off
        // screen, so callers wait for the row or read positions that are visible.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view, so rows off screen can still be read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int count(ListView list) {
        // Counts a list without an adapter as empty, so waits can begin before the first answer
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void touch(SideBar bar, String letter) {
        // Aims at the middle of the letter's band, with the bar's height split evenly over
        // SideBar.array: with 20 letters and a 400-pixel bar, L at index 9 gives y = 400 × 9.5 /
        // 20 = 190. A letter missing from the array gives index -1 and a point above the bar.
        float y = bar.getHeight() * (Arrays.asList(SideBar.array).indexOf(letter) + 0.5f) / SideBar.array.length;
        // A single ACTION_DOWN at the horizontal centre is the only event sent.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
    }

    /** Logs in as stu01, puts him in the groups once his chat uid is known, enters and opens the messages tab. */
    private MainActivity news(String... gids) throws Exception {
        final DlgdActivity dlgd = login("stu01", "123456");
        // Group membership rows need the chat uid, so the wait covers both the enter label and the
        // saved uid.
        waitFor(() -> "进入".equals(text(dlgd, R.id.enter_or_exit)) && !SharedPreUtils.getUserMsgBean(dlgd, SharedPreUtils.uid).isEmpty());
        for (String gid : gids) {
            JsonObject member = new JsonObject();
            member.addProperty("gid", gid);
            member.addProperty("uid", SharedPreUtils.getUserMsgBean(dlgd, SharedPreUtils.uid));
            // The rows are added before MainActivity starts, so they are already present for its
            // first requests.
            server.table("groupMembers").add(member);
        }
        click(dlgd, R.id.enter_or_exit);
        MainActivity main = next(dlgd, MainActivity.class);
        click(main, R.id.tab_news);
        settle();
        return main;
    }

    private MoShengRenActivity search(MainActivity main, int tab, String account) throws Exception {
        add(main, R.id.add_goodFried);
        MoShengRenActivity find = next(main, MoShengRenActivity.class);
        // tab picks which kind of account is searched; these tests use right for teachers and
        // right2 for students.
        click(find, tab);
        ((TextView) find.findViewById(R.id.search_good_friend)).setText(account);
        click(find, R.id.search);
        return find;
    }

    private MoShengQunActivity searchGroup(MainActivity main, String account) throws Exception {
        add(main, R.id.add_group);
        MoShengQunActivity find = next(main, MoShengQunActivity.class);
        ((TextView) find.findViewById(R.id.search_group)).setText(account);
        click(find, R.id.search_tv);
        return find;
    }

    @Test
    public void contactsAreSortedByPinyinAndTheSideBarJumpsToALetter() throws Exception {
        MainActivity main = news();
        click(main, R.id.linkman);
        final RecyclerView list = (RecyclerView) newsView(main, R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // There are 21 contacts, and SideBar.array must hold only the 20 initials in use, with two
        // contacts under Z.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("[A, B, C, D, F, G, H, J, K, L, M, N, P, Q, S, T, W, X, Y, Z]", Arrays.toString(SideBar.array));
        assertEquals("安娜", rowText(list, 0, R.id.name));
        assertEquals("A", rowText(list, 0, R.id.tv_catalog));

        final LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        SideBar bar = (SideBar) newsView(main, R.id.sideBar);
        touch(bar, "L");
        // Touching L must scroll position 9, the first L contact, to the top and show the letter
        // in the centre dialog.
        waitFor(() -> manager.findFirstVisibleItemPosition() == 9);
        assertEquals("刘洋", rowText(list, 9, R.id.name));
        assertEquals("L", rowText(list, 9, R.id.tv_catalog));
        assertEquals("L", ((TextView) newsView(main, R.id.dialog)).getText().toString());

        // Only the first of a letter carries it: 赵敏 (zhao) before 周杰 (zhou).
        touch(bar, "Z");
        // Waiting until the last position, 20, is visible means both Z rows are laid out and can
        // be read.
        waitFor(() -> manager.findLastVisibleItemPosition() == 20);
        assertEquals("赵敏", rowText(list, 19, R.id.name));
        assertEquals("周杰", rowText(list, 20, R.id.name));
        assertEquals(View.GONE, manager.findViewByPosition(20).findViewById(R.id.tv_catalog).getVisibility());
    }

    @Test
    public void foundStudentIsAddedAsFriendAndJoinsTheContacts() throws Exception {
        MainActivity main = news();
        // right2 searches students, and s8011 must appear in the person result row.
        final MoShengRenActivity find = search(main, R.id.right2, "s8011");
        waitFor(() -> shown(find, R.id.ll_mo_sheng_ren_kewaiwang));
        assertEquals("郑爽", text(find, R.id.name));

        click(find, R.id.ll_mo_sheng_ren_kewaiwang);
        final PersonActivity person = next(find, PersonActivity.class);
        // The person's profile shows the not-friend actions, and the avatar must be decoded into a
        // BitmapDrawable and cached under IP.path as cp22.png.
        waitFor(() -> shown(person, R.id.not_friend_ll));
        assertEquals("s8011", text(person, R.id.person_id));
        assertTrue(((ImageView) person.findViewById(R.id.img_person)).getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(IP.path + "cp22.png").exists());

        click(person, R.id.add_friend);
        // After adding, the profile switches to the friend actions, and the contacts list in the
        // still-open MainActivity grows from 21 to 22.
        waitFor(() -> shown(person, R.id.friend_ll) && !shown(person, R.id.not_friend_ll));
        final RecyclerView list = (RecyclerView) newsView(main, R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void friendsProfileRemovesHimFromTheContacts() throws Exception {
        MainActivity main = news();
        click(main, R.id.linkman);
        final RecyclerView list = (RecyclerView) newsView(main, R.id.recyclerView);
        // Row 2 must be laid out before it can be clicked.
        waitFor(() -> list.getAdapter() != null && list.getLayoutManager().findViewByPosition(2) != null);
        list.getLayoutManager().findViewByPosition(2).performClick();

        final PersonActivity person = next(main, PersonActivity.class);
        waitFor(() -> shown(person, R.id.friend_ll));
        assertEquals("陈刚", text(person, R.id.person_name));
        click(person, R.id.delete_friend);
        waitFor(() -> shown(person, R.id.not_friend_ll));
        // Deleting the friend drops the contacts count from 21 to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void searchFindsOnlyAccountsOfTheChosenAppAndOneselfWithoutActions() throws Exception {
        MainActivity main = news();
        search(main, R.id.right, "nobody");
        waitFor(() -> "没有查到此人".equals(toast()));
        // s8011 is a student: the teacher tab does not find him.
        ShadowToast.reset();
        // Resetting the toasts first means the same message has to come from this search.
        search(main, R.id.right, "s8011");
        waitFor(() -> "没有查到此人".equals(toast()));

        // Searching one's own account finds the row, but the profile must show neither the friend
        // nor the not-friend actions.
        final MoShengRenActivity find = search(main, R.id.right, "stu01");
        waitFor(() -> shown(find, R.id.ll_mo_sheng_ren_kewaiwang));
        click(find, R.id.ll_mo_sheng_ren_kewaiwang);
        final PersonActivity me = next(find, PersonActivity.class);
        waitFor(() -> "张晓明".equals(text(me, R.id.person_name)));
        assertEquals("stu01", text(me, R.id.person_id));
        assertTrue(!shown(me, R.id.friend_ll) && !shown(me, R.id.not_friend_ll));
    }

    @Test
    public void groupsTabListsTheUsersGroups() throws Exception {
        // The g02 membership is added through news, and the groups tab must list exactly that one
        // group.
        MainActivity main = news("g02");
        click(main, R.id.group);
        final ListView groups = (ListView) newsView(main, R.id.group_listview);
        waitFor(() -> count(groups) == 1);
        assertEquals("新任班主任交流群", rowText(groups, 0, R.id.group_content));
    }

    @Test
    public void foundGroupIsJoinedAndListed() throws Exception {
        MainActivity main = news();
        // Group account 100201 matches one group, whose page must show 3 members and the join
        // button.
        MoShengQunActivity find = searchGroup(main, "100201");
        final ListView found = (ListView) find.findViewById(R.id.mo_sheng_qun_listview);
        waitFor(() -> count(found) == 1);
        assertEquals("骨干教师信息技术交流群", rowText(found, 0, R.id.moshengqun_name));
        found.performItemClick(null, 0, 0);

        final GroupActivity group = next(find, GroupActivity.class);
        final GridView grid = (GridView) group.findViewById(R.id.group_member_gv);
        waitFor(() -> shown(group, R.id.add_group_kewaiwang) && grid.getAdapter().getCount() == 3
                && "100201".equals(text(group, R.id.groupId)));
        click(group, R.id.add_group_kewaiwang);
        // Joining adds stu01 as the fourth member, switches to the leave button and shows a
        // success toast; the group then appears both in the groups list and in the chat list of
        // F_NEWS.
        waitFor(() -> grid.getAdapter().getCount() == 4 && shown(group, R.id.delete_group_kewaiwang));
        assertEquals("添加成功", toast());

        final ListView groups = (ListView) newsView(main, R.id.group_listview);
        final ListView chats = (ListView) newsView(main, R.id.message_listview);
        waitFor(() -> count(groups) == 1 && count(chats) == 1);
        assertEquals("骨干教师信息技术交流群", rowText(groups, 0, R.id.group_content));
        assertEquals("骨干教师信息技术交流群", rowText(chats, 0, R.id.name));
    }

    @Test
    public void unknownGroupListsNothingAndLeavingAGroupDropsIt() throws Exception {
        MainActivity main = news("g02");
        final ListView groups = (ListView) newsView(main, R.id.group_listview);
        waitFor(() -> count(groups) == 1);
        // An unmatched account still sets an adapter, but one with no rows.
        final ListView missed = (ListView) searchGroup(main, "999999").findViewById(R.id.mo_sheng_qun_listview);
        waitFor(() -> missed.getAdapter() != null);
        assertEquals(0, count(missed));

        // stu01 is already a member of the group found for 100202, so its page must offer only
        // leaving.
        MoShengQunActivity find = searchGroup(main, "100202");
        final ListView found = (ListView) find.findViewById(R.id.mo_sheng_qun_listview);
        waitFor(() -> count(found) == 1);
        found.performItemClick(null, 0, 0);
        final GroupActivity group = next(find, GroupActivity.class);
        waitFor(() -> shown(group, R.id.delete_group_kewaiwang) && !shown(group, R.id.add_group_kewaiwang));
        click(group, R.id.delete_group_kewaiwang);
        // Leaving must finish the page with result code 1, and the groups list in F_NEWS must then
        // empty.
        waitFor(group::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(1, shadowOf(group).getResultCode());
        waitFor(() -> count(groups) == 0);
    }

    @Test
    public void broadcastsListTheUsersAndTheSystemsNewestFirst() throws Exception {
        MainActivity main = news();
        newsView(main, R.id.broadcast).performClick();
        BroadCastActivity broadcasts = next(main, BroadCastActivity.class);
        final ListView list = (ListView) broadcasts.findViewById(R.id.broadcastListview);
        // The three broadcasts mix ones sent to this user with system ones, and the test expects
        // them newest first.
        waitFor(() -> count(list) == 3);
        assertEquals("请于明早8:00到报告厅报到", rowText(list, 0, R.id.content));
        assertEquals("定向广播", rowText(list, 0, R.id.name));
        assertEquals("系统广播", rowText(list, 1, R.id.name));
        assertEquals("培训资料已上传", rowText(list, 2, R.id.content));
    }
}
