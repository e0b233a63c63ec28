package com.renralix.daysmatter;

import android.app.Activity;
import android.content.Intent;

import com.renralix.daysmatter.base.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts from a fresh process state (the app keeps singletons in
 * static fields, which Robolectric keeps between tests), can start the server stand-in on a free port,
 * and waits for answers that come from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    /**
     * Runs after each test too, so that the next test's application starts from nothing: Robolectric
     * creates it before any @Before method runs.
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        clear("com.renralix.daysmatter.receiver.utils.SPUtils", "utils", "sp", "editor");
        clear("org.greenrobot.eventbus.EventBus", "defaultInstance");
        clear("com.renralix.daysmatter.receiver.utils.ForegroundCallbacks", "instance");
        Object looper = field("com.renralix.daysmatter.receiver.utils.AdAppLooperUtils", "utils").get(null);
        if (looper != null) {
            Timer timer = (Timer) field("com.renralix.daysmatter.receiver.utils.AdAppLooperUtils", "timer").get(looper);
            if (timer != null) {
                timer.cancel();
            }
        }
        clear("com.renralix.daysmatter.receiver.utils.AdAppLooperUtils", "utils", "myHandler");
        com.renralix.daysmatter.receiver.utils.MarketCommentUtils.getInstance().cancelTimerTask();
        ((Map<?, ?>) field("com.blankj.utilcode.util.SPUtils", "SP_UTILS_MAP").get(null)).clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static Field field(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(String type, String... names) throws Exception {
        for (String name : names) {
            field(type, name).set(null, null);
        }
    }

    /** Starts the server stand-in on a free port and points the app at it. */
    protected StubServer startServer() {
        try {
            server = new StubServer(0).start();
            AppConstant.SERVER_URL = server.url();
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Points the app at a port where nothing listens. */
    public static void serverDown() {
        AppConstant.SERVER_URL = "http://127.0.0.1:9";
    }

    /** Idles the main looper until the condition holds (answers come on other threads first). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits for the toast with the given text (a plain toast, or one that shows a view). */
    public static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> toast.getView() != null && shows(toast.getView(), text)));
    }

    private static boolean shows(android.view.View view, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        view.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
