/*
 * Robolectric tests drive the chat screens from sign-in to delivery, checking the results against
 * AppTest's server tables and the views of the receiving user. A user signs in so that the class
 * check registers him as a chat user. One user's MessageDetailActivity then sends messages, and
 * another user's conversation list and chat view must show them. Each helper acts on a view and
 * then polls with waitFor, because network and websocket results arrive asynchronously. The field
 * opened holds the chat last opened from the list, so that a test can destroy it and check that
 * unread state clears.
 */
package com.dorlalia.szpx.news.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.DlgdActivity;
import com.dorlalia.szpx.F_NEWS;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.BaseFragmentActivity;
import com.dorlalia.szpx.util.DownLoadImage;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.LoadUserHeadImage;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {
    /**
     * Controller of the chat that open built from the conversation list. Keeping it lets a test
     * destroy exactly that activity later.
     */
    private ActivityController<MessageDetailActivity> opened;
    /**
     * Image bytes used as the picked photo. The download check later compares the fetched file
     * against exactly these bytes.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOwqr5KEmIY1TCqYfhqAADbVooQwpxUpAAAAABJRU5ErkJggg==");

    /** IP.path is fixed once per test run; each Robolectric test has its own storage, which FileProvider checks. */
    @Before
    public void storage() {
        IP.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.dorlalia.szpx/";
    }

    /**
     * Reads a value the app saved in its user preferences, such as the chat uid of whoever signed
     * in last.
     */
    private static String pref(String key) {
        return SharedPreUtils.getUserMsgBean(RuntimeEnvironment.getApplication(), key);
    }

    /** Logs in and waits until the class check also stored the user's chat uid (it registers him). */
    private DlgdActivity signIn(final String loginid) throws Exception {
        final DlgdActivity dlgd = login(loginid, "123456");
        // All three conditions must hold together. Comparing the server's uid with the stored one
        // ensures the preference belongs to this login and not to the user signed in before.
        waitFor(() -> {
            JsonObject u = server.find("chatUsers", "userAccount", loginid);
            return "进入".equals(text(dlgd, R.id.enter_or_exit)) && u != null && u.get("uid").getAsString().equals(pref(SharedPreUtils.uid));
        });
        return dlgd;
    }

    /**
     * Registers a user for chat and returns his uid. Tests call it for both parties first, so each
     * exists on the server before any message is sent.
     */
    private String chatUid(String loginid) throws Exception {
        signIn(loginid);
        return pref(SharedPreUtils.uid);
    }

    /** As AppTest.enter, but once the chat uid of this user (not the one before) is stored. */
    private MainActivity enterChat(String loginid) throws Exception {
        DlgdActivity dlgd = signIn(loginid);
        click(dlgd, R.id.enter_or_exit);
        return next(dlgd, MainActivity.class);
    }

    /** The chat as PersonActivity opens it for the stored user. */
    private static MessageDetailActivity chatWith(String uid, String name, String appKey) throws Exception {
        // The uid, name and appKey extras identify the other party. The sender is whoever is
        // stored in preferences at that moment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("flag", "1").putExtra("uid", uid).putExtra("name", name).putExtra("appKey", appKey);
        MessageDetailActivity chat = start(MessageDetailActivity.class, intent);
        // Lets the activity's startup work finish before the test types into it.
        settle();
        return chat;
    }

    /**
     * Types the text and taps send without waiting; callers poll chat.list for the outcome.
     */
    private static void say(MessageDetailActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.write_msg_et)).setText(text);
        click(chat, R.id.send_text);
    }

    /** Answers the chooser the chat opened with the data, and lets MyUpLoadPicture's delayed send go out. */
    private static void choose(MessageDetailActivity chat, Intent data) {
        // getNextStartedActivity pops the chooser intent that the tap recorded. receiveResult then
        // delivers the data to the activity's result callback as a successful pick.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, data);
        // idleFor advances the main looper's clock, so anything posted with a delay of up to 300
        // ms runs now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static File file(String name, byte[] content) throws Exception {
        // The file goes in the cache directory, so it exists on disk under a real path the app can
        // read.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), content);
        return f;
    }

    /** The messages tab's conversation list. */
    private static ListView conversations(MainActivity main) throws Exception {
        click(main, R.id.tab_news);
        settle();
        return (ListView) main.findViewById(R.id.message_listview);
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row on each call. A read after a wait
        // therefore reflects the adapter's current data, not an earlier view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the conversation at the position and returns the chat once its history is in. */
    private MessageDetailActivity open(final MainActivity main, ListView list, int position, int rows) throws Exception {
        // The click makes the app call startActivity, which Robolectric only records. The test
        // then builds MessageDetailActivity itself from the recorded intent.
        list.performItemClick(row(list, position), position, position);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final MessageDetailActivity chat = opened.get();
        // rows is the number of history messages expected; reaching it means the history load has
        // finished.
        waitFor(() -> chat.list.size() == rows);
        return chat;
    }

    @Test
    public void conversationListCountsUnreadLiveAndReadingClearsTheRedPoint() throws Exception {
        // The teacher signs in second and so becomes the stored user. The chat opened next
        // therefore sends as the teacher, to the student's uid.
        String stu = chatUid("stu01");
        chatUid("tea01");
        MessageDetailActivity teacher = chatWith(stu, "张晓明", "szpxstu");

        // Signing the student in makes him the stored user and the receiver, while the teacher's
        // chat activity stays open.
        final MainActivity main = enterChat("stu01");
        final ListView list = conversations(main);
        // The socket must be open before the send; otherwise the message would not reach this
        // already open list live.
        waitFor(() -> BaseFragmentActivity.webSocket.isOpen());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, F_NEWS.red_point.getVisibility());

        // The teacher's message reaches the open list through the live channel.
        say(teacher, "下午三点开班会");
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("李建国", text(row, R.id.name));
        assertEquals("下午三点开班会", text(row, R.id.content));
        // circle holds the unread count for the row; one message gives "1".
        assertEquals("1", text(row, R.id.circle));
        assertTrue(shown(row, R.id.circle));
        assertEquals(View.VISIBLE, F_NEWS.red_point.getVisibility());

        // An open chat shows the next one as it comes; leaving it leaves nothing unread.
        final MessageDetailActivity chat = open(main, list, 0, 1);
        assertEquals("李建国", text(chat, R.id.title_message_detail));
        say(teacher, "请带上笔记本");
        waitFor(() -> chat.list.size() == 2);
        assertEquals("请带上笔记本", text(row(chat.listView, 1), R.id.text_left));
        // Destroying the chat counts as leaving it. Afterwards the row's circle hides, the row
        // shows the latest message and the tab's red point goes away.
        opened.destroy();
        waitFor(() -> !shown(row(list, 0), R.id.circle));
        assertEquals("请带上笔记本", text(row(list, 0), R.id.content));
        assertEquals(View.GONE, F_NEWS.red_point.getVisibility());
    }

    @Test
    public void oneToOneChatSendsEveryKindAndTheOtherUserSeesIt() throws Exception {
        String stu = chatUid("stu01");
        chatUid("tea01");
        final MessageDetailActivity chat = chatWith(stu, "张晓明", "szpxstu");
        assertEquals("张晓明", text(chat, R.id.title_message_detail));

        ((EditText) chat.findViewById(R.id.write_msg_et)).setText("你好");
        // Opening the emoji panel and picking grid position 2 appends that emoji to the typed
        // text, giving the expected "你好😊".
        click(chat, R.id.expression);
        GridView emoji = (GridView) chat.findViewById(R.id.emoji_grid);
        emoji.performItemClick(null, 2, 2);
        click(chat, R.id.send_text);
        waitFor(() -> chat.list.size() == 1);
        // A successful send clears the input box.
        assertEquals("", text(chat, R.id.write_msg_et));
        assertEquals("你好😊", text(row(chat.listView, 0), R.id.text_right));

        click(chat, R.id.send_picture);
        // A picture pick arrives as the selector's list of file paths; here it holds one file.
        choose(chat, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(file("photo.png", PNG).getPath()))));
        waitFor(() -> chat.list.size() == 2);

        // The permission is granted first, so that starting the recording passes the runtime
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = chat.findViewById(R.id.voice);
        // ACTION_DOWN starts recording, and the button text switches to the release prompt.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("松开 发送", ((TextView) voice).getText().toString());
        byte[] clip = "#!AMR\n clip".getBytes();
        // Bytes written to the path the recorder uses. Together with the 2 s of looper time before
        // release, they make a clip long enough to send, unlike the instant release in the
        // blank-message test.
        Files.write(new File(chat.voicePath).toPath(), clip);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> chat.list.size() == 3);

        click(chat, R.id.send_video);
        // A video or file pick arrives as a file Uri in the result's data.
        choose(chat, new Intent().setData(Uri.fromFile(file("class.mp4", "video".getBytes()))));
        waitFor(() -> chat.list.size() == 4);
        byte[] report = "%PDF-1.4 report".getBytes();
        click(chat, R.id.send_file);
        choose(chat, new Intent().setData(Uri.fromFile(file("report.pdf", report))));
        waitFor(() -> chat.list.size() == 5);

        // The student finds the conversation and sees each message on the other side.
        MainActivity main = enterChat("stu01");
        ListView list = conversations(main);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("5", text(row(list, 0), R.id.circle));
        // The row's content shows a summary of the latest message, which here is the file.
        assertEquals("[文件]", text(row(list, 0), R.id.content));
        assertEquals(View.VISIBLE, F_NEWS.red_point.getVisibility());
        final MessageDetailActivity seen = open(main, list, 0, 5);
        ListView rows = seen.listView;
        assertEquals("你好😊", text(row(rows, 0), R.id.text_left));
        assertEquals("李建国", text(row(rows, 0), R.id.name_left));
        assertTrue(shown(row(rows, 1), R.id.left_imageview));
        assertTrue(shown(row(rows, 2), R.id.ll_left_yu_ying));
        assertTrue(shown(row(rows, 3), R.id.left_video_ll));
        assertEquals("report.pdf", text(row(rows, 4), R.id.left_file_name));

        // The picture opens in BigPictureActivity, which fetches it; the file is fetched and opened.
        // Closed by a tap before the picture arrives, the viewer loads nothing and its download thread ends.
        String mid = seen.list.get(1).getMid();
        // Timer threads are snapshotted before the viewer opens. The set difference taken after
        // setup then isolates the viewer's download thread.
        Set<Thread> timers = timerThreads();
        row(rows, 1).findViewById(R.id.left_imageview).performClick();
        waitFor(() -> shadowOf(seen).peekNextStartedActivity() != null);
        Intent picture = shadowOf(seen).getNextStartedActivity();
        ActivityController<BigPictureActivity> big = Robolectric.buildActivity(BigPictureActivity.class, picture).setup();
        Set<Thread> download = timerThreads();
        download.removeAll(timers);
        // A tap on the image closes the viewer. The full teardown then runs before the download
        // result is simulated.
        big.get().findViewById(R.id.imageview_normal).performClick();
        big.pause().stop().destroy();
        big.get().handler.sendEmptyMessage(1); // as when the download ends now
        // readPath returns "" until the image is stored, so this wait shows the picture was still
        // fetched to disk.
        waitFor(() -> !LoadUserHeadImage.readPath(mid, "png").equals(""));
        assertArrayEquals(PNG, Files.readAllBytes(new File(LoadUserHeadImage.readPath(mid, "png")).toPath()));
        waitFor(() -> download.stream().noneMatch(Thread::isAlive));
        // A GIF that is already stored is shown as a GIF.
        Files.copy(new File(LoadUserHeadImage.readPath(mid, "png")).toPath(), new File(DownLoadImage.savePath, mid + ".gif").toPath());
        assertEquals("gif", start(BigPictureActivity.class, new Intent(picture).putExtra("ate", "gif")).pendingAte);
        // Tapping the file row fetches the file and then starts an ACTION_VIEW intent to open it.
        row(rows, 4).findViewById(R.id.left_ll_file).performClick();
        waitFor(() -> shadowOf(seen).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(seen).getNextStartedActivity().getAction());
        assertArrayEquals(report, Files.readAllBytes(new File(LoadUserHeadImage.readPath(seen.list.get(4).getMid(), "pdf")).toPath()));
    }

    /**
     * Collects every live thread whose name starts with "Timer-", which is the default naming
     * java.util.Timer gives its threads.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) timers.add(t);
        }
        return timers;
    }

    @Test
    public void groupChatIsSeenByEveryMember() throws Exception {
        // Group membership goes straight into the server's groupMembers table under gid g01. Each
        // member's uid comes from registering him through chatUid.
        for (String loginid : new String[]{"stu01", "stu02", "tea01"}) {
            JsonObject member = new JsonObject();
            member.addProperty("gid", "g01");
            member.addProperty("uid", chatUid(loginid));
            server.table("groupMembers").add(member);
        }
        MainActivity main = enterChat("stu01");
        ListView list = conversations(main);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("骨干教师信息技术交流群", text(row(list, 0), R.id.name));
        // The new group has no history yet, so the chat is opened expecting zero rows.
        final MessageDetailActivity chat = open(main, list, 0, 0);
        assertEquals("骨干教师信息技术交流群", text(chat, R.id.title_message_detail));
        say(chat, "明天上午九点在报告厅集合");
        waitFor(() -> chat.list.size() == 1);

        for (String loginid : new String[]{"stu02", "tea01"}) {
            MainActivity other = enterChat(loginid);
            ListView theirs = conversations(other);
            // The row can appear before its last message is filled in, so the wait also requires
            // non-empty content.
            waitFor(() -> theirs.getAdapter().getCount() == 1 && !text(row(theirs, 0), R.id.content).isEmpty());
            assertEquals("明天上午九点在报告厅集合", text(row(theirs, 0), R.id.content));
            assertEquals("1", text(row(theirs, 0), R.id.circle));
            // The other members see the message on the left side, with the sender's name above it.
            View message = row(open(other, theirs, 0, 1).listView, 0);
            assertEquals("张晓明", text(message, R.id.name_left));
            assertEquals("明天上午九点在报告厅集合", text(message, R.id.text_left));
        }
    }

    @Test
    public void blankTextAndTooShortVoiceAreNotSent() throws Exception {
        chatUid("stu01");
        MessageDetailActivity chat = chatWith("cp01", "安娜", "szpxtea");
        // A message of spaces only is refused with a toast before anything is sent.
        say(chat, "   ");
        assertEquals("不能发送空白消息", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View voice = chat.findViewById(R.id.voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Only the header is written, and release comes at once. The app rejects the clip as too
        // short and deletes its file.
        Files.write(new File(chat.voicePath).toPath(), "#!AMR\n".getBytes());
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("说话时间太短", toast());
        assertFalse(new File(chat.voicePath).exists());
        // settle lets any pending work run, so the empty messages table proves nothing went out.
        settle();
        assertEquals(0, server.table("messages").size());
    }
}
