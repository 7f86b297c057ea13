/*
 * Draws a countdown as three rounded boxes holding two characters each, taken from digits at
 * offsets 0, 2 and 4, with a colon between neighbouring boxes. onMeasure sizes the width to fit
 * exactly those boxes.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CountdownTextView extends View {

    private int digitColor;
    private float digitWidth;
    private int secondaryColor;
    private float textHeight;
    private int boxWidth;
    private int boxPadding;
    private float boxGap;
    private char[] digits;
    private Paint.FontMetrics fontMetrics;
    private Paint backgroundPaint;
    private Paint colonPaint;
    private Paint digitPaint;
    private RectF bounds;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Baseline that centres text of height textHeight: with height 40, textHeight 20 and
        // fontMetrics.bottom 4, y = 40 - 10 - 4 = 26.
        final float y = getHeight() - (getHeight() - textHeight) / 2.0f - fontMetrics.bottom;
        float start = 0;
        float end = boxWidth;
        for (int i = 0; i < 3; i++) {
            bounds.set(start, 0, end, getMeasuredHeight());
            canvas.drawRoundRect(bounds, 5, 5, backgroundPaint);
            digitPaint.setColor(digitColor);
            canvas.drawText(digits, 2 * i, 2, start + (boxWidth - digitWidth) / 2.0f, y, digitPaint);
            digitPaint.setColor(secondaryColor);

            if (i != 2) {
                canvas.drawText(":", end + boxPadding, y, colonPaint);
            }

            start = end + 2 * boxPadding + boxGap;
            end = start + boxWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Matches onDraw's stepping: boxWidth 30, boxPadding 4 and boxGap 6 give 90 + 16 + 12 =
        // 118, the right edge of the third box, whose boxes start at 0, 44 and 88.
        final int width = (int) (3 * boxWidth + 4 * boxPadding + 2 * boxGap);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }
}
