/*
 * Puts GuideVipDialog's price, currency label and hour, minute and second text views, plus the buy
 * image, into the dialog's fields, and sends buy and close taps to buyClick and closeClick. unbind
 * clears every field it filled and detaches both click listeners.
 */
package com.renralix.daysmatter.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.widget.StrokeYuanTextView;

public class GuideVipDialog_ViewBinding implements Unbinder {
  private GuideVipDialog target;

  private View buyIvView;

  private View closeIvView;

  public GuideVipDialog_ViewBinding(GuideVipDialog target) {
    // Searches from the window's decor view, so the dialog's content must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public GuideVipDialog_ViewBinding(final GuideVipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not a
    // StrokeYuanTextView.
    target.discount_tv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discount_tv'", StrokeYuanTextView.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", StrokeYuanTextView.class);
    target.yuan_tv = Utils.findRequiredViewAsType(source, R.id.yuan_tv, "field 'yuan_tv'", StrokeYuanTextView.class);
    target.hour_tv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hour_tv'", TextView.class);
    target.minute_tv = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'minute_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
    // buy_iv is both a field and a click target, so it is found once, cast to ImageView for the
    // field and kept as a View for unbinding.
    view = Utils.findRequiredView(source, R.id.buy_iv, "field 'buy_iv' and method 'buyClick'");
    target.buy_iv = Utils.castView(view, R.id.buy_iv, "field 'buy_iv'", ImageView.class);
    buyIvView = view;
    // Debounced, so a quick double tap calls buyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'closeClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the binding drop its own reference before clearing the dialog's fields;
    // a second unbind throws.
    GuideVipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discount_tv = null;
    target.money_tv = null;
    target.yuan_tv = null;
    target.hour_tv = null;
    target.minute_tv = null;
    target.second_tv = null;
    target.buy_iv = null;

    // Listeners are detached after the fields are cleared, so no tap can reach the dialog once
    // unbind returns.
    buyIvView.setOnClickListener(null);
    buyIvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
