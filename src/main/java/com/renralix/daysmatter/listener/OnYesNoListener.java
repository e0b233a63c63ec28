/*
 * Two callbacks for a dialog's confirm and cancel outcomes.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：确认/取消弹窗回调
 */
public interface OnYesNoListener {
    void onConfirm();

    void onCancel();
}
