/*
 * Base for a centered dialog whose window is 80% of the screen width: onCreate sets the subclass
 * layout from getViewId, sizes and centers the window, then calls init for subclass setup. It
 * differs from the full-width variant only in how the width is computed.
 */
package com.renralix.daysmatter.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.renralix.daysmatter.R;

public class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context) {
        //使用自定义的 dialog 样式
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        initParams();
        init();
    }

    /**
     * 参数规定：
     * 宽：固定宽度（screenWidth*0.8）
     */
    private void initParams() {
        // 设置属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a display 1080 pixels wide gives (int)(864.0) = 864 pixels; the cast drops any
        // fraction.
        params.width = (int) (getScreenWidth() * 0.8);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        // With a transparent window background, the layout's own background defines the visible
        // shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();

        return width;
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 布局id，由子类指定
     */
    protected int getViewId() {
        return 0;
    }

    protected void init() {

    }
}
