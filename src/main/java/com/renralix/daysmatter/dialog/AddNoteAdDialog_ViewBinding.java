/*
 * Looks up AddNoteAdDialog's ad, VIP and close views, puts the ad image into the dialog's ad_iv
 * field and sends each view's clicks to the matching dialog method. unbind reverses all of this:
 * it clears ad_iv, then detaches and drops every listener.
 */
package com.renralix.daysmatter.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class AddNoteAdDialog_ViewBinding implements Unbinder {
  private AddNoteAdDialog target;

  private View adIvView;

  private View vipIvView;

  private View closeIvView;

  public AddNoteAdDialog_ViewBinding(AddNoteAdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNoteAdDialog_ViewBinding(final AddNoteAdDialog target, View source) {
    this.target = target;

    View view;
    // Throws if ad_iv is missing; the string names both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.ad_iv, "field 'ad_iv' and method 'adClick'");
    // castView throws, naming the field, if the view found is not an ImageView.
    target.ad_iv = Utils.castView(view, R.id.ad_iv, "field 'ad_iv'", ImageView.class);
    adIvView = view;
    // Debounced, so rapid repeat taps call adClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_iv, "method 'vipClick'");
    vipIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipClick();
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
    // Copied to a local so the binding can drop its own reference before clearing the dialog's
    // ad_iv through the copy.
    AddNoteAdDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_iv = null;

    adIvView.setOnClickListener(null);
    adIvView = null;
    vipIvView.setOnClickListener(null);
    vipIvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
