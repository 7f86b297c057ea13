/*
 * Implements a pull-down refresh header by scrolling this view to negative Y, which reveals the
 * header above the content. onInterceptTouchEvent decides whether a vertical gesture belongs to
 * the header. onTouchEvent then moves the scroll position and updates the status text and arrow,
 * and on release either calls triggerRefresh or springs back through scroller3, which
 * computeScroll advances frame by frame. triggerRefresh holds the header at -refreshHeight,
 * notifies the listener and starts the coin animation in pigView. resetScroll ends the refresh.
 * The header ignores touches until enableRefresh sets headerEnabled.
 */
package com.netease.plugin.luckybuy.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.LuckyBuyUtils;

public class CPRefreshableView extends RefreshableView {

    CPRefreshPigView pigView;
    ImageView arrowImage2;
    private TextView statusText;
    private TextView timeText;
    private int refreshHeight;
    private String releaseText3;
    private String pullText2;
    private String refreshingText;
    private String lastUpdateText;
    private boolean headerEnabled;
    private boolean dragging;
    private boolean refreshing3;
    private int lastY4;
    private int headerState;
    private Long lastUpdate;
    private RefreshListener refreshListener2;
    private int touchSlop;
    private int downY4;
    private int downX4;
    private Scroller scroller3;

    @Override
    protected boolean isChildAtTop() {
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

    private void animateToRefreshing() {
        // Scrolls from the current position to -refreshHeight with Scroller's default duration; at
        // scrollY -300 with refreshHeight 200 the delta is -200 + 300 = 100, ending at -200.
        scroller3.startScroll(0, getScrollY(), 0, -refreshHeight - getScrollY());
        invalidate();
    }

    @Override
    public void triggerRefresh() {
        animateToRefreshing();

        headerState = 0;
        arrowImage2.clearAnimation();
        timeText.setVisibility(View.GONE);
        statusText.setText(refreshingText);

        refreshing3 = true;
        if (this.refreshListener2 != null) {
            this.refreshListener2.onRefresh(this);
        }

        // Checked again because the listener may end the refresh synchronously through
        // resetScroll, which clears refreshing3; the coin animation is then not started.
        if (refreshing3) {
            post(new PigInitTask(this));
        }

        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public final void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener2 = refreshListener;
    }

    long lastRefreshTime;

    @Override
    public final void setLatestTime(Long latestTime) {
        // The label is rebuilt from the fixed prefix and the relative time on every call, and
        // latestTime is kept so onTouchEvent can recompute it during each drag move.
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
        // The header scrolls back to 0 over 500 ms.
        refreshing3 = false;
        scroller3.abortAnimation();
        arrowImage2.clearAnimation();
        // 清除猪动画
        pigView.pigAnimations = null;
        // Nulling pigAnimations makes the next pigView.onDraw skip drawing and end its invalidate
        // loop.
        pigView.invalidate();
        if (getScrollY() < 0) {
            scroller3.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        if (!headerEnabled) {
            return super.onInterceptTouchEvent(e);
        }

        int action = e.getAction();
        // A move that is more horizontal than vertical, measured from the down position, is never
        // taken, so horizontally scrolling children keep it.
        if (action == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX4) > Math.abs(e.getY() - downY4)) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        final int y = (int) e.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                lastY4 = y;
                downX4 = (int) e.getX();
                downY4 = (int) e.getY();

                // If the header is still visible, a running snap-back is stopped and the gesture
                // drags the header at once, so the user can catch it mid-animation.
                if (getScrollY() < 0) {
                    if (!scroller3.isFinished()) {
                        scroller3.abortAnimation();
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
                int diffY = Math.abs(y - lastY4);
                // Past touchSlop, an upward move drags only while the header is showing, and a
                // downward move drags unless isChildAtTop reports the content scrolled, so the
                // content scrolls back to its top first.
                if (diffY > touchSlop) {
                    dragging = true;

                    if (y - lastY4 < 0) {
                        dragging = getScrollY() < 0;
                    } else if (y - lastY4 > 0) {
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
                case MotionEvent.ACTION_DOWN:
                    lastY4 = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Integer.MIN_VALUE stands for no previous position; such a move only records
                    // y.
                    if (lastY4 == Integer.MIN_VALUE) {
                        lastY4 = y;
                        break;
                    }
                    final int deltaY = y - lastY4;
                    // Moves from -2 to 5 pixels are ignored and lastY4 is kept, so small steps add
                    // up until one passes the band.
                    if (deltaY < 6 && deltaY >= -2) {
                        break;
                    }
                    if (dragging) {
                        int _scrollY = getScrollY();
                        if (deltaY > 0) {
                            // scrolling to top
                            int scrollY = (int) (_scrollY + (-deltaY * 0.3f));
                            scrollTo(0, scrollY);
                        } else if (deltaY < 0) {
                            // scrolling to bottom
                            if (_scrollY < 0) {
                                // Pushing up follows the finger 1:1 but clamps at 0: scrollY -30
                                // with deltaY -50 gives min(20, 0) = 0.
                                scrollTo(0, Math.min(_scrollY + (-deltaY), 0));
                                invalidate();
                            }
                        }
                        if (!refreshing3) {
                            if (this.lastUpdate != null) {
                                this.setLatestTime(this.lastUpdate);
                            }
                            arrowImage2.setVisibility(View.VISIBLE);

                            // headerState is 1 past the threshold and 0 otherwise; the arrow
                            // animation runs only on the change to 1, not on every move.
                            if (getScrollY() < -refreshHeight) {
                                statusText.setText(releaseText3);

                                if (headerState != 1) {
                                    arrowImage2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_down_to_up_anim));
                                    headerState = 1;
                                }
                            } else {
                                /**
                                 * header状态还原
                                 */
                                statusText.setText(pullText2);
                                if (headerState != 0) {
                                    headerState = 0;
                                }
                            }
                        }
                        lastY4 = y;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    int _scrollY = getScrollY();
                    // A release past the threshold starts a new refresh, or settles back at
                    // -refreshHeight when one is already running; a smaller pull returns to 0.
                    if (_scrollY < -refreshHeight) {
                        if (refreshing3) {
                            animateToRefreshing();
                        } else {
                            triggerRefresh();
                        }
                    } else {
                        if (_scrollY < 0) {
                            scroller3.startScroll(0, _scrollY, 0, 0 - _scrollY);
                            invalidate();
                        }
                    }
                    break;

                default:
                    break;
            }
            consored = true;
        }
        return consored;
    }

    @Override
    public void computeScroll() {
        if (scroller3.computeScrollOffset()) {
            scrollTo(0, scroller3.getCurrY());
            invalidate();
        }
    }

}
