/*
 * Draws a countdown as three rounded blocks of two digits each, with colons between them. setTime
 * turns a millisecond duration into six digit characters and requests a redraw. It uses
 * hours-minutes-seconds when at least an hour remains, and minutes-seconds-hundredths otherwise.
 * onDraw then paints the blocks left to right from that buffer. Sizes and colors come from styled
 * attributes read by index, and these sizes alone fix the measured width.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.plugin.luckybuy.AttrIds;
import com.netease.plugin.luckybuy.R;

public class CountdownTextView extends View {

    private Paint blockPaint;
    private Paint numberPaint;
    private Paint splitPaint;

    private Paint.FontMetrics fontMetrics;

    private int blockColor;
    private int numberColor;
    private int splitColor;

    private int blockWidth;
    private int splitTextSize;
    private float textHeight;
    private float numberTextSize;
    private float twoDigitWidth;
    private float colonWidth;
    private int gapWidth = 0;
    /**
     * Six characters that onDraw reads in pairs; their meaning depends on which branch of setTime
     * filled them.
     */
    private char digits[] = {'0', '0', '0', '0', '0', '0'};
    private final int digitCount = 5;
    private final RectF rect = new RectF();

    public CountdownTextView(final Context context) {
        this(context, null);
    }

    public CountdownTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indexes: 0 number size, 1 number color, 2 block color, 3 colon color, 4 colon
        // size, 5 block width, 6 gap width.
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.layoutAttrs, defStyle, 0);
        final Resources res = context.getResources();
        numberTextSize = a.getDimension(0,
                context.getResources().getDimension(R.dimen.countdown_number_size));

        numberColor = a.getColor(1, Color.WHITE);
        blockColor = a.getColor(2, context.getResources().getColor(R.color.bg_count_down_block));
        splitColor = a.getColor(3, context.getResources().getColor(R.color.bg_count_down_block));

        blockWidth = (int) a.getDimension(5, res.getDimension(R.dimen.countdown_block_width));
        gapWidth = (int) a.getDimension(6, res.getDimension(R.dimen.countdown_gap_width));
        splitTextSize = (int) a.getDimension(4, res.getDimension(R.dimen.countdown_split_text_size));
        a.recycle();

        blockPaint = new Paint();
        blockPaint.setAntiAlias(true);
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setColor(blockColor);

        numberPaint = new Paint();
        numberPaint.setColor(numberColor);
        numberPaint.setTextSize(numberTextSize);
        numberPaint.setAntiAlias(true);

        splitPaint = new Paint();
        splitPaint.setColor(splitColor);
        splitPaint.setTextSize(splitTextSize);

        fontMetrics = numberPaint.getFontMetrics();

        // Full font height from top to bottom, used to center the digits vertically.
        textHeight = fontMetrics.bottom - fontMetrics.top;
        twoDigitWidth = numberPaint.measureText("00");
        // Truncated to whole pixels before being stored.
        colonWidth = (int) splitPaint.measureText(":");
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        // Width covers three blocks, two colons and four gaps, one gap on each side of each colon:
        // with block 30, colon 6 and gap 4, that is 90 + 12 + 16 = 118. Height is taken from the
        // spec's size whatever its mode.
        final int width = (int) (gapWidth * 4
                + blockWidth * 3
                + colonWidth * 2);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public final void setTime(final long duration) {
        // Capping at 359999999 ms, just under 100 hours, keeps the hour count within two digits.
        int milli = (int) Math.min(duration, 359999999L);
        if (milli >= 360000000) {
            milli = 359999999;
        }
        // For 3723456 ms this gives 1 h 2 m 3 s and the digits 010203. For 125678 ms, h is 0, so
        // minutes, seconds and hundredths give 020567.
        int h = milli / 60000 / 60;
        int m = milli / 60000 % 60;
        int s = milli / 1000 % 60;
        int ms = milli / 10 % 100;
        if (h > 0) {
            digits[0] = (char) ('0' + h / 10);
            digits[1] = (char) ('0' + h % 10);
            digits[2] = (char) ('0' + m / 10);
            digits[3] = (char) ('0' + m % 10);
            digits[4] = (char) ('0' + s / 10);
            digits[5] = (char) ('0' + s % 10);
        } else {
            digits[0] = (char) ('0' + m / 10);
            digits[1] = (char) ('0' + m % 10);
            digits[2] = (char) ('0' + s / 10);
            digits[3] = (char) ('0' + s % 10);
            digits[4] = (char) ('0' + ms / 10);
            digits[5] = (char) ('0' + ms % 10);
        }
        // postInvalidate lets setTime be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        float startX = 0;
        float endX = blockWidth;

        final float startY = 0;
        final float endY = getMeasuredHeight();

        // Centers the font box in the view height: with height 40, textHeight 30 and bottom 7, the
        // baseline is 40 - 5 - 7 = 28.
        final float baseline = (getHeight() - (getHeight() - textHeight) / 2 - fontMetrics.bottom);
        for (int i = 0; i < 3; i++) {
            rect.set(startX, startY, endX, endY);
            canvas.drawRoundRect(rect, 5, 5, blockPaint);

            numberPaint.setColor(numberColor);
            // Block i shows digits 2i and 2i+1, centered horizontally by the width of "00".
            canvas.drawText(digits, 2 * i,
                    2, startX + (blockWidth - twoDigitWidth) / 2, baseline, numberPaint);

            numberPaint.setColor(blockColor);
            if (i != 2) {
                // The colon sits one gap right of the block, and the next block starts after the
                // colon plus a second gap.
                canvas.drawText(":", endX + gapWidth, baseline, splitPaint);
            }

            startX = endX + gapWidth * 2 + colonWidth;
            endX = startX + blockWidth;
        }
    }


}
