/*
 * Binds JieQiInfoActivity's fields to the views in its layout and routes clicks to its handlers.
 * The constructor looks up each required view, checks its type and stores it on the target. For
 * the three expand labels, the collapse-all label and the back button, it also keeps the view in a
 * field and attaches a debounced listener that calls the matching method. unbind nulls every
 * target field, removes each stored listener and clears the target, so a second call throws.
 */
package com.renralix.daysmatter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.widget.ExpandableTextView;

public class JieQiInfoActivity_ViewBinding implements Unbinder {
  private JieQiInfoActivity target;

  /**
   * These fields hold the clickable views so that unbind can remove their listeners. Each one
   * pairs with a single listener attached in the constructor.
   */
  private View view7f0901d6;

  private View view7f0906e3;

  private View view7f0906dd;

  private View view7f090075;

  private View view7f0900a1;

  public JieQiInfoActivity_ViewBinding(JieQiInfoActivity target) {
    // The decor view serves as the lookup root, so any view in the window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public JieQiInfoActivity_ViewBinding(final JieQiInfoActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is of a different type, ButterKnife throws an exception
    // whose message includes the quoted field description.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.pub_date_tv = Utils.findRequiredViewAsType(source, R.id.pub_date_tv, "field 'pub_date_tv'", TextView.class);
    target.pri_date_tv = Utils.findRequiredViewAsType(source, R.id.pri_date_tv, "field 'pri_date_tv'", TextView.class);
    target.jian_jie_tv = Utils.findRequiredViewAsType(source, R.id.jian_jie_tv, "field 'jian_jie_tv'", ExpandableTextView.class);
    // A single findRequiredView call serves both the field and the click listener. castView then
    // checks the type, and the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.jian_jie_zhan_kai_tv, "field 'jian_jie_zhan_kai_tv' and method 'jianJieExpand'");
    target.jian_jie_zhan_kai_tv = Utils.castView(view, R.id.jian_jie_zhan_kai_tv, "field 'jian_jie_zhan_kai_tv'", TextView.class);
    view7f0901d6 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap toggles the section only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jianJieExpand();
      }
    });
    target.you_lai_tv = Utils.findRequiredViewAsType(source, R.id.you_lai_tv, "field 'you_lai_tv'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.you_lai_zhan_kai_tv, "field 'you_lai_zhan_kai_tv' and method 'youLaiExpand'");
    target.you_lai_zhan_kai_tv = Utils.castView(view, R.id.you_lai_zhan_kai_tv, "field 'you_lai_zhan_kai_tv'", TextView.class);
    view7f0906e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.youLaiExpand();
      }
    });
    target.xi_su_tv = Utils.findRequiredViewAsType(source, R.id.xi_su_tv, "field 'xi_su_tv'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.xi_su_zhan_kai_tv, "field 'xi_su_zhan_kai_tv' and method 'xiSuExpand'");
    target.xi_su_zhan_kai_tv = Utils.castView(view, R.id.xi_su_zhan_kai_tv, "field 'xi_su_zhan_kai_tv'", TextView.class);
    view7f0906dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiSuExpand();
      }
    });
    // The collapse-all label is both a field, because the activity changes its visibility, and a
    // click target that calls allContract.
    view = Utils.findRequiredView(source, R.id.all_shou_qi_tv, "field 'all_shou_qi_tv' and method 'allContract'");
    target.all_shou_qi_tv = Utils.castView(view, R.id.all_shou_qi_tv, "field 'all_shou_qi_tv'", TextView.class);
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allContract();
      }
    });
    target.bg_iv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bg_iv'", ImageView.class);
    // back_iv is bound only for its click, so the activity gets no field for it.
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
    JieQiInfoActivity target = this.target;
    // Guarding on the nulled target makes unbind a one-shot call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views after unbinding.
    target.name_tv = null;
    target.pub_date_tv = null;
    target.pri_date_tv = null;
    target.jian_jie_tv = null;
    target.jian_jie_zhan_kai_tv = null;
    target.you_lai_tv = null;
    target.you_lai_zhan_kai_tv = null;
    target.xi_su_tv = null;
    target.xi_su_zhan_kai_tv = null;
    target.all_shou_qi_tv = null;
    target.bg_iv = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its view.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0906e3.setOnClickListener(null);
    view7f0906e3 = null;
    view7f0906dd.setOnClickListener(null);
    view7f0906dd = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
