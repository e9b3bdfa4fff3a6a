package com.dorlalia.szpx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.stub.StubServer;
import com.dorlalia.szpx.util.OkHttpClientInstance;
import com.dorlalia.szpx.util.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh stand-in server for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() throws Exception {
        // Requests still on their way finish against this test's server, so no answer lands in the next test.
        for (int i = 0; i < 200 && OkHttpClientInstance.getInstance().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(25);
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive through it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper for a while, for answers that change nothing a test can wait on. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that this one started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        final Activity a = from;
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        return start(cls, intent);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity as the app's start does, and returns the class check screen. */
    protected DlgdActivity login(String loginid, String password) throws Exception {
        // The chat uid of a user logged in before, as logging out would clear it.
        SharedPreUtils.saveUserMsgBean(RuntimeEnvironment.getApplication(), SharedPreUtils.uid, "");
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.login_user)).setText(loginid);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.login_tv);
        return next(login, DlgdActivity.class);
    }

    /** Logs in and passes the class check with the first class, leaving the state the screens read. */
    protected MainActivity enter(String loginid) throws Exception {
        final DlgdActivity dlgd = login(loginid, "123456");
        waitFor(() -> "进入".equals(text(dlgd, R.id.enter_or_exit))
                && !SharedPreUtils.getUserMsgBean(dlgd, SharedPreUtils.uid).isEmpty());
        click(dlgd, R.id.enter_or_exit);
        return next(dlgd, MainActivity.class);
    }
}
