/*
 * Looks up fourteen views in an inflated TomorrowFragment layout, stores them in that fragment's
 * fields, and clears those fields again on unbind. The constructor does every lookup at once, so
 * each id must exist in the source view. unbind reverses the binding and may run only once per
 * binding object.
 */
package com.renralix.daysmatter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class TomorrowFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; it becomes null after unbind, which marks this
     * binding as spent.
     */
    private TomorrowFragment target;

    public TomorrowFragment_ViewBinding(TomorrowFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not of the given
        // class. The quoted field text goes into that failure message, so it names the field to
        // fix.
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
        // fen_xi_tv is bound as an EditText while the other labels are TextViews, so this class
        // must match the widget in the layout.
        target.fen_xi_tv = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv, "field 'fen_xi_tv'", EditText.class);
    }

    @Override
    public void unbind() {
        TomorrowFragment target = this.target;
        // A second unbind call fails here instead of silently nulling the fields of a fragment
        // this object no longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the views, so they can be
        // released while the fragment lives on; code that reads these fields after unbind sees
        // null.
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
