/*
 * Shows a dialog pinned to the top of the window, built from the dialog_permission layout, whose
 * title and body text are filled in through setData.
 */
package com.renralix.daysmatter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.renralix.daysmatter.R;

/**
 * 说明：申请权限前说明用途，显示后再 setData
 */
public class PermissionDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        getWindow().setGravity(Gravity.TOP);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    /**
     * Precondition: onCreate must have run, which first happens when the dialog is shown; before
     * that tvTitle and tvContent are still null and this call throws.
     */
    public void setData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }
}
