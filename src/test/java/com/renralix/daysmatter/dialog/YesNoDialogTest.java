package com.renralix.daysmatter.dialog;

import com.renralix.daysmatter.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.listener.OnYesNoListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class YesNoDialogTest extends AppTest {

    private final List<String> calls = new ArrayList<>();

    private YesNoDialog showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YesNoDialog dialog = new YesNoDialog(activity, new OnYesNoListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        dialog.setTitle("是否允许访问相册");
        return dialog;
    }

    @Test
    public void confirmAndCancelReachTheListenerAndClose() {
        YesNoDialog dialog = showDialog();
        assertEquals("是否允许访问相册", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(dialog.isShowing());

        YesNoDialog second = showDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.cancel_tv).performClick();
        assertFalse(second.isShowing());
        assertEquals(List.of("confirm", "cancel"), calls);
    }
}
