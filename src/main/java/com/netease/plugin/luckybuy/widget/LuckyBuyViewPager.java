/*
 * A ViewPager that takes no part in touch handling, neither intercepting nor consuming events,
 * while it has no adapter or an empty one. Once it has pages, both touch paths fall through to the
 * standard pager behaviour.
 */
package com.netease.plugin.luckybuy.widget;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class LuckyBuyViewPager extends ViewPager {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(this.getAdapter() != null && this.getAdapter().getCount() != 0)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(this.getAdapter() != null && this.getAdapter().getCount() != 0)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    protected LuckyBuyViewPager() {
        super(null);
    }
}
