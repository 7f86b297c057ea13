/*
 * Pull-to-refresh list built on CPRefreshableView that shows either the list, an empty view or a
 * fail view, and pages in more data through a temporary loading footer. Scrolling to the last item
 * adds the footer, and updateLoadState removes it. Removing the footer sets footerRemoved, and
 * from then on onScroll calls the LoadListener once whenever a child with the to_list_top id is
 * visible. loadRequested blocks further calls until the next updateLoadState. A click on the empty
 * or fail view starts a refresh. When enabled, a tap on the title returns the list to the top, and
 * onScroll hides the title image near the top.
 */
package com.netease.plugin.luckybuy.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public class RefreshableListView extends CPRefreshableView implements View.OnClickListener,
        AbsListView.OnScrollListener {
    private ListAdapter adapter;
    private ListView listView;
    private View emptyView;
    private View failView;
    private LoadListener loadMoreListener;

    private boolean loadingLocked; // prevent listview scrolling from adding footer view
    private View loadingFooter;
    private ToggleStateHolder scrollChecker; // additional check for bottom arriving
    private boolean noData; // list has no data to show
    private boolean loadFailed; // loading the list failed
    private boolean loadRequested; // check if triggered loading more event
    private boolean footerRemoved; // footer view is removed

    // tapping the title scrolls the list back to the top while enabled
    private ImageView titleImage;
    private boolean titleEnabled;
    private boolean titlePending;
    /**
     * Threshold recorded from the last visible position on the first scroll while titlePending is
     * set; rows at or above it keep the title image hidden.
     */
    private int titleRevealPosition;
    
    /**
     * Sets the adapter; the loading footer is added before setAdapter and removed right after.
     */
    public final void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // On older Android versions ListView only accepts footers later if one was present when
        // setAdapter ran, so a footer is added around this call; removing it also sets
        // footerRemoved, which arms load-more detection.
        addLoadingFooter();
        listView.setAdapter(adapter);
        removeLoadingFooter();
    }
    
    @Override
    public void onClick(View v) {
        // Either placeholder view acts as a retry button.
        if (emptyView == v || failView == v) {
            triggerRefresh();
        }
        if(titleEnabled && v.getId() == R.id.lucky_buy_title_view) {
            // Jumping to position 1 first means the smooth scroll to 0 covers one row instead of
            // animating through the whole list.
            listView.setSelection(1);
            listView.smoothScrollToPosition(0);
        }
    }
    
    /**
     * Shows the list, the empty view or the fail view depending on the load state.
     */
    public final void updateLoadState(boolean noData) {
        // Snaps any pull-down offset back and clears the parent's refreshing flag before the
        // result is shown.
        resetScroll();
        this.noData = noData;
        // Order of priority: data present shows the list, then noData shows the empty view, then
        // loadFailed shows the fail view, otherwise the list stays visible; e.g. a failed load
        // with items already in the adapter still shows the list.
        if (adapter != null && !adapter.isEmpty()) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.failView.setVisibility(View.GONE);
        } else if (this.noData) {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.failView.setVisibility(View.GONE);
        } else if (this.loadFailed) {
            showFailView();
        }else {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.failView.setVisibility(View.GONE);
        }
        // Dropping the footer arms load-more, and clearing loadRequested lets the next arrival at
        // the bottom request another page.
        removeLoadingFooter();
        this.loadRequested = false;
    }
    
    public final void setLoadFailed(boolean failed) {
        // Only read by the next updateLoadState; it changes no views by itself.
        this.loadFailed = failed;
    }
    
    public final void showFailView() {
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.failView.setVisibility(View.VISIBLE);
    }
    
    public final void addHeaderView(View v) {
        if (v != null) {
            this.listView.addHeaderView(v);
        }
    }
    
    public final void addFooterView(View v) {
        if (v != null) {
            this.listView.addFooterView(v);
        }
    }
    
    public final void enableTitleScroll() {
        this.titleEnabled = true;
    }
    
    public final View getFailView() {
        return this.failView;
    }
    
    public final View getEmptyView() {
        return this.emptyView;
    }

    /**
     * Adds the loading footer to the list if it is not there yet.
     */
    private void addLoadingFooter() {
        // A footer is inflated only when none is attached; removeLoadingFooter nulls the field, so
        // the next call builds a fresh view.
        if (this.loadingFooter == null) {
            this.loadingFooter = LayoutInflater.from(getContext()).inflate(R.layout.latest_published_fragment,
                    this.listView, false);
            View guessPulse = this.loadingFooter.findViewById(R.id.tv_term);
           
            TextView textView = (TextView) loadingFooter.findViewById(R.id.iv_address_checked);
            textView.setText(getContext().getString(R.string.hint_address_phone_length_limit));
            
            
            guessPulse.setVisibility(View.VISIBLE);
            
            this.loadingFooter.setDrawingCacheEnabled(false);
            this.listView.addFooterView(this.loadingFooter);
        }
        
    }
    
    /**
     * footer view must be removed as soon as it is no longer usefull
     */
    private void removeLoadingFooter() {
        // The count check skips removal when the list holds no footers; clearing the field
        // afterwards lets addLoadingFooter add a new one.
        if (loadingFooter != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingFooter);
            loadingFooter = null;
            this.footerRemoved = true;
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * when child arrives at list bottom, add footer view
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // A scrollChecker that reports checked returns from the whole method, which also skips the
        // load-more and title handling for this event.
        if (listView.getChildCount() > 0) {
            boolean lockChecked = false;
            if (scrollChecker != null) {
                lockChecked = scrollChecker.isSelectable();
                if (scrollChecker.isChecked()) {
                    return;
                }
            }
            // The footer is added when the adapter has items (or the checker is selectable) and
            // the last visible position reaches the final adapter index; e.g. with 20 items, last
            // visible position 19 adds it.
            boolean hasMore = (adapter.getCount() > 0) || lockChecked;
            if (hasMore) {
                int position = this.listView.getLastVisiblePosition();
                if (position >= adapter.getCount() - 1
                    && !this.loadingLocked) {
                    addLoadingFooter();
                }
            }
        }
        
        // Load-more runs only after the footer has been removed at least once; finding a visible
        // to_list_top child calls onLoad a single time until updateLoadState clears loadRequested.
        if (this.footerRemoved) {
            boolean toBottomReached = false;
            AbsListView listView = this.listView;
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (listView.getChildAt(i).getId() == R.id.to_list_top) {
                    toBottomReached = true;
                    break;
                }
            }
            if (toBottomReached && (this.loadMoreListener != null) && !this.loadRequested ) {
                this.loadRequested = true;
                this.loadMoreListener.onLoad();
            }
        }
        
        // hide the title image until the list scrolls past the first screen
        if (titleEnabled && view instanceof ListView) {
            // While titlePending is set, the first scroll with a valid last position records that
            // position as the threshold; with the threshold left at 0, only having row 0 first
            // hides the image.
            if (view.getLastVisiblePosition() >= 0
                    && titlePending) {
                titleRevealPosition = view.getLastVisiblePosition();
                titlePending = false;
            }
            if (firstVisibleItem <= titleRevealPosition) {
                titleImage.setVisibility(View.GONE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public final void setOnLoadListener(LoadListener listener) {
        this.loadMoreListener = listener;
    }
    
    public final ListView getListView() {
        return this.listView;
    }

    @Override
    protected final boolean isChildAtTop() {
        // Despite the name, returns true when the list is not at its top: either the first child
        // is offset from the top padding or a later row is first. A true result makes the parent
        // leave downward drags to the list.
        if (this.listView.getChildCount() > 0) {
            return this.listView.getChildAt(0).getTop() != this.listView
                    .getListPaddingTop()
                    || this.listView.getFirstVisiblePosition() != 0;
        }
        // A list with no children counts as at the top, so a pull on it reaches the refresh
        // header.
        return false;
    }
    
    @Override
    public final void triggerRefresh() {
        // hide unused views
        this.failView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        // The parent then scrolls the header open and notifies the refresh listener.
        super.triggerRefresh();
    }
    
    public final void setLoadingLocked(boolean locked) {
        this.loadingLocked = locked;
    }
}
