/*
 * A LinearLayout that slides a header out of view by scrolling itself vertically between 0 (header
 * fully shown) and headerHeight (header hidden), and only then lets the inner ListView or
 * ScrollView scroll. dispatchTouchEvent feeds every event to a GestureDetector: its onScroll moves
 * the layout directly, and its onFling starts a Scroller that computeScroll advances frame by
 * frame. Every move goes through scrollTo, which records currentScrollY so that the next fling
 * starts from the real position. setScrollable and setHeader must be called before touches arrive.
 * Otherwise headerHeight stays 0 and isScrollableAtTop always reports false.
 */
package com.netease.plugin.luckybuy.widget;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import plugin.luckybuy.LuckyBuyUtils;

public class MyLuckyBuyView extends LinearLayout implements GestureDetector.OnGestureListener, ScrollChild {

    /**
     * ln 0.78 / ln 0.9 is about 2.36, so decelerationRate - 1 is positive in the fling exponents
     * below.
     */
    private static float decelerationRate = (float) (Math.log(0.78d) / Math.log(0.9d));
    // Pixel-scaled fling constant, density * 160 * 386.0878 * 0.84.
    private float flingScale = Resources.getSystem().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
    //阻力系数
    private float gravityCoefficient = ViewConfiguration.getScrollFriction();
    GestureDetector gestureDetector;

    /**
     * Recorded on ACTION_DOWN; lastX and lastY then follow each move so the finger's direction can
     * be compared step by step.
     */
    float lastX, lastY, downX, downY;
    int headerHeight;
    /**
     * Ensures children get at most one ACTION_CANCEL per gesture once this layout takes over the
     * drag.
     */
    private boolean touchCancelled;
    View scrollable;
    View header;
    int touchSlop;

    Scroller scroller;
    private int currentScrollY;

    /** {@inheritDoc} */
    @Override
    public final boolean isValid() {
        // True when the header is at least partly hidden, or when the inner view has content
        // scrolled past its top.
        return this.getScrollY() > 0 || !this.isScrollableAtTop();
    }

    /**
     * @param scrollable ListView或ScrollView
     */
    public final void setScrollable(View scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * @param header 想代替listview顶部滑动的view的view
     */
    public final void setHeader(View header) {
        this.header = header;
    }

    private boolean isScrollableAtTop() {
        boolean top = false;

        if (this.scrollable instanceof ListView) {
            ListView listView = (ListView) this.scrollable;
            // An empty list counts as at the top. Otherwise the first item must be position 0 with
            // its top edge flush.
            top = (listView.getChildCount() == 0)
                    || (listView.getFirstVisiblePosition() == 0 && listView
                    .getChildAt(0).getTop() == 0);
        } else if (this.scrollable instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) this.scrollable;
            top = (scrollView.getChildCount() == 0)
                    || (scrollView.getScrollY() <= 0 && scrollView.getChildAt(0)
                    .getTop() == 0);
        } else {
            // Any other scrollable type, or none, is treated as not at the top.
            return false;
        }

        return top;
    }

    protected MyLuckyBuyView() {
        super(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // step is reported when an exception occurs
        int step = 1;
        if (gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this);
        }
        try {
            gestureDetector.onTouchEvent(ev);

            step = 2;

            // headerHeight is refreshed on every down event, so header size changes take effect on
            // the next gesture. The down is always passed to children so they can start their own
            // handling.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = downX = ev.getX();
                lastY = downY = ev.getY();

                if (this.header != null) {
                    this.headerHeight = this.header.getHeight();
                }

                step = 3;
                super.dispatchTouchEvent(ev);
                touchCancelled = false;
                step = 4;
                return true;// dispatch to child
            }

            if(ev.getAction() == MotionEvent.ACTION_MOVE){
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Here -getScrollY() is the inverted offset, so 0 means the header is fully
                    // shown. The event goes to children when the header is already fully shown and
                    // the finger moves down, when it is fully hidden and the finger moves up, or
                    // when the inner view is scrolled and the finger moves down.
                    if ((-this.getScrollY() >= 0 && (ev.getY() > lastY))
                            || (-this.getScrollY() <= -headerHeight && (ev.getY() < lastY))
                            || !isScrollableAtTop() && (ev.getY() > lastY)) {
                        lastX = ev.getX();
                        lastY = ev.getY();
                        //dispatch to child
                        step = 5;
                        return super.dispatchTouchEvent(ev);
                    } else {
                        // In every other case this layout owns the move, and onScroll has already
                        // shifted it. Once the drag passes touchSlop, children get one cancel so
                        // they drop any press state.
                        lastY = ev.getY();
                        if(!touchCancelled && Math.abs(ev.getY() - downY)>touchSlop) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            step = 7;
                            super.dispatchTouchEvent(ev);
                            step = 8;
                            touchCancelled = true;
                        }
                        return true;
                    }
                } else {
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
            }

