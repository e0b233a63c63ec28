/*
 * Wires JieQiActivity to its layout. It finds recycler_view by id, checks its type and assigns it,
 * then attaches a debounced click listener on the back button that calls backClick. unbind undoes
 * both and clears the target, so the binding can be released only once.
 */
package com.renralix.daysmatter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class JieQiActivity_ViewBinding implements Unbinder {
  private JieQiActivity target;

  /**
   * The back button has no field on the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View view7f0900a1;

  public JieQiActivity_ViewBinding(JieQiActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public JieQiActivity_ViewBinding(final JieQiActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    JieQiActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
