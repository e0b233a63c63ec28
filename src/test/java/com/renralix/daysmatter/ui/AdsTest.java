/*
 * Robolectric tests that turn on each ad slot through the app's own settings singleton, drive the
 * screen that owns the slot, and check that the flow goes on when no ad arrives. The checks are
 * that a tab still switches, a form still opens, a tool still starts, back still goes home, and
 * the splash and periodic ad screens finish by themselves. main() builds MainActivity and waits
 * for the My tab's view, so a test can reach the tab rows and ad layouts. next() hands one
 * screen's started intent to the activity it names, for the multi-screen first-run flow. Each test
 * writes its slot settings before it builds the activity that reads them.
 */
package com.renralix.daysmatter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.XingZuoActivity;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.ui.activity.AddNewEventActivity;
import com.renralix.daysmatter.ui.activity.AppLooperAdActivity;
import com.renralix.daysmatter.ui.activity.GuideActivity;
import com.renralix.daysmatter.ui.activity.GuideVipActivity;
import com.renralix.daysmatter.ui.activity.MainActivity;
import com.renralix.daysmatter.ui.activity.MediationForegroundActivity;
import com.renralix.daysmatter.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Every ad flow asks for its ad when its slot is on, and goes on when the ad service fills none. */
public class AdsTest extends AppTest {
    /**
     * Returns the app's own SPUtils from receiver.utils, not the utilcode SPUtils the other test
     * classes use; its typed setters switch the ad slots on and set their times.
     */
    private static SPUtils slots() {
        return SPUtils.getInstance();
    }

