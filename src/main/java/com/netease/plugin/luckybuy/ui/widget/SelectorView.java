/*
 * A vertical wheel picker that shows visibleCount rows of text over a list of items, lets the user
 * drag or fling it, snaps the middle row onto a mark bar and reports the centred item through
 * SelectionListener. Touch handling only adds to scrollOffset and drives a Scroller. onLayout
 * turns that offset into scrollIndex, the item in the top row, and places visibleCount + 1 reused
 * TextViews. computeScroll feeds fling and snap motion back through the same path. When circular
 * is set, indices wrap modulo the item count; otherwise rows past either end stay blank and the
 * wheel springs back.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.luckybuy.AttrIds;
import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;
import java.util.List;

import plugin.luckybuy.PluginUtils;

/**
 * The Class SelectorView.
 */
public class SelectorView extends ViewGroup {

    /**
     * The number of visible rows; the selected row sits at visibleCount / 2, for example row 1 of
     * 3.
     */
    private int visibleCount = 3;

    /**
     * The listener.
     */
    private SelectionListener selectionListener;

    /**
     * To draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The mask top.
     */
    private View topMask, /** The mask bottom. */
            bottomMask;

    /**
     * The sel bar.
     */
    private View markBar;

    /**
     * The items.
     */
    protected List<CharSequence> items = new ArrayList<CharSequence>();

    /**
     * The item views.
     */
    protected List<TextView> itemViews = new ArrayList<TextView>();

    /**
     * Stays -1 until an item is first selected.
     */
    private int selectedIndex = -1;
    /**
     * The default item height.
     */
    private int defaultItemHeight;

    /**
     * The min width.
     */
    private int minWidth;

    /**
     * A text size in pixels taken from attributes; 0 means each row uses defaultTextSize in sp.
     */
    private int textSize=0;

    private final float defaultTextSize=20;

    /**
     * The scroll index.
     */
    private int scrollIndex;

    /**
     * The item height.
     */
    private int itemHeight;

    /**
     * The scroller.
     */
    private Scroller scroller;

    /**
     * The scroll offset.
     */
    private float scrollOffset;

    /**
     * The velocity tracker.
     */
    private VelocityTracker velocityTracker;

    /**
     * The dragging.
     */
    private boolean dragging;

    /**
     * The last y.
     */
    private float lastY;

    /**
     * The min fling velocity.
     */
    private int minFlingVelocity;

    /**
     * The max fling velocity.
     */
    private int maxFlingVelocity;

    /**
     * Instantiates a new selector view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // The switch keys on the position within AttrIds.badgeAttrs, so the order of that array
        // must match the cases below.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.badgeAttrs, defStyle, 0);
        if (a != null) {
            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 0: // text color
                        textColor = a.getColorStateList(attr);
                        break;
                    case 1: // text size
                        textSize = a.getDimensionPixelSize(attr, textSize);
                        break;
                    case 2: // visible count
                        // Falls back to 3 rows when the attribute has no integer value.
                        visibleCount = a.getInteger(attr, 3);
                        break;
                    case 3: // circular
                        circular = a.getBoolean(attr, circular);
                        break;
                }


            }
        }

        if (a != null) {
            a.recycle();
        }
        init();

    }

    /**
     * Wrapping is on by default, but populateViews turns it off whenever the list has fewer items
     * than visible rows.
     */
    private boolean circular = true;

    /**
     * Instantiates a new selector view.
     *
     * @param context the context
     */
    public SelectorView(Context context) {
        super(context);
        init();
    }

    public SelectorView(Context context, AttributeSet attrs) {
        // Uses the theme's selectorViewStyle attribute as the default style.
        this(context, attrs,R.attr.selectorViewStyle);
    }

    /**
     * Drag multipliers: a drag moves 0.8 of the finger distance while the centred index is in
     * range, and 0.5 when it lies past either end.
     */
    private static final float outerScrollFactor = 0.8f;
    private static final float innerScrollFactor = 0.5f;
    private ColorStateList textColor;


    /**
     * Sets the items.
     *
     * @param items the new items
     */
    public final void setItems(List<CharSequence> items) {
        // A null list is ignored. A non-null list is kept by reference and the views are rebuilt,
        // which moves the selection to item 0 when the list is not empty.
        if (items != null) {
            this.items = items;
            populateViews();
            invalidate();
        }
    }

