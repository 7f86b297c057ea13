/*
 * Wraps a ListView in a pull-to-refresh container and adds load-more paging, replaceable empty and
 * network-error placeholders, and a back-to-top button. init inflates the layout and puts
 * EmptyView placeholders in the places of the layout's own views. The caller then sets an adapter
 * and listeners. Scrolling to the last row adds a loading footer, and once that footer is among
 * the visible children, onScroll calls OnLoadListener.onLoad one time. The caller must end each
 * load with finishLoad, which chooses whether the list, the error view or the empty view is shown
 * and clears the one-shot load flag so the next load can fire.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public class RefreshableListView extends CPRefreshableView implements
		View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Optional check: while it reports ready, onScroll returns before the footer, load-more and
	 * back-to-top handling.
	 */
	private ReadyCheck scrollGuard;

	private View netErrorView;
	private View emptyView;
	private ListView listView;

	private ListAdapter adapter;

	private OnLoadListener loadListener;

	/**
	 * Set when onLoad fires and cleared only in finishLoad, so the footer can start at most one
	 * load per round.
	 */
	private boolean loadTriggered = false;
	private boolean hasMore = true;// 是否加载更多

	private View loadingFooter;// 加载更多

	private boolean emptyWhenNoData;// 加载为空
	private boolean netError;

	private boolean toTopEnabled = false;
	private ImageView toTopButton;
	/**
	 * Together with lastVisiblePos, this records the last visible position of the first laid-out
	 * screen, which later decides when the back-to-top button appears.
	 */
	private boolean firstScrollPending = true;
	private int lastVisiblePos;

	private boolean loadMoreBlocked;// 加载更多阻塞

	public RefreshableListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.refreshable_listview, this);
		netErrorView = view.findViewById(R.id.neterror_view);
		EmptyView emptyView = new EmptyView(context);
		emptyView.refresh();
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The first EmptyView, with its default content, takes the network-error view's place in
		// the layout.
		replaceNetErrorView(emptyView);
		// The field is read from the layout before replaceEmptyView runs, because that method
		// finds the old view's slot through this field. The local emptyView around it shadows the
		// field.
		this.emptyView = view.findViewById(R.id.empty_text);
		emptyView = new EmptyView(context);
		((EmptyView) emptyView).getImageView().setImageResource(
				R.drawable.icon_empty_bg_new);
		((EmptyView) emptyView).getHintView().setText(
				R.string.homepage_list_empty_hint);
		emptyView.refresh();
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		replaceEmptyView(emptyView);
		listView = (ListView) view.findViewById(R.id.original_list);
		enableRefresh();

		listView.setOnScrollListener(this);
		toTopButton = (ImageView) findViewById(R.id.to_list_top);
		toTopButton.setOnClickListener(this);
	}

	/**
	 * The footer is added before setAdapter and removed after it. This lets the ListView wrap the
	 * adapter for header and footer support, so later addFooterView calls from showLoadingFooter
	 * can work.
	 */
	public final void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		showLoadingFooter();
		listView.setAdapter(adapter);
		hideLoadingFooter();
	}

	@Override
	public void onClick(View v) {
		// Both placeholders act as retry buttons: a tap on either one starts a refresh.
		if (netErrorView == v || emptyView == v) {
			triggerRefresh();
		}
		if (toTopEnabled) {
			if (R.id.to_list_top == v.getId()) {
				// The list first jumps to row 1 and then smooth-scrolls to row 0, so the animation
				// covers one row however far down the list was.
				listView.setSelection(1);
				listView.smoothScrollToPosition(0);
			}
		}
	}

	public final void setToTopEnabled(boolean enabled) {
		this.toTopEnabled = enabled;
	}

	@Override
	public final void triggerRefresh() {
		// Both placeholders are hidden before the parent's refresh starts.
		emptyView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		super.triggerRefresh();
	}

	/**
	 * Resolves what to show after a load. If the adapter has rows, the list is shown. Otherwise a
	 * network error shows the error view. Otherwise emptyWhenNoData shows the empty view, and if
	 * it is unset the list stays visible but empty. For example, a null adapter with netError
	 * false and emptyWhenNoData true shows only the empty view.
	 */
	public final void finishLoad(boolean netError) {
		super.finishRefresh();
		this.netError = netError;
		if (null != adapter && !adapter.isEmpty()) {
			listView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		} else if (netError) {
			listView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else if (emptyWhenNoData) {
			scrollToRefreshPosition();
		} else {
			listView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		hideLoadingFooter();
		// Re-arms onScroll so the next time the loading footer is visible it can fire onLoad
		// again.
		loadTriggered = false;
	}

	public final void setEmptyWhenNoData(boolean emptyWhenNodata) {
		this.emptyWhenNoData = emptyWhenNodata;
	}

	/**
	 * Shows only the empty placeholder and hides the list and the error view.
	 */
	public final void scrollToRefreshPosition() {
		listView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

	}

	public final void addHeader(View header) {
		if (null != header) {
			listView.addHeaderView(header);
		}
	}

	public final void addFooter(View footer) {
		if (null != footer) {
			listView.addFooterView(footer);
		}
	}

	public final View getEmptyView() {
		return emptyView;
	}

	/**
	 * Puts the new view at the same child index as the old one, so its position among siblings is
	 * kept. The new view is made clickable so a tap reaches onClick for a retry. If the current
	 * view has no ViewGroup parent, nothing changes.
	 */
	private void replaceEmptyView(View view) {
		if (emptyView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) emptyView.getParent();
			int index = -1;
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i) == emptyView) {
					index = i;
					parent.removeViewAt(index);
					parent.addView(view, index);
					emptyView = view;
					emptyView.setOnClickListener(this);
					emptyView.setClickable(true);
				}
			}
		}
	}

	public final View getNetErrorView() {
		return netErrorView;
	}

	private void replaceNetErrorView(View view) {
		if (netErrorView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) netErrorView.getParent();
			int index = -1;
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i) == netErrorView) {
					index = i;
					parent.removeViewAt(index);
					parent.addView(view, index);
					netErrorView = view;
					netErrorView.setOnClickListener(this);
					netErrorView.setClickable(true);
				}
			}
		}
	}

	/**
	 * Inflates at most one footer. The call does nothing while a footer is attached. Inflating
	 * against listView without attaching gives the footer list-compatible layout params.
	 */
	public final void showLoadingFooter() {
		if (null == loadingFooter) {
			loadingFooter = LayoutInflater.from(getContext()).inflate(
					R.layout.loading_item, listView, false);
			View defLoadingView = loadingFooter.findViewById(R.id.progress);

			TextView loadingTv = (TextView) loadingFooter
					.findViewById(R.id.loading);
			loadingTv.setText(getContext().getString(R.string.loading));

			defLoadingView.setVisibility(View.VISIBLE);
			loadingFooter.setDrawingCacheEnabled(false);
			listView.addFooterView(loadingFooter);
		}
	}

	public final void hideLoadingFooter() {
		// Clearing the field lets the next showLoadingFooter inflate a new footer.
		if (null != loadingFooter && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(loadingFooter);
			loadingFooter = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if(listView.getChildCount()>0){
			if (null != scrollGuard && scrollGuard.isReady()) {
				return;
			}
			// Example: with 20 adapter items and a last visible position of 19, the footer is
			// added unless load-more is blocked or disabled.
			if (adapter.getCount() > 0 && listView.getLastVisiblePosition() >= adapter.getCount() - 1 && !loadMoreBlocked && hasMore) {
				showLoadingFooter();
			}
		}


		if (hasMore) {
			// 加载项出现在可见子项中时触发一次加载
			ViewGroup vGroup = listView;
			boolean loadingChildVisible = false;
			// Scans only the on-screen children, so a loading footer that has scrolled away does
			// not count.
			for (int i = 0, cnt = vGroup.getChildCount(); i < cnt; i++) {
				View child = vGroup.getChildAt(i);
				if (child.getId() == R.id.loading_item) {
					loadingChildVisible = true;
					break;
				}
			}

			if (loadingChildVisible && null != loadListener
					&& !loadTriggered) {
				loadTriggered = true;
				loadListener.onLoad();
			}
		}

		if (toTopEnabled && view instanceof ListView) {
			// The first time the list reports a real last visible position, for example 7 when
			// rows 0 to 7 fill the first screen, that value is kept as the threshold. The button
			// then shows once the first visible item is 8 or more.
			if (view.getLastVisiblePosition() >= 0 && firstScrollPending) {
				lastVisiblePos = view.getLastVisiblePosition();
				firstScrollPending = false;
			}
			if (firstVisibleItem <= lastVisiblePos) {
				toTopButton.setVisibility(View.GONE);
			} else {
				toTopButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public final ListView getListView() {

		return listView;
	}

	@Override
	protected final boolean isContentScrolled() {
		boolean ret = false;
		// Reports whether the list is away from its very top: the first child sits below the top
		// padding, or the first visible row is not row 0. An empty list reports false.
		if (listView.getChildCount() > 0) {
			ret = listView.getChildAt(0).getTop() != listView
					.getListPaddingTop()
					|| (listView.getFirstVisiblePosition() != 0);
		}

		return ret;
	}

	public final void setLoadMoreBlocked(boolean blocked) {
		loadMoreBlocked = blocked;
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		hasMore = enabled;
	}

	public final void setScrollGuard(ReadyCheck scrollGuard) {
		this.scrollGuard = scrollGuard;
	}

}
