/*
 * ViewPager that stops its parent from intercepting touches on ACTION_DOWN. On each move it hands
 * mostly vertical drags back to the parent and keeps horizontal drags for paging. The down
 * coordinates are stored so later movement can be compared against them. Every event is still
 * passed to ViewPager.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewParent;

public class ScrollContentViewPagerEx extends ViewPager {
    private int downX;
    private int downY;
    
    protected ScrollContentViewPagerEx() {
        super(null);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        ViewParent parent = getParent();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                downX = (int) e.getX();
                downY = (int) e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float shiftDistance = PointF.length(e.getX() - downX, e.getY()- downY);
                if (shiftDistance < 5f) {
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(e.getX() - downX);
                float yDiff = Math.abs(e.getY() - downY);
                
                // vertical drags go to the parent
                if (xDiff < yDiff ) {
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        super.onTouchEvent(e);
        // Returning true keeps the later events of the gesture coming here even when ViewPager
        // declined the event.
        return true;
    }

}
