/*
 * A ScrollView that intercepts a touch only when ScrollView itself would intercept it and the
 * gesture detector also accepts it. Because of the short-circuit &&, the detector only receives
 * events that ScrollView has already chosen to intercept.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {

	private GestureDetector gestureDetector;

	public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(new VerticalScrollGestureListener());
	}

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new VerticalScrollGestureListener());
	}

	public ScrollViewEx(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new VerticalScrollGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
