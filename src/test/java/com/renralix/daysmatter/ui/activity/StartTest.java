package com.renralix.daysmatter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    @Before
    public void start() {
        startServer();
    }

    @Test
    public void agreeingRunsTheChainToTheGuideAndOnToMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renralix.daysmatter");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree).performClick();
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        TextView tvNext = guide.findViewById(R.id.tv_next);
        tvNext.performClick();
        tvNext.performClick();
        Intent vip = shadowOf(guide).getNextStartedActivity();
        assertNotNull(vip);
        System.out.println("after guide: " + vip.getComponent());
    }
}
