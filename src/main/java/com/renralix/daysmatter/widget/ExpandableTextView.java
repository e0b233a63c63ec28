/*
 * A text view that shows at most MAX_LINES lines until tapped: init sets the cap and routes clicks
 * to toggle, toggle flips isExpanded and re-applies the text, and the setText override trims
 * collapsed text and reports the state to the listener.
 */
package com.renralix.daysmatter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renralix.daysmatter.listener.OnExpandableTextViewListener;

public class ExpandableTextView extends AppCompatTextView {
    private static final int MAX_LINES = 4; // 收起时显示的最大行数

    private boolean isExpanded; // 是否展开的标记

    private OnExpandableTextViewListener onExpandableTextViewListener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so text given in XML has already passed through
     * setText while collapsed.
     */
    private void init() {
        setMaxLines(MAX_LINES); // 设置默认最大行数
        setOnClickListener(v -> toggle());
    }

    // 切换文本展开/收起状态
    public void toggle() {
        isExpanded = !isExpanded;
        setMaxLines(isExpanded ? Integer.MAX_VALUE : MAX_LINES); // 根据展开或收起状态设置最大行数
        // Sending the text back through the override makes the new state take effect; since the
        // override also notifies, onExpand fires twice per toggle.
        setText(getText()); // 重置文本以更新视图
        if (onExpandableTextViewListener != null) {
            onExpandableTextViewListener.onExpand(isExpanded);
        }
    }

    public boolean isExpanded(){
        return this.isExpanded;
    }

    public void setOnExpandableTextViewListener(OnExpandableTextViewListener listener) {
        this.onExpandableTextViewListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 文本保持完整，收起时由最大行数限制显示
        super.setText(text, type);
        if (onExpandableTextViewListener != null) {
            onExpandableTextViewListener.onExpand(isExpanded);
        }
    }
}
