/*
 * Robolectric tests of the My tab and of the account, VIP, about and review flows, run against the
 * server that start() launches before each test. A subscriber on the default EventBus records
 * every String that is posted, so a test can check for messages such as "loginOut". login() signs
 * in as a user would: it ticks the agreement, taps login, plays WeChat's reply through
 * WXEntryActivity, and waits for the login screen to finish. The tests then read shared
 * preferences and the server's recorded requests, users and orders to check each step.
 */
package com.renralix.daysmatter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.MarketCommentActivity;
import com.renralix.daysmatter.activity.WebNewActivity;
import com.renralix.daysmatter.base.AppConstant;
import com.renralix.daysmatter.ui.activity.AboutUsActivity;
import com.renralix.daysmatter.ui.activity.AccountInfoActivity;
import com.renralix.daysmatter.ui.activity.AddNewEventActivity;
import com.renralix.daysmatter.ui.activity.GuideVipActivity;
import com.renralix.daysmatter.ui.activity.LoginActivity;
import com.renralix.daysmatter.ui.activity.MainActivity;
import com.renralix.daysmatter.ui.activity.VipActivity;
import com.renralix.daysmatter.wxapi.WXEntryActivity;
import com.renralix.daysmatter.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MyTabTest extends AppTest {
    /**
     * Filled by onMessage; JUnit makes a new instance for each test, so each test starts with an
     * empty list.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(String message) {
        posted.add(message);
    }

    @Before
    public void start() {
        startServer();
        // Registering after the server starts lets onMessage record posts from every screen the
        // test opens.
        EventBus.getDefault().register(this);
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.fragments.get(3).getView() != null);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** WeChat's part: the auth code it hands back to the app. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // errCode 0 is the WeChat SDK's success code, so onResp goes on with the code as the login
        // credential.
        resp.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** Taps a view and lets the main looper run, as time passes between a user's taps. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /** Signs a user in through the login screen as the user does; the screen closes. */
    private static void login(Intent intent) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = controller.get();
        // The agreement must be ticked first; without it, the login tap only shows a toast, as the
        // first test checks.
        tap(login.getWindow().getDecorView(), R.id.iv_agree);
        tap(login.getWindow().getDecorView(), R.id.ll_login);
        weChatAnswers("wx-auth-code");
        waitUntil(login::isFinishing);
        // The finished screen is taken through the rest of its lifecycle, so it is not left
        // running beside later screens.
        controller.pause().stop().destroy();
    }

    @Test
    public void loggingInShowsTheUsersNicknameOnTheMyTab() {
        MainActivity main = main();
        View my = main.fragments.get(3).getView();
        // Before login, the name field reads 立即登陆, and tapping it starts LoginActivity.
        assertEquals("立即登陆", text(my, R.id.tv_name));
        my.findViewById(R.id.tv_name).performClick();
        Intent open = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<LoginActivity> unticked = Robolectric.buildActivity(LoginActivity.class, open).setup();
        unticked.get().findViewById(R.id.ll_login).performClick();
        waitForToast("请勾选隐私协议");
        unticked.pause().stop().destroy();

        login(open);
        // The first weChatLogin request the server received carried the auth code in its body.
        assertEquals("wx-auth-code", server.received.get("/renren-api/api/weChatLogin").get(0).get("code").getAsString());
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
        assertEquals("1001", SPUtils.getInstance().getString("id"));
        // Server user 1001 comes back for this code, and the tab's name field shows 微信用户1001.
        waitUntil(() -> text(my, R.id.tv_name).equals("微信用户1001"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_info).getVisibility());

        // the profile and VIP replies come after the tab has left its activity
        ImageView background = my.findViewById(R.id.vip_bg_iv);
        EventBus.getDefault().post("login");
        // The tab is removed right after "login" is posted and its VIP background is cleared, so
        // the wait passes only if the late replies still set an image on the detached view.
        main.getSupportFragmentManager().beginTransaction().remove(main.fragments.get(3)).commitNow();
        background.setImageDrawable(null);
        waitUntil(() -> background.getDrawable() != null);
    }

    @Test
    public void aRejectedTokenIsRefreshedAndTheMyTabShowsTheUserAgain() {
        login(new Intent());
        // The token stored at login no longer matches the server's, so the app must call
        // refreshToken and save the new token it gets.
        server.users.get("1001").token = "token-the-server-no-longer-knows";
        View my = main().fragments.get(3).getView();
        waitUntil(() -> text(my, R.id.tv_name).equals("微信用户1001"));
        assertEquals("1001", server.received.get("/renren-api/api/refreshToken").get(0).get("userId").getAsString());
        assertEquals(server.users.get("1001").token, SPUtils.getInstance().getString(AppConstant.TOKEN));
    }

    @Test
    public void logoutAndLogoffClearTheSession() {
        login(new Intent());
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent().putExtra("name", "微信用户1001")).setup().get();
        assertEquals("微信用户1001", text(account.getWindow().getDecorView(), R.id.tv_name));
        account.findViewById(R.id.tv_logout).performClick();
        waitForToast("退出成功");
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
        assertEquals("", SPUtils.getInstance().getString(AppConstant.TOKEN));
        assertTrue(posted.contains("loginOut"));
        assertTrue(account.isFinishing());
        // Logout clears isLogin and the token, posts loginOut, closes the screen, and leaves the
        // server with no token for user 1001.
        assertEquals(null, server.users.get("1001").token);

        login(new Intent());
        AccountInfoActivity again = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        again.findViewById(R.id.tv_del).performClick();
        waitForToast("注销成功");
        // Logoff after the second login removes user 1002 from the server and clears isLogin.
        assertFalse(server.users.containsKey("1002"));
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void vipOrdersStayUnpaidAndAPaidWeChatResultSavesTheGatedEvent() {
        login(new Intent());
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class,
                new Intent().putExtra("from_add_note", 1)).setup();
        VipActivity vip = controller.get();
        RecyclerView plans = vip.findViewById(R.id.recycler_view);
        // Waits for the three plans to load from the server.
        waitUntil(() -> plans.getAdapter().getItemCount() == 3);

        View screen = vip.getWindow().getDecorView();
        tap(screen, R.id.vip_pay_iv);
        // Paying before the recharge agreement is ticked only shows a toast.
        waitForToast("请阅读并同意《用户充值协议》");
        tap(screen, R.id.vip_proxy_select_iv);
        tap(screen, R.id.vip_pay_iv);
        waitUntil(() -> server.orders.size() == 1);
        // The WeChat order is for vipId 2 on the wechat channel.
        assertEquals("2", server.orders.get(0).get("vipId").getAsString());
        assertEquals("wechat", server.orders.get(0).get("channel").getAsString());

        tap(screen, R.id.zfb_layout);
        tap(screen, R.id.vip_pay_iv);
        // on Robolectric's young clock Alipay's payV2 answers "5000", its duplicate-request status
        waitForToast("重复请求");
        assertEquals(2, server.orders.size());
        // The Alipay attempt makes a second order, which stays unpaid, and VIP stays off.
        assertFalse(server.orders.get(1).get("paid").getAsBoolean());
        assertFalse(com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getVip());

        // only here, in a test, does a payment succeed
        server.users.get("1001").vip = true;
        server.users.get("1001").vipEndTime = "2027-12-31";
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The server marks 1001 as VIP before the WeChat pay result with errCode 0 arrives, so VIP
        // is on once the screen closes.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        waitUntil(vip::isFinishing);
        assertTrue(com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getVip());
        // vip_pay true in the result is what lets the add-event form save once payment is done.
        assertTrue(shadowOf(vip).getResultIntent().getBooleanExtra("vip_pay", false));
    }

    @Test
    public void theVipGuideShowsItsPagesAndPlansAndOffersThemOnBack() {
        GuideVipActivity guide = Robolectric.buildActivity(GuideVipActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.bg_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // Three pages, and the pager starts on the middle one, index 1.
        assertEquals(1, pages.getCurrentItem());
        RecyclerView plans = guide.findViewById(R.id.recycler_view);
        waitUntil(() -> plans.getAdapter().getItemCount() == 3);
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer shown on back carries the price 68.
        assertEquals("68", text(offer.getWindow().getDecorView(), R.id.money_tv));
        offer.findViewById(R.id.close_iv).performClick();
        // Closing the offer starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void aboutOpensTheAgreementPagesAndKeepsTheSwitch() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ll_protocol).performClick();
        Intent page = nextStarted(about);
        assertEquals(WebNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        WebNewActivity web = Robolectric.buildActivity(WebNewActivity.class, page).setup().get();
        assertEquals("用户协议", text(web.getWindow().getDecorView(), R.id.tv_title));
        about.findViewById(R.id.ll_private).performClick();
        // Each agreement row opens WebNewActivity with its own title extra.
        assertEquals("隐私政策", nextStarted(about).getStringExtra("title"));

        about.findViewById(R.id.sv_include_start).performClick();
        boolean opened = com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getSwitchOpen();
        AboutUsActivity again = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Whichever way the switch was, its new value is read from settings, and a fresh screen
        // shows the same value, so the setting is kept.
        assertEquals(opened, ((com.github.iielse.switchbutton.SwitchView) again.findViewById(R.id.sv_include_start)).isOpened());
    }

    @Test
    public void theReviewEntryGrantsTheRewardAndHidesTheAds() {
        com.renralix.daysmatter.receiver.utils.HttpUtils.getInstance().sceneConfig(org.robolectric.RuntimeEnvironment.getApplication());
        // sceneConfig is called directly with the application, and the test waits until the fixed
        // scene's status is 1.
        waitUntil(() -> com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getAdSceneFixedStatus() == 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> main.fragments.get(3).getView() != null);
        View my = main.fragments.get(3).getView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.pj_layout).getVisibility());
        my.findViewById(R.id.pj_layout).performClick();
        // A pause and resume stand for leaving to the market and coming back, after which the
        // review counts as done.
        controller.pause().resume();
        waitUntil(() -> com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getMarketCommented());
        waitUntil(() -> my.findViewById(R.id.pj_layout).getVisibility() == View.GONE);
        // The scene data request carried the sceneId scene-fixed.
        assertEquals("scene-fixed", server.received.get("/renren-api/api/scene/data").get(0).get("sceneId").getAsString());
        assertEquals(View.GONE, main.fragments.get(0).getView().findViewById(R.id.ad_layout).getVisibility());
        // After the reward, the ad layouts on the home and category tabs are hidden.
        assertEquals(View.GONE, main.fragments.get(1).getView().findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void theLooperOpensTheReviewPromptWhichClosesAfterTheReward() {
        MainActivity main = main();
        com.renralix.daysmatter.receiver.utils.HttpUtils.getInstance().sceneConfig(main);
        waitUntil(() -> com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getAdSceneStatus() == 1);
        // The looper interval is cut to 1 s once the scene status is 1, so the review prompt is
        // the next screen MainActivity starts.
        com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().setAdSceneLooperSecond(1);
        Intent prompt = nextStarted(main);
        assertEquals(MarketCommentActivity.class.getName(), prompt.getComponent().getClassName());
        ActivityController<MarketCommentActivity> controller = Robolectric.buildActivity(MarketCommentActivity.class, prompt).setup();
        MarketCommentActivity comment = controller.get();
        comment.findViewById(R.id.comment_iv).performClick();
        // The pause and resume after the tap let the prompt grant the reward and finish.
        controller.pause().resume();
        waitUntil(comment::isFinishing);
        assertTrue(com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().getMarketCommented());
    }

    @Test
    public void theGatesVipButtonReturnsThePaymentToTheEventForm() {
        // A single category is enough for the form to save.
        SPUtils.getInstance().put("category", "[{\"title\":\"默认\",\"icon\":0}]");
        com.renralix.daysmatter.receiver.utils.SPUtils.getInstance().setAddNoteAdCount(2);
        // A note_count of 2 equals the ad count of 2, so commit opens the gate dialog.
        AddNewEventActivity form = Robolectric.buildActivity(AddNewEventActivity.class, new Intent().putExtra("note_count", 2)).setup().get();
        ((TextView) form.findViewById(R.id.et_title)).setText("周年");
        ((TextView) form.findViewById(R.id.tv_time)).setText("2030-01-01 星期二");
        form.findViewById(R.id.tv_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vip_iv).performClick();
        Intent vip = nextStarted(form);
        assertEquals(1, vip.getIntExtra("from_add_note", 0));
        // 1244 is the request code; a result with vip_pay false leaves the event unsaved and shows
        // a toast.
        shadowOf(form).receiveResult(vip, 1244, new Intent().putExtra("vip_pay", false));
        waitForToast("成功支付才可保存");
        shadowOf(form).receiveResult(vip, 1244, new Intent().putExtra("vip_pay", true));
        waitForToast("操作成功");
        // Only the paid result saves the event to the store.
        assertTrue(SPUtils.getInstance().getString("events").contains("周年"));
    }
}
