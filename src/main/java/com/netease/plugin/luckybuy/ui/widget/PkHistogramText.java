/*
 * Draws one string horizontally centred over one of two bar columns, with the column found from
 * fractions of the view width. Size and colour start from defaults converted to pixels, which
 * styled attributes may replace. The text height used for measuring is taken once from a sample
 * string, so the view's height stays the same whatever text is set later.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.netease.plugin.luckybuy.AttrIds;

import plugin.luckybuy.PluginUtils;

/**
 * 在指定柱子位置水平居中绘制的文字
 */
public class PkHistogramText extends View {

    private String text;
    /**
     * Only 0 or 1 fit barRatios; a new index is used from the next draw.
     */
    private int barIndex;   //柱子索引

    private int viewWidth;
    private int viewHeight;

    private Paint textPaint;
    private int textSize = 13;
    private int textColor = 0xff8e8e8e;
    private float[] barRatios = {0.4f, 0.3f};
    private float textRatio = 0.3f;
    private int paddingTop = 10;
    private int paddingBottom = 10;

    private int textHeight; //字符高度

    public PkHistogramText(Context context) {
        super(context);

        paddingTop = PluginUtils.dpToPx(context, paddingTop);
        textSize = PluginUtils.spToPx(getContext(), textSize);
        paddingBottom = PluginUtils.dpToPx(context, paddingBottom);
        initPaint();
    }

    public PkHistogramText(Context context, AttributeSet attrs) {
        super(context, attrs);

        paddingTop = PluginUtils.dpToPx(context, paddingTop);
        textSize = PluginUtils.spToPx(getContext(), textSize);
        paddingBottom = PluginUtils.dpToPx(context, paddingBottom);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.frameAttrs, 0, 0);
        // The indices pick entries of AttrIds.frameAttrs, and absent attributes keep the converted
        // defaults.
        paddingTop = a.getDimensionPixelSize(6, paddingTop);
        textSize = a.getDimensionPixelSize(1, textSize);
        textColor = a.getColor(0, textColor);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        String sampleText = "100人选择";
        Rect bounds = new Rect();
        textPaint.getTextBounds(sampleText, 0, sampleText.length(), bounds);
        textHeight = bounds.height();
    }

    public final void setText(String value) {
        text = value;
        invalidate();
    }

    public final void setBarIndex(int index) {
        barIndex = index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        // The width comes from the parent's spec, while the height is always paddingTop +
        // textHeight + paddingBottom.
        viewHeight = paddingTop + textHeight + paddingBottom;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // For a 1000 px width and index 0, barLeft is 400, the column is 300 wide and its centre
        // is 550, so a 100 px wide text starts at x 500.
        int barLeft = (int) (viewWidth * barRatios[barIndex] + 0.5f);
        int barWidth = (int) (viewWidth * textRatio + 0.5f);

        //文字水平居中，垂直底对齐
        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        int textWidth = textRect.width();
        // The baseline sits at viewHeight - paddingTop, which equals textHeight + paddingBottom
        // measured from the top.
        canvas.drawText(text, barLeft + barWidth / 2 - textWidth / 2, viewHeight - paddingTop, textPaint);
    }
}
