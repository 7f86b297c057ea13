/*
 * ViewPager that can be locked so it stops intercepting touches and leaves them to its children,
 * and that swallows exceptions thrown while intercepting.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager
{
  private boolean locked;

  public HackyViewPager(Context paramContext)
  {
    super(paramContext);
  }

  public HackyViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    // When locked the pager never intercepts, so swiping between pages is blocked; a swallowed
    // exception also yields false.
    if (!this.locked)
    {
      // Exceptions thrown by the pager while intercepting are swallowed
      try
      {
        bool = super.onInterceptTouchEvent(paramMotionEvent);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return bool;
  }

  public final void lock()
  {
    this.locked = true;
  }
}
