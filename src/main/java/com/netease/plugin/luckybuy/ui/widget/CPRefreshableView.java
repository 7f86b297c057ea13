/*
 * Pull-to-refresh container: a header holding a hint, a last-update time and a pig indicator sits
 * above the content through a negative top margin, and dragging down scrolls this view to a
 * negative scrollY to reveal it. onInterceptTouchEvent decides when a vertical drag belongs to the
 * header rather than the content, and onTouchEvent moves the view and updates the hint. Releasing
 * beyond the header height calls triggerRefresh, which notifies the listener, and the host must
 * call finishRefresh to hide the header again. All snapping goes through one Scroller, applied
 * frame by frame in computeScroll.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

public class CPRefreshableView extends RefreshableView {

    private TextView timeView;

    private String lastUpdateText2;

    private boolean pulling;
    private int headerHeight2;
    /**
     * Last raw Y seen; MIN_VALUE means nothing is recorded yet, so the first move only stores its
     * position.
     */
    private int lastY2 = Integer.MIN_VALUE;
    private int downX2;
    private int downY2;
    private int touchSlop2;
    private Long lastUpdate2;

    private String pullText;
    private String releaseText2;
    private String loadingText;
    View refreshView;
    private TextView hintView;

    /**
     * 0 while the pull is short of the header height and 1 once past it, so the jump animation
     * starts only once per crossing.
     */
    private int frameState = 0;

    ImageView indicatorView;

    CPRefreshPigView pigView;

    private boolean refreshing2;
    private boolean enabled;

    private Scroller scroller2;
    private RefreshListener listener2;

    /**
     * Wall-clock time of the latest triggerRefresh call.
     */
    long lastRefreshTime;

    public CPRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public CPRefreshableView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected final void initView() {
        enabled = true;
        scroller2 = new Scroller(getContext());

        // Inflated with this as parent only to get matching LayoutParams; addView below attaches
        // it.
        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.cp_refresh_item, this, false);
        indicatorView = (ImageView) refreshView.findViewById(R.id.indicator);
        // The indicator's direct parent in this layout must be a CPRefreshPigView, or the cast
        // throws.
        pigView = (CPRefreshPigView) indicatorView.getParent();
        frameState = 0;
        hintView = (TextView) refreshView.findViewById(R.id.refresh_hint);
        timeView = (TextView) refreshView.findViewById(R.id.refresh_time);
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // The header is 60 scaled pixels tall, for example 120 px at a scaled density of 2. The
        // same distance is the pull that arms a refresh on release.
        headerHeight2 = (int) (60.0f * scale);

        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight2);

        // A negative margin equal to its height hides the header above the top edge until scrollY
        // goes below zero.
        lp.topMargin = -headerHeight2;
        refreshView.setLayoutParams(lp);
        lp.gravity = Gravity.CENTER;
        // Added here, the header is expected at child index 0, with the content at index 1 as
        // isContentScrolled assumes.
        addView(refreshView);

        touchSlop2 = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pullText = "下拉刷新";
        releaseText2 = "松开刷新";
        loadingText = "好运加载中";
        scrollTo(0, 0);
    }

    /**
     * Clears the refreshing flag so later touches act as a normal pull, and stops the pig
     * animation and coins. Then, if the header is showing, it animates from the current offset
     * back to 0 over 500 ms.
     */
    @Override
    public final void finishRefresh() {
        refreshing2 = false;
        scroller2.abortAnimation();
        indicatorView.clearAnimation();
        pigView.coins = null;
        pigView.invalidate();
        if (getScrollY() < 0) {
            scroller2.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
            invalidate();
        }
    }

    @Override
    public final void enableRefresh() {
        enabled = true;
    }

    @Override
    public final void setOnRefreshListener(RefreshListener listener) {
        listener2 = listener;
    }

    @Override
    public final void setLastUpdateTime(Long time) {
        lastUpdateText2 = "上次更新时间： ";
        lastUpdateText2 += PluginUtils.getTimeAgo(getContext(), time);
        timeView.setText(lastUpdateText2);
        lastUpdate2 = time;
    }

    /**
     * Reports whether the content (child 1) is away from its top, which blocks a downward pull. A
     * ListView counts as at top only when position 0 is first visible and its first row's top
     * equals the list's top padding. An empty ListView, an unknown child type or a missing child
     * all count as at top.
     */
    @Override
    protected boolean isContentScrolled() {
        if (getChildCount() > 1) {
            View child = getChildAt(1);
            if (child instanceof ScrollView) {
                if (((ScrollView) child).getScrollY() != 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (child instanceof ListView) {
                ListView lv = (ListView) child;
                if (lv.getChildCount() > 0) {
                    return !(lv.getChildAt(0).getTop() == lv.getListPaddingTop() && lv.getFirstVisiblePosition() == 0);
                }
            } else if (child instanceof ScrollableCheck) {
                return ((ScrollableCheck) child).isScrollable();
            }
        }
        return false;
    }

    /**
     * The time text is hidden while loading. refreshing2 is set before the listener runs, so a
     * listener that calls finishRefresh synchronously clears it, and the start runnable is then
     * never posted.
     */
    @Override
    public void triggerRefresh() {
        scrollToRefreshPosition();
        frameState = 0;

        indicatorView.clearAnimation();
        timeView.setVisibility(GONE);
        hintView.setText(loadingText);
        refreshing2 = true;
        if (listener2 != null) {
            listener2.onRefresh(this);
        }

        if (refreshing2) {
            post(new CPRefreshStartRunnable(this));
        }

        lastRefreshTime = System.currentTimeMillis();
    }

    private void scrollToRefreshPosition() {
        // The delta goes from the current offset to exactly -headerHeight2; from -150 with a 120
        // px header it scrolls by +30.
        scroller2.startScroll(0, getScrollY(), 0,
                -headerHeight2 - getScrollY());
        invalidate();
    }

    /**
     * Returns true to take a vertical drag from the content. A move more horizontal than vertical,
     * measured from the down point, is never taken, and once pulling, every move is taken.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getX() - downX2) > Math.abs(ev.getY() - downY2)) {
                return false;
            }
        }
        if (action == MotionEvent.ACTION_MOVE && pulling) {
            return true;
        }

        // Vertical tracking uses raw screen Y, while downX2 and downY2 are view-relative.
        int y = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                lastY2 = y;
                downX2 = (int) ev.getX();
                downY2 = (int) ev.getY();
                // A touch while the header is still visible stops any snap-back and resumes
                // pulling at once.
                if (getScrollY() < 0) {
                    if (!scroller2.isFinished()) {
                        scroller2.abortAnimation();
                    }
                    pulling = true;
                } else {
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop, an upward move is taken only while the header shows, and a
                // downward move only while the content is at its top.
                if (Math.abs(y - lastY2) > touchSlop2) {
                    pulling = true;
                    if (y - lastY2 < 0) {
                        if (getScrollY() >= 0) {
                            pulling = false;
                        }
                    } else if (y - lastY2 > 0) {
                        if (isContentScrolled()) {
                            pulling = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base result matters only when refresh is disabled; otherwise every event is
        // consumed.
        boolean handled = super.onTouchEvent(event);
        if (!enabled) {
            return handled;
        }
        int action = event.getAction();
        int lastY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY2 = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY2 != Integer.MIN_VALUE) {
                    int incrementY = lastY - lastY2;
                    // Moves from -2 to 5 px are skipped without updating lastY2, so small moves
                    // add up until they leave this dead zone.
                    if (incrementY < 6 && incrementY >= -2) {
                        break;
                    }
                    if (pulling) {
                        int scrollY = this.getScrollY();
                        if (incrementY > 0) {
                            // Downward drags move the view at 30% of finger travel: at scrollY 0,
                            // a 20 px move scrolls to -6.
                            scrollTo(0, (int) (scrollY - incrementY * 0.3f));
                        } else if (incrementY < 0 && scrollY < 0) {
                            // Upward drags follow the finger one to one but stop at 0, so the
                            // header can be pushed away without scrolling past the content top.
                            scrollTo(0, Math.min(scrollY - incrementY, 0));
                            invalidate();
                        }
                        if (!refreshing2) {
                                if (lastUpdate2 != null) {
                                    setLastUpdateTime(lastUpdate2);
                                }
                                indicatorView.setVisibility(View.VISIBLE);
                                // Beyond the header height the hint switches to the release text,
                                // and the jump animation starts once per crossing.
                                if (getScrollY() < -headerHeight2) {
                                    hintView.setText(releaseText2);
                                    if (frameState != 1) {
                                        Animation pigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cp_refresh_pig_jump);
                                        indicatorView.startAnimation(pigAnimation);
                                        frameState = 1;
                                    }
                                } else {
                                    hintView.setText(pullText);
                                    if (frameState != 0) {
                                        frameState = 0;
                                    }
                                }

                        }
                        lastY2 = lastY;
                    }
                } else {
                    lastY2 = lastY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a pull past the header starts a refresh, or snaps back to the header
                // position if one is already running. A shorter pull scrolls back to 0.
                int scrollY = this.getScrollY();
                if (scrollY < -headerHeight2) {
                    if (refreshing2) {
                        scrollToRefreshPosition();
                    } else {
                        triggerRefresh();
                    }
                } else if (scrollY < 0) {
                    scroller2.startScroll(0, scrollY, 0, 0 - scrollY);
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Applies each Scroller step and keeps invalidating until the animation ends.
        if (scroller2.computeScrollOffset()) {
            scrollTo(0, scroller2.getCurrY());
            invalidate();
        }
    }

}
