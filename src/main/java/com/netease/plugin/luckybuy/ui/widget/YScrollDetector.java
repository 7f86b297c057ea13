/*
 * Counts a scroll as vertical when its vertical distance is at least the horizontal; ties count as
 * vertical.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
