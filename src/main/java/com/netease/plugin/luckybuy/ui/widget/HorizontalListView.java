/*
 * Lays adapter views out left to right inside the padding, keeping children only for items that
 * reach into the visible width. Each layout pass takes scrollOffset as its target and shifts the
 * children by dx = currentX - scrollOffset. Children pushed fully out of sight go into
 * per-view-type recycle lists, the gaps at both ends are filled with adapter views, the children
 * are placed, and currentX is recorded. maxX stays Integer.MAX_VALUE until the last item has been
 * laid out. While the Scroller runs a fling, each pass posts a RequestLayoutRunnable.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.netease.plugin.luckybuy.AttrIds;

import java.util.ArrayList;

/**
 * Horizontally scrolling list that lays out adapter views left to right and recycles the views
 * scrolled out of sight. Scrolling, flings, taps and long presses come through the gesture
 * detector (HorizontalListGestureListener). Attributes: AttrIds.themeAttrs, index 1 divider and
 * index 3 dividerWidth (fading edges are read by View itself).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Null makes onLayout do nothing and leaves onMeasure with the default size.
     */
    ListAdapter adapter;
    /** The same adapter, as subclasses read it. */
    ListAdapter listAdapter;
    /** Adapter position of the leftmost child, -1 while there is none. */
    int firstVisiblePosition = -1;
    /**
     * Adapter position of the rightmost child, -1 while there is none; the children hold the
     * contiguous run from firstVisiblePosition to here.
     */
    private int lastVisiblePosition = -1;
    /** Scroll position to reach at the next layout. */
    int scrollOffset;
    /**
     * Scroll position the children were last placed for.
     */
    private int currentX;
    /**
     * Integer.MAX_VALUE means the last item has not been laid out yet, so no right limit applies.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left of the first child, relative to the left padding. */
    private int displayOffset;
    /** The left padding the children were last placed with. */
    private int placedPadding;
    /**
     * A fling goes back to IDLE when a layout finds the scroller finished, on a down, or on an up
     * once the scroller has stopped.
     */
    ScrollState scrollState = ScrollState.IDLE;
    /** Set when a touch only stopped a fling; that touch clicks nothing. */
    boolean clickSuppressed;
    View.OnClickListener emptyClickListener;
    GestureDetector gestureDetector;
    /**
     * fling() starts it from scrollOffset, and each layout reads its current x.
     */
    private final Scroller scroller;
    private final EdgeEffect leftEdge;
    private final EdgeEffect rightEdge;
    private final DataSetObserver observer = new HorizontalListDataObserver(this);
    /**
     * One list of spare views per adapter view type, indexed by getItemViewType.
     */
    private final ArrayList<ArrayList<View>> recycled = new ArrayList<>();
    /**
     * Set by markDataChanged; the next layout recycles every child and rebuilds from the first
     * item.
     */
    private boolean dataChanged;
    private View pressedChild;
    /**
     * The height spec from the last onMeasure, reused to measure children during layout.
     */
    private int heightSpec;
    /**
     * Only stored; getSelectedView returns its child while that position is on screen.
     */
    private int selectedPosition = -1;
    private Drawable divider;
    private int dividerWidth;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        leftEdge = new EdgeEffect(context);
        rightEdge = new EdgeEffect(context);
        gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this, (byte) 0));
        setOnTouchListener(new HorizontalListTouchListener(this));
        setWillNotDraw(false);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.themeAttrs);
            divider = a.getDrawable(1);
            // Without a dividerWidth attribute the divider's intrinsic width is used; a drawable
            // reporting -1, such as a colour, gives 0 and so no divider.
            dividerWidth = a.getDimensionPixelSize(3, divider != null ? Math.max(divider.getIntrinsicWidth(), 0) : 0);
            a.recycle();
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        onAdapterChanged(adapter);
    }

    /**
     * Same as setAdapter.
     */
    public void bindAdapter(ListAdapter adapter) {
        onAdapterChanged(adapter);
    }

    /**
     * Swaps the adapter, watching the new one for changes, and lays the list out again from the
     * start.
     */
    public void onAdapterChanged(ListAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer reset this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.listAdapter = adapter;
        // Spare views belong to the old adapter's types and are dropped; the new adapter gets one
        // empty list per view type, and null gets none.
        recycled.clear();
        for (int i = adapter != null ? adapter.getViewTypeCount() : 0; i > 0; i--) {
            recycled.add(new ArrayList<View>());
        }
        // Lays out again from item 0 with no scroll.
        reset();
    }

    @Override
    public View getSelectedView() {
        // Index among the children, e.g. selection 7 with first visible 5 is child 2; off-screen
        // positions give null.
        int index = selectedPosition - firstVisiblePosition;
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // AdapterView refuses click listeners; this one gets the taps that hit no item.
        emptyClickListener = l;
    }

    /** Removes every child and scrolls back to the start. */
    public void reset() {
        resetViews();
    }

    void resetViews() {
        firstVisiblePosition = -1;
        lastVisiblePosition = -1;
        displayOffset = 0;
        currentX = 0;
        scrollOffset = 0;
        // The data may now have a different length, so the right end is unknown again.
        maxX = Integer.MAX_VALUE;
        scrollState = ScrollState.IDLE;
        // Stops any fling so the next layout does not keep scrolling.
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    void markDataChanged() {
        dataChanged = true;
    }

    /** The item count may have changed, so the right end must be found again. */
    void clearPendingState() {
        maxX = Integer.MAX_VALUE;
    }

    void resetTouchState() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            refreshDrawableState();
            pressedChild = null;
        }
    }

    boolean handleDown(MotionEvent e) {
        // A touch during a fling only stops it.
        clickSuppressed = !scroller.isFinished();
        scroller.forceFinished(true);
        scrollState = ScrollState.IDLE;
        resetTouchState();
        if (!clickSuppressed) {
            // Only a child under the finger is pressed; a down between items presses nothing.
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean fling(float velocityX) {
        // The velocity is negated because a finger moving right scrolls toward the start; the
        // range is 0 to maxX, which is Integer.MAX_VALUE until the end is known.
        scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        scrollState = ScrollState.FLING;
        leftEdge.onRelease();
        rightEdge.onRelease();
        // The layout pass reads the scroller's position, so a layout starts the movement.
        requestLayout();
        return true;
    }

    /** Keeps a parent (a vertical list) from taking the touch while this list scrolls. */
    void setTouchScrolling(boolean scrolling) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scrolling);
        }
    }

    /** Pulls the edge glow when a scroll of delta pixels goes past either end. */
    void trackScrollDelta(int delta) {
        // next is where this delta would take the scroll, e.g. at currentX 0 a delta of -30 gives
        // -30, past the left end, so the left glow is pulled by 30/width.
        int next = currentX + delta;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // No glow while a fling runs or before the view has any width, which also avoids dividing
        // by zero.
        if (width <= 0 || !scroller.isFinished()) {
            return;
        }
        if (next < 0) {
            leftEdge.onPull((float) Math.abs(delta) / width);
        } else if (next > maxX) {
            rightEdge.onPull((float) Math.abs(delta) / width);
        }
    }

    /**
     * Hit test in this view's coordinates: the first child containing the point, or -1.
     */
    int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The mask removes the pointer index bits, so an up or cancel of a second finger is
        // recognised as well.
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // An up during a fling keeps FLING until the scroller stops.
            if (scroller.isFinished()) {
                scrollState = ScrollState.IDLE;
            }
            setTouchScrolling(false);
            resetTouchState();
            leftEdge.onRelease();
            rightEdge.onRelease();
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for measureChild, which derives the children's height specs from it.
        heightSpec = heightMeasureSpec;
        // Without an exact height the list is as tall as its first item.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Item 0's view is borrowed and put back in the recycle list at once, so the next
            // layout can reuse it.
            View child = obtainView(0);
            measureChild(child);
            // E.g. a 120 px item with 8 px top and bottom padding gives 136, then capped at the
            // AT_MOST size.
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            recycle(0, child);
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        invalidate();
        if (dataChanged) {
            // Rebuilt from the first item, then scrolled back to where it was.
            int oldX = currentX;
            for (int i = 0; i < getChildCount(); i++) {
                // Each child is recycled under the view type of its old position before the views
                // are cleared.
                recycle(firstVisiblePosition + i, getChildAt(i));
            }
            // resetViews zeroes scrollOffset, so the old position is put back; the fill then
            // starts at item 0, and the shift of -oldX moves the children to where they were.
            resetViews();
            scrollOffset = oldX;
            dataChanged = false;
        }
        // While a fling runs, its current x becomes the target.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        // The target is clamped to 0..maxX, and reaching either end stops the fling.
        if (scrollOffset < 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        } else if (scrollOffset > maxX) {
            scrollOffset = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move right, e.g. from currentX 100 to target 160 gives -60,
        // moving them 60 px left.
        int dx = currentX - scrollOffset;
        // Removal runs before filling, so the dropped views can be reused for the items coming in.
        removeHiddenChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = scrollOffset;
        if (findMaxX()) {
            // The end was just reached: lay out again so the offset is kept within it.
            onLayout(changed, left, top, right, bottom);
            return;
        }
        if (scroller.isFinished()) {
            if (scrollState == ScrollState.FLING) {
                scrollState = ScrollState.IDLE;
            }
        } else {
            // Each posted pass advances the fling through computeScrollOffset until the scroller
            // finishes.
            post(new RequestLayoutRunnable(this));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (divider != null && dividerWidth > 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // No divider after the adapter's last item.
                if (firstVisiblePosition + i < adapter.getCount() - 1) {
                    // The divider fills the gap that positionChildren leaves to the right of each
                    // child.
                    divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
                    divider.draw(canvas);
                }
            }
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // EdgeEffect draws a horizontal glow, so the canvas is rotated to put the left glow along
        // the left side and the right glow along the right side.
        drawEdge(canvas, leftEdge, 270, -height + getPaddingTop(), 0);
        drawEdge(canvas, rightEdge, 90, -getPaddingTop(), -getWidth());
    }

    private void drawEdge(Canvas canvas, EdgeEffect edge, int rotation, int dx, int dy) {
        if (edge.isFinished()) {
            return;
        }
        int saved = canvas.save();
        canvas.rotate(rotation, 0, 0);
        canvas.translate(dx, dy);
        // After rotation the glow runs along the view's height, so the height minus padding is
        // passed as its width.
        edge.setSize(getHeight() - getPaddingTop() - getPaddingBottom(), getWidth());
        // true means the glow is still animating, so another frame is requested.
        if (edge.draw(canvas)) {
            invalidate();
        }
        canvas.restoreToCount(saved);
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convert = null;
        // A type outside 0 to getViewTypeCount() - 1, such as a negative ignore type, gets no
        // convert view and is never recycled.
        if (type >= 0 && type < recycled.size() && !recycled.get(type).isEmpty()) {
            convert = recycled.get(type).remove(0);
        }
        return adapter.getView(position, convert, this);
    }

    private void recycle(int position, View child) {
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycled.size()) {
            recycled.get(type).add(child);
        }
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Views without params get a wrap-content width and a match-parent height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(lp);
        }
        // The height follows the list's height spec minus its vertical padding.
        int hs = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        // Only a positive fixed width is exact; wrap and match parent are both measured
        // unconstrained, so every item takes its natural width.
        int ws = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(ws, hs);
    }

    private void addChild(View child, int index) {
        measureChild(child);
        // Added without requesting layout, because this runs inside onLayout.
        addViewInLayout(child, index, child.getLayoutParams(), true);
    }

    private void removeHiddenChildren(int dx) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        View child = getChildAt(0);
        // A child goes once its right edge, moved by dx, is at or left of the padding start, e.g.
        // right 40 with padding 10 and dx -30 gives 0.
        while (child != null && child.getRight() - placedPadding + dx <= 0) {
            // displayOffset grows by the removed width plus its divider so the next child keeps
            // its place; there is no divider when it was the only child.
            displayOffset += child.getMeasuredWidth() + (firstVisiblePosition == lastVisiblePosition ? 0 : dividerWidth);
            recycle(firstVisiblePosition, child);
            removeViewInLayout(child);
            firstVisiblePosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge, moved by dx, is at or past the visible width is dropped from
        // the right end.
        while (child != null && child.getLeft() - placedPadding + dx >= width) {
            recycle(lastVisiblePosition, child);
            removeViewInLayout(child);
            lastVisiblePosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillList(int dx) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        View last = getChildAt(getChildCount() - 1);
        // edge is the right end of the children relative to the padding, 0 when there are none.
        int edge = last != null ? last.getRight() - placedPadding : 0;
        // Items are added while the next one, after its divider, would start inside the width,
        // stopping at the adapter's end.
        while (edge + dx + dividerWidth < width && lastVisiblePosition + 1 < adapter.getCount()) {
            lastVisiblePosition++;
            // The first item added to an empty list also fixes the left end.
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = lastVisiblePosition;
            }
            View child = obtainView(lastVisiblePosition);
            // No divider before the first child.
            edge += (getChildCount() == 0 ? 0 : dividerWidth);
            addChild(child, -1);
            edge += child.getMeasuredWidth();
        }
        View first = getChildAt(0);
        edge = first != null ? first.getLeft() - placedPadding : 0;
        // Items are added on the left while more than a divider's space is left before the first
        // child and earlier items exist.
        while (edge + dx - dividerWidth > 0 && firstVisiblePosition >= 1) {
            firstVisiblePosition--;
            View child = obtainView(firstVisiblePosition);
            addChild(child, 0);
            int used = child.getMeasuredWidth() + dividerWidth;
            edge -= used;
            // displayOffset moves left by the new child's width and divider.
            displayOffset -= used;
        }
    }

    private void positionChildren(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // dx is folded in here, after removal and filling have worked from the old positions.
        displayOffset += dx;
        // Remembered so the next pass can turn child coordinates back into padding-relative ones,
        // even if the padding has changed.
        placedPadding = getPaddingLeft();
        int left = placedPadding + displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is top-aligned at the top padding with its measured height.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + dividerWidth;
        }
    }

    /** Once the last item is laid out, the furthest scroll position is known. */
    private boolean findMaxX() {
        // Runs only while maxX is unknown, the adapter's last item is a child and there is at
        // least one child.
        if (maxX != Integer.MAX_VALUE || lastVisiblePosition != adapter.getCount() - 1 || getChildCount() == 0) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        // The scroll at which the last child's right edge meets the right padding, e.g. currentX
        // 500, last right 1300, width 1000 and right padding 20 give 500 + 1300 - 980 = 820; a
        // list shorter than the view gives 0.
        maxX = Math.max(0, currentX + last.getRight() - (getWidth() - getPaddingRight()));
        return true;
    }
}
