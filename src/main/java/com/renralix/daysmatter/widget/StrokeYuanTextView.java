/*
 * Draws outlined text by rendering the same text twice on every draw: first as a white stroke 6
 * pixels wide, then filled in the view's own color on top of it.
 */
package com.renralix.daysmatter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 说明：描边文字
 */
public class StrokeYuanTextView extends AppCompatTextView {

    public StrokeYuanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the stroke pass because that pass swaps the text color to white; it is put
        // back for the fill pass.
        int color = getCurrentTextColor();
        Paint paint = getPaint();
        // 先画白色描边，再画文字本身
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        setTextColor(Color.WHITE);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(color);
        super.onDraw(canvas);
    }
}
