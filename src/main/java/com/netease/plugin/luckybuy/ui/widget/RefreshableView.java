/*
 * A LinearLayout that puts a fixed-height header above its content and hides it with a negative
 * top margin. Pulling down scrolls the whole layout to a negative scrollY, which reveals the
 * header. onInterceptTouchEvent decides when a drag belongs to the pull, and onTouchEvent moves
 * the layout and switches the hint text and arrow. Releasing past the header height calls
 * triggerRefresh, which keeps the header fully shown and calls the RefreshListener. finishRefresh
 * then animates back to scrollY 0. Every animated move goes through the one Scroller, which
 * computeScroll advances.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

public class RefreshableView extends LinearLayout {

	private static final int STATE_UP = 1;
	private static final int STATE_DOWN = 0;

	/**
	 * Result of the last intercept decision. onTouchEvent reads it, so a move shifts the layout
	 * only while this view owns the drag.
	 */
	private boolean intercepting;

	private boolean refreshing;

	private boolean refreshEnabled;

	private int touchSlop;
	/**
	 * Raw screen Y of the last handled event. Integer.MIN_VALUE means no baseline has been
	 * recorded yet.
	 */
	private int lastY = Integer.MIN_VALUE;

	/**
	 * Kept so the "time ago" label can be rebuilt on every pull and stay current.
	 */
	private Long lastUpdate;

	private int arrowState = STATE_DOWN;

	private String lastUpdateText;

	private int headerHeight;

	private Scroller scroller;

	private View headerView;

	private TextView hintText;
	private TextView timeText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private RefreshListener listener;

	private int downX, downY;

	private String pullDownText, releaseText, refreshingText;

	public RefreshableView(Context context) {
		super(context);
		initView();
	}

	public RefreshableView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView();
	}

	protected void initView() {
		scroller = new Scroller(getContext());
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_item, this, false);
		arrowImage = (ImageView) headerView.findViewById(R.id.indicator);
		arrowImage.setImageResource(R.drawable.icon_refresh_down);

		arrowState = STATE_DOWN;

		hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
		timeText = (TextView) headerView.findViewById(R.id.refresh_time);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);

		// The header height is 50 dp. It is both the hidden offset and the distance a pull must
		// pass to start a refresh.
		headerHeight = PluginUtils.dpToPx(getContext(), 50);
		LayoutParams headerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		// The negative margin the size of the header keeps it above the visible area while scrollY
		// is 0.
		headerParams.topMargin = -headerHeight;
		headerView.setLayoutParams(headerParams);
		headerParams.gravity = Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL;
		addView(headerView);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		pullDownText = getContext().getString(R.string.refresh_down_text);
		releaseText = getContext().getString(R.string.refresh_release_text);
		refreshingText = getContext().getString(R.string.refresh_text);

		this.scrollTo(0, 0);
	}

	public void finishRefresh() {
		scroller.abortAnimation();
		// Animates back over 500 ms only if the header is at least partly shown, that is, scrollY
		// is negative.
		if (this.getScrollY() < 0) {
			scroller.startScroll(0, this.getScrollY(), 0,
					0 - this.getScrollY(), 500);
			invalidate();
		}
		refreshing = false;
	}

	public void enableRefresh() {
		refreshEnabled = true;
	}

	public void setLastUpdateTime(Long timestamp) {
		lastUpdateText = getContext().getString(R.string.last_update_time)
				+ "： ";
		lastUpdateText += PluginUtils.getTimeAgo(getContext(), timestamp);
		timeText.setText(lastUpdateText);
		this.lastUpdate = timestamp;
		timeText.setVisibility(View.VISIBLE);
	}

	protected boolean isContentScrolled() {
		boolean contentScrollEx = false;
		// The header is added in initView, so it is child 0 and the content that follows is child
		// 1. Any other content type counts as not scrolled.
		if (getChildCount() > 1) {
			View content = getChildAt(1);

			if (content instanceof ScrollView) {
				contentScrollEx = ((ScrollView) content).getScrollY() != 0;
			} else if (content instanceof ListView) {
				ListView listContent = (ListView) content;
				if (listContent.getChildCount() > 0) {
					contentScrollEx = (listContent.getChildAt(0).getTop() != listContent
							.getListPaddingTop())
							|| (listContent.getFirstVisiblePosition() != 0);
				}
			} else if (content instanceof ScrollableCheck) {
				contentScrollEx = ((ScrollableCheck) content).isScrollable();
			}
		}
		return contentScrollEx;
	}

	public void triggerRefresh() {
		scrollToRefreshPosition();
		arrowImage.setImageResource(R.drawable.icon_refresh_down);
		arrowState = STATE_DOWN;
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
		hintText.setText(refreshingText);
		progressBar.setVisibility(View.VISIBLE);

		// refreshing is set before the listener runs, so a listener that calls finishRefresh right
		// away leaves it false.
		refreshing = true;
		if (this.listener != null) {
			listener.onRefresh(this);
		}
	}

	private void scrollToRefreshPosition() {
		// The scroll distance is -headerHeight - scrollY. For example, with a 100 px header and
		// scrollY -130, dy is +30 and the scroll ends at -100, which leaves the header exactly
		// visible.
		scroller.startScroll(0, this.getScrollY(), 0, -headerHeight
				- this.getScrollY());
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!refreshEnabled) {
			return super.onInterceptTouchEvent(ev);
		}

		int action = ev.getAction();

		// A move that is more horizontal than vertical since the down event is never taken, so
		// horizontal scrolling children keep it.
		if (action == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			return false;
		}

		if (action == MotionEvent.ACTION_MOVE && intercepting) {
			return true;
		}

		boolean intercept = intercepting;
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			lastY = y;
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			intercept = false;

			// A touch that lands while the header is partly pulled stops any running animation and
			// takes the gesture, so the user can grab the header in mid-motion.
			if (this.getScrollY() < 0) {
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				intercept = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			intercept = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(y - lastY) > touchSlop) {
				intercept = true;

				// Past the touch slop the drag is taken, with two exceptions: an upward drag when
				// no header is shown, and a downward drag while the content itself can still
				// scroll up. Both of these stay with the child.
				if ((y - lastY < 0 && this.getScrollY() >= 0)
						|| (y - lastY > 0 && isContentScrolled())) {
					intercept = false;
				}
			}
			break;
		}

		intercepting = intercept;
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consumed = super.onTouchEvent(ev);

		if (!refreshEnabled) {
			return consumed;
		}

		consumed = true;
		int action = ev.getAction();
		int y = (int) ev.getRawY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			lastY = y;

			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int scrollY = this.getScrollY();
			// The release threshold is strict: the header must be pulled beyond its full height. A
			// release during a running refresh only settles back at the refresh position.
			if (scrollY < -headerHeight) {
				if (refreshing) {
					scrollToRefreshPosition();
				} else {
					triggerRefresh();
				}
			} else {
				if (scrollY < 0) {
					scroller.startScroll(0, scrollY, 0, 0 - scrollY);
					invalidate();
				}
			}

			break;
		case MotionEvent.ACTION_MOVE: {
			if (lastY == Integer.MIN_VALUE) {
				lastY = y;
				break;
			}

			int dy = y - lastY;

			// Small deltas from -2 up to 5 px are ignored. lastY is not updated for them, so slow
			// moves build up until they pass this band.
			if (dy < 6 && dy >= -2) {
				break;
			}
			if (!intercepting) {
				break;
			}
			scrollY = this.getScrollY();
			if (dy > 0) {
				// A downward pull is damped to 30%. For example, dy 20 moves scrollY by -6.
				this.scrollTo(0, (int) (-(dy * 0.3f) + scrollY));
			} else if (dy < 0) {
				if (scrollY < 0) {
					// An upward drag moves at full speed and is clamped at 0, so the content never
					// scrolls past its rest position.
					this.scrollTo(0, Math.min(-dy + scrollY, 0));
					invalidate();
				}
			}

			if (!refreshing) {
				if (lastUpdate != null) {
					this.setLastUpdateTime(lastUpdate);
				}
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// The arrow animation is set only when the state changes, so it does not restart
				// on every move.
				if (this.getScrollY() < -headerHeight) {
					hintText.setText(releaseText);
					arrowImage.setImageResource(R.drawable.icon_refresh_up);
					if (arrowState != STATE_UP) {
						arrowImage.setAnimation(AnimationUtils.loadAnimation(
								getContext(), R.anim.rotate_up));
						arrowState = STATE_UP;
					}
				} else {
					hintText.setText(pullDownText);
					arrowImage.setImageResource(R.drawable.icon_refresh_down);
					if (arrowState != STATE_DOWN) {
						arrowImage.setAnimation(AnimationUtils.loadAnimation(
								getContext(), R.anim.rotate_down));
						arrowState = STATE_DOWN;
					}
				}
			}
			lastY = y;
			break;
		}

		}

		return consumed;
	}

	@Override
	public void computeScroll() {
		// Each frame moves the layout to the Scroller's current Y and invalidates again until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			this.scrollTo(0, scroller.getCurrY());

			invalidate();
		}
	}

	public void setOnRefreshListener(RefreshListener l) {
		this.listener = l;
	}

}
