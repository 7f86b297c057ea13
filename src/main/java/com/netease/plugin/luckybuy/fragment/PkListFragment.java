/*
 * Shows a refreshable, paged list of PK products. A request creator fetches pages into a
 * ProductCountdownStore, and the store calls back into the Flux-annotated handlers, which update
 * the adapter, the footer lock and the header hint. The pair is registered in onCreateView and
 * unregistered in onDestroyView. Pull refresh asks for page 0, and each load-more asks for the
 * page after the store's current index while the store reports more.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.widget.EmptyView;
import com.netease.plugin.luckybuy.widget.LoadListener;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableListView;
import com.netease.plugin.luckybuy.widget.RefreshableView;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.LotteryRequestCreator;
import plugin.luckybuy.LuckyBuyUtils;
import plugin.luckybuy.PkListAdapter;
import plugin.luckybuy.ProductCountdownStore;
import plugin.luckybuy.ResetBetStoreAction;
import plugin.luckybuy.ResetHistoryStoreAction;

public class PkListFragment extends BaseFragment implements View.OnClickListener, LoadListener, RefreshListener {

	/**
	 * Context used for inflating views, reading strings and the adapter; which context it is
	 * depends on whether the code runs as the framework bundle.
	 */
	private Context context;

	private LayoutInflater layoutInflater;

	private LotteryRequestCreator mCreator;
	private ProductCountdownStore mStore;
	private PkListAdapter mListAdapter;
	private TextView tv_hint;
	private static final int DEFAULT_PAGESIZE = 20;

	private RefreshableListView refreshableListView;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ServiceManager mServiceManager = ServiceManager.getInstance();
		if (mServiceManager.isFrameworkBundle()) {
			// 框架里的代理
			context = container.getContext();
			layoutInflater = inflater;
		} else {
			// Otherwise the plugin APK context is used, and the inflater is built from that
			// context and not taken from the caller.
			context = ServiceManager.getInstance().getBundleContext()
					.getAPKContext();
			layoutInflater = LayoutInflater.from(context);
		}

		mCreator = new LotteryRequestCreator();
		// The store is given this fragment's hashCode, and the creator is registered to feed it
		// before the fragment starts listening to it.
		mStore = new ProductCountdownStore(hashCode());
		mCreator.register(mStore);
		mStore.register(this);
		view = layoutInflater.inflate(R.layout.pk_choose_panel, container, false);

		// The title and list are built here, right after inflation, so the view field must already
		// be set.
		onActive();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering mirrors the order used in onCreateView, so the store stops sending updates
		// once the view is gone.
		mCreator.unregister(mStore);
		mStore.unregister(this);
	}

	private void onActive() {
		initTitle();
		initPkList();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void initTitle() {
		// When the title is not in the middle, the title, progress and nickname views are shown,
		// and only then does the title get a click listener; in the middle layout only
		// product_name2 is shown.
		if (!isTitleAtMiddle()) {
			view.findViewById(R.id.title).setVisibility(View.VISIBLE);
			view.findViewById(R.id.product_process).setVisibility(View.VISIBLE);
			view.findViewById(R.id.nick_name).setVisibility(View.VISIBLE);
			view.findViewById(R.id.product_name2).setVisibility(View.GONE);
			view.findViewById(R.id.title).setOnClickListener(new PkTitleClickListener(this));
		} else {
			view.findViewById(R.id.title).setVisibility(View.GONE);
			view.findViewById(R.id.product_process).setVisibility(View.GONE);
			view.findViewById(R.id.nick_name).setVisibility(View.GONE);
			view.findViewById(R.id.product_name2).setVisibility(View.VISIBLE);
		}
		// product_remain is visible and clickable in both layouts; its clicks go to onClick.
		view.findViewById(R.id.product_remain).setVisibility(View.VISIBLE);
		view.findViewById(R.id.product_remain).setOnClickListener(this);
	}

	private void initPkList() {
		refreshableListView = (RefreshableListView) view.findViewById(R.id.pk_refresh_view);
		// The header is inflated with no parent, and its left_time view becomes the hint that
		// onPkListChanged fills from the page's header slogan.
		View headView = layoutInflater.inflate(R.layout.pk_list_fragment, null, false);
		tv_hint = (TextView) headView.findViewById(R.id.left_time);
		tv_hint.setSelected(true);
		refreshableListView.addHeaderView(headView);
		((EmptyView) refreshableListView.getFailView()).getMessageView()
				.setText(context.getString(R.string.pd_shaidan_share));
		((EmptyView) refreshableListView.getEmptyView()).getMessageView()
				.setText(context.getString(R.string.lucky_buy_product_detail));
		// prepare runs before the listeners and adapter are attached.
		refreshableListView.prepare();
		refreshableListView.setOnRefreshListener(this);
		refreshableListView.setLoadingLocked(false);
		refreshableListView.setOnLoadListener(this);
		refreshableListView.getListView().setVerticalScrollBarEnabled(false);
		mListAdapter = new PkListAdapter(context, mCreator);
		// The adapter starts with the products the store already holds.
		mListAdapter.setData(mStore.getProducts());
		refreshableListView.setAdapter(mListAdapter);
		// The first refresh calls onRefresh, which asks for page 0.
		refreshableListView.triggerRefresh();
	}

	@Override
	public void onLoad() {
		// With no more pages nothing is requested; otherwise, for example, current index 2 leads
		// to a request for page 3.
		if (mStore.hasMore())
			mCreator.requestLottery(mStore.getPageIndex() + 1);
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		mCreator.requestLottery(0);
	}

	/**
	 * Pk 列表改变
	 */
	@Flux
	public void onPkListChanged(ResetHistoryStoreAction changeAction) {
		// Load-more is locked whenever the store reports no further pages, whatever the action
		// type.
		if (mStore.hasMore()) {
			refreshableListView.setLoadingLocked(false);
		} else {
			refreshableListView.setLoadingLocked(true);
		}
		switch (changeAction.getType()) {
		// Type 1 rebinds the adapter and finishes loading with true.
		case 1:
			mListAdapter.setData(mStore.getProducts());
			refreshableListView.finishLoading(true);
			break;
		// Type 2 sets the header hint and shows the list, or shows the fail view when the store
		// has no products; any other type only changes the lock.
		case 2:
			tv_hint.setText(mStore.getPageData().getHeaderSlogan());
			if (mStore.getProducts().size() > 0) {
				mListAdapter.setData(mStore.getProducts());
				refreshableListView.finishLoading(false);
			} else {
				refreshableListView.finishLoading(false);
				refreshableListView.showFailView();
			}
			break;
		}
	}

	/**
	 * Pk 列表改变
	 */
	@Flux
	public void onPkListItemChanged(ResetBetStoreAction changeAction) {
		// Only type 1 is handled: the adapter is rebound to the store's products and loading
		// finishes with false.
		switch (changeAction.getType()) {
		case 1:
			mListAdapter.setData(mStore.getProducts());
			refreshableListView.finishLoading(false);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The help page is opened first; the click event is recorded only when the event watcher
		// service is available.
		case R.id.product_remain:
			LuckyBuyUtils.openUri("http://lottery.example/nfop/hlg_pk_list_help/index.htm?useTitle=1",
					(Bundle) null);
			EventWatcherService mEventWatcherService = ServiceManager
					.getInstance().getEventWatcherService();
			if (null != mEventWatcherService) {
				mEventWatcherService.addEvent(
						"luckybuy_pkfield_list",
						context.getString(R.string.product_invalid));
			}
			break;
		}
	}
}
