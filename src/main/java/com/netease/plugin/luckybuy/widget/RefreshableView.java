/*
 * LinearLayout that implements pull-to-refresh by scrolling itself to a negative scrollY to reveal
 * a header made of an arrow, a progress bar, a title and a subtitle. onInterceptTouchEvent decides
 * whether a vertical drag belongs to this layout or to its second child. onTouchEvent then moves
 * the content by 30% of a downward pull and switches the header between pull text and release
 * text. Releasing beyond refreshDistance calls triggerRefresh, which keeps the header open and
 * notifies the RefreshListener. The shared Scroller animates every settle, applied in
 * computeScroll, and resetScroll closes the header once loading ends. refreshEnabled gates all
 * touch handling.
 */
package com.netease.plugin.luckybuy.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.LuckyBuyUtils;

public class RefreshableView extends LinearLayout {
    
    private boolean refreshing;
    /**
     * Header height in pixels: a scrollY below -refreshDistance arms a refresh, and the refreshing
     * state holds the view at exactly -refreshDistance.
     */
    private int refreshDistance;
    /**
     * Minimum raw vertical movement, in pixels, before the layout decides whether to intercept.
     */
    private int pullThreshold;
    private Scroller scroller;
    /**
     * True while this layout owns the current gesture; onTouchEvent also needs it set before it
     * moves the content.
     */
    private boolean intercepting;
    private boolean refreshEnabled;
    
    private int downX;
    private int downY;
    /**
     * Raw screen Y of the previous event, used because the layout's own scrolling shifts local
     * coordinates during a pull.
     */
    private int lastY;
    private ProgressBar progressBar;
    private ImageView arrowImage;
    private TextView titleText;
    private TextView subtitleText;
    private String loadingText;
    private String releaseText;
    private String pullText;
    private RefreshListener refreshListener;
    
    /**
     * Time of the last refresh; when it is non-null, every pull move re-renders the relative-time
     * subtitle.
     */
    private Long latestTime;

    /**
     * 0: pull state
     * 1: release state
     */
    private int arrowState; 
    
    private String latestText;
    
    protected RefreshableView() {
        super(null);
    }
    
