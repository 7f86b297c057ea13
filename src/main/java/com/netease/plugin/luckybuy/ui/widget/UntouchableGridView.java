/*
 * A grid that still lays out and draws its items but plays no part in touch handling, so taps and
 * drags over it are left to the enclosing views.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Never consumes or intercepts touches, so they fall through to the parent.
 */
public class UntouchableGridView extends GridView {
    
    protected UntouchableGridView() {
        super(null);
    }

    public UntouchableGridView(Context context) {
        super(context);
    }

    public UntouchableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on the initial down event means no later events of that gesture reach
        // this view, so item clicks and scrolling never start here.
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting lets dispatch carry on to the item views under the touch.
        return false;
    }

}
