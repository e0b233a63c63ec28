/*
 * Binds the four EditText views fen_xi_tv_1 to fen_xi_tv_4 of a WeekFragment layout into its
 * fields, and nulls them on unbind.
 */
package com.renralix.daysmatter.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class WeekFragment_ViewBinding implements Unbinder {
    private WeekFragment target;

    public WeekFragment_ViewBinding(WeekFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view is not an EditText, and
        // the message names the field.
        target.fen_xi_tv_1 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_1, "field 'fen_xi_tv_1'", EditText.class);
        target.fen_xi_tv_2 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_2, "field 'fen_xi_tv_2'", EditText.class);
        target.fen_xi_tv_3 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_3, "field 'fen_xi_tv_3'", EditText.class);
        target.fen_xi_tv_4 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_4, "field 'fen_xi_tv_4'", EditText.class);
    }

    @Override
    public void unbind() {
        WeekFragment target = this.target;
        // unbind works only once: the target is cleared before the fields, so a repeated call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fen_xi_tv_1 = null;
        target.fen_xi_tv_2 = null;
        target.fen_xi_tv_3 = null;
        target.fen_xi_tv_4 = null;
    }
}