    /**
     * 重置滚动
     */
    public void resetScroll() {
        // Aborting first keeps an in-flight scroll from fighting the return; e.g. from scrollY
        // -120 the view scrolls +120 back to 0 over 500 ms.
        this.scroller.abortAnimation();
        if (getScrollY() < 0) {
            this.scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(),
                    500);
            invalidate();
        }
        this.refreshing = false;
    }
    
    public void enableRefresh() {
        this.refreshEnabled = true;
    }
    
    public void setLatestTime(Long latestTime) {
        // The subtitle is a label followed by LuckyBuyUtils.formatTimeAgo for the given time.
        latestText = getContext().getString(R.string.hint_address_max_letters) + "\uff1a ";
        latestText += LuckyBuyUtils.formatTimeAgo(getContext(), latestTime);
        subtitleText.setText(latestText);
        this.latestTime = latestTime;
        subtitleText.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns true while the child content is scrolled away from its top.
     */
    protected boolean isChildAtTop() {
        
        // Only the child at index 1 is inspected, and true means that child can still scroll
        // toward its top; with fewer than two children the result is false, so the layout takes
        // the pull.
        if (getChildCount() > 1) {
            
            View childView = getChildAt(1);
            
            if (childView instanceof ScrollView) {
                if (((ScrollView)childView).getScrollY() != 0) {
                    return true;
                }
            } else if (childView instanceof  ListView) {
                ListView v = ((ListView) childView);
                if (v.getChildCount() > 0) {
                    return v.getChildAt(0).getTop() != v
                            .getListPaddingTop() || v.getFirstVisiblePosition() != 0;
                }
            } else if (childView instanceof ConditionChecker) {
                // A ConditionChecker child decides for itself through isValid.
                return ((ConditionChecker) childView).isValid();
            }
        }
        return false;
    }

    public void triggerRefresh() {
        // The refreshing flag is set before the listener runs, so a listener that calls
        // resetScroll synchronously still ends with refreshing cleared.
        animateToRefreshing();
        
        arrowImage.setImageResource(R.drawable.home_title_logo);
        // Resetting the arrow state to pull means the next pull plays the release animation again
        // when it crosses the threshold.
        arrowState = 0;
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        titleText.setText(loadingText);
        progressBar.setVisibility(View.VISIBLE);
        
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void animateToRefreshing() {
        // Uses the Scroller's default duration; e.g. from scrollY -200 with refreshDistance 120
        // the delta is +80, which lands on -120.
        scroller.startScroll(0, getScrollY(), 0, -refreshDistance - getScrollY());
        invalidate();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        
        boolean result = false;
        
        if (refreshEnabled == false) {
            result = super.onInterceptTouchEvent(e);
        } else {
            switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float finalXDiff = Math.abs(e.getX() - downX);
                float finalYDiff = Math.abs(e.getY() - downY);
                
                // Mostly horizontal drags are never intercepted, so they stay with the children.
                boolean xLarger = (finalXDiff > finalYDiff);
                
                if (xLarger) {
                    break;
                }
                
                // Once intercepting, every further move goes to onTouchEvent.
                if (intercepting) {
                    result = true;
                    
                    
                } else {
                    int y = (int) e.getRawY();
                    int finalYDiffRaw = Math.abs(y - lastY);
                    
                    // Past the threshold, an upward move stays intercepted only while the header
                    // is showing (scrollY < 0), and a downward move is left to the child while it
                    // is not at its top; e.g. with threshold 10, a 15 px downward move on a list
                    // already at its top starts the pull.
                    if (finalYDiffRaw > pullThreshold) {
                        intercepting = true;
                        int direction = y - lastY;
                        if (direction < 0) {
                            
                            // check next view status later
                            
                            if (getScrollY() >= 0) {
                                intercepting = false;
                            }
                            
                        } else if (direction > 0) {
                            // let the child scroll while it is not at its top
                            if (isChildAtTop()) {
                                intercepting = false;
                            }
                        }
                        
                        result = intercepting;
                    } else {
                        result = false;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                lastY = (int) e.getRawY();
                downX = (int) e.getX();
                downY = (int) e.getY();
    
                // A touch while the header is open stops any settle animation and takes the
                // gesture at once, so the user can drag the header.
                if (getScrollY() < 0) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    intercepting = true;
                    
                } else {
                    intercepting = false;
                }
                
                result = intercepting;
                break;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture is over, so the next ACTION_DOWN decides afresh.
                intercepting = false;
                result = false;
                break;
            default:
                result = intercepting;
                break;
            }
        }
        
        return result;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        
        // When refresh is enabled, this result is replaced with true below, so the layout consumes
        // the whole gesture.
        boolean result = super.onTouchEvent(e);
        if (!refreshEnabled) {
            return result;
        }
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = (int) e.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int scrollY = getScrollY();
                    // Released beyond the threshold: if already refreshing, snap back to the held
                    // position, otherwise start a refresh. Released short of it: animate back to
                    // 0, e.g. scrollY -50 scrolls by +50.
                    if (scrollY < -refreshDistance) {
                        if (refreshing) {
                            animateToRefreshing();
                        } else {
                            triggerRefresh();
                        }
                    } else {
                        if (scrollY < 0) {
                            scroller.startScroll(0, scrollY, 0, 0 - scrollY);
                            invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentY = (int) e.getRawY();
                    if (lastY != Integer.MIN_VALUE) {
                        int direction = currentY - lastY;
                        // small moves and non-intercepted drags keep the last position
                        if (direction < 6 && direction >= -2 || !intercepting) {
                            break;
                        }
                            scrollY = getScrollY();
                            if (direction > 0) {
                                // A downward pull moves the content by only 30% of the finger for
                                // resistance; e.g. a 20 px move lowers scrollY by 6.
                                scrollTo(0, (int) (scrollY - direction * 0.3f));
                                
                            } else if (direction < 0){
                                if (scrollY < 0) {
                                    // Pushing up follows the finger one to one but is clamped at
                                    // 0; e.g. scrollY -10 and a 25 px upward move end at 0.
                                    scrollTo(0, Math.min(scrollY - direction, 0));
                                    invalidate();
                                    
                                }
                            }
                            // During a refresh the header keeps its loading state. Otherwise it
                            // shows pull or release text, and arrowState makes each arrow
                            // animation play only when the state flips between the two.
                            if (!refreshing) {
                                if (latestTime != null) {
                                    setLatestTime(latestTime);
                                }
                                arrowImage.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                if (getScrollY() < -refreshDistance) {
                                    titleText.setText(releaseText);
                                    arrowImage.setImageResource(R.drawable.horizontal_line);
                                    if (arrowState != 1) {
                                        arrowImage.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
                                        this.arrowState = 1;
                                    }
                                } else {
                                    titleText.setText(pullText);
                                    arrowImage.setImageResource(R.drawable.home_title_logo);
                                    if (arrowState != 0) {
                                        arrowImage.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pk_menu_in));
                                        this.arrowState = 0;
                                    }
                                    
                                }
                            }
                    } 
                    lastY = currentY;
                    break;
            }
        result = true;
        return result;
    }
    
    @Override
    public void computeScroll() {
        // Applies each Scroller step; the invalidate keeps computeScroll being called until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
    
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }
}
