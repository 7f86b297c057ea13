/*
 * Draws two vertical bars with rounded corners, each rising barHeights pixels from the bottom
 * edge, and an optional label centred above each. onMeasure turns the width ratios into pixel
 * positions and sets the height from fixed offsets, so it must run before onDraw reads barLefts
 * and barWidth. Every per-bar array needs at least two entries.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

public class PkHistogramView extends View {
    private Paint barPaint;
    private Paint labelPaint;
    private int viewWidth;
    private int viewHeight;
    private float[] startRatios;
    private float barWidthRatio;
    private int[] barColors;
    private String[] labels;
    private int[] barHeights;
    private int baseOffset;
    private int labelGap;
    private boolean needsLayout;
    private int[] barLefts;
    private int barWidth;
    private int chartOffset;
    private int[] labelTops;
    private int footerHeight;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;

        if (needsLayout) {
            // Computed only on draws where needsLayout is true, and the flag is then cleared.
            labelTops[0] = viewHeight - chartOffset - labelGap - barHeights[0] - baseOffset;
            labelTops[1] = viewHeight - chartOffset - labelGap - barHeights[1] - baseOffset;
            needsLayout = false;
        }

        while (index < 2) {
            barPaint.setColor(barColors[index]);
            RectF rectF = new RectF(barLefts[index], viewHeight - barHeights[index], barLefts[index] + barWidth, viewHeight);
            canvas.drawRoundRect(rectF, 5, 5, barPaint);
            if (!TextUtils.isEmpty(labels[index])) {
                String label = labels[index];
                Rect rect = new Rect();
                labelPaint.getTextBounds(label, 0, label.length(), rect);
                int textWidth = rect.width();
                // label centred above the bar
                float left = barLefts[index] + barWidth / 2 - textWidth / 2;
                // The label's baseline sits labelGap pixels above the top of its bar.
                float y = viewHeight - barHeights[index] - labelGap;
                canvas.drawText(labels[index], left, y, labelPaint);
            }
            index++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = labelGap + chartOffset + footerHeight + baseOffset;
        // With width 300, start ratios 0.2 and 0.6, and bar ratio 0.2, the bars start at 60 and
        // 180 and are each 60 pixels wide.
        barLefts[0] = (int) (viewWidth * startRatios[0] + 0.5f);
        barLefts[1] = (int) (viewWidth * startRatios[1] + 0.5f);
        barWidth = (int) (viewWidth * barWidthRatio + 0.5f);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
