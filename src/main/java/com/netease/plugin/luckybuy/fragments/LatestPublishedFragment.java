/*
 * Shows a paged list of latest published items with pull-to-refresh and load-more. ConfirmCreator
 * is registered to PublishedListStore, and the store to this fragment. A refresh requests page 0
 * and a load-more requests the page after the store's current one. The two @Flux handlers push the
 * store's items into LatestPublishedAdapter and end the list's loading state. The adapter's timers
 * run between onStart and onStop and are also paused when the view is destroyed.
 */
package com.netease.plugin.luckybuy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;

import plugin.luckybuy.ConfirmCreator;
import plugin.luckybuy.IndexedResetStoreAction;
import plugin.luckybuy.LatestPublishedAdapter;
import plugin.luckybuy.PublishedListStore;
import plugin.luckybuy.ResetTicketStoreAction;
import plugin.luckybuy.ToastUtil;

public class LatestPublishedFragment extends BaseFragment implements RefreshListener, OnLoadListener {

	private View view;
	private RefreshableListView refreshableListView;
	private ConfirmCreator mActionCreator;
	private PublishedListStore mStore;
	private LatestPublishedAdapter mListAdapter;
	private View footView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initContext(inflater, container);
		mActionCreator = new ConfirmCreator();
		// Creator and store are rebuilt with every view and keyed by hashCode; they are registered
		// before onActive, so the adapter starts from the store's current items.
		mStore = new PublishedListStore(hashCode());
		mActionCreator.register(mStore);
		mStore.register(this);
		view = lf.inflate(R.layout.latest_published_fragment, container, false);
		footView = lf.inflate(R.layout.latest_publised_foot, null, false);
		onActive();
		return view;
	}

	private void onActive() {
		initTitle();
		refreshableListView = (RefreshableListView) view.findViewById(R.id.rfl_latest_published_list);
		View eptyView = refreshableListView.getEmptyView();
		// Hint texts are set only when the list's empty view and network-error view are EmptyView
		// instances.
		if (eptyView instanceof EmptyView) {
			((EmptyView) eptyView).getHintView().setText(context.getString(R.string.no_published_hint));
		}
		View netErrorView = refreshableListView.getNetErrorView();
		if (netErrorView instanceof EmptyView) {
			((EmptyView) netErrorView).getHintView().setText(context.getString(R.string.network_error_click));
		}
		refreshableListView.enableRefresh();
		refreshableListView.setOnRefreshListener(this);
		// Load-more starts unblocked; onPublishedListChanged blocks it once the store reports no
		// more pages.
		refreshableListView.setLoadMoreBlocked(false);
		refreshableListView.setOnLoadListener(this);
		refreshableListView.getListView().setVerticalScrollBarEnabled(false);
		mListAdapter = new LatestPublishedAdapter(context, mActionCreator);
		mListAdapter.setItems(mStore.getPublishedItems());
		refreshableListView.addFooter(footView);
		refreshableListView.setAdapter(mListAdapter);
		// The footer hint stays hidden until the store reports the list as full.
		footView.findViewById(R.id.tv_hint).setVisibility(View.GONE);
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		// Jumps to the first row only when the adapter has rows, then starts a refresh on every
		// resume.
		if (refreshableListView.getListView().getAdapter() != null && refreshableListView.getListView().getAdapter().getCount() > 0) {
			refreshableListView.getListView().setSelection(0);
		}
		refreshableListView.triggerRefresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mActionCreator.unregister(mStore);
		mStore.unregister(this);
		// Timers are paused here as well as in onStop.
		mListAdapter.pauseTimers();
	}

	@Override
	public void onStart() {
		super.onStart();
		mListAdapter.resumeTimers();
	}

	@Override
	public void onStop() {
		super.onStop();
		mListAdapter.pauseTimers();
	}

	private void initTitle() {
		if (!isTitleAtMiddle()) {
			view.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title_center).setVisibility(View.GONE);
			view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		} else {
			view.findViewById(R.id.btn_left).setVisibility(View.GONE);
			view.findViewById(R.id.left_divider).setVisibility(View.GONE);
			view.findViewById(R.id.title_left).setVisibility(View.GONE);
			view.findViewById(R.id.title_center).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoad() {
		// Requests the next page only while the store has more; for example, pageNo 2 asks for 3.
		if (mStore.hasMore()) {
			mActionCreator.setInterval(mStore.getPageNo() + 1);
		}
	}

	@Override
	public void onRefresh(RefreshableView pv) {
		// Page 0 restarts the list from the beginning.
		mActionCreator.setInterval(0);
	}

	@Flux
	public void onPublishedListChanged(IndexedResetStoreAction action) {
		switch (action.getType()) {
		// Type 0 is a loaded page; type 1 is a failed load, which keeps the items already held by
		// the store.
		case 0:
			if (mStore.hasMore()) {
				refreshableListView.setLoadMoreBlocked(false);
			} else {
				refreshableListView.setLoadMoreBlocked(true);
			}
			if (mStore.isFull()) {
				footView.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
			} else {
				footView.findViewById(R.id.tv_hint).setVisibility(View.GONE);
			}
			if (mStore.getPublishedItems().size() > 0) {
				mListAdapter.setItems(mStore.getPublishedItems());
				mListAdapter.refreshTimers();
				mListAdapter.attachListeners();
				refreshableListView.finishLoad(false);
			} else {
				refreshableListView.finishLoad(false);
				refreshableListView.scrollToRefreshPosition();
			}

			break;

		case 1:
			ToastUtil.showToastRes(context, R.string.net_loading_error);
			mListAdapter.setItems(mStore.getPublishedItems());
			// The error path passes true to finishLoad; the success paths pass false.
			refreshableListView.finishLoad(true);
			break;
		}
	}

	@Flux
	public void onPublishedItemChanged(ResetTicketStoreAction action) {
		switch (action.getType()) {
		case 0:
			// Rebinds the items and restarts the adapter's timers and listeners after an item
			// change.
			mListAdapter.setItems(mStore.getPublishedItems());
			mListAdapter.refreshTimers();
			mListAdapter.attachListeners();
			refreshableListView.finishLoad(false);
			return;
		}
	}

}
