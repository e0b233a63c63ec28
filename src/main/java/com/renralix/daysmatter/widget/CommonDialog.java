/*
 * Shows a modal title, optional content and two buttons, with the window background made
 * transparent so the layout draws its own shape. Each button dismisses first and then reports a
 * fixed index through onDialogClickListener: tv_cancel gives 1 and tv_agree gives 0.
 */
package com.renralix.daysmatter.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renralix.daysmatter.R;

/**
 * 说明：通用确认弹窗。右按钮（如 仍不同意、退出应用）回调 0，左按钮（如 查看协议、再次查看）回调 1，两者都关闭弹窗
 */
public class CommonDialog extends AlertDialog {
    private final onDialogClickListener clickListener;
    private final String title;
    private final String content;
    private final String leftText;
    private final String rightText;

    public CommonDialog(Context context, onDialogClickListener clickListener, String title, String content, String leftText, String rightText) {
        super(context);
        this.clickListener = clickListener;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        // Neither an outside touch nor back can close it, so the user leaves only through a
        // button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        // Empty or null content hides the body view rather than leaving a blank gap.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView tvLeft = findViewById(R.id.tv_cancel);
        tvLeft.setText(leftText);
        tvLeft.setOnClickListener(v -> {
            // Dismiss runs before the callback, so a listener that opens another dialog does so
            // after this one has closed.
            dismiss();
            clickListener.onclickIntBack(1);
        });
        TextView tvRight = findViewById(R.id.tv_agree);
        tvRight.setText(rightText);
        tvRight.setOnClickListener(v -> {
            dismiss();
            clickListener.onclickIntBack(0);
        });
    }

    /**
     * Callers branch on the int: 1 for the left text and 0 for the right.
     */
    public interface onDialogClickListener {
        void onclickIntBack(int index);
    }
}
