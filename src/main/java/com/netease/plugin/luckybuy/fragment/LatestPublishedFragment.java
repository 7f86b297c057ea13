/*
 * Shows a paged, pull-to-refresh list of recently published items, backed by a PublishedListStore
 * that a ConfirmCreator fills page by page through setInterval(pageNumber). Refresh requests page
 * 0 and scrolling to the end requests pageNo + 1. Store dispatches come back through the two @Flux
 * handlers, which hand the store's items to LatestPublishedAdapter and lock or unlock further
 * loading. Adapter timers run between onStart and onStop and are paused again when the view is
 * destroyed.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.widget.EmptyView;
import com.netease.plugin.luckybuy.widget.LoadListener;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableListView;
import com.netease.plugin.luckybuy.widget.RefreshableView;

import plugin.luckybuy.ConfirmCreator;
import plugin.luckybuy.LatestPublishedAdapter;
import plugin.luckybuy.PublishedListStore;
import plugin.luckybuy.ResetAddressStoreAction;
import plugin.luckybuy.ResetOrderStoreAction;
import plugin.luckybuy.ToastUtils;

public class LatestPublishedFragment extends BaseFragment implements LoadListener, RefreshListener {
    private View view;
    private View footView;
    private LatestPublishedAdapter mListAdapter;
    private RefreshableListView refreshableListView;
    private ConfirmCreator mActionCreator;
    private PublishedListStore mStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(inflater, container);
        // Unlike the home page, the creator and store are rebuilt with each view and are
        // unregistered in onDestroyView.
        mActionCreator = new ConfirmCreator();
        mStore = new PublishedListStore(hashCode());
        mActionCreator.register(mStore);
        mStore.register(this);

        view = lf.inflate(R.layout.item_custom_template_image_text_2,
                container, false);

        // Inflated without a parent, because it is attached as the list footer in onActive().
        footView = lf.inflate(R.layout.hot_term_recycler_item,
                null, false);

        onActive();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActionCreator.unregister(mStore);
        mStore.unregister(this);
        mListAdapter.pauseTimers();
    }

    /**
     * initailize the latest published fragment
     */
    private void onActive() {
        initTitle();
        refreshableListView = (RefreshableListView) view.findViewById(R.id.advertise_gg);
        View failView = refreshableListView.getFailView();
        if (failView instanceof EmptyView) {
            ((EmptyView) failView).getMessageView().setText(context.getString(R.string.luckybuy_protocol));
        }
        View emptyView = refreshableListView.getEmptyView();
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).getMessageView().setText(context.getString(R.string.lucky_bean));
        }
        refreshableListView.enableRefresh();
        refreshableListView.setRefreshListener(this);
        refreshableListView.setLoadingLocked(false);
        refreshableListView.setOnLoadListener(this);
        refreshableListView.getListView().setVerticalScrollBarEnabled(false);
        mListAdapter = new LatestPublishedAdapter(context, mActionCreator);
        // Seeds the adapter with the store's current items before any load result arrives.
        mListAdapter.setItems(mStore.getPublishedItems());
        refreshableListView.addFooterView(footView);
        refreshableListView.setAdapter(mListAdapter);
        // The footer's notice stays hidden until a loaded page reports the store as full.
        footView.findViewById(R.id.left_time).setVisibility(View.GONE);

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Jumps back to the top only when the adapter has rows, then triggers a refresh on every
        // resume.
        if (refreshableListView.getListView().getAdapter() != null && refreshableListView.getListView().getAdapter().getCount() > 0) {
            refreshableListView.getListView().setSelection(0);
        }
        refreshableListView.triggerRefresh();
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

    /**
     * initialize the title
     */
    private void initTitle() {
        // Depending on isTitleAtMiddle(), either three title views are shown (with the title
        // clickable) and product_name2 is hidden, or the reverse.
        if (!isTitleAtMiddle()) {
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.product_process).setVisibility(View.VISIBLE);
            view.findViewById(R.id.nick_name).setVisibility(View.VISIBLE);
            view.findViewById(R.id.product_name2).setVisibility(View.GONE);

            view.findViewById(R.id.title).setOnClickListener(new TitleClickListener(this));
        } else {
            view.findViewById(R.id.title).setVisibility(View.GONE);
            view.findViewById(R.id.product_process).setVisibility(View.GONE);
            view.findViewById(R.id.nick_name).setVisibility(View.GONE);
            view.findViewById(R.id.product_name2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoad() {
        // Asks for the next page only while the store reports more; for example, pageNo 2 requests
        // page 3.
        if (mStore.hasMore()) {
            mActionCreator.setInterval(mStore.getPageNo() + 1);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        mActionCreator.setInterval(0);

    }

    @Flux
    public void onPublishedListChanged(ResetOrderStoreAction action) {
        switch (action.getType()) {
            case 0:
                // Type 0 is a loaded page: further loading is locked once the store has no more
                // pages, and the footer notice shows when the store is full.
                if (mStore.hasMore()) {
                    refreshableListView.setLoadingLocked(false);
                } else {
                    refreshableListView.setLoadingLocked(true);
                }
                if (mStore.isFull()) {
                    footView.findViewById(R.id.left_time).setVisibility(View.VISIBLE);
                } else {
                    footView.findViewById(R.id.left_time).setVisibility(View.GONE);
                }
                // A non-empty result replaces the adapter items and restarts timers and listeners;
                // an empty one shows the fail view instead.
                if (mStore.getPublishedItems().size() > 0) {
                    mListAdapter.setItems(mStore.getPublishedItems());
                    mListAdapter.refreshTimers();
                    mListAdapter.attachListeners();
                    refreshableListView.updateLoadState(false);
                } else {
                    refreshableListView.updateLoadState(false);
                    refreshableListView.showFailView();
                }
                break;
            case 1:
                // Type 1 shows the exceed-max-number toast and updates the list with true rather
                // than false.
                ToastUtils.showTextToast(context, context.getString(R.string.latest_published_exceed_max_number));
                mListAdapter.setItems(mStore.getPublishedItems());
                refreshableListView.updateLoadState(true);
                break;
            default:
                break;
        }
    }

    @Flux
    public void onPublishedItemChanged(ResetAddressStoreAction action) {
        switch (action.getType()) {
            case 0:
                // Type 0 re-applies the whole item list, so per-item changes also restart timers
                // and re-attach listeners.
                mListAdapter.setItems(mStore.getPublishedItems());
                mListAdapter.refreshTimers();
                mListAdapter.attachListeners();
                refreshableListView.updateLoadState(false);
                break;
            default:
                break;
        }
    }
}
