/*
 * Gesture listener whose onScroll returns true only when the scroll is at least as vertical as it
 * is horizontal; for example, dy 10 with dx 4 returns true, and ties count as vertical.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                                  float distanceX, float distanceY) {
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
