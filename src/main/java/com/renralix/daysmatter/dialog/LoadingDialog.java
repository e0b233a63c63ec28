/*
 * A centered loading dialog whose only job is to return its layout through getViewId for
 * BaseCenterDialog.
 */
package com.renralix.daysmatter.dialog;

import android.content.Context;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenterDialog;

/**
 * 说明：加载中
 */
public class LoadingDialog extends BaseCenterDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_loading;
    }
}
