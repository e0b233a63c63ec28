/*
 * Wires the back_iv view of a FeedbackNewActivity to its backClick method through a debouncing
 * click listener, and removes that listener again in unbind.
 */
package com.renralix.daysmatter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class FeedbackNewActivity_ViewBinding implements Unbinder {
  private FeedbackNewActivity target;

  private View view7f0900a1;

  @UiThread
  public FeedbackNewActivity_ViewBinding(FeedbackNewActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackNewActivity_ViewBinding(final FeedbackNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when back_iv is missing; the string describes the bound method in
    // that error.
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
  @CallSuper
  public void unbind() {
    // The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the view's reference to the activity.
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
