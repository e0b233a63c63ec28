/*
 * Drives FeedbackNewActivity against a fresh local server in each test. The tests cover the
 * empty-message refusal, a plain submit, image picks answered by a faked system picker and then
 * uploaded, a cancelled pick, and the complaint dialog. Helpers lay out the image grid before
 * reading its children, answer the pending GET_CONTENT request, write small PNGs with differing
 * bytes as picked files, and wait for the body the server receives on the feedback path.
 */
package com.renralix.daysmatter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedbackTest extends AppTest {
    private FeedbackNewActivity feedback;
    private View screen;

    @Before
    public void open() {
        startServer();
        feedback = Robolectric.buildActivity(FeedbackNewActivity.class).setup().get();
        screen = feedback.getWindow().getDecorView();
    }

    private RecyclerView grid() {
        RecyclerView grid = feedback.findViewById(R.id.img_rv);
        // Forcing measure and layout makes the grid create child views for its current items
        // before getChildAt is read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private void tapAddTile() {
        // Child 0 is the add tile, which another test checks by its lack of a remove icon.
        grid().getChildAt(0).findViewById(R.id.fb_iv).performClick();
        waitUntil(() -> true);
    }

    /** The system picker's part: answers the pending GetContent request. */
    private void pickerAnswers(Uri image) {
        // Throws if the screen started nothing for result, that is, if the picker was never asked
        // for.
        Intent request = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // A null image plays the user backing out: RESULT_CANCELED with no data; otherwise
        // RESULT_OK carries the file Uri.
        shadowOf(feedback).receiveResult(request, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                image == null ? null : new Intent().setData(image));
        waitUntil(() -> true);
    }

    private static Uri image(String name) throws IOException {
        File file = File.createTempFile("pick-" + name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // a size of its own, so that each picked image has other bytes
            Bitmap.createBitmap(8, 8 + name.charAt(0), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private JsonObject sent() {
        // The server keeps the bodies it receives by path; only the first body posted to this path
        // is read.
        waitUntil(() -> server.received.containsKey("/renren-api/api/feedback"));
        return server.received.get("/renren-api/api/feedback").get(0);
    }

    @Test
    public void anEmptyMessageIsRefused() {
        screen.findViewById(R.id.btn_commit).performClick();
        waitForToast("请编辑意见与建议");
        assertFalse(server.received.containsKey("/renren-api/api/feedback"));
    }

    @Test
    public void aMessageWithoutImagesIsSentAndTheScreenCloses() {
        screen.findViewById(R.id.type_2_tv).performClick();
        ((TextView) screen.findViewById(R.id.edt_message)).setText("广告太多了");
        // The counter shows characters typed out of 200: five characters give 5/200.
        assertEquals("5/200", ((TextView) screen.findViewById(R.id.tv_message_number)).getText().toString());
        ((TextView) screen.findViewById(R.id.edt_contact)).setText("me@example.com");
        screen.findViewById(R.id.btn_commit).performClick();
        JsonObject sent = sent();
        assertEquals("广告太多了", sent.get("content").getAsString());
        assertEquals("广告问题", sent.get("type").getAsString());
        assertEquals("me@example.com", sent.get("contact").getAsString());
        // With no images the field is sent as an empty string, not left out.
        assertEquals("", sent.get("images").getAsString());
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The last dialog shown has been closed by the time the screen finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedImagesAreUploadedOneByOneAndSentWithTheFeedback() throws IOException {
        tapAddTile();
        // the first pick asks once
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming this first dialog stores the image permission flag, which later picks rely on
        // to skip the question.
        assertEquals("当前操作会访问手机图片资源，是否确定？", ((TextView) ask.findViewById(R.id.title_tv)).getText().toString());
        ask.findViewById(R.id.confirm_tv).performClick();
        assertFalse(ask.isShowing());
        pickerAnswers(image("a"));
        assertEquals(2, grid().getAdapter().getItemCount());
        assertTrue(SPUtils.getInstance().getFeedbackImagePermission());

        tapAddTile();
        // Still the same dialog object, so no new question appeared for the second pick.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        pickerAnswers(image("b"));
        tapAddTile();
        pickerAnswers(image("c"));
        // Three picks plus the add tile make four items.
        assertEquals(4, grid().getAdapter().getItemCount());
        // Child 1 is the first picked image, a, because the add tile sits at 0.
        grid().getChildAt(1).findViewById(R.id.remove_iv).performClick();
        waitUntil(() -> grid().getAdapter().getItemCount() == 3);

        ((TextView) screen.findViewById(R.id.edt_message)).setText("截图见附件");
        screen.findViewById(R.id.btn_commit).performClick();
        String[] urls = sent().get("images").getAsString().split(",");
        assertEquals(2, urls.length);
        // One upload for each remaining image, b and c.
        assertEquals(2, server.files.size());
        // the app saves each pick as a file named by the time: a, b, c; a was removed
        File[] saved = new File(feedback.getExternalCacheDir(), "feed_back").listFiles();
        // After sorting, saved[0] is the removed a, so urls[0] and urls[1] are compared with
        // saved[1] and saved[2].
        Arrays.sort(saved);
        for (int i = 0; i < urls.length; i++) {
            // Each returned URL is fetched back from the server and must give the bytes of the
            // matching saved file.
            try (InputStream in = new URL(urls[i]).openStream()) {
                assertArrayEquals(Files.readAllBytes(saved[i + 1].toPath()), in.readAllBytes());
            }
        }
        waitForToast("提交成功");
    }

    @Test
    public void aCancelledPickKeepsTheAddTile() throws IOException {
        tapAddTile();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Declining adds nothing; only the add tile remains.
        ask.findViewById(R.id.cancel_tv).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, grid().getAdapter().getItemCount());

        tapAddTile();
        // The question is asked again after a cancel, and is confirmed this time.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        pickerAnswers(image("a"));
        tapAddTile();
        pickerAnswers(null);
        // The cancelled pick leaves the one earlier image plus the add tile.
        assertEquals(2, grid().getAdapter().getItemCount());
        // the add tile (which has no remove icon) is back in front
        assertEquals(null, grid().getChildAt(0).findViewById(R.id.remove_iv));
    }

    @Test
    public void theComplaintDialogOpensAndCloses() {
        screen.findViewById(R.id.btn_notification).performClick();
        Dialog complaint = ShadowDialog.getLatestDialog();
        assertTrue(complaint.isShowing());
        complaint.findViewById(R.id.close_tv).performClick();
        assertFalse(complaint.isShowing());
    }
}
