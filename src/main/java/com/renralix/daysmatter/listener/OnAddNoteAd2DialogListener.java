/*
 * Two callbacks: one for choosing the ad and one for closing the dialog.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：添加事件广告挽留弹窗
 */
public interface OnAddNoteAd2DialogListener {
    void onAd();

    void onClose();
}
