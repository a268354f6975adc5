/*
 * Drives the app under Robolectric against the stand-in servers, for the start command (AppStart)
 * and the tests: one server per run on the port Maven reserves (system property stubPort, which
 * the forum address setting forumUrl also names), the app pointed at it as the address screen
 * does, and the screens the app starts opened one after another.
 */
package stubserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelor.exam.LApplication;
import com.lorbelor.exam.constants.Constants;
import com.lorbelor.exam.control.PublicDataControl;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LCacheTool;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {
    private static StubServer server;

    /** The run's server, back at its data file's contents, and the app pointed at it. */
    public static StubServer start() throws IOException {
        if (server == null) {
            server = new StubServer(new File("stubs/server/data.json"), Integer.getInteger("stubPort", 0));
        }
        server.reset();
        LCacheTool.getInstance(Constants.HOST).put(Constants.URL_KEY, server.examUrl());
        LApplication.app.onCreate();
        return server;
    }

    /** Lets the main thread run, for up to ten seconds, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("timed out");
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the view and lets the main thread run what the tap posts. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the next screen the app started, waiting for it; null if none comes. */
    public static Activity next() {
        Application app = LApplication.app;
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            return null;
        }
        try {
            return open(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Touches the view at (x, y) of its own and lifts after moving dy down, as a finger would. */
    public static void swipe(View view, float x, float y, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 5 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the row at the position of a RecyclerView through its touch listeners. */
    public static void tapRow(RecyclerView list, int position) {
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        swipe(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
    }

    /** Presses a button of the dialog shown last. */
    public static void answerDialog(int which) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Logs in through PublicDataControl as the login screen does, waiting for the answer. */
    public static void login(String username, String password) {
        PublicDataControl pdc = LApplication.app.pdc;
        pdc.login(null, username, password, pdc.new LoginCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        });
        waitFor(() -> pdc.currentUser != null);
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Leaves no screen of this test on the activity stack of the next. */
    public static void finish() {
        LActivityTool.finishAllActivities();
    }
}
