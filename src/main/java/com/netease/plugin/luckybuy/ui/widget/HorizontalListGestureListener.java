/*
 * Gesture callbacks that turn detected gestures into HorizontalListView state changes. Down and
 * fling are handed straight to the list. Scrolling adds distanceX to scrollOffset and requests a
 * layout. Taps and long presses map the touch point to a child index and report the adapter
 * position to the list's item listeners. The scroll, tap and long-press handlers all call
 * resetTouchState on the list.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;
	
	private HorizontalListGestureListener(HorizontalListView instance) {
		listView = instance;
	}

	HorizontalListGestureListener(HorizontalListView instance, byte unused) {
		this(instance);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the horizontal velocity is passed on; vertical velocity and both events are
		// ignored.
		return listView.fling(velocityX);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		listView.setTouchScrolling(true);

		listView.scrollState = ScrollState.TOUCH_SCROLL;
		listView.resetTouchState();
		// GestureDetector gives distanceX as the previous x minus the current x, so moving the
		// finger left increases scrollOffset. The offset gets a truncated value while
		// trackScrollDelta gets a rounded one: 2.6 adds 2 to the offset but tracks 3.
		listView.scrollOffset += (int) distanceX;
		listView.trackScrollDelta(Math.round(distanceX));
		listView.requestLayout();
		return true;
	}
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		listView.resetTouchState();
		
		AdapterView.OnItemClickListener itemClickListener = listView.getOnItemClickListener();
		// A negative index means no child was hit.
		int index = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (index >= 0 && !listView.clickSuppressed) {
			View itemView = listView.getChildAt(index);
			// Adapter position is the first visible position plus the child index; with first
			// visible position 5 and the third child (index 2), the position is 7.
			int finalPosition = listView.firstVisiblePosition + index;
			if (itemClickListener != null) {
				itemClickListener.onItemClick(listView, itemView, finalPosition, listView.adapter.getItemId(finalPosition));
				return true;
			}
		}
		
		// Reached when no child was hit, or when a child was hit but no item listener is set. The
		// empty-click listener then fires unless clicks are suppressed, and false is returned.
		if (listView.emptyClickListener != null && !listView.clickSuppressed) {
			listView.emptyClickListener.onClick(listView);
		}
		return false;
	}
	
	@Override
	public final void onLongPress(MotionEvent e) {
		listView.resetTouchState();
		
		int index = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (index >= 0 && !listView.clickSuppressed) {
			View child = listView.getChildAt(index);
			AdapterView.OnItemLongClickListener longClickListener = listView.getOnItemLongClickListener();
			if (longClickListener != null) {
				int finalPosition = listView.firstVisiblePosition + index;
				// Haptic feedback plays only when the long-click listener returns true.
				if (longClickListener.onItemLongClick(listView, child, finalPosition, listView.adapter.getItemId(finalPosition))) {
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}
}
