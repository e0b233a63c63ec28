/*
 * Wires XingZuoActivity's fields and its back click to views from the layout, and undoes that
 * wiring in unbind.
 */
package com.renralix.daysmatter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class XingZuoActivity_ViewBinding implements Unbinder {
  private XingZuoActivity target;

  private View backClickView;

  public XingZuoActivity_ViewBinding(XingZuoActivity target) {
    // With no explicit source, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XingZuoActivity_ViewBinding(final XingZuoActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    XingZuoActivity target = this.target;
    // A second unbind fails, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