    private ActivityController<MainActivity> main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the fragment at index 3, the My tab, has a view, since the tool-row and feed
        // checks look views up inside it.
        waitUntil(() -> controller.get().fragments.get(3).getView() != null);
        return controller;
    }

    @Test
    public void aTabSwitchAsksForAnInterstitialAndStillSwitches() {
        slots().setFlashAdShow(true);
        slots().setTabAd("100006");
        MainActivity main = main().get();
        // The navigation bar's child at index 1 holds the tab buttons, and its child at index 1 is
        // the second tab, the one whose fragment, index 1, is awaited below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        waitUntil(() -> main.fragments.get(1).isVisible());
        // No screen was started, so no interstitial screen took over the switch, and the activity
        // stays open.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theEventFormOpensWhenItsInterstitialDoesNotFill() {
        slots().setEventAdShow(true);
        AddNewEventActivity form = Robolectric.buildActivity(AddNewEventActivity.class).setup().get();
        // The condition is true at once; like the tap helper elsewhere, it only lets queued work,
        // such as the interstitial request's outcome, run before the checks.
        waitUntil(() -> true);
        assertFalse(form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_title).getVisibility());
    }

    @Test
    public void aToolRowOpensItsToolAfterTheInterstitialFails() {
        slots().setToolAdShow(true);
        MainActivity main = main().get();
        main.fragments.get(3).getView().findViewById(R.id.xzys_layout).performClick();
        // The tool interstitial is on, yet the started screen is still the XingZuoActivity that
        // the xzys_layout row opens.
        assertEquals(XingZuoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backGoesHomeAfterTheExitSplashFails() {
        slots().setExitAppAdShow(true);
        MainActivity main = main().get();
        // Back goes straight to onKeyDown, so only the activity's own key handling runs.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = nextStarted(main);
        // A home-category intent sends the user to the launcher, so the app stays alive instead of
        // finishing.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void returningFromTheBackgroundOpensTheForegroundSplashWhichFinishes() throws Exception {
        slots().setBackgroundAdShow(true);
        slots().setBackgroundAdTime(0);
        ActivityController<MainActivity> main = main();
        // Stopping, then starting again, is the same lifecycle as leaving the app for the
        // background and coming back to it.
        main.pause().stop();
        // the time away must be longer than the 0 s set, on the wall clock
        Thread.sleep(10);
        main.start().resume();
        Intent splash = nextStarted(main.get());
        assertEquals(MediationForegroundActivity.class.getName(), splash.getComponent().getClassName());
        // The new activity gets the intent MainActivity built, so it runs with whatever extras
        // were put on it.
        MediationForegroundActivity foreground = Robolectric.buildActivity(MediationForegroundActivity.class, splash).setup().get();
        // Passes only if the splash closes itself once its ad request ends without an ad.
        waitUntil(foreground::isFinishing);
    }

    /** Moves on to the screen that the current one started, as Android does: pause, next one up, then stop. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // Fails at once if the current screen started a different activity than the one asked for.
        Intent intent = nextStarted(from.get());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause();
        ActivityController<T> to = Robolectric.buildActivity(type, intent).setup();
        // The old controller is stopped and destroyed, so only the returned controller is used
        // from here on.
        from.stop().destroy();
        return to;
    }

    @Test
    public void inTheSessionOfTheFirstConsentThePeriodicAndBackgroundAdsShow() throws Exception {
        // The first-run flow here works from what the server sends, including the 30 s times noted
        // below, so the server is started before WelcomeActivity.
        startServer();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The consent dialog is the latest one WelcomeActivity showed; tapping tv_agree gives the
        // first consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ActivityController<GuideActivity> guide = next(welcome, GuideActivity.class);
        // the server gives both times as 30 s; shorter here so that the test need not wait that long
        slots().setAppLooperAdTime(1);
        guide.get().findViewById(R.id.tv_next).performClick();
        // Two tv_next taps step through the guide pages, after which the guide starts
        // GuideVipActivity.
        guide.get().findViewById(R.id.tv_next).performClick();
        ActivityController<GuideVipActivity> guideVip = next(guide, GuideVipActivity.class);
        guideVip.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the VIP guide opens an offer dialog, and closing it goes on to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();
        ActivityController<MainActivity> main = next(guideVip, MainActivity.class);
        assertEquals(AppLooperAdActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());

        slots().setBackgroundAdTime(1);
        main.pause().stop();
        // Background time is 1 s and the app stays stopped for 1100 ms, so the time away exceeds
        // the limit by 100 ms.
        Thread.sleep(1100);
        main.start().resume();
        assertEquals(MediationForegroundActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void thePeriodicAdOpensItsScreenWhichFinishes() {
        slots().setAppLooperAdShow(true);
        slots().setAppLooperAdTime(1);
        slots().setShowAppLooperAd(true);
        MainActivity main = main().get();
        // With a 1 s period, the periodic ad screen is the first one MainActivity starts.
        Intent looper = nextStarted(main);
        assertEquals(AppLooperAdActivity.class.getName(), looper.getComponent().getClassName());
        AppLooperAdActivity ad = Robolectric.buildActivity(AppLooperAdActivity.class, looper).setup().get();
        waitUntil(ad::isFinishing);
    }

    @Test
    public void feedSlotsStayEmptyAndAreHiddenForVipUsers() {
        slots().setHomeXinXiLiuAdShow(true);
        slots().setMineAdShow(true);
        MainActivity main = main().get();
        waitUntil(() -> true);
        ViewGroup homeAd = main.fragments.get(0).getView().findViewById(R.id.ad_layout);
        // The home feed slot stays visible but empty, because no ad view is added to it.
        assertEquals(0, homeAd.getChildCount());
        assertEquals(View.VISIBLE, homeAd.getVisibility());

        // VIP is set before a second MainActivity is built; its home layout and both My-tab ad
        // layouts are then hidden.
        slots().setVip(true);
        MainActivity vip = main().get();
        assertEquals(View.GONE, vip.fragments.get(0).getView().findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, vip.fragments.get(3).getView().findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, vip.fragments.get(3).getView().findViewById(R.id.ad_mid_layout).getVisibility());
    }
}
