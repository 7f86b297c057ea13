/*
 * Pull-to-refresh container whose header shows a hint, a last-update time and an indicator image.
 * The image grows with the pull and plays a frame animation while refreshing. The header sits
 * above the content through a negative top margin, and dragging down scrolls this view to a
 * negative scrollY. onInterceptTouchEvent decides when a vertical drag belongs to the header, and
 * onTouchEvent moves the view, scales the indicator and switches the hint. Releasing past the
 * header height calls triggerRefresh, and finishRefresh stops the animation, restores the resting
 * image and scrolls back.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

public class CustomDrawableRefreshableView extends RefreshableView {

    private TextView timeView;

    AnimationDrawable animation;

    private String lastUpdateText;

    private boolean pulling;
    private int headerHeight;
    /**
     * Last raw Y seen; MIN_VALUE means nothing is recorded yet, so the first move only stores its
     * position.
     */
    private int lastY3 = Integer.MIN_VALUE;
    private int downX3;
    private int downY3;
    private int touchSlop;
    private Long lastUpdate;

    private String pullText;
    private String releaseText;
    private String loadingText;
    View refreshView;
    private TextView hintView;

    /**
     * 0 while the pull is short of the header height and 1 beyond it; here it only records the
     * state and starts nothing.
     */
    private int frameState = 0;

    ImageView indicator;

    private boolean refreshing;
    private boolean enabled;

    private Scroller scroller;
    /**
     * Frame 0 is the resting image, and frames 1 to 7 make up the looping animation.
     */
    private int[] frames;
    private Matrix baseMatrix;
    private Matrix scaleMatrix;
    private RefreshListener listener;

    /**
     * Wall-clock time of the latest triggerRefresh call.
     */
    long lastRefreshTime;

    protected CustomDrawableRefreshableView() {
        super(null);
    }

    @Override
    protected final void initView() {
        frames = new int[]{R.drawable.monkey_01, R.drawable.monkey_02, R.drawable.monkey_03,
                R.drawable.monkey_04,
                R.drawable.monkey_05, R.drawable.monkey_06,
                R.drawable.monkey_07, R.drawable.monkey_08};
        baseMatrix = new Matrix();
        scaleMatrix = new Matrix();
        enabled = true;
        scroller = new Scroller(getContext());

        // Inflated with this as parent only for matching LayoutParams; addView below attaches it.
        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.custom_drawable_refresh_item, this,
                false);
        indicator = (ImageView) refreshView.findViewById(R.id.indicator);
        indicator.setImageResource(frames[0]);
        // Copy of the indicator's starting matrix, used as the base for pull scaling and restored
        // when a refresh ends.
        baseMatrix.set(indicator.getImageMatrix());
        animation = createFrameAnimation();
        frameState = 0;
        hintView = (TextView) refreshView.findViewById(R.id.refresh_hint);
        timeView = (TextView) refreshView.findViewById(R.id.refresh_time);
        timeView.setText("上次更新时间：刚刚");
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // The header is 60 scaled pixels, for example 180 px at scaled density 3, and the same
        // distance arms a refresh on release.
        headerHeight = (int) (60.0f * scale);

        LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);

        // A negative margin equal to its height hides the header above the top edge until scrollY
        // goes below zero.
        lp.topMargin = -headerHeight;
        refreshView.setLayoutParams(lp);
        lp.gravity = Gravity.CENTER;

        addView(refreshView);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pullText = "下拉刷新";
        releaseText = "松开刷新";
        loadingText = "好运加载中";
        scrollTo(0, 0);
    }

    /**
     * Clears the refreshing flag and cancels any scroll, then animates back to 0 over 500 ms if
     * the header is showing. The indicator returns to frame 0 with its base matrix.
     */
    @Override
    public final void finishRefresh() {
        refreshing = false;
        scroller.abortAnimation();
        if (getScrollY() < 0) {
            scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
        }
        animation.stop();
        indicator.setImageResource(frames[0]);
        indicator.setImageMatrix(baseMatrix);
        invalidate();
    }

    @Override
    public final void enableRefresh() {
        enabled = true;
    }

    @Override
    public final void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setLastUpdateTime(Long time) {
        lastUpdateText = "上次更新时间： ";
        lastUpdateText += PluginUtils.getTimeAgo(getContext(), time);
        timeView.setText(lastUpdateText);
        lastUpdate = time;
    }

    private AnimationDrawable createFrameAnimation() {
        AnimationDrawable tempAnimation = new AnimationDrawable();
        // Starts at index 1 so the resting frame stays out of the loop; seven frames of 40 ms make
        // a 280 ms cycle.
        for (int i = 1; i < frames.length; i++) {
            tempAnimation.addFrame(getResources().getDrawable(frames[i]), 40);
        }
        tempAnimation.setOneShot(false);
        return tempAnimation;
    }

    /**
     * Reports whether the content (child 1, the header being expected at index 0) is away from its
     * top. An empty ListView, an unknown child type or a missing child all count as at top, which
     * allows a pull.
     */
    @Override
    protected final boolean isContentScrolled() {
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
                    return !(lv.getChildAt(0).getTop() == lv.getListPaddingTop() && lv
                            .getFirstVisiblePosition() == 0);
                }
            } else if (child instanceof ScrollableCheck) {
                return ((ScrollableCheck) child).isScrollable();
            }
        }
        return false;
    }

    /**
     * The start time is stamped and refreshing is set before the listener runs. A listener that
     * calls finishRefresh synchronously clears the flag, and the animation starter is then not
     * posted.
     */
    @Override
    public final void triggerRefresh() {
        scrollToRefreshPosition();
        frameState = 0;
        if (animation.isRunning()) {
            animation.stop();
        }
        hintView.setText(loadingText);
        refreshing = true;
        lastRefreshTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onRefresh(this);
        }

        if (refreshing) {
            post(new DrawableAnimationStarter(this));
        }
    }

    private void scrollToRefreshPosition() {
        // The delta goes from the current offset to exactly -headerHeight; from -200 with a 180 px
        // header it is +20.
        scroller.startScroll(0, getScrollY(), 0,
                -headerHeight - getScrollY());
        invalidate();
    }

    /**
     * Takes vertical drags from the content. A move more horizontal than vertical since the down
     * point is left alone, and every move after pulling starts is taken.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getX() - downX3) > Math.abs(ev.getY() - downY3)) {
                return false;
            }
        }
        if (action == MotionEvent.ACTION_MOVE && pulling) {
            return true;
        }

        int y = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY3 = y;
                downX3 = (int) ev.getX();
                downY3 = (int) ev.getY();
                // A touch while the header is still visible stops any snap-back and resumes
                // pulling at once.
                if (getScrollY() < 0) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    pulling = true;
                } else {
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop, an upward move is taken only while the header shows, and a
                // downward move only while the content is at its top.
                if (Math.abs(y - lastY3) > touchSlop) {
                    pulling = true;
                    if (y - lastY3 < 0) {
                        if (getScrollY() >= 0) {
                            pulling = false;
                        }
                    } else if (y - lastY3 > 0) {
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
                lastY3 = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY3 != Integer.MIN_VALUE) {
                    int incrementY = lastY - lastY3;
                    // Moves from -2 to 5 px are skipped without updating lastY3, so small moves
                    // add up until they leave this dead zone.
                    if (incrementY < 6 && incrementY >= -2) {
                        break;
                    }
                    if (pulling) {
                        int scrollY = this.getScrollY();
                        if (incrementY > 0) {
                            // Downward drags move at 30% of finger travel, truncated toward zero:
                            // at scrollY -10, a 25 px move gives -17.5, which becomes -17.
                            scrollTo(0, (int) (scrollY - incrementY * 0.3f));
                        } else if (incrementY < 0 && scrollY < 0) {
                            // Upward drags follow the finger one to one and stop at 0.
                            scrollTo(0, Math.min(scrollY - incrementY, 0));
                            invalidate();
                        }
                        if (!refreshing) {
                                if (lastUpdate != null) {
                                    setLastUpdateTime(lastUpdate);
                                }
                                indicator.setVisibility(View.VISIBLE);
                                scaleMatrix.set(baseMatrix);
                                // The indicator scales about its center with pull progress: with a
                                // 180 px header, scrollY -90 gives 0.5. At 0 or past the header it
                                // stays full size.
                                float scale = (float) getScrollY() / -headerHeight;
                                if (scale > 0 && scale < 1) {
                                    scaleMatrix.postScale(scale, scale, indicator.getWidth() / 2, indicator.getHeight() / 2);
                                } else {
                                    scaleMatrix.postScale(1, 1);
                                }
                                indicator.setImageMatrix(scaleMatrix);
                                if (getScrollY() < -headerHeight) {
                                    hintView.setText(releaseText);
                                    if (frameState != 1) {
                                        frameState = 1;
                                    }
                                } else {
                                    hintView.setText(pullText);
                                    if (frameState != 0) {
                                        frameState = 0;
                                    }
                                }

                        }
                        lastY3 = lastY;
                    }
                } else {
                    lastY3 = lastY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrollY = this.getScrollY();
                // On release, a pull past the header starts a refresh, or snaps back to the header
                // if one is running. A shorter pull scrolls back to 0 with the Scroller's default
                // duration.
                if (scrollY < -headerHeight) {
                    if (refreshing) {
                        scrollToRefreshPosition();
                    } else {
                        triggerRefresh();
                    }
                } else if (scrollY < 0) {
                    scroller.startScroll(0, scrollY, 0, 0 - scrollY);
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Applies each Scroller step and keeps invalidating until the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

}
