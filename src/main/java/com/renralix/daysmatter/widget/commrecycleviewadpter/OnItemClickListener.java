/*
 * Callback pair for list rows; the long-click result tells the view whether the press was
 * consumed.
 */
package com.renralix.daysmatter.widget.commrecycleviewadpter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：列表项点击
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
