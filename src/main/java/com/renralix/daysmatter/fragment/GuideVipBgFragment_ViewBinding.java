/*
 * Sets GuideVipBgFragment's bg_iv from the inflated view when constructed and nulls it again on
 * unbind.
 */
package com.renralix.daysmatter.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class GuideVipBgFragment_ViewBinding implements Unbinder {
  private GuideVipBgFragment target;

  public GuideVipBgFragment_ViewBinding(GuideVipBgFragment target, View source) {
    this.target = target;

    target.bg_iv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bg_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideVipBgFragment target = this.target;
    // Unbind is single-use: the first call clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_iv = null;
  }
}
