/*
 * Row holder with chainable setters; each call looks up a child view by id in the row and casts it
 * to the widget type that setter expects.
 */
package com.renralix.daysmatter.widget.commrecycleviewadpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：通用 ViewHolder
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }

    /**
     * The id must name a TextView inside this row; each call repeats the lookup.
     */
    public ViewHolderHelper setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId) {
        ((ImageView) itemView.findViewById(viewId)).setImageResource(resId);
        return this;
    }
}
