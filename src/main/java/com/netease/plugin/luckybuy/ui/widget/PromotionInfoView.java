/*
 * A TextView that also draws eight timer characters at fixed fractions of its width, on top of its
 * own text. onSizeChanged derives the text size and character positions from the width. setTime
 * writes the digits and invalidates, showing HH:MM:SS when at least an hour is left and otherwise
 * MM:SS followed by hundredths.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class PromotionInfoView extends TextView {
    private char[] digits = new char[]{ '0', '0', ':', '0', '0', ':', '0', '0'};
    /**
     * The x of each character as a fraction of the width; indices 2 and 5 are the colons.
     */
    private float[] digitRatios = {0.0205f, 0.1515f, 0.2681f, 0.3469f, 0.4758f, 0.5925f, 0.6742f, 0.8036f};
    /**
     * Holds an x and a baseline y for each character, 16 floats in all.
     */
    private float[] charPositions;      //(x, y)
    private Paint paint = new Paint();

    public PromotionInfoView(Context context) {
        super(context);
        initPaint();
    }

    public PromotionInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PromotionInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.parseColor("#D91D37"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        charPositions = new float[16];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The text size is 13.2% of the width and doubles as the baseline. For w = 500 the size is
        // 66, the first character sits at x 10.25 and the colons at baseline 59.4.
        int height = (int)(w * 0.132f);

        paint.setTextSize(height);
        for (int i = 0; i < 8; ++i) {
            charPositions[i * 2] = w * digitRatios[i];
            charPositions[i * 2 + 1] = height;
        }
        // Indices 5 and 11 hold the y of characters 2 and 5, the colons, which are raised
        // slightly.
        charPositions[5] = charPositions[11] = height * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < 8; ++i) {
            canvas.drawText(digits, i, 1, charPositions[i * 2], charPositions[i * 2 + 1], paint);
        }
    }

    public final void setTime(long value) {
        // Caps the time just under 100 hours, at 359,999,999 ms, which still fits in an int and
        // keeps the hours to two digits.
        int timeVal = (int)Math.min(value, 100L * 60 * 60 * 1000 - 1);

        if (timeVal >= 100 * 60 * 60 * 1000) {
            timeVal = 100 * 60 * 60 * 1000 - 1;
        }

        int hour = (timeVal / 60 / 1000) / 60;
        int minute = (timeVal / 60 / 1000) % 60;
        int second = (timeVal / 1000) % 60;
        // Hundredths of a second. For example, 125,340 ms shows 02:05:34, while 3,725,000 ms shows
        // 01:02:05.
        int mimi = (timeVal / 10) % 100;

        // Only positions 0, 1, 3, 4, 6 and 7 change, so the colons stay in place.
        if (hour > 0) {
            digits[0] = (char)('0' + hour / 10);
            digits[1] = (char)('0' + hour % 10);
            digits[3] = (char)('0' + minute / 10);
            digits[4] = (char)('0' + minute % 10);
            digits[6] = (char)('0' + second / 10);
            digits[7] = (char)('0' + second % 10);
        } else {
            digits[0] = (char)('0' + minute / 10);
            digits[1] = (char)('0' + minute % 10);
            digits[3] = (char)('0' + second / 10);
            digits[4] = (char)('0' + second % 10);
            digits[6] = (char)('0' + mimi / 10);
            digits[7] = (char)('0' + mimi % 10);
        }

        invalidate();
    }
}
