/*
 * Vertical wheel picker that reuses a fixed set of TextViews as rows and fills them with items
 * starting at offset, wrapping around when cyclic. Touch and fling input only add to dragOffset
 * and request a layout. onLayout then turns that pixel shift into whole-row changes of offset plus
 * a shift of less than one row, places the rows, and takes selectedIndex from the centre row. When
 * a gesture or fling ends, snapToNearest starts a Scroller to centre the nearest valid row, and
 * computeScroll feeds each step back as more dragOffset.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

public class SelectorView extends ViewGroup {

    protected List<CharSequence> items;
    protected List<TextView> itemViews;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Number of rows on screen; the centre row is visibleCount / 2, e.g. row 2 of 5.
     */
    private int visibleCount;
    private int minWidth;

    private int minFlingVelocity;
    private int maxFlingVelocity;

    private int selectedIndex;
    private boolean cyclic;
    private boolean dragging;
    /**
     * Row height chosen in onMeasure; defaultItemHeight is used when the measure spec gives no
     * usable height.
     */
    private int itemHeight;
    private int defaultItemHeight;
    /**
     * Index of the item in the first row; when not cyclic it can go below 0 or past the end, which
     * leaves rows blank.
     */
    private int offset;
    private float lastY;
    /**
     * Pixels moved since the last layout, positive when the content moves down; onLayout consumes
     * it and resets it to 0.
     */
    private float dragOffset;
    private View headerView;
    private View topPane;
    private View bottomPane;

    protected SelectorView() {
        super(null);
    }

    private int getCenterIndex() {
        if (items.size() == 0) {
            return -1;
        }

        // e.g. visibleCount 5 and offset 3 give item 5; when cyclic, 12 items and position -1 wrap
        // to 11. Results that are not cyclic can fall out of range, and callers check for that.
        int position = visibleCount / 2 + offset;

        if (cyclic) {
            while (position < 0) {
                position += items.size();
            }
            position %= items.size();
        }
        return position;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Once dragging, moves are taken from the children without further checks.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // A touch during a fling or snap is intercepted at once, so onTouchEvent can stop
                // the animation.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move intercepts; there is no slop threshold.
                dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        int y = (int) dragOffset + itemViews.get(0).getTop();

        // Dragged down with the first row now below 0: step offset back by the rows exposed, e.g.
        // y 70 and height 50 give ceil(1.4) = 2. Dragged up with the first row ending at or above
        // 0: advance by the rows fully hidden, e.g. y -120 gives 1 + floor(70 / 50) = 2.
        if (dragOffset >= 0) {
            if (y > 0) {
                offset -= (int) Math.ceil(((float) y) / itemHeight);
            }
        } else {
            if (y + itemHeight <= 0) {
                offset += 1 + (int) Math.floor(((float) (0 - (y + itemHeight))) / itemHeight);
            }
        }

        if (cyclic) {
            while (offset < 0) {
                offset += count;
            }
            offset %= count;
        }

        // Reduces y into (-itemHeight, 0] so the first row always covers the top edge; e.g. 70
        // becomes -30.
        while (y > 0) {
            y -= itemHeight;
        }
        while (y <= -itemHeight) {
            y += itemHeight;
        }

        // The local copy walks item indices row by row while the field keeps the index of the
        // first row.
        int offset = this.offset;
        int left = 0;
        int right = left + getMeasuredWidth();

        for (TextView tv : itemViews) {
            tv.layout(left, y, right, y + itemHeight);
            // A row is cleared first, so when not cyclic, rows outside the item range stay blank.
            tv.setText(" ");
            if (cyclic) {
                offset %= count;
            }
            if (offset >= 0 && offset < items.size()) {
                tv.setText(items.get(offset));
            }
            tv.setGravity(Gravity.CENTER);
            y += itemHeight;
            offset++;
        }

        // Top of the centre row, e.g. 2 * 50 = 100 for 5 rows of height 50; the header covers that
        // row, and the panes fill above and below it.
        int headerTop = visibleCount / 2 * itemHeight;
        if (headerView != null) {
            headerView.layout(left, headerTop, right, headerTop + itemHeight);
        }

        if (topPane != null && bottomPane != null) {
            topPane.layout(left, 0, right, headerTop);
            bottomPane.layout(left, headerTop + itemHeight, right, getMeasuredHeight());
        }

        int position = getCenterIndex();
        if (position >= 0 && position < items.size() && selectedIndex != position) {
            selectedIndex = position;
        }

        boolean scrollOutOfRange = false;
        // Out of range means the centre has no item and the drag is still pushing outward; unless
        // a drag is active, the scroller is stopped and the view snaps back.
        if (position < 0 && dragOffset > 0 || position >= items.size() && dragOffset < 0) {
            scrollOutOfRange = true;
        }

        dragOffset = 0;

        if (scrollOutOfRange && !dragging) {
            // have not aligned out of range scroll to valid item
            scroller.forceFinished(true);
            this.snapToNearest();
        }
    }

    private void snapToNearest() {
        if (items.size() <= 0) {
            return;
        }
        dragOffset = 0;

        TextView child = itemViews.get(0);

        int closestOffset = getCenterIndex();
        int closestCenter = -child.getTop();

        // closestCenter is how far the first row's top sits above 0. Below half a row the view
        // scrolls back by that amount, e.g. top -10 scrolls 10 down. At half a row or more it
        // scrolls the rest of the way to the next item, e.g. height 50 and top -30 scroll 20 up.
        // Zero or a full row needs no correction.
        if (closestCenter >= itemHeight / 2 && closestCenter < itemHeight) {
            closestCenter -= itemHeight;
            closestOffset++;
        } else if (closestCenter <= 0 || closestCenter >= itemHeight / 2) {
            closestCenter = 0;
        }

        // A target before the first item or after the last extends the scroll by whole rows, so
        // the first or last item ends up in the centre; e.g. closestOffset -2 adds -100 at height
        // 50.
        if (closestOffset < 0) {
            closestCenter += closestOffset * itemHeight;
        }
        if (closestOffset >= items.size()) {
            closestCenter += (closestOffset - items.size() + 1) * itemHeight;
        }

        if (closestCenter != 0) {
            int oldY = child.getTop();
            // lastY starts at the scroller's origin, so computeScroll turns each step into a delta
            // from here.
            lastY = oldY;
            scroller.startScroll(0, oldY, 0, closestCenter);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float y = event.getRawY();

        int centerIndex = getCenterIndex();
        // Decides both the drag resistance and whether a release may fling.
        boolean outOfRange = centerIndex < 0 || centerIndex >= items.size();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at maxFlingVelocity. A fast release
                // inside the range flings with no Y bounds; layout turns the motion into rows, and
                // computeScroll snaps once the fling ends.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();

                lastY = y;
                dragging = false;

                if (Math.abs(velocity) > minFlingVelocity && !outOfRange) {
                    scroller.fling(0, (int) lastY, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                    requestLayout();
                    invalidate();
                } else {
                    snapToNearest();
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                snapToNearest();

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float scrollDistance = y - lastY;
                dragging = true;
                if (outOfRange) {
                    // Drag resistance is 80% of finger motion inside the range and 50% beyond the
                    // ends. Results under 1 px leave lastY unchanged, so they add up.
                    scrollDistance *= 0.5f;
                } else {
                    scrollDistance *= 0.8f;
                }

                if (Math.abs(scrollDistance) >= 1) {
                    lastY = y;
                    dragOffset += scrollDistance;
                    requestLayout();
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each scroller step becomes a dragOffset delta and a new layout, the same path a drag
            // takes.
            float scrollDistance = this.scroller.getCurrY() - lastY;
            lastY = this.scroller.getCurrY();

            dragOffset += scrollDistance;

            requestLayout();
            invalidate();
        } else if (!dragging) {
            this.snapToNearest();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = 0;
        int viewHeight = 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no visible rows the view measures as 0 by 0.
        if (visibleCount == 0) {
            setMeasuredDimension(viewWidth, viewHeight);
            return;
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Row height is the default when unconstrained, the space split evenly but capped at the
        // default under AT_MOST, and the space split evenly under EXACTLY; e.g. 250 minus 10
        // padding over 5 rows gives 48.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            itemHeight = defaultItemHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom())
                    / visibleCount;
            itemHeight = Math.min(itemHeight, this.defaultItemHeight);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom())
                    / visibleCount;
        }

        if (itemHeight <= 0) {
            itemHeight = defaultItemHeight;
        }

        viewHeight = getPaddingTop() + getPaddingBottom() + visibleCount * itemHeight;

        int maxWidth = 0;

        for (TextView tv : itemViews) {
            ViewGroup.LayoutParams lyt = tv.getLayoutParams();

            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                    + getPaddingRight(), lyt.width);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            tv.measure(childWidthSpec, childHeightSpec);

            maxWidth = Math.max(maxWidth, tv.getMeasuredWidth());
        }

        // Width is the largest of the default measured width, minWidth and the widest row.
        viewWidth = Math.max(getMeasuredWidth(), minWidth);
        viewWidth = Math.max(viewWidth, maxWidth);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
