/*
 * Lays out adapter-supplied tag views left to right, wrapping to a new row when the next tag would
 * exceed the available width. setAdapter registers a FlowTagDataObserver, and reloadTags rebuilds
 * the children from the adapter, giving each one a FlowTagClickListener bound to its position.
 * onMeasure and onLayout each apply the same margin-aware wrap rule on their own, and limitRows
 * caps how many rows onMeasure keeps.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class FlowTagLayout extends ViewGroup
{
  private static final String TAG = FlowTagLayout.class.getSimpleName();
  FlowTagDataObserver observer;
  ListAdapter adapter;
  OnTagSelectedListener listener;
  /**
   * Row cap used by onMeasure; Integer.MAX_VALUE means unlimited until limitRows sets it to 3.
   */
  private int maxRows = 2147483647;

  // Rebuilds all tag views from the adapter and attaches a click listener to each
  static void reloadTags(FlowTagLayout layout)
  {
    layout.removeAllViews();
    for (int position = 0; position < layout.adapter.getCount(); position++)
    {
      // Passing null as convertView means every reload builds fresh views; the MarginLayoutParams
      // added below are required because onMeasure and onLayout cast to that type.
      View tagView = layout.adapter.getView(position, null, layout);
      layout.addView(tagView, new ViewGroup.MarginLayoutParams(-2, -2));
      tagView.setOnClickListener(new FlowTagClickListener(layout, tagView, position));
    }
  }

  public FlowTagLayout(Context paramContext)
  {
    super(paramContext);
  }

  public FlowTagLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public FlowTagLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final void limitRows()
  {
    this.maxRows = 3;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int totalHeight = 0;
    // Counts wraps, so the current row number is extraRows + 1.
    int extraRows = 0;
    int childCount = getChildCount();
    int index = 0;
    int lineWidth = 0;
    int lineHeight = 0;
    int maxWidth = 0;
    while (index < childCount)
    {
      View child = getChildAt(index);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
      int widthWithLeft = childWidth + params.leftMargin;
      int usedWidth = params.rightMargin + widthWithLeft;
      int usedHeight = params.topMargin + childHeight + params.bottomMargin;
      // Wrap rule: with widthSize 300 and tags that each take 120 including margins, the first two
      // fill 240 and the third (240 + 120 = 360 > 300) starts a new row. A tag wider than the
      // whole width wraps even when it is the first one.
      if (lineWidth + usedWidth > widthSize)
      {
        extraRows++;
        // Once the row limit is exceeded the overflowing tag is dropped
        if (extraRows > this.maxRows - 1)
        {
          // With maxRows 3, the tag that would open a fourth row (extraRows 3 > 2) is removed and
          // measuring stops, so any later tags stay attached but are not measured in this pass.
          removeView(child);
          int max = Math.max(lineWidth, maxWidth);
          // 1073741824 is MeasureSpec.EXACTLY: an exact spec keeps the given size, otherwise the
          // measured content size is used.
          setMeasuredDimension(widthMode != 1073741824 ? max : widthSize, heightMode == 1073741824 ? heightSize : totalHeight + lineHeight);
          return;
        }
        maxWidth = Math.max(maxWidth, Math.max(lineWidth, usedWidth));
        totalHeight += usedHeight;
      }
      else
      {
        usedHeight = Math.max(lineHeight, usedHeight);
        // Same row: usedWidth and usedHeight become the running row width and the tallest height
        // so far, carried into lineWidth and lineHeight below.
        usedWidth += lineWidth;
      }
      if (index == childCount - 1)
      {
        maxWidth = Math.max(usedWidth, maxWidth);
        totalHeight += usedHeight;
      }
      // Set on every pass through the loop, so with no children only the size from super.onMeasure
      // stands.
      setMeasuredDimension(widthMode == 1073741824 ? widthSize : maxWidth, heightMode == 1073741824 ? heightSize : totalHeight);
      index++;
      lineWidth = usedWidth;
      lineHeight = usedHeight;
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int width = getWidth();
    int left = 0;
    int top = 0;
    int childCount = getChildCount();
    for (int index = 0; index < childCount; index++)
    {
      View child = getChildAt(index);
      // Children that are GONE are skipped and take no space.
      if (child.getVisibility() != View.GONE)
      {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
        // Repeats the wrap test against the laid-out width instead of the measure spec, moving
        // down by the wrapping child's own height plus its vertical margins.
        if (params.leftMargin + left + childWidth + params.rightMargin > width)
        {
          top += params.topMargin + childHeight + params.bottomMargin;
          left = 0;
        }
        child.layout(params.leftMargin + left, params.topMargin + top, params.leftMargin + left + childWidth, childHeight + (params.topMargin + top));
        int widthWithLeft = params.leftMargin + childWidth;
        left += params.rightMargin + widthWithLeft;
      }
    }
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet paramAttributeSet)
  {
    // Lets children declared in XML carry margins and satisfy the MarginLayoutParams cast in
    // measuring and layout.
    return new ViewGroup.MarginLayoutParams(getContext(), paramAttributeSet);
  }

  public final void setOnTagClickListener(OnTagSelectedListener paramOnTagSelectedListener)
  {
    this.listener = paramOnTagSelectedListener;
  }

  public final void setAdapter(ListAdapter paramListAdapter)
  {
    // Detaching the old observer first stops the previous adapter from triggering rebuilds of this
    // layout; no tag views are added here.
    if ((this.adapter != null) && (this.observer != null))
      this.adapter.unregisterDataSetObserver(this.observer);
    removeAllViews();
    this.adapter = paramListAdapter;
    if (this.adapter != null)
    {
      this.observer = new FlowTagDataObserver(this);
      this.adapter.registerDataSetObserver(this.observer);
    }
  }
}
