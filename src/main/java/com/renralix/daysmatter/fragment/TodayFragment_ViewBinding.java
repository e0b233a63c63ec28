/*
 * Assigns TodayFragment's fourteen view fields from the inflated layout: five progress bar and
 * label pairs, the color, number and xing_tzuo_tv texts, and the fen_xi_tv EditText. The
 * constructor runs every lookup at once, and unbind nulls the same fields and can run only once.
 */
package com.renralix.daysmatter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class TodayFragment_ViewBinding implements Unbinder {
  private TodayFragment target;

  public TodayFragment_ViewBinding(TodayFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type; the quoted field name is what a
    // failure message reports.
    target.progress_bar_0 = Utils.findRequiredViewAsType(source, R.id.progress_bar_0, "field 'progress_bar_0'", ProgressBar.class);
    target.pb_tv_0 = Utils.findRequiredViewAsType(source, R.id.pb_tv_0, "field 'pb_tv_0'", TextView.class);
    target.progress_bar_1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'progress_bar_1'", ProgressBar.class);
    target.pb_tv_1 = Utils.findRequiredViewAsType(source, R.id.pb_tv_1, "field 'pb_tv_1'", TextView.class);
    target.progress_bar_2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'progress_bar_2'", ProgressBar.class);
    target.pb_tv_2 = Utils.findRequiredViewAsType(source, R.id.pb_tv_2, "field 'pb_tv_2'", TextView.class);
    target.progress_bar_3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progress_bar_3'", ProgressBar.class);
    target.pb_tv_3 = Utils.findRequiredViewAsType(source, R.id.pb_tv_3, "field 'pb_tv_3'", TextView.class);
    target.progress_bar_4 = Utils.findRequiredViewAsType(source, R.id.progress_bar_4, "field 'progress_bar_4'", ProgressBar.class);
    target.pb_tv_4 = Utils.findRequiredViewAsType(source, R.id.pb_tv_4, "field 'pb_tv_4'", TextView.class);
    target.color_tv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'color_tv'", TextView.class);
    target.number_tv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'number_tv'", TextView.class);
    target.xing_tzuo_tv = Utils.findRequiredViewAsType(source, R.id.xing_tzuo_tv, "field 'xing_tzuo_tv'", TextView.class);
    // fen_xi_tv is looked up as an EditText, unlike the other text fields, so the layout must
    // declare that id with that type.
    target.fen_xi_tv = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv, "field 'fen_xi_tv'", EditText.class);
  }

  @Override
  public void unbind() {
    TodayFragment target = this.target;
    // The first unbind clears target; a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, the fragment's fields no longer point into the old view tree, so fragment code
    // must not use them until a new binding sets them again.
    target.progress_bar_0 = null;
    target.pb_tv_0 = null;
    target.progress_bar_1 = null;
    target.pb_tv_1 = null;
    target.progress_bar_2 = null;
    target.pb_tv_2 = null;
    target.progress_bar_3 = null;
    target.pb_tv_3 = null;
    target.progress_bar_4 = null;
    target.pb_tv_4 = null;
    target.color_tv = null;
    target.number_tv = null;
    target.xing_tzuo_tv = null;
    target.fen_xi_tv = null;
  }
}
