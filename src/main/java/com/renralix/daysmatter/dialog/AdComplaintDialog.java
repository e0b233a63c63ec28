/*
 * Centered dialog that shows the ad complaint layout; its only action is the close text, which
 * dismisses it.
 */
package com.renralix.daysmatter.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenterDialog;

public class AdComplaintDialog extends BaseCenterDialog {

    public AdComplaintDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Looked up with plain findViewById, so the layout must contain close_tv or the next call
        // throws a NullPointerException.
        TextView close_tv = findViewById(R.id.close_tv);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_ad_complaint;
    }
}
