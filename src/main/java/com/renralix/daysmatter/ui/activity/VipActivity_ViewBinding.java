/*
 * Wires VipActivity's views. It looks up each required view by id under the given root, casts it
 * to the field's type, stores it in the activity, and attaches debouncing click listeners that
 * call the matching handler. The single-argument constructor uses the activity's window decor view
 * as the root. Views that carry listeners are also kept in fields here, so unbind can detach every
 * listener and clear every reference; a second unbind throws.
 */
package com.renralix.daysmatter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View view7f0906c5;

  private View view7f0906c6;

  private View view7f0900a1;

  private View view7f0906c7;

  private View view7f0906d8;

  private View view7f0906e6;

  /**
   * Binding against the decor view needs setContentView to have run first, otherwise the required
   * lookups find nothing and throw.
   */
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing or the view has the
    // wrong type, naming the field and method bound to it.
    view = Utils.findRequiredView(source, R.id.vip_pay_iv, "field 'vip_pay_iv' and method 'payBtnClick'");
    target.vip_pay_iv = Utils.castView(view, R.id.vip_pay_iv, "field 'vip_pay_iv'", ImageView.class);
    view7f0906c5 = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has accepted, which
    // keeps quick repeated taps from calling payBtnClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payBtnClick();
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vip_proxy_select_iv, "field 'vip_proxy_select_iv' and method 'proxySelectClick'");
    target.vip_proxy_select_iv = Utils.castView(view, R.id.vip_proxy_select_iv, "field 'vip_proxy_select_iv'", ImageView.class);
    view7f0906c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proxySelectClick();
      }
    });
    target.wx_select_iv = Utils.findRequiredViewAsType(source, R.id.wx_select_iv, "field 'wx_select_iv'", ImageView.class);
    target.zfb_select_iv = Utils.findRequiredViewAsType(source, R.id.zfb_select_iv, "field 'zfb_select_iv'", ImageView.class);
    // back_iv and the views after it are bound only for clicks, so the activity has no field for
    // them and only this class holds the reference.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_proxy_tv, "method 'vipProxyClick'");
    view7f0906c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipProxyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_layout, "method 'wxPayClick'");
    view7f0906d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_layout, "method 'zfbPayClick'");
    view7f0906e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfbPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // target is cleared before anything else, so this check throws on any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vip_pay_iv = null;
    target.recycler_view = null;
    target.vip_proxy_select_iv = null;
    target.wx_select_iv = null;
    target.zfb_select_iv = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view7f0906c5.setOnClickListener(null);
    view7f0906c5 = null;
    view7f0906c6.setOnClickListener(null);
    view7f0906c6 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0906c7.setOnClickListener(null);
    view7f0906c7 = null;
    view7f0906d8.setOnClickListener(null);
    view7f0906d8 = null;
    view7f0906e6.setOnClickListener(null);
    view7f0906e6 = null;
  }
}
