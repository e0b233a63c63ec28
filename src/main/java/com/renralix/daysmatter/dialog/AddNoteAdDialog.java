/*
 * Centered dialog offering VIP, ad and close actions; each tap is reported to an
 * OnAddNoteAdDialogListener when one is given, then the dialog dismisses. The ad image's
 * visibility comes from SPUtils flags: init hides it once the market comment is recorded, and
 * updateMarketCommentedUI checks it again later, also requiring getAddNoteAdShow.
 */
package com.renralix.daysmatter.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.base.BaseCenterDialog;
import com.renralix.daysmatter.listener.OnAddNoteAdDialogListener;
import com.renralix.daysmatter.receiver.utils.SPUtils;

public class AddNoteAdDialog extends BaseCenterDialog {

    private OnAddNoteAdDialogListener onAddNoteAdDialogListener;

    public AddNoteAdDialog(Context context, OnAddNoteAdDialogListener onAddNoteAdDialogListener) {
        super(context);
        this.onAddNoteAdDialogListener = onAddNoteAdDialogListener;
    }

    @BindView(R.id.ad_iv)
    ImageView ad_iv;

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Only the commented flag matters here; getAddNoteAdShow is checked only in
        // updateMarketCommentedUI.
        ad_iv.setVisibility(SPUtils.getInstance().getMarketCommented() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_add_note_ad;
    }

    @OnClick(R.id.vip_iv)
    public void vipClick() {
        if (null != onAddNoteAdDialogListener) {
            onAddNoteAdDialogListener.onVip();
        }
        dismiss();
    }

    @OnClick(R.id.ad_iv)
    public void adClick() {
        // Report first, then dismiss, so the listener runs while the dialog is still showing.
        if (null != onAddNoteAdDialogListener) {
            onAddNoteAdDialogListener.onAd();
        }
        dismiss();
    }

    @OnClick(R.id.close_iv)
    public void closeClick() {
        if (null != onAddNoteAdDialogListener) {
            onAddNoteAdDialogListener.onClose();
        }
        dismiss();
    }

    public void updateMarketCommentedUI() {
        // Visible only when not yet commented and the add-note ad flag is on; for example, not
        // commented with the flag off gives GONE. It uses ad_iv, so it must be called after init
        // has bound it.
        if (!SPUtils.getInstance().getMarketCommented() && SPUtils.getInstance().getAddNoteAdShow()) {
            ad_iv.setVisibility(View.VISIBLE);
        } else {
            ad_iv.setVisibility(View.GONE);
        }
    }

}
