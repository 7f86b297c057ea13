/*
 * Shows a pageable, pull-to-refresh list of PK products with countdown timers. The fragment links
 * a ModelCreator to a ProductCountdownStore and registers itself with the store, whose BuyAction
 * results arrive in onEvent. onRefresh loads page 0, and onLoad loads the next page. Timers resume
 * in onStart and pause in onStop, and when one ends its product is reloaded by id.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.BuyAction;
import plugin.luckybuy.CountDownCounter;
import plugin.luckybuy.CountDownListener;
import plugin.luckybuy.ModelCreator;
import plugin.luckybuy.PeriodSummary;
import plugin.luckybuy.PkListAdapter;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ProductCountdownStore;
import plugin.luckybuy.ProductListPage;

public class PkListFragment extends Fragment implements OnClickListener,
		RefreshListener, OnLoadListener, CountDownListener {
	private static final int DEFAULT_PAGESIZE = 20;
	private RefreshableListView refreshableListView;
	private ModelCreator mActionCreator;
	private ProductCountdownStore mStore;
	private PkListAdapter mListAdapter;
	/**
	 * Argument key. When true, the title bar shows a back button that finishes the activity
	 * instead of the centred title.
	 */
	public static final String SHOW_TITLE_BACK_OR_NOT = "showTitleBackOrNot";
	private boolean showTitleBackOrNot = false;
	private Context context;
	private LayoutInflater layoutInflater;
	private View view;
	private TextView tv_hint;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// In the framework bundle, the container's context and the given inflater are used.
		// Otherwise, layouts and strings come from the bundle's APK context.
		if (ServiceManager.getInstance().isFrameworkBundle()) {
			context = container.getContext();
			layoutInflater = inflater;
		} else {
			context = ServiceManager.getInstance().getBundleContext()
					.getAPKContext();
			layoutInflater = LayoutInflater.from(context);
		}
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			showTitleBackOrNot = bundle.getBoolean(SHOW_TITLE_BACK_OR_NOT);
		}
		// The store is registered with the creator, and this fragment with the store, before
		// onActive starts the first refresh.
		mActionCreator = new ModelCreator();
		mStore = new ProductCountdownStore();
		mActionCreator.register(mStore);
		mStore.register(this);
		view = layoutInflater.inflate(R.layout.pk_list_fragment, container,
				false);
		onActive();
		return view;
	}

	private void onActive() {
		initTitle();
		refreshableListView = (RefreshableListView) view
				.findViewById(R.id.rfl_pklist);
		View headerView = layoutInflater.inflate(R.layout.pklist_header, null,
				false);
		tv_hint = (TextView) headerView.findViewById(R.id.tv_hint);
		tv_hint.setSelected(true);// 设置跑马灯效果
		refreshableListView.addHeader(headerView);
		EmptyView emptyView = (EmptyView) refreshableListView.getEmptyView();
		emptyView.getHintView().setText(context.getString(R.string.pk_no_goods_hint));
		EmptyView netErrorView = (EmptyView) refreshableListView.getNetErrorView();
		netErrorView.getHintView().setText(context.getString(R.string.network_error_click_retry));
		refreshableListView.showLoadingFooter();
		refreshableListView.setOnRefreshListener(this);
		refreshableListView.setLoadMoreBlocked(false);
		refreshableListView.setOnLoadListener(this);
		refreshableListView.getListView().setVerticalScrollBarEnabled(false);
		// The adapter is built from the store's product and timer lists, and onEvent redraws it
		// through notifyDataSetChanged.
		mListAdapter = new PkListAdapter(context, mStore.getProducts(),mStore.getTimers());
		refreshableListView.setAdapter(mListAdapter);
		refreshableListView.triggerRefresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registrations made in onCreateView and pauses the timers once the view is
		// gone.
		mActionCreator.unregister(mStore);
		mStore.pauseTimers();
		mStore.unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		mStore.resumeTimers();
	}

	@Override
	public void onStop() {
		super.onStop();
		mStore.pauseTimers();
	}

	private void initTitle() {
		if (showTitleBackOrNot) {
			view.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title_center).setVisibility(View.GONE);
			view.findViewById(R.id.btn_left).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					getActivity().finish();
				}
			});
		} else {
			view.findViewById(R.id.btn_left).setVisibility(View.GONE);
			view.findViewById(R.id.left_divider).setVisibility(View.GONE);
			view.findViewById(R.id.title_left).setVisibility(View.GONE);
			view.findViewById(R.id.title_center).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.icon_help).setVisibility(View.VISIBLE);
		view.findViewById(R.id.icon_help).setOnClickListener(this);
	}

	@Override
	public void onLoad() {
		// Requests page index getPageIndex() + 1 only while the store reports more data. With page
		// index 2, it asks for 3.
		if (mStore.hasMore()) {
			mActionCreator.loadByIndex(mStore.getPageIndex() + 1);
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// A refresh always restarts from page index 0.
		mActionCreator.loadByIndex(0);
	}

	public void onEvent(final BuyAction action) {
		// Type 1 finishes loading with true. Types 2 and 3 carry a ProductListPage, set the header
		// slogan and block load-more once the store has no more data. Types 4 and 5 only redraw.
		// Any other type is ignored.
		switch (action.getType()) {
		case 1:
			mListAdapter.notifyDataSetChanged();
			refreshableListView.finishLoad(true);
			break;
		case 2:
			if (mStore.hasMore()) {
				refreshableListView.setLoadMoreBlocked(false);
			} else {
				refreshableListView.setLoadMoreBlocked(true);
			}
			tv_hint.setText(((ProductListPage)action.getData()).getHeaderSlogan());
			// An empty page still finishes loading, but it scrolls back to the refresh position
			// instead of redrawing.
			if (((ProductListPage)action.getData()).getProductInfosList().size()>0) {
				mListAdapter.notifyDataSetChanged();
				refreshCountDownListener();
				refreshableListView.finishLoad(false);
			} else {
				refreshableListView.finishLoad(false);
				refreshableListView.scrollToRefreshPosition();
			}
			break;
		case 3:
			if (mStore.hasMore()) {
				refreshableListView.setLoadMoreBlocked(false);
			} else {
				refreshableListView.setLoadMoreBlocked(true);
			}
			tv_hint.setText(((ProductListPage)action.getData()).getHeaderSlogan());
			mListAdapter.notifyDataSetChanged();
			refreshCountDownListener();
			refreshableListView.finishLoad(false);
			break;
		case 4:
		case 5:
			mListAdapter.notifyDataSetChanged();
			refreshCountDownListener();
			refreshableListView.finishLoad(false);
			break;
		default:
			break;
		}
	}

	private void refreshCountDownListener() {
		// Runs after each data change, so every counter currently in the store reports to this
		// fragment.
		for (CountDownCounter counter : mStore.getTimers()) {
			counter.setListener(this);
		}
	}

	@Override
	public void onTimeUp(Object timer) {
		// The timer's position in the store's timer list is taken as its product's index. The
		// bounds check skips a timer without a product, for example index 5 when five products
		// exist.
		if (timer instanceof CountDownCounter && mStore.getTimers() != null) {
			int index = mStore.getTimers().indexOf(timer);
			if (index >= 0 && index < mStore.getProducts().size()) {
				// Posts a message and then reloads by name, both using the same product id.
				mActionCreator.postMessage(((PeriodSummary) mStore.getProducts().get(index))
						.getProductId());
				mActionCreator.loadByName(((PeriodSummary) mStore.getProducts().get(index))
						.getProductId());
			}
		}
	}

	/**
	 * Ticks need no handling here; only the end of a countdown triggers work.
	 */
	@Override
	public void onTimeUpdate(Object timer) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_help:
			// The help icon opens the help page and, when the event service exists, records a help
			// event under the PK list key.
			PluginUtils
					.openUri(
							"http://lottery.example/nfop/hlg_pk_list_help/index.htm?useTitle=1",
							null);
			EventWatcherService eventService = ServiceManager.getInstance().getEventWatcherService();
			if (null != eventService) {
				eventService.addEvent("luckybuy_pkfield_list", context.getString(R.string.stat_help));
			}
		}
	}
}
