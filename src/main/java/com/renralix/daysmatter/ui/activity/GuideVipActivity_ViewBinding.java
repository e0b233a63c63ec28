/*
 * Connects GuideVipActivity's view fields and click methods to views under a root, and the
 * one-argument constructor uses the activity's decor view as that root. Views that have click
 * methods are kept in the view7f… fields so unbind can remove their listeners. Views that only
 * fill a field are looked up and assigned. Every click passes through DebouncingOnClickListener
 * before the activity method is called. unbind clears the target's fields and the stored
 * listeners, and can run only once.
 */
package com.renralix.daysmatter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class GuideVipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null state to detect a second call.
   */
  private GuideVipActivity target;

  private View view7f0906c5;

  private View view7f0906c6;

  private View view7f0906c7;

  private View view7f0906d8;

  private View view7f0906e6;

  public GuideVipActivity_ViewBinding(GuideVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideVipActivity_ViewBinding(final GuideVipActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised if this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.vip_pay_iv, "field 'vip_pay_iv' and method 'payBtnClick'");
    target.vip_pay_iv = Utils.castView(view, R.id.vip_pay_iv, "field 'vip_pay_iv'", ImageView.class);
    view7f0906c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payBtnClick();
      }
    });
    target.bg_viewpager = Utils.findRequiredViewAsType(source, R.id.bg_viewpager, "field 'bg_viewpager'", ViewPager.class);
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
    target.title_iv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'title_iv'", ImageView.class);
    // vip_proxy_tv, wx_layout and zfb_layout are bound only for clicks, so the activity has no
    // fields for them.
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
    GuideVipActivity target = this.target;
    // A second unbind throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops them from holding views after unbind.
    target.vip_pay_iv = null;
    target.bg_viewpager = null;
    target.recycler_view = null;
    target.vip_proxy_select_iv = null;
    target.wx_select_iv = null;
    target.zfb_select_iv = null;
    target.title_iv = null;

    // Removing each listener drops its reference to the activity before the stored view is
    // released.
    view7f0906c5.setOnClickListener(null);
    view7f0906c5 = null;
    view7f0906c6.setOnClickListener(null);
    view7f0906c6 = null;
    view7f0906c7.setOnClickListener(null);
    view7f0906c7 = null;
    view7f0906d8.setOnClickListener(null);
    view7f0906d8 = null;
    view7f0906e6.setOnClickListener(null);
    view7f0906e6 = null;
  }
}
