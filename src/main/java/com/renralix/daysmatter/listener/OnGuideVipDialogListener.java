/*
 * Two callbacks for the dialog's outcomes: closing it or choosing to buy.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：会员引导挽留弹窗
 */
public interface OnGuideVipDialogListener {
    void onClose();

    void onBuy();
}
