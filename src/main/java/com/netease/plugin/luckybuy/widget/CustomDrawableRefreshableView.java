/*
 * Implements a pull-down refresh header whose image grows with the pull. Scrolling this view to
 * negative Y reveals the header, onInterceptTouchEvent claims vertical drags, and onTouchEvent
 * moves the view, scales arrowImage3 through scaleMatrix and switches the status text at
 * -refreshHeight. Releasing past that point calls triggerRefresh, which holds the header there,
 * notifies the listener and posts DrawableStartTask; a shorter pull springs back to 0 through
 * scroller. resetScroll ends a refresh and restores the first frame and baseMatrix. Both touch
 * handlers defer to the superclass until enableRefresh is called.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import plugin.luckybuy.LuckyBuyUtils;

public class CustomDrawableRefreshableView extends RefreshableView {

    ImageView arrowImage3;
    AnimationDrawable frameAnimation;
    private TextView statusText;
    private TextView timeText;
    private int refreshHeight;
    private String releaseText;
    private String pullText;
    private String refreshingText;
    private String lastUpdateText;
    private boolean headerEnabled;
    private boolean dragging;
    private boolean refreshing;
    private int lastY5;
    private int headerState;
    private Long lastUpdate;
    private RefreshListener refreshListener;
    private int touchSlop;
    private int downY5;
    private int downX5;
    private Scroller scroller;

    /**
     * Frame drawables; index 0 is shown whenever the header resets.
     */
    private int[] frameResIds;

    /**
     * baseMatrix is the unscaled image transform; scaleMatrix is rebuilt from it on each drag
     * move.
     */
    private Matrix baseMatrix;
    private Matrix scaleMatrix;

    @Override
    protected final boolean isChildAtTop() {
        if (this.getChildCount() > 1) {
            final View child = getChildAt(1);
            if (child instanceof ScrollView) {
                if (child.getScrollY() != 0) {
                    return true;
                }
            } else if (child instanceof ListView) {
                if (((ListView) child).getChildCount() > 0) {
                    if (((ListView) child).getChildAt(0).getTop() != ((ListView) child).getListPaddingTop()) {
                        return true;
                    } else if (((ListView) child).getFirstVisiblePosition() != 0) {
                        return true;
                    }
                }
            } else if (child instanceof ScrollChild) {
                return ((ScrollChild) child).isValid();
            }
        }
        return false;
    }

    @Override
    public final void triggerRefresh() {
        animateToRefreshing();

        headerState = 0;

        // The frame animation is stopped while the header moves into place; DrawableStartTask is
        // posted below and runs after this call returns.
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }

        statusText.setText(refreshingText);
        refreshing = true;
        lastRefreshTime = System.currentTimeMillis();

        if (this.refreshListener != null) {
            this.refreshListener.onRefresh(this);
        }

        // Re-checked because the listener may call resetScroll synchronously, which clears
        // refreshing, and then the task is not posted.
        if (refreshing) {
            post(new DrawableStartTask(this));
        }
    }

    @Override
    public final void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    long lastRefreshTime;

    @Override
    public final void setLatestTime(Long latestTime) {
        lastUpdateText = "上次更新时间： ";
        lastUpdateText += LuckyBuyUtils.formatTimeAgo(getContext(), latestTime);
        timeText.setText(lastUpdateText);
        this.lastUpdate = latestTime;
    }

    @Override
    public final void enableRefresh() {
        headerEnabled = true;
    }

    @Override
    public final void resetScroll() {
        refreshing = false;
        // A running animation is cut off and, if the header shows, replaced by a 500 ms return to
        // 0; the invalidate below lets computeScroll drive it.
        scroller.abortAnimation();
        if (getScrollY() < 0) {
            scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
        }

        // frameAnimation重置
        frameAnimation.stop();
        // Frame 0 at base scale, so the next pull starts from the first frame at its original
        // size.
        arrowImage3.setImageResource(frameResIds[0]);
        arrowImage3.setImageMatrix(baseMatrix);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        if (!headerEnabled) {
            return super.onInterceptTouchEvent(e);
        }

        int action = e.getAction();
        if (action == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX5) > Math.abs(e.getY() - downY5)) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        final int y = (int) e.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY5 = y;
                downX5 = (int) e.getX();
                downY5 = (int) e.getY();

                // Touching while the header is visible stops a running snap-back and starts
                // dragging at once.
                if (getScrollY() < 0) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int diffY = Math.abs(y - lastY5);
                // Beyond touchSlop, an upward move drags only while the header shows. A downward
                // move drags unless isChildAtTop reports the content scrolled, which lets the
                // content return to its top first.
                if (diffY > touchSlop) {
                    dragging = true;

                    if (y - lastY5 < 0) {
                        dragging = getScrollY() < 0;
                    } else if (y - lastY5 > 0) {
                        if (isChildAtTop()) {
                            dragging = false;
                        }
                    }
                }
                break;

            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean consored = super.onTouchEvent(event);
        if (headerEnabled) {
            final int action = event.getAction();
            final int y = (int) event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    this.lastY5 = y;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Integer.MIN_VALUE marks no previous position, so such a move only records y.
                    if ((this.lastY5 == Integer.MIN_VALUE) && (this.lastY5 != 0)) {
                        this.lastY5 = y;
                    } else {
                        int deltaY = (int) (y - this.lastY5);
                        // The band from -2 to 5 pixels is ignored without updating lastY5, so
                        // small moves accumulate until one leaves it.
                        if ((deltaY >= -2) && (deltaY < 6)) {
                            break;
                        }

                        if (this.dragging) {
                            int originScrollY = this.getScrollY();

                            if (deltaY > 0) {
                                // scrolling to top
                                float offset = deltaY * 0.3f;
                                // Pull-down resistance moves the header 30% of the finger
                                // distance: deltaY 30 at scrollY -10 gives (int)(-19.0) = -19.
                                int scrollY = (int) (originScrollY + (-offset));
                                this.scrollTo(0, scrollY);
                            } else if (deltaY < 0) {
                                // scrolling to bottom
                                if (originScrollY < 0) {
                                    // Pushing up is 1:1 and clamped at 0: scrollY -40 with deltaY
                                    // -25 gives min(-15, 0) = -15.
                                    int scrollY = Math.min((originScrollY) + (-deltaY), 0);
                                    this.scrollTo(0, scrollY);
                                    this.invalidate();
                                }
                            }

                            if (!this.refreshing) {
                                if (this.lastUpdate != null) {
                                    this.setLatestTime(this.lastUpdate);
                                }
                                arrowImage3.setVisibility(View.VISIBLE);

                                /**
                                 * 使用Matrix缩放图片
                                 */
                                scaleMatrix.set(baseMatrix);
                                // Pull fraction of the threshold: scrollY -50 with refreshHeight
                                // 200 gives 0.25, scaling the image to a quarter around its
                                // centre. At or past the threshold the factor is 1 or more, and
                                // the base size is kept.
                                float factor = (float) getScrollY() / (-refreshHeight);
                                if (factor > 0 && factor < 1) {
                                    scaleMatrix.postScale(factor, factor, arrowImage3.getWidth() / 2, arrowImage3.getHeight() / 2);
                                } else {
                                    scaleMatrix.postScale(1f, 1f);
                                }
                                arrowImage3.setImageMatrix(scaleMatrix);

                                if (this.getScrollY() < (-this.refreshHeight)) {
                                    statusText.setText(releaseText);
                                    if (this.headerState != 1) {
                                        this.headerState = 1;
                                    }

                                } else {
                                    statusText.setText(pullText);
                                    if (this.headerState != 0) {
                                        this.headerState = 0;
                                    }
                                }
                            }
                            this.lastY5 = y;
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    final int scrollY2 = this.getScrollY();
                    // Released past the threshold: start a refresh, or settle back at
                    // -refreshHeight if one is already running; otherwise spring back to 0 while
                    // the header shows.
                    if ((scrollY2) < (-this.refreshHeight)) {
                        if (!this.refreshing) {
                            this.triggerRefresh();
                        } else {
                            animateToRefreshing();
                        }
                    } else {
                        if (scrollY2 < 0) {
                            scroller.startScroll(0, scrollY2, 0, 0 - scrollY2);
                            this.invalidate();
                        }
                    }

                    break;
                }
            }
            // While enabled, every event is reported as consumed so the rest of the gesture keeps
            // arriving here.
            consored = true;
        }
        return consored;
    }

    @Override
    public void computeScroll() {
        // Drives whichever scroller animation is running one step per frame, redrawing until it
        // finishes.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(0, scroller.getCurrY());
            this.invalidate();
        }
    }

    private void animateToRefreshing() {
        // Animates from the current position to -refreshHeight; from -260 with refreshHeight 200
        // the delta is 60.
        scroller.startScroll(0, getScrollY(), 0, -refreshHeight - getScrollY());
        this.invalidate();
    }
}
