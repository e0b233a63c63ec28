/*
 * Wires AddNoteAd2Dialog's ad and close views to its adClick and closeClick methods, and undoes
 * that wiring on unbind. It keeps both views so that unbind can detach their listeners.
 */
package com.renralix.daysmatter.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class AddNoteAd2Dialog_ViewBinding implements Unbinder {
  private AddNoteAd2Dialog target;

  private View adIvView;

  private View closeIvView;

  public AddNoteAd2Dialog_ViewBinding(AddNoteAd2Dialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddNoteAd2Dialog_ViewBinding(final AddNoteAd2Dialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the string names the method in that error.
    view = Utils.findRequiredView(source, R.id.ad_iv, "method 'adClick'");
    adIvView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap calls adClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClick();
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    adIvView.setOnClickListener(null);
    adIvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