            step = 9;
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Failures are swallowed and reported with the last step reached, and the event still
            // counts as consumed.
            if(getContext() != null)
                LuckyBuyUtils.trackEvent("DEBUG",this.getClass().getSimpleName() +":"+ this.getContext().getClass().getName() + "@" + step);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // The same boundary tests as in dispatchTouchEvent. GestureDetector's distanceY is the
        // previous Y minus the current Y, so a negative value means the finger moved down.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            int currentY = -this.getScrollY();
            if (
                    ((currentY >= 0 && (distanceY < 0))
                    || (currentY <= -headerHeight && distanceY > 0)
                    || !isScrollableAtTop() && distanceY < 0)) {
                return false;
            }
            // Each step is capped at 50px, then negated and rounded half away from zero. For
            // example, distanceY 12.6 gives delta -13, so scrollY grows by 13 and the header moves
            // up 13px.
            if(distanceY > 50)
                distanceY = 50;
            else if(distanceY < -50)
                distanceY = -50;
            distanceY = -distanceY;
            int delta = (distanceY>0? (int)(distanceY + 0.5f) : (int)(distanceY - 0.5f));
            currentY += delta;
            // Keeps the offset inside [-headerHeight, 0] so the layout never scrolls past either
            // end of the header.
            if (currentY < -headerHeight) {
                currentY = -headerHeight;
            } else if (currentY > 0) {
                currentY = 0;
            }
            this.scrollTo(0, -currentY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // The fling is declined when the swipe is mostly horizontal or would push past a boundary.
        // Positive velocityY means the finger moved down.
        if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
                || ((-this.getScrollY() >= 0 && (velocityY > 0))
                || (-this.getScrollY() <= -headerHeight && (velocityY < 0))
                || !isScrollableAtTop() && velocityY > 0)
                ) {
            return false;
        }
        //fling
        int milliSecond = 0;
        double distance = 0;
        if (velocityY != 0) {
            // The duration in ms is exp(log / (rate - 1)) * 1000 and the distance is friction *
            // flingScale * exp(log * rate / (rate - 1)). A velocity under 1 in magnitude truncates
            // to 0, which makes the log -infinity and both results 0.
            milliSecond = (int) (Math.exp(getDecelerationLog((int) velocityY)
                    / (decelerationRate - 1d)) * 1000);
            double log = getDecelerationLog((int) velocityY);
            distance = gravityCoefficient * flingScale
                    * Math.exp(log * (decelerationRate / (decelerationRate - 1d)));
        }
        int scrollY = currentScrollY;
        int scrollDistance;
        // The fling snaps to an end when the projected distance plus 200px reaches it. For
        // example, with headerHeight 300, scrollY 100 and an upward fling of distance 50, 250 >=
        // 200 gives scrollDistance 200 and the header hides fully. A zero velocity takes the else
        // branch and snaps back to 0 when scrollY <= 200.
        if (velocityY < 0) {
            if (distance + 200 >= headerHeight - scrollY)
                scrollDistance = headerHeight - scrollY;
            else
                scrollDistance = (int) distance;
        } else {
            if (distance + 200 >= scrollY) {
                scrollDistance = -scrollY;
            } else {
                scrollDistance = -(int) distance;
            }
        }
        if (scrollDistance != 0) {
            if (scroller == null) {
                scroller = new Scroller(getContext());
            }
            scroller.startScroll(0, scrollY, 0, scrollDistance, milliSecond);
            invalidate();
        }
        // Returns false even after starting an animation.
        return false;
    }

    /**
     * 估算
     */
    private double getDecelerationLog(int speed) {
        float decelMagnitude = 0.35f;
        // The log of 0.35 * |speed| relative to flingScale * friction, which both fling formulas
        // above share.
        return Math.log(decelMagnitude * Math.abs(speed) / (flingScale
                * gravityCoefficient));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the layout grows, child 1 is resized to this layout's full width and height, so it
        // fills the view once the header is scrolled away.
        if (h > oldh && this.getChildAt(1) != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getChildAt(1).getLayoutParams();
            if (layoutParams.height != this.getHeight()) {
                layoutParams.width = this.getWidth();
                layoutParams.height = this.getHeight();
                this.getChildAt(1).setLayoutParams(layoutParams);
                requestLayout();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll source, whether drag, fling animation or an outside caller, passes through
        // here, keeping currentScrollY current.
        currentScrollY = y;
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current Y and invalidates again until the animation
        // reports that it has finished.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
