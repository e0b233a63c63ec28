/*
 * Three callbacks, one for each dialog choice: membership, ad, or close.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：添加事件广告弹窗
 */
public interface OnAddNoteAdDialogListener {
    void onVip();

    void onAd();

    void onClose();
}
