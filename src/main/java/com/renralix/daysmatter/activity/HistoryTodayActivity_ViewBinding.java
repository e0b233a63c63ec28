/*
 * Binds the history-today screen's views to its activity fields and routes back-button taps to
 * backClick, and unbind undoes every assignment. One instance serves a single bind/unbind cycle,
 * because unbind clears target and throws if called again.
 */
package com.renralix.daysmatter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class HistoryTodayActivity_ViewBinding implements Unbinder {
  private HistoryTodayActivity target;

  private View viewBackIv;

  public HistoryTodayActivity_ViewBinding(HistoryTodayActivity target) {
    // The window's decor view is the search root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryTodayActivity_ViewBinding(final HistoryTodayActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    // The description string is used only in the error raised when the id is missing. The view is
    // kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'backClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryTodayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.date_tv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
