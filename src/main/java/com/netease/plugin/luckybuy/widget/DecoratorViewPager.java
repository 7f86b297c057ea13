/*
 * Shares touch gestures between this pager and its parent. Horizontal swipes stay with the pager,
 * mostly vertical moves hand interception back to the parent, and lifting the finger releases the
 * block.
 */
package com.netease.plugin.luckybuy.widget;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class DecoratorViewPager extends ViewPager {

    private float downY;
    private float downX;

    protected DecoratorViewPager() {
        super(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (getParent() != null) {
                    // The parent is blocked from the start so it cannot intercept before the
                    // direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getX() - downX;
                float deltaY = ev.getY() - downY;
                // Horizontal wins only by a margin of more than 5 pixels: dx 12 with dy 6 counts
                // as horizontal because 12 > 11, while dx 10 with dy 6 counts as vertical.
                if (Math.abs(deltaX) > Math.abs(deltaY) + 5) {//左右滑动
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                } else {//上下滑动
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
