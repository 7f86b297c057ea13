/*
 * Collapses a header by scrolling this whole layout vertically between 0 and the header's height,
 * sharing vertical drags with a scrollable child. dispatchTouchEvent feeds each event to a
 * GestureDetector and routes each vertical move to either the child or this layout. The detector's
 * onScroll drags the layout, and its onFling starts a Scroller that computeScroll plays.
 * setHeaderView must be called before a touch, since the header height is read on ACTION_DOWN.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import plugin.luckybuy.PluginUtils;

public class MyLuckyBuyView extends LinearLayout implements GestureDetector.OnGestureListener, ScrollableCheck {
    /**
     * The down position drives the slop and direction tests; the last position, updated on each
     * move, tells an upward move from a downward one.
     */
    float downX, downY, lastX, lastY;
    int touchSlop = 4;


    View scrollChild, headerView;
    /**
     * Collapse range, read from the header at each ACTION_DOWN; it stays 0 until then, which makes
     * isHeaderHidden true.
     */
    int headerHeight;
    GestureDetector gestureDetector;
    Scroller scroller;
    /**
     * About 2.358; it shapes both the fling duration and the fling distance formulas.
     */
    private static float flingDecay = (float) (Math.log(0.78) / Math.log(0.9));
    /**
     * Last y given to scrollTo; onFling starts its animation from here.
     */
    private int scrollOffset;
    private float physicalCoeff;
    private float scrollFriction;
    /**
     * Limits children to one ACTION_CANCEL per gesture; reset on each ACTION_DOWN.
     */
    private boolean touchCancelled;

    public MyLuckyBuyView(Context context) {
        super(context);
        touchSlop = PluginUtils.dpToPx(context, 4);
        scroller = new Scroller(getContext());
        initPhysics(context);
    }

    public MyLuckyBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = PluginUtils.dpToPx(context, 4);
        scroller = new Scroller(getContext());
        initPhysics(context);
    }

    private void initPhysics(Context context) {
        // At density 2 this is about 103,780; multiplied by scrollFriction, it divides the
        // velocity term in computeLogDecay.
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        scrollFriction = ViewConfiguration.getScrollFriction();
    }

    public final void setScrollChild(View scrollChild) {
        this.scrollChild = scrollChild;
    }

    public final void setHeaderView(View header) {
        headerView = header;
    }

    /**
     * Only an empty or top-scrolled ListView or ScrollView counts as at top; any other or null
     * child reports false, so downward drags always go to it.
     */
    private boolean isChildAtTop() {
        if (scrollChild instanceof ListView) {
            ListView listView = (ListView) scrollChild;
            return listView.getChildCount() == 0 ||
                    (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
        }
        if (scrollChild instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollChild;
            return scrollView.getChildCount() == 0 ||
                    (scrollView.getScrollY() <= 0 && scrollView.getChildAt(0).getTop() == 0);
        }
        return false;
    }

    @Override
    public final boolean isScrollable() {
        return getScrollY() > 0 || !isChildAtTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // step records how far handling got, reported if an exception occurs
        int step = 1;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this);
        }
        try {
            gestureDetector.onTouchEvent(event);
            step = 2;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                if (headerView != null) {
                    headerHeight = headerView.getHeight();
                }
                step = 3;
                // Children get the down, but true is returned so the rest of the gesture comes
                // back here.
                super.dispatchTouchEvent(event);
                touchCancelled = false;
                step = 4;
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                    int offset = -getScrollY();
                    // The child keeps the move if the header is fully shown and the finger goes
                    // down, if it is fully collapsed and the finger goes up, or if the child is
                    // not at its top and the finger goes down.
                    if (offset >= 0 && event.getY() > lastY
                            || offset <= -headerHeight && event.getY() < lastY
                            || !isChildAtTop() && event.getY() > lastY) {
                        lastX = event.getX();
                        lastY = event.getY();
                        step = 5;
                        return super.dispatchTouchEvent(event);
                    }
                    // Otherwise this layout owns the move, which onScroll already applied through
                    // the detector above.
                    lastY = event.getY();
                    if (!touchCancelled && Math.abs(event.getY() - downY) > touchSlop) {
                        // Past the slop, the same event is rewritten to ACTION_CANCEL so children
                        // drop any press or scroll they began.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        step = 7;
                        super.dispatchTouchEvent(event);
                        touchCancelled = true;
                        step = 8;
                    }
                    return true;
                }
                lastX = event.getX();
                lastY = event.getY();
            }
            step = 9;
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            // reported below
        }
        // Exceptions are swallowed; the step reached and the context class are reported as an
        // event, and the touch counts as consumed.
        if (getContext() != null) {
            PluginUtils.trackEvent("DEBUG", getClass().getSimpleName() + ":" + getContext().getClass().getName() + "@" + step);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Ignores horizontal flings and flings blocked by the same limit rules as the move
        // routing.
        if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        int offset = -getScrollY();
        if ((offset >= 0 && velocityY > 0)
                || (offset <= -headerHeight && velocityY < 0)
                || (!isChildAtTop() && velocityY > 0)) {
            return false;
        }
        double splineFlingDistance = 0.0D;
        int splineFlingDuration = 0;
        // With L from computeLogDecay, duration is 1000 times e^(L/(flingDecay-1)) ms and distance
        // is scrollFriction times physicalCoeff times e^(flingDecay*L/(flingDecay-1)); when
        // 0.35|v| equals scrollFriction times physicalCoeff, L is 0 and the duration is 1000 ms.
        if (velocityY != 0.0f) {
            splineFlingDuration = (int) (1000.0D * Math.exp(computeLogDecay((int) velocityY)
                    / (flingDecay - 1.0D)));
            splineFlingDistance = scrollFriction
                    * physicalCoeff
                    * Math.exp(flingDecay / (flingDecay - 1.0D) * computeLogDecay((int) velocityY));
        }
        int overScrollY = scrollOffset;
        int deltaY;
        // Upward flings collapse the header and snap to headerHeight if the distance plus 200 px
        // reaches it: with headerHeight 300, a start at 50 and a distance of 120, 320 ≥ 250, so
        // deltaY is 250.
        if (velocityY < 0.0f) {
            if (splineFlingDistance + 200.0D >= headerHeight - overScrollY) {
                deltaY = headerHeight - overScrollY;
            } else {
                deltaY = -(-(int) splineFlingDistance);
            }
        } else {
            // Downward flings restore the header and snap to 0 under the same 200 px allowance.
            if (splineFlingDistance + 200.0D >= overScrollY) {
                deltaY = -overScrollY;
            } else {
                deltaY = -(int) splineFlingDistance;
            }
        }


        if (deltaY != 0) {
            scroller.startScroll(0, overScrollY, 0, deltaY, splineFlingDuration);
            invalidate();
        }
        return false;
    }

    private double computeLogDecay(int velocity) {
        return Math.log(0.35F * Math.abs(velocity) / (scrollFriction * physicalCoeff));
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // GestureDetector passes the distance moved since the last callback, positive when the
        // finger moves up; only vertical-dominant steps are applied, and a step toward a limit
        // returns false.
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            int deltaY;
            int offset = -getScrollY();
            if ((offset >= 0 && velocityY < 0)
                    || (offset <= -headerHeight && velocityY > 0)
                    || (!isChildAtTop() && velocityY < 0)) {
                return false;
            }
            // Each step is capped at 50 px, then rounded half away from zero.
            if (velocityY > 50) {
                velocityY = 50;
            } else if (velocityY < -50) {//速度限制
                velocityY = -50;
            }
            float dis = -velocityY;
            if (dis > 0) {
                deltaY = (int) (dis + 0.5f);
            } else {
                deltaY = (int) (dis - 0.5f);
            }
            // Clamped to [-headerHeight, 0]: with headerHeight 300 and scrollY 100, a step of 70
            // caps to 50, so temp is -150 and scrollTo(0, 150) runs.
            int temp = deltaY + offset;
            if (temp < -headerHeight) {
                temp = -headerHeight;
            }

            scrollTo(0, -(temp > 0 ? 0 : temp));
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the layout grows, the second child takes the full size so it fills the view once
        // the header is scrolled away.
        if (h > oldh) {
            if (getChildAt(1) == null) {
                return;
            }
            LayoutParams lp = (LayoutParams) getChildAt(1).getLayoutParams();
            if (lp.height != getHeight()) {
                lp.width = getWidth();
                lp.height = getHeight();
                getChildAt(1).setLayoutParams(lp);
                requestLayout();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Advances animations started by onFling or animateToHeader, invalidating until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public final void animateToHeader() {
        // Hides the header fully by animating to headerHeight over 500 ms.
        int scrollY = getScrollY();
        int disY = headerHeight - scrollY;
        if (disY != 0) {
            scroller.startScroll(0, scrollY, 0, disY, 500);
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Recorded so onFling and isHeaderHidden see the current position.
        scrollOffset = y;
        super.scrollTo(x, y);
    }

    public final boolean isHeaderHidden() {
        // Also true when no header height has been read yet.
        return headerHeight == 0 || scrollOffset >= headerHeight;
    }
}