    /**
     * Sets the listener.
     *
     * @param listener the new listener
     */
    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }


    /**
     * Creates the scroller, the fling thresholds, the default sizes (45 dp rows and a 30 dp
     * minimum width), the mark bar image and the two mask views. It adds no children;
     * populateViews does that.
     */
    private void init() {
        scroller = new Scroller(getContext());
        // ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        defaultItemHeight = PluginUtils.dpToPx(getContext(), 45); // 每行的文字高度
        minWidth = PluginUtils.dpToPx(getContext(), 30);
        scrollOffset = 0;
        scrollIndex = 0;

        ImageView bar = new ImageView(getContext());
        bar.setImageDrawable(getResources().getDrawable(R.drawable.bet_selector_mark_bar));
        bar.setScaleType(ImageView.ScaleType.FIT_XY);
        markBar = bar;

        topMask = new View(getContext());
        topMask.setBackgroundColor(getResources().getColor(R.color.dialog_mask));
        bottomMask = new View(getContext());
        bottomMask.setBackgroundColor(getResources().getColor(R.color.dialog_mask));
    }

    /**
     * Turns wrapping off and rebuilds; with no items only the flag changes.
     */
    public final void disableCircular() {
        circular = false;
        if (items != null && items.size() > 0) {
            populateViews();
            invalidate();
        }
    }

    /**
     * Rebuilds the item views, the mark bar and the masks.
     */
    private void populateViews() {
        // Old children are cleared first so that repeated calls do not stack views.
        itemViews.clear();
        removeAllViews();

        // Nothing in this class sets circular back to true, so once it is cleared here it stays
        // off even after a longer list is set.
        if (items.size() < visibleCount) circular = false;

        // One extra row allows a partly scrolled top row and the row coming in from below to show
        // at the same time.
        int childItemCount = visibleCount + 1;
        for (int i = 0; i < childItemCount; i++) {
            TextView v = new TextView(getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = PluginUtils.dpToPx(getContext(), 5);
            v.setPadding(padding, padding, padding, padding);
            v.setSingleLine(true);
            v.setEllipsize(TextUtils.TruncateAt.END);
            v.setTextSize(defaultTextSize);
            // A pixel size from attributes overrides the default sp size.
            if(textSize>0)
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (textColor != null) {
                v.setTextColor(textColor);
            }
            itemViews.add(v);
            addView(v);
        }

        // The order in which children are added is their drawing order: the rows, then the mark
        // bar, then the masks on top.
        if (markBar != null) {
            addView(markBar);
        }

        if (items.size() > 0) {
            // Runs before the masks are added; scrollToItem only touches the text rows.
            scrollToItem(0);
        }

        addView(topMask);
        addView(bottomMask);
    }

    /**
     * Scroll to item.
     *
     * @param index the index
     */
    public final void scrollToItem(int index) {

        // Out-of-range indices are ignored, and so is any index when the list is empty.
        if (index < 0 || index >= items.size()) return;

        scrollOffset = 0;
        // Stops any running fling or snap so that it cannot move the wheel off the new item.
        scroller.forceFinished(true);

        // top is the suppose place of the topmost view current shown
        int top = 0;
        // Restacks the rows from y 0, keeping their current heights, which removes any partial
        // scroll.
        for (TextView view : itemViews) {

            int height = view.getBottom() - view.getTop();
            view.layout(view.getLeft(), top, view.getRight(), top + height);
            top += height;

        }

        // The selection is reported before scrollIndex changes.
        updateSelected(index);
        // Puts the target in the middle row. For example, index 0 with 3 rows gives -1, which
        // wraps to the last item when circular and otherwise leaves the top row blank.
        scrollIndex = index - visibleCount / 2;
        if (circular) {
            scrollIndex = (scrollIndex + items.size()) % items.size();
        }

        requestLayout();
        invalidate();
    }

    /**
     * Gets the selected index.
     *
     * @return the selected index
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The item index under the mark bar, computed as scrollIndex + visibleCount / 2 and wrapped
     * when circular, or -1 for an empty list. Without wrapping it can be negative or past the end
     * while overscrolled, and callers treat that as out of bounds.
     */
    private int getCurrentIndex() {
        int currentIndex = -1;
        if (items.size() == 0) currentIndex = -1;
        else {
            currentIndex = visibleCount / 2 + scrollIndex;
            if (circular) {
                while (currentIndex < 0)
                    currentIndex += items.size();
                currentIndex = currentIndex % items.size();
            }
        }
        return currentIndex;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Once a drag has started, later moves are taken away from the children.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        float y = ev.getY();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // A down event during a running fling or snap is intercepted at once, so
                // onTouchEvent gets it and stops the scroller instead of a child receiving the
                // touch.
                dragging = !scroller.isFinished(); // abortAnimation in
                // touchevent
                break;

            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Snap to center.
     */
    private void snapToCenter() {
        // Lines the nearest row up with the mark bar by starting a scroller run that computeScroll
        // plays back; it does nothing when the rows are already aligned.
        if (items.size() > 0) {
            scrollOffset = 0;
            TextView topChild = itemViews.get(0);
            int currentIndex = getCurrentIndex();
            int top = -topChild.getTop(); // 被裁剪掉的上半部分

            // For example, with itemHeight 90: top 30 scrolls the rows down 30, back to the
            // current item; top 50 scrolls them up 40, onto the next item.
            if (top >= itemHeight / 2 && top < itemHeight) {
                top -= itemHeight;
                currentIndex = currentIndex + 1;
            } else if (top <= 0 || top >= itemHeight / 2) {
                top = 0;
            }

            // 索引为负的时候需要单独处理
            if (currentIndex < 0) {
                // A negative index adds one row per missing item; for example, index -2 with
                // height 90 scrolls up 180 so that item 0 is back under the mark.
                top += itemHeight * currentIndex;
            }

            // 索引已经超出
            if (currentIndex >= items.size()) {
                // Past the end, the rows scroll down one row per extra item; for example, with 5
                // items an index of 6 moves down 2 rows.
                top += (currentIndex - items.size() + 1) * itemHeight;
            }


            // lastY starts at the scroller's start position so that the first delta in
            // computeScroll is measured from it.
            if (top != 0) {
                lastY = topChild.getTop();
                scroller.startScroll(0, (int) lastY, 0, top);
                invalidate();
            }

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily for each gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        int actionMasked = event.getAction();
        float y = event.getRawY();
        int index = getCurrentIndex();
        // With an empty list, index -1 also counts as out of bounds.
        boolean outOfBounds = !(index >= 0 && index < items.size());
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                dragging = true;
                if (outOfBounds) {
                    dy = innerScrollFactor * dy;
                } else {
                    dy = outerScrollFactor * dy;
                }

                // Moves smaller than a pixel leave lastY unchanged, so they add up across later
                // events.
                if (Math.abs(dy) >= 1) {
                    lastY = y;
                    scrollOffset += dy; // top child's y decrease when
                    // scrolling
                    requestLayout();
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = velocityTracker.getYVelocity();
                lastY = y;
                dragging = false;

                // if value of scrollY is increasing, y of some child view is
                // decreasing

                if (Math.abs(yVelocity) > minFlingVelocity && !outOfBounds) {
                    // The scroller flings raw y with effectively no bounds, and computeScroll
                    // turns its y changes into scrollOffset. Slow or out-of-bounds releases snap
                    // instead.
                    scroller.fling(0, (int) lastY, 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    requestLayout();
                    invalidate();
                } else {
                    snapToCenter();
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture snaps to the nearest row instead of flinging.
                snapToCenter();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // to next event
        return true;
    }

    /**
     * Runs during drawing: each scroller step adds its y change to scrollOffset and requests
     * layout. When the scroller has finished and no drag is active, snapToCenter starts an
     * alignment, and it adds nothing once the rows are aligned.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) { // will be true if fling is
            // still active
            int y = scroller.getCurrY();
            float dy = y - lastY;
            lastY = scroller.getCurrY();
            scrollOffset += dy;
            requestLayout();
            invalidate();
        } else {
            if (!dragging) {
                snapToCenter();
            }
        }
    }

    /**
     * Selection listener {@link SelectionListener#onSelected(SelectorView)}.
     *
     * @param index selected index
     */
    private void updateSelected(int index) {
        // Fires only for an in-range index that differs from the current selection, so repeated
        // layouts on the same row do not notify again.
        if (index >= 0 && index < items.size() && selectedIndex != index) {
            selectedIndex = index;
            if (selectionListener != null) {
                selectionListener.onSelected(this);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With an empty list the children keep their old positions.
        int itemCount = items.size();
        if (itemCount == 0) {
            return;
        }

        TextView topChild = itemViews.get(0); // 上面第一行
        int top = topChild.getTop() + (int) scrollOffset;

        if (scrollOffset >= 0) {
            if (top > 0) {
                // Moving down past 0 shows earlier items; for example, height 90 and top 100 move
                // scrollIndex back by ceil(100 / 90) = 2.
                scrollIndex -= (int) Math.ceil((float) top / itemHeight); // guarantee
                // value
                // above
                // 0px
            }
        } else {
            if (top + itemHeight <= 0) {
                // Moving up by a full row or more shows later items; for example, top -200 with
                // height 90 adds 1 + floor(110 / 90) = 2.
                scrollIndex += (1 + (int) Math.floor(
                        (float) (0 - (top + itemHeight)) / itemHeight));
            }
        }

        // cycle scrolling over
        if (circular) {
            // Brings scrollIndex into [0, itemCount).
            while (scrollIndex < 0) {
                scrollIndex += itemCount;
            }
            scrollIndex = scrollIndex % itemCount;
        }

        // adjusting scrolled top
        while (top > 0) {
            top -= itemHeight;
        }

        // Together with the loop above, this brings top into (-itemHeight, 0]; for example, 100
        // becomes -80 with height 90.
        while (top <= -itemHeight) {
            top += itemHeight;
        }

        // Rows show consecutive items starting at scrollIndex.
        int viewIndex = scrollIndex;
        int right = 0 + getMeasuredWidth();
        for (TextView view : itemViews) {
            view.layout(0, top, right, top + itemHeight);
            // The row is blanked first so that rows without an item show nothing.
            view.setText(" ");
            if (circular) {
                // Each row wraps on its own; for example, scrollIndex 3 with 5 items fills four
                // rows with 3, 4, 0, 1.
                viewIndex = viewIndex % itemCount;
            }
            // viewIndex may be negative, but i don't modify it
            if (viewIndex >= 0 && viewIndex < items.size()) {
                view.setText(items.get(viewIndex));
            }
            view.setGravity(Gravity.CENTER);
            top += itemHeight;

            ++viewIndex;
        }
        // The mark bar covers the middle row; for example, 3 rows of 90 place it at y 90 to 180,
        // with the masks filling the space above and below.
        final int markTop = visibleCount / 2 * itemHeight;
        if (markBar != null) markBar.layout(0, markTop, right, markTop + itemHeight);
        if (topMask != null && bottomMask != null) {
            topMask.layout(0, 0, right, markTop);
            bottomMask.layout(0, markTop + itemHeight, right, getMeasuredHeight());
        }

        int index = getCurrentIndex();
        updateSelected(index);

        // Overscroll only counts when the offset pushed further out: before the start while moving
        // down, or past the end while moving up.
        boolean outOfBounds = (index < 0 && scrollOffset > 0) || (index >= items.size() && scrollOffset < 0);
        // The offset is now part of the row positions, so it is reset for the next pass.
        scrollOffset = 0;

        // A fling that ran off either end is stopped and snapped back, unless the finger is still
        // down.
        if (outOfBounds && !dragging) {
            scroller.forceFinished(true);
            snapToCenter();
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is based on visibleCount rows; the extra row is not counted.
        int childItemCount = visibleCount;
        if (childItemCount == 0) {
            setMeasuredDimension(0, 0);
        } else {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                // Might be if they are using this with a ScrollView or other
                // similar views
                // that allow infinite expansion along one axis. In this case
                // that is what
                // you get.
                itemHeight = defaultItemHeight;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                // Splits the available height across the rows, but never above the 45 dp default.
                itemHeight = Math.min((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / (childItemCount), defaultItemHeight);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // For example, 300 px with no padding and 3 rows gives rows of 100 px.
                itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / (childItemCount);
            }

            // A zero or negative result, such as when padding is larger than the space, falls back
            // to the default row height.
            if (itemHeight <= 0) {
                itemHeight = defaultItemHeight;
            }

            // For example, 3 rows of 100 px with no padding give a height of 300.
            int measuredHeight = itemHeight * childItemCount + getPaddingTop();
            measuredHeight += getPaddingBottom();

            int maxItemWidth = 0;

            for (TextView view : itemViews) {
                LayoutParams p = view.getLayoutParams();
                // Each row is measured at exactly the row height, with its width taken from the
                // parent's spec minus horizontal padding.
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
                view.measure(childWidthSpec, childHeightSpec);
                maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
            }

            // The width is the largest of super's measurement, the minimum width and the widest
            // row.
            int measuredWidth = Math.max(Math.max(getMeasuredWidth(), minWidth), maxItemWidth);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    /**
     * Replaces the mask colour on both masks with a translucent white.
     */
    public final void dimMasks() {
        topMask.setBackgroundColor(0x50ffffff);
        bottomMask.setBackgroundColor(0x50ffffff);
    }

}
