/*
 * Robolectric tests for app start: the privacy consent dialog on WelcomeActivity, the guide, and
 * MainActivity. Launches are built from a launcher intent. Each step checks the intent the
 * activity started, and the next activity runs only where a test builds it. Consent is kept under
 * the isAgreePrivate preference, which later launches read to skip the dialog. The last test
 * checks how MainActivity seeds the stored events and categories.
 */
package com.renralix.daysmatter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {
    /**
     * Carries the launcher category and the app's package, so WelcomeActivity gets the kind of
     * intent a start from the home screen gives.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renralix.daysmatter");

    private WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class, LAUNCHER).setup().get();
    }

    /**
     * Throws NullPointerException if the intent names no component; every intent checked here is
     * explicit.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void agreeingRunsTheChainToTheGuideAndMainAndIsRemembered() {
        startServer();
        WelcomeActivity welcome = launch();
        // The consent dialog is reached only as the latest dialog right after launch.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree).performClick();
        Intent next = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), target(next));
        // Agreeing both starts the guide and finishes the welcome screen, and the consent is
        // stored.
        assertTrue(welcome.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("isAgreePrivate"));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        TextView tvNext = guide.findViewById(R.id.tv_next);
        // The button reads 下一步 until the last guide page, where it changes to 立即体验 and the next
        // tap leaves the guide.
        assertEquals("下一步", tvNext.getText().toString());
        tvNext.performClick();
        assertEquals("立即体验", tvNext.getText().toString());
        tvNext.performClick();
        // the guide VIP switch is on and the user is not VIP
        assertEquals(GuideVipActivity.class.getName(), target(nextStarted(guide)));

        // the next launch skips the consent dialog and, the guide having been shown, goes to main
        Dialog before = ShadowDialog.getLatestDialog();
        WelcomeActivity again = launch();
        // The latest dialog is unchanged, which shows this launch created no consent dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), target(nextStarted(again)));
    }

    @Test
    public void decliningLeadsThroughTwoDialogsToClosing() {
        WelcomeActivity welcome = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_cancel).performClick();
        // Declining opens a second dialog, which becomes the latest one.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("您需要同意本隐私权政策才能继续\n使用本APP", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // 查看协议 closes it and leaves the consent dialog up
        first.findViewById(R.id.tv_cancel).performClick();
        assertFalse(first.isShowing());
        assertTrue(consent.isShowing());

        // 仍不同意, then 再次查看: back to the consent dialog
        consent.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(consent.isShowing());
        assertFalse(welcome.isFinishing());

        consent.findViewById(R.id.tv_cancel).performClick();
        // This repeats the path taken above, but now the prompt that follows is checked; its
        // content text is hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals("要不要再想想？", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(android.view.View.GONE, last.findViewById(R.id.tv_content).getVisibility());
        // Confirming on the last prompt finishes the welcome screen without storing consent.
        last.findViewById(R.id.tv_agree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isAgreePrivate"));
    }

    @Test
    public void withTheServerDownTheLaunchStillReachesMain() {
        // Consent is stored beforehand, so the launch skips the dialog; the server being down must
        // not keep it from reaching main.
        serverDown();
        SPUtils.getInstance().put("isAgreePrivate", true);
        WelcomeActivity welcome = launch();
        assertEquals(MainActivity.class.getName(), target(nextStarted(welcome)));
    }

    @Test
    public void mainSeedsDataOnlyWhenNoneIsStoredAndSwitchesTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> true);
        // A fresh run stores default events and categories, such as 2025春节 and 生活.
        assertTrue(SPUtils.getInstance().getString("events").contains("2025春节"));
        assertTrue(SPUtils.getInstance().getString("category").contains("生活"));
        // Child 1 of the navigation bar holds the four tab buttons; tapping tab 2 must show
        // fragment 2 and hide fragment 0.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        assertEquals(4, tabs.getChildCount());
        assertTrue(main.fragments.get(0).isVisible());
        tabs.getChildAt(2).performClick();
        waitUntil(() -> main.fragments.get(2).isVisible());
        assertFalse(main.fragments.get(0).isVisible());

        // Even an empty list stored as [] counts as existing data: a new MainActivity must leave
        // both values as they were instead of seeding again.
        SPUtils.getInstance().put("events", "[]");
        SPUtils.getInstance().put("category", "[{\"title\":\"工作\",\"icon\":2}]");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("[]", SPUtils.getInstance().getString("events"));
        assertFalse(SPUtils.getInstance().getString("category").contains("生活"));
    }
}
