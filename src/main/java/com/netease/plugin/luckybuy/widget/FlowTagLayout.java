/*
 * Lays children out left to right and wraps to a new row when the next child with its margins
 * would pass the width, with at most maxLines rows. onMeasure computes the wrapped size and
 * enforces the row limit. onLayout then places each visible child using the sizes measured there.
 * Children need MarginLayoutParams, which generateLayoutParams supplies.
 */
package com.netease.plugin.luckybuy.widget;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowTagLayout extends ViewGroup {
    private static final String TAG = FlowTagLayout.class.getSimpleName();
    private int maxLines;

    protected FlowTagLayout() {
        super(null);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get MarginLayoutParams so the casts in onMeasure and onLayout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int line = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth += (lp.leftMargin + lp.rightMargin);
            childHeight += lp.topMargin + lp.bottomMargin;
            // Wrap check against the full available width; margins are already added to childWidth
            // and childHeight.
            if (lineWidth + childWidth > sizeWidth) {
                line++;
                // Take maxLines 2, width 100 and three children each 60 wide and h tall: the
                // second child opens row 1, and the third would open row 2. Measuring therefore
                // ends there with width 60 and height 2h.
                if (line > maxLines - 1) {
                    // 超出最大行数，移除该子View
                    removeView(child);
                    width = Math.max(lineWidth, width);
                    if (modeWidth == MeasureSpec.EXACTLY) {
                        width = sizeWidth;
                    }
                    height += lineHeight;
                    if (modeHeight == MeasureSpec.EXACTLY) {
                        height = sizeHeight;
                    }
                    setMeasuredDimension(width, height);
                    return;
                }
                // The finished row's width counts toward the widest row, and the new row starts
                // with this child.
                width = Math.max(width, Math.max(lineWidth, childWidth));
                lineWidth = childWidth;
                height += childHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
            // Set on each pass of the loop; with no children the size from super.onMeasure stands.
            setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                    modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Wraps when the child plus its horizontal margins would pass getWidth(); the next
            // row's top moves down by this child's height and vertical margins.
            if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > width) {
                lineWidth = 0;
                lineHeight = lineHeight + cHeight + lp.topMargin + lp.bottomMargin;
            }
            int cl = lineWidth + lp.leftMargin;
            int ct = lineHeight + lp.topMargin;
            int cr = cl + cWidth;
            int cb = ct + cHeight;
            child.layout(cl, ct, cr, cb);
            // The next child starts after this child's right margin.
            lineWidth = cr + lp.rightMargin;
        }
    }
}
