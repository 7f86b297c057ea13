/*
 * Draws two coloured bars standing on the bottom edge, each with its count label above it, sized
 * from the two counts passed to setCounts. The constructors convert dp and sp defaults to pixels,
 * read optional styled attributes, then build the paints and call setCounts(0, 0), so both bars
 * start at minimum height. onMeasure fixes the height from the paddings, text height and maximum
 * bar height, and places the bars at fixed fractions of the width. onDraw draws from those values
 * and records each label's top offset, which the getters expose.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.netease.plugin.luckybuy.AttrIds;
import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

/**
 * 上方显示人数，下方显示两个柱子
 * <p/>
 * 提供一个方法setCounts(int, int)【每次设置都要重新绘制】
 */
public class PkHistogramView extends View {

    private Context context;

    /**
     * Filled by setCounts with each count followed by a resource suffix.
     */
    private String[] labels = new String[2];
    private int[] barColors = {0xfff54354, 0xff5297f6};

    private int maxBarHeight = 65;
    private int minBarHeight = 6;
    private float[] barXRatios = {0.2f, 0.65f};
    private float barWidthRatio = 0.15f;
    /**
     * Current bar heights in pixels, always between minBarHeight and maxBarHeight.
     */
    private int[] barHeights = new int[2];
    private int[] barLefts = new int[2];

    //画笔
    private Paint fillPaint;

    //文字
    private Paint textPaint;

    private int viewWidth;
    private int viewHeight;
    private int textHeight;     //字符高度
    private int barWidth;

    private int textSize = 13;
    private int textColor = 0xff8e8e8e;
    private int paddingTop = 10;
    private int paddingBottom = 10;

    public PkHistogramView(Context context) {
        super(context);
        this.context = context;
        maxBarHeight = PluginUtils.dpToPx(context, maxBarHeight);
        minBarHeight = PluginUtils.dpToPx(context, minBarHeight);
        paddingTop = PluginUtils.dpToPx(context, paddingTop);
        textSize = PluginUtils.spToPx(getContext(), textSize);
        paddingBottom = PluginUtils.dpToPx(context, paddingBottom);
        initPaints();
    }

    public PkHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maxBarHeight = PluginUtils.dpToPx(context, maxBarHeight);
        minBarHeight = PluginUtils.dpToPx(context, minBarHeight);
        paddingTop = PluginUtils.dpToPx(context, paddingTop);
        textSize = PluginUtils.spToPx(getContext(), textSize);
        paddingBottom = PluginUtils.dpToPx(context, paddingBottom);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.frameAttrs, 0, 0);
        maxBarHeight = a.getDimensionPixelSize(4, maxBarHeight);
        minBarHeight = a.getDimensionPixelSize(5, minBarHeight);
        paddingTop = a.getDimensionPixelSize(6, paddingTop);
        textSize = a.getDimensionPixelSize(1, textSize);
        textColor = a.getColor(0, textColor);
        barColors[0] = a.getColor(2, barColors[0]);
        barColors[1] = a.getColor(3, barColors[1]);
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        String sampleText = "100人选择";
        Rect bounds = new Rect();
        textPaint.getTextBounds(sampleText, 0, sampleText.length(), bounds);
        textHeight = bounds.height();

        setCounts(0, 0);
    }

    /**
     * The larger count gets maxBarHeight and the smaller one a share of it by ratio, never below
     * minBarHeight, while a zero count gets the minimum. For example, with a 195 px maximum and an
     * 18 px minimum, counts 30 and 10 give 195 and 65, and counts 100 and 1 give 195 and 1, which
     * is raised to 18.
     */
    public final void setCounts(int option1Count, int option2Count) {

        String countText1 = option1Count + context.getString(R.string.pk_choose_postfix);
        String countText2 = option2Count + context.getString(R.string.pk_choose_postfix);
        labels[0] = countText1;
        labels[1] = countText2;

        // When both counts are zero, both bars get the minimum height; this case also keeps the
        // ratio branches below from dividing by zero.
        if (option1Count == 0 && option2Count == 0) {
            barHeights[0] = minBarHeight;
            barHeights[1] = minBarHeight;
        } else if (option1Count == 0) {
            barHeights[0] = minBarHeight;
            barHeights[1] = maxBarHeight;
        } else if (option2Count == 0) {
            barHeights[0] = maxBarHeight;
            barHeights[1] = minBarHeight;
        } else if (option1Count == option2Count) {
            barHeights[0] = maxBarHeight;
            barHeights[1] = maxBarHeight;
        } else if (option1Count > option2Count) {
            barHeights[0] = maxBarHeight;
            barHeights[1] = (int) (maxBarHeight * option2Count * 1.0f / option1Count);
            if (barHeights[1] < minBarHeight) {
                barHeights[1] = minBarHeight;
            }
        } else {
            barHeights[1] = maxBarHeight;
            barHeights[0] = (int) (maxBarHeight * 1.0f * option1Count / option2Count);
            if (barHeights[0] < minBarHeight) {
                barHeights[0] = minBarHeight;
            }
        }

        // Marks labelTops stale so the next draw recomputes them.
        needsLayout = true;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = paddingTop + textHeight + maxBarHeight + paddingBottom;
        // Bars start at 20% and 65% of the width and are 15% wide, so at 1000 px they span 200 to
        // 350 and 650 to 800.
        barLefts[0] = (int) (viewWidth * barXRatios[0] + 0.5f);
        barLefts[1] = (int) (viewWidth * barXRatios[1] + 0.5f);
        barWidth = (int) (viewWidth * barWidthRatio + 0.5f);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    //是否需要重新布局
    private boolean needsLayout = true;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (needsLayout) {
            // Since viewHeight minus the text and paddings leaves maxBarHeight, each label top
            // works out to maxBarHeight - barHeights[i]; bars of 195 and 65 give 0 and 130.
            labelTops[0] = viewHeight - textHeight - paddingTop - barHeights[0] - paddingBottom;
            labelTops[1] = viewHeight - textHeight - paddingTop - barHeights[1] - paddingBottom;
            needsLayout = false;
        }

        //画两个矩形
        for (int index = 0; index < 2; index++) {
            fillPaint.setColor(barColors[index]);
            // Each bar is anchored at the bottom edge, rises by its height and has 5 px corner
            // radii.
            canvas.drawRoundRect(new RectF(barLefts[index], viewHeight - barHeights[index], barLefts[index] + barWidth, viewHeight), 5, 5, fillPaint);

            if (!TextUtils.isEmpty(labels[index])) {
                //文字水平居中，垂直底对齐
                Rect textRect = new Rect();
                textPaint.getTextBounds(labels[index], 0, labels[index].length(), textRect);
                int textWidth = textRect.width();
                // The label is centred on its bar, with its baseline paddingTop above the bar's
                // top.
                canvas.drawText(labels[index], barLefts[index] + barWidth / 2 - textWidth / 2, viewHeight - barHeights[index] - paddingTop, textPaint);
            }
        }
    }

    /**
     * Depends only on the maximum bar height and the top padding, not on the current counts.
     */
    public final int getBarAreaTop() {
        return maxBarHeight + paddingTop;
    }

    private int[] labelTops = {0, 0};

    /**
     * Returns the value from the last draw after setCounts, or 0 before the first draw.
     */
    public final int getFirstLabelY() {
        return labelTops[0];
    }

    public final int getSecondLabelY() {
        return labelTops[1];
    }

}
