/*
 * Tests HttpUtils calls by what they leave behind. The test registers itself on the default
 * EventBus for every event, collects them in a list, and waits until the expected event types
 * appear. It covers the start-up requests with the server unreachable, config answers stored in
 * the app's settings, VIP state stored before a listener runs, and feedback results for empty
 * content and a failed send.
 */
package com.renralix.daysmatter.receiver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.event.FeedbackResultEvent;
import com.renralix.daysmatter.event.SplashAdConfigEvent;
import com.renralix.daysmatter.event.SplashAppInterfaceEvent;
import com.renralix.daysmatter.event.SplashOaidEvent;
import com.renralix.daysmatter.event.SplashVpnEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


public class HttpUtilsTest extends AppTest {
    /**
     * Copy-on-write because events are added on whatever thread posts them while the test thread
     * reads the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * With the default POSTING mode and an Object parameter, every event posted while registered
     * lands here, on the posting thread.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private boolean posted(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    private FeedbackResultEvent feedbackResult() {
        // Returns the last FeedbackResultEvent collected; get throws if there is none.
        return (FeedbackResultEvent) events.stream().filter(FeedbackResultEvent.class::isInstance).reduce((a, b) -> b).get();
    }

    @Test
    public void startChainRequestsPostTheirEventsWhenTheServerIsDown() {
        // With nothing listening, each of the four requests fails, and the wait passes only once
        // all four event types have been posted.
        serverDown();
        HttpUtils.getInstance().appInterface(RuntimeEnvironment.getApplication());
        HttpUtils.getInstance().oaidConfig();
        HttpUtils.getInstance().shuangDianVpn(RuntimeEnvironment.getApplication());
        HttpUtils.getInstance().adConfig();
        waitUntil(() -> posted(SplashAppInterfaceEvent.class) && posted(SplashOaidEvent.class)
                && posted(SplashVpnEvent.class) && posted(SplashAdConfigEvent.class));
    }

    @Test
    public void configAnswersAreStoredUnderTheSettingsTheAppReads() {
        startServer();
        SPUtils sp = SPUtils.getInstance();
        HttpUtils.getInstance().appInterface(RuntimeEnvironment.getApplication());
        HttpUtils.getInstance().adConfig();
        HttpUtils.getInstance().oaidConfig();
        // The values below come from the local server's config answers and are read back through
        // the app's SPUtils getters.
        waitUntil(() -> posted(SplashAppInterfaceEvent.class) && posted(SplashAdConfigEvent.class) && posted(SplashOaidEvent.class));
        assertEquals("gromore-daysmatter", sp.getGromoreAppId());
        assertTrue(sp.getAdSDKInit());
        assertEquals("100001", sp.getSplashAd());
        assertEquals("100003", sp.getBackgroundAd());
        assertEquals(30, sp.getBackgroundAdTime());
        assertTrue(sp.getExitAppAdShow());
        assertEquals(3, sp.getAddNoteAdCount());
        assertEquals("", sp.getOaid());
    }

    @Test
    public void vipInfoIsStoredBeforeTheListenerRuns() {
        startServer();
        // Set to true first, so that reading false proves vipInfo stored the server's value.
        SPUtils.getInstance().setVip(true);
        // Slot 0 starts true so the test can pass only if onSuccess read false; slot 1 marks that
        // onSuccess ran.
        boolean[] vipSeen = new boolean[]{true, false};
        HttpUtils.getInstance().vipInfo(RuntimeEnvironment.getApplication(), new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                vipSeen[0] = SPUtils.getInstance().getVip();
                vipSeen[1] = true;
            }

            @Override
            public void onError(Throwable t) {
            }
        });
        waitUntil(() -> vipSeen[1]);
        assertFalse(vipSeen[0]);
    }

    @Test
    public void feedbackReportsEveryOutcome() {
        startServer();
        // Empty content must still produce a failure event carrying a fixed message.
        HttpUtils.getInstance().feedback(RuntimeEnvironment.getApplication(), "", "功能建议", "", "");
        waitUntil(() -> posted(FeedbackResultEvent.class));
        FeedbackResultEvent refused = feedbackResult();
        assertFalse(refused.isSuccess());
        assertEquals("反馈内容不能为空", refused.getMessage());

        // Cleared so that the next wait needs a new event.
        events.clear();
        serverDown();
        HttpUtils.getInstance().feedback(RuntimeEnvironment.getApplication(), "很好用", null, "", "");
        waitUntil(() -> posted(FeedbackResultEvent.class));
        assertFalse(feedbackResult().isSuccess());
    }
}
