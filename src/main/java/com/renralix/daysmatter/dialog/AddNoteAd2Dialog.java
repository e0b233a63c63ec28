/*
 * Centered dialog with an ad image and a close button that tells an OnAddNoteAd2DialogListener
 * which one was tapped, then dismisses itself. ButterKnife.bind in init attaches both click
 * handlers, so the taps only work once init has run.
 */
package com.renralix.daysmatter.dialog;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenterDialog;
import com.renralix.daysmatter.listener.OnAddNoteAd2DialogListener;

public class AddNoteAd2Dialog extends BaseCenterDialog {

    private OnAddNoteAd2DialogListener onAddNoteAd2DialogListener;

    public AddNoteAd2Dialog(Context context, OnAddNoteAd2DialogListener onAddNoteAd2DialogListener) {
        super(context);
        this.onAddNoteAd2DialogListener = onAddNoteAd2DialogListener;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_add_note_ad_2;
    }

    @OnClick(R.id.ad_iv)
    public void adClick() {
        // The listener may be null; the dialog still dismisses, it just reports nothing.
        if (null != onAddNoteAd2DialogListener) {
            onAddNoteAd2DialogListener.onAd();
        }
        dismiss();
    }

    @OnClick(R.id.close_iv)
    public void closeClick() {
        // Same null check as adClick: a missing listener skips the report but not the dismiss.
        if (null != onAddNoteAd2DialogListener) {
            onAddNoteAd2DialogListener.onClose();
        }
        dismiss();
    }
}
