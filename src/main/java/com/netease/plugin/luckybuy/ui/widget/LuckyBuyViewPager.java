/*
 * Blocks touch handling while the pager has no adapter or an empty one, so no swipe starts over
 * empty content; otherwise both touch paths defer to the standard pager.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LuckyBuyViewPager extends ViewPager {
    public LuckyBuyViewPager(Context context) {
        super(context);
    }

    public LuckyBuyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the event to the parent and other views.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
