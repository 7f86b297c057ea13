/*
 * A ViewPager that claims horizontal drags from its parent and gives vertical drags back to it. On
 * release it treats a touch that moved less than 5 px from its down point as a click and calls
 * clickListener. It passes every event to ViewPager and always reports the event as handled.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewParent;

public class ScrollContentViewPagerEx extends ViewPager {

	private int downX, downY;
	ViewClickListener clickListener;

	public ScrollContentViewPagerEx(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();

		ViewParent pvGroup = getParent();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pvGroup.requestDisallowInterceptTouchEvent(true);
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Mostly vertical movement since the down point lets the parent intercept again. Other
			// movement keeps it blocked.
			if (Math.abs(ev.getX() - downX) < Math.abs(ev.getY() - downY)) {
				pvGroup.requestDisallowInterceptTouchEvent(false);
			} else {
				pvGroup.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			float dis = PointF.length(ev.getX() - downX, ev.getY() - downY);
			if (dis < 5 && null != clickListener) {
				clickListener.onClick(this);
			}
			break;
		}

		super.onTouchEvent(ev);
		return true;
	}
}
