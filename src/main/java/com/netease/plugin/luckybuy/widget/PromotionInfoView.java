/*
 * Draws eight characters, each at its own position, on top of the TextView's normal drawing.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public class PromotionInfoView extends TextView {
    private Paint paint;
    private char[] chars;
    private float[] xRatios;
    private float[] positions;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The text size is 13.2% of the width and also serves as the baseline. positions[5] and
        // positions[11] are the y values of characters 2 and 5, which sit at 90% of it: a
        // 500-pixel width gives 66, and 59.4 for those two.
        int textSize = (int) (w * 0.13200000f);
        paint.setTextSize(textSize);
        // x/y pairs for each of the eight characters
        for (int i = 0; i < 8; i++) {
            positions[i * 2] = w * xRatios[i];
            positions[i * 2 + 1] = textSize;
        }
        positions[5] = positions[11] = 0.9f * textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 8; i++) {
            canvas.drawText(chars, i, 1, positions[i * 2], positions[i * 2 + 1], paint);
        }
    }

    protected PromotionInfoView() {
        super(null);
    }
}
