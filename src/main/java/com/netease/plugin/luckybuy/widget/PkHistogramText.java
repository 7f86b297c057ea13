/*
 * Draws one line of text centred over one bar of a histogram, using width-based ratios for the
 * bar's position and width. onMeasure keeps the measured width and sets the height to
 * baselineOffset plus barHeight plus gapHeight.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

public class PkHistogramText extends View {
    private Paint textPaint;
    private String text;
    private float[] ratios;
    private int index;
    private float barRatio;
    private int viewWidth;
    private int viewHeight;
    private int gapHeight;
    private int baselineOffset;
    private int barHeight;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // With width 400, ratio 0.1, barRatio 0.3 and text 50 pixels wide, the bar starts at
            // 40 and is 120 wide, so the text's left edge is 40 + 60 - 25 = 75.
            int start = (int) (ratios[index] * viewWidth + 0.5f);
            int barWidth = (int) (barRatio * viewWidth + 0.5f);
            String label = text;
            Rect rect = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), rect);
            int textWidth = rect.width();
            // centre the text over the bar
            float left = start + barWidth / 2 - textWidth / 2;
            float y = viewHeight - baselineOffset;
            canvas.drawText(label, left, y, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = baselineOffset + barHeight + gapHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
