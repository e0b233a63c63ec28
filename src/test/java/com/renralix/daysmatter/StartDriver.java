/*
 * Walks the app's first-run path in one test: the consent dialog, the welcome screen, two guide
 * pages, the VIP guide and the offer shown on back, then each main tab. Each activity is built by
 * Robolectric from the intent the previous one started, so a stage that starts nothing fails the
 * run. Every stop is rendered to a numbered image and its visible texts are printed.
 */
package com.renralix.daysmatter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralix.daysmatter.ui.activity.GuideActivity;
import com.renralix.daysmatter.ui.activity.GuideVipActivity;
import com.renralix.daysmatter.ui.activity.MainActivity;
import com.renralix.daysmatter.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

/**
 * The README's start command: runs the app as a user meets it, against the server stand-in on port
 * 8081, and saves each screen reached under target/screens/ with its visible texts printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver extends AppTest {
    /**
     * Counter prefixed to file names, so the saved screens sort in the order they were reached.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        server = new StubServer(8081).start();
        // Points the app's requests at this server before any activity is built.
        com.renralix.daysmatter.base.AppConstant.SERVER_URL = server.url();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renralix.daysmatter");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // The consent dialog is taken as the latest dialog once the welcome screen's setup has
        // run.
        Dialog consent = ShadowDialog.getLatestDialog();
        save("consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_agree).performClick();
        // Agreeing makes the welcome screen move on asynchronously; the wait ends once it has
        // started its next activity.
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        save("welcome", welcome.getWindow().getDecorView());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        save("guide-1", guide.getWindow().getDecorView());
        guide.findViewById(R.id.tv_next).performClick();
        save("guide-2", guide.getWindow().getDecorView());
        // The second tap on tv_next leaves the guide; the VIP guide is built from the intent this
        // tap started.
        guide.findViewById(R.id.tv_next).performClick();

        Activity guideVip = Robolectric.buildActivity(GuideVipActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        // Waits until the list shows rows, since its data comes back from the server on another
        // thread.
        waitUntil(() -> ((ViewGroup) guideVip.findViewById(R.id.recycler_view)).getChildCount() > 0);
        save("guide-vip", guideVip.getWindow().getDecorView());
        // A back press here brings up an offer dialog; closing that dialog is what starts
        // MainActivity.
        guideVip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog offer = ShadowDialog.getLatestDialog();
        save("guide-vip-offer", offer.getWindow().getDecorView());
        offer.findViewById(R.id.close_iv).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guideVip).getNextStartedActivity()).setup().get();
        // An always-true condition makes waitUntil skip its loop and idle the main looper once,
        // running any posted work.
        waitUntil(() -> true);
        // The tab buttons are taken as the children of the navigation bar's second child, in the
        // order of the names below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        String[] names = {"home", "classify", "calendar", "my"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            waitUntil(() -> true);
            save("main-" + names[i], main.getWindow().getDecorView());
        }
    }

    private void save(String name, View view) throws IOException {
        // Lays out every view at a fixed 1080 by 1920, so dialogs and activities render at the
        // same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third save, named guide-1, writes 03-guide-1.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println("== " + file + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped with its whole subtree; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
