/*
 * Centered confirm dialog with a title and cancel and confirm actions. init looks up the three
 * text views and registers the dialog itself as the click listener. onClick tells the two buttons
 * apart by view id, notifies the OnYesNoListener if there is one, then dismisses.
 */
package com.renralix.daysmatter.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenterDialog;
import com.renralix.daysmatter.listener.OnYesNoListener;

public class YesNoDialog extends BaseCenterDialog implements View.OnClickListener {

    private OnYesNoListener onYesNoListener;

    public YesNoDialog(Context context, OnYesNoListener onYesNoListener) {
        super(context);
        this.onYesNoListener = onYesNoListener;
    }

    private TextView title_tv;
    private TextView cancel_tv;
    private TextView confirm_tv;

    @Override
    protected void init() {
        title_tv = findViewById(R.id.title_tv);
        cancel_tv = findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        confirm_tv = findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_yes_no;
    }

    public void setTitle(String title) {
        // Before init has run, title_tv is null and the title is dropped, so call this after the
        // views are set up.
        if (null != title_tv) {
            title_tv.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than cancel and confirm match no case, so those clicks do nothing and the
        // dialog stays open.
        switch (view.getId()) {
            case R.id.cancel_tv:
                // A null listener still lets the dialog close.
                if (null != onYesNoListener) {
                    onYesNoListener.onCancel();
                }
                dismiss();
                break;
            case R.id.confirm_tv:
                if (null != onYesNoListener) {
                    onYesNoListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

}
