/*
 * Wires XingZuoInfoActivity's title, five tab labels, pager and back image to the layout, and
 * sends each tab's clicks to its handler. unbind clears every field and listener so the activity's
 * views are no longer held.
 */
package com.renralix.daysmatter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class XingZuoInfoActivity_ViewBinding implements Unbinder {
  private XingZuoInfoActivity target;

  /**
   * Each click view is kept so unbind can remove its listener later.
   */
  private View todayClickView;

  private View tomorrowClickView;

  private View weekClickView;

  private View monthClickView;

  private View yearClickView;

  private View backClickView;

  public XingZuoInfoActivity_ViewBinding(XingZuoInfoActivity target) {
    // With no explicit source, views are found through the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XingZuoInfoActivity_ViewBinding(final XingZuoInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The tab view is looked up once and used both as the today_tv field and as the click source;
    // the same pattern repeats for the other four tabs.
    view = Utils.findRequiredView(source, R.id.today_tv, "field 'today_tv' and method 'todayClick'");
    // castView checks that the view is a TextView; the description names the field in its error
    // message.
    target.today_tv = Utils.castView(view, R.id.today_tv, "field 'today_tv'", TextView.class);
    todayClickView = view;
    // DebouncingOnClickListener delivers a click only when none other was just delivered, so a
    // rapid double tap calls todayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tomorrow_tv, "field 'tomorrow_tv' and method 'tomorrowClick'");
    target.tomorrow_tv = Utils.castView(view, R.id.tomorrow_tv, "field 'tomorrow_tv'", TextView.class);
    tomorrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomorrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.week_tv, "field 'week_tv' and method 'weekClick'");
    target.week_tv = Utils.castView(view, R.id.week_tv, "field 'week_tv'", TextView.class);
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.month_tv, "field 'month_tv' and method 'monthClick'");
    target.month_tv = Utils.castView(view, R.id.month_tv, "field 'month_tv'", TextView.class);
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.year_tv, "field 'year_tv' and method 'yearClick'");
    target.year_tv = Utils.castView(view, R.id.year_tv, "field 'year_tv'", TextView.class);
    yearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearClick();
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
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
    XingZuoInfoActivity target = this.target;
    // A second unbind fails, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.today_tv = null;
    target.tomorrow_tv = null;
    target.week_tv = null;
    target.month_tv = null;
    target.year_tv = null;
    target.view_pager = null;

    // Removing the listeners stops them from calling handlers on an activity whose bindings are
    // cleared.
    todayClickView.setOnClickListener(null);
    todayClickView = null;
    tomorrowClickView.setOnClickListener(null);
    tomorrowClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    yearClickView.setOnClickListener(null);
    yearClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
