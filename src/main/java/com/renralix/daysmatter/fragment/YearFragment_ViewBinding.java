/*
 * Binds the five EditText views fen_xi_tv_0 to fen_xi_tv_4 of a YearFragment layout into its
 * fields, and nulls them again on unbind.
 */
package com.renralix.daysmatter.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renralix.daysmatter.R;

public class YearFragment_ViewBinding implements Unbinder {
    private YearFragment target;

    public YearFragment_ViewBinding(YearFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view that is not an EditText, makes the
        // constructor fail with a message naming the field.
        target.fen_xi_tv_0 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_0, "field 'fen_xi_tv_0'", EditText.class);
        target.fen_xi_tv_1 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_1, "field 'fen_xi_tv_1'", EditText.class);
        target.fen_xi_tv_2 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_2, "field 'fen_xi_tv_2'", EditText.class);
        target.fen_xi_tv_3 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_3, "field 'fen_xi_tv_3'", EditText.class);
        target.fen_xi_tv_4 = Utils.findRequiredViewAsType(source, R.id.fen_xi_tv_4, "field 'fen_xi_tv_4'", EditText.class);
    }

    @Override
    public void unbind() {
        YearFragment target = this.target;
        // target doubles as the bound flag; once it is cleared, calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields are cleared, including fen_xi_tv_0, which WeekFragment does not have.
        target.fen_xi_tv_0 = null;
        target.fen_xi_tv_1 = null;
        target.fen_xi_tv_2 = null;
        target.fen_xi_tv_3 = null;
        target.fen_xi_tv_4 = null;
    }
}
