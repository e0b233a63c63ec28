/*
 * Base for a centered dialog as wide as the screen: onCreate inflates the layout a subclass
 * returns from getViewId, then sizes and centers the window, then calls the init hook. Subclasses
 * supply the layout and fill in init. The width comes from ScreenUtils, not from the private
 * helpers below.
 */
package com.renralix.daysmatter.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.receiver.utils.ScreenUtils;

public class BaseCenter2Dialog extends Dialog {

    public BaseCenter2Dialog(Context context) {
        //使用自定义的 dialog 样式
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the window is adjusted, and init runs last, so subclasses can
        // look up views that already exist.
        setContentView(getViewId());
        initParams();
        init();
    }

    /**
     * 参数规定：
     * 宽：屏幕宽度，居中显示，背景透明
     */
    private void initParams() {
        // 设置属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is set here; the height stays whatever the dialog style and layout give.
        params.width = ScreenUtils.getInstance().getScreenWidth(getContext());
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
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
