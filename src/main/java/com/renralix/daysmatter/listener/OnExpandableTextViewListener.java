/*
 * One callback that receives the new state: true when expanded, false when collapsed.
 */
package com.renralix.daysmatter.listener;

/**
 * 说明：展开/收起
 */
public interface OnExpandableTextViewListener {
    void onExpand(boolean expand);
}
