/*
 * Binds MonthFragment's five EditText fields to the matching ids in the inflated layout and clears
 * them on unbind.
 */
package com.renralix.daysmatter.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class MonthFragment_ViewBinding implements Unbinder {
  private MonthFragment target;

  public MonthFragment_ViewBinding(MonthFragment target, View source) {
    this.target = target;

    // Each lookup fails unless the id exists and is an EditText, so the layout must provide all
    // five.
    target.fen_xi_tv_0 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_0, "field 'fen_xi_tv_0'", EditText.class);
    target.fen_xi_tv_1 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_1, "field 'fen_xi_tv_1'", EditText.class);
    target.fen_xi_tv_2 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_2, "field 'fen_xi_tv_2'", EditText.class);
    target.fen_xi_tv_3 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_3, "field 'fen_xi_tv_3'", EditText.class);
    target.fen_xi_tv_4 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_4, "field 'fen_xi_tv_4'", EditText.class);
  }

  @Override
  public void unbind() {
    MonthFragment target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fen_xi_tv_0 = null;
    target.fen_xi_tv_1 = null;
    target.fen_xi_tv_2 = null;
    target.fen_xi_tv_3 = null;
    target.fen_xi_tv_4 = null;
  }
}
