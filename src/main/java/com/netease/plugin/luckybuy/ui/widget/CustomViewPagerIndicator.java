/*
 * A LinearLayout that draws a solid bar beneath its children and moves it horizontally when scroll
 * is called. onMeasure grows the view by the bar height and places the bar at the children's
 * bottom edge. If no width is configured, the bar width is derived from the measured width divided
 * by the child count captured after inflation.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.plugin.luckybuy.Styleable;

/**
 * desc   : 提供底部活动进行滚动的滑块指示器的一个控件
 * <br/>
 */
public class CustomViewPagerIndicator extends LinearLayout {

    private Paint mPaint;
    private int mLeft;
    private int mTop;
    private int mColor;
    private int mWidth;
    private int mHeight;
    private int mGap;
    private int mChildCount;

    public CustomViewPagerIndicator(Context context) {
        super(context);
        this.mPaint = new Paint();
    }

    public CustomViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.CustomViewPagerIndicator, 0, 0);
        // Attributes are read by index: color, bar height (default 5 px), bar width (0 means
        // derive it), and gap between slots.
        this.mColor = array.getColor(0, 0xFF);
        this.mHeight = array.getDimensionPixelSize(1, 5);
        this.mWidth = array.getDimensionPixelSize(2, 0);
        this.mGap = array.getDimensionPixelSize(3, 0);
        array.recycle();

        this.mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mChildCount = getChildCount();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The bar's top is the children's measured height. With 100 px children and a 5 px bar,
        // the view measures 105 px and the bar spans y 100 to 105.
        mTop = getMeasuredHeight();
        int width = getMeasuredWidth();
        int height = mTop + mHeight;
        // This runs only while mWidth is 0, so the width is fixed on the first measure; 720 px
        // with 3 children gives 240. The child-count check avoids division by zero.
        if (mWidth == 0 && mChildCount > 0)
            mWidth = width / mChildCount;
        setMeasuredDimension(width, height);
    }

    public void scroll(int position, float offsetRate) {
        // Position 1 at offset 0.5 with width 240 and gap 0 gives a left edge of 360.
        mLeft = (int) ((position + offsetRate) * (mWidth + mGap));
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Rect rect = new Rect(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
        // The bar is drawn before the children, so any child overlapping it paints on top.
        canvas.drawRect(rect, mPaint);
        super.dispatchDraw(canvas);
    }

}
