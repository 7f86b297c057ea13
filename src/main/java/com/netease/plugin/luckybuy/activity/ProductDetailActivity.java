/*
 * Shows one lucky-buy product period as a refreshable list whose header is the product detail and
 * whose rows are participant records, with a participation panel below and recommended categories
 * added as a footer when the store has them. onCreate reads productId, periodId and options from
 * the intent, links a ShareCreator dispatcher to a ProductDetailStore2, registers the activity
 * with the store and posts the ids; results come back as typed actions handled by the @Flux
 * methods. The first refresh waits until the product is initialised and the activity is resumed,
 * whichever happens last. Refreshes reload the detail and, once a period is known, the records;
 * onLoad pages further records from the last order id.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.ReadyCheck;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import java.util.ArrayList;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.BuyPresenter;
import plugin.luckybuy.CategoryPagerHolder;
import plugin.luckybuy.DualStringAction;
import plugin.luckybuy.IndexedClearStoreAction;
import plugin.luckybuy.IndexedCommitStoreAction;
import plugin.luckybuy.IndexedToggleStoreAction;
import plugin.luckybuy.LuckyBuyDetail;
import plugin.luckybuy.ParticipationListener;
import plugin.luckybuy.ParticipationPanel;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PrizeUser;
import plugin.luckybuy.ProductDetailHeader;
import plugin.luckybuy.ProductDetailStore2;
import plugin.luckybuy.ProductParticipantAdapter;
import plugin.luckybuy.ResetCouponStoreAction;
import plugin.luckybuy.ShareCreator;
import plugin.luckybuy.ToastUtil;

public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener, RefreshListener, OnLoadListener {

	// 广播接收器
	private ProductDetailCloseReceiver receiver;

	// 商品详情主视图
	private RefreshableListView listView;

	/**
	 * Builds the list header for the product and runs its countdown, paused and resumed with the
	 * activity.
	 */
	ProductDetailHeader productDetailAdapter;

	private ProductParticipantAdapter participantAdapter;

	private LinearLayout loadMoreFooter;

	private LinearLayout loadMoreButton;

	private View footerDivider;

	/**
	 * True until the first detail response binds the header; later responses update it, and record
	 * updates are held back until then.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Makes the next resume or product init trigger a refresh; starts true for the first load and
	 * is set again before opening the full records screen.
	 */
	private boolean needsRefresh = true;

	/**
	 * Lets checkCountdownEnd schedule its delayed refresh at most once per activity.
	 */
	private boolean isCountdownPending = true;

	private ParticipationPanel participationPanel;

	ShareCreator dispatcher;

	ProductDetailStore2 store;

	private CategoryPagerHolder recommendHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		titleHeight = (int) getResources().getDimension(R.dimen.title_height);
		customTitleMode = 0;
		// A window feature has to be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_activity);
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		
		// 引入ShareCreator, ProductDetailStore2处理数据和UI的交互
		dispatcher = new ShareCreator();
		store = new ProductDetailStore2(hashCode());
		dispatcher.register(store);
		store.register(this);
		// 初始化ProductDetailCloseReceiver
		receiver = new ProductDetailCloseReceiver(this, (byte) 0);

		// 商品参与面板
		participationPanel = new ParticipationPanel(contentLayout);
		participationPanel.setListener(new ProductDetailActionListener(this));

		recommendHolder = new CategoryPagerHolder(contentLayout);
		recommendHolder.setPageName("luckybuy_product_recommend");

		contentLayout.addView(participationPanel.getRootView());

		Intent intent = getIntent();
		// Stays false when the intent or productId is missing; setup then stops after undoing the
		// registrations, leaving listView and the adapters unset.
		boolean isInited = false;
		
		if (intent == null) {
			AppLog.warn("ProductDetailActivity", "PRODUCT_DETAIL params is null");
			finish();
		} else {
			String productId = intent.getStringExtra("productId");
			String periodId = intent.getStringExtra("periodId");
			
			participationPanel.setSourceInfo(productId, periodId);
			String extraAction = intent.getStringExtra("extraAction");
			
			if (!PluginUtils.isNullOrEmpty(extraAction)) {
				// extraAction is comma-separated and only the "participant" entry matters;
				// "share,participant" turns auto-join on.
				String[] actions = extraAction.split(",");
				
				for (String action : actions) {
					if ("participant".equals(action)) {
						participationPanel.setAutoJoin(true);
						break;
					}
				}
			}

			// Kept in a field so the same value, with -1 as the default, can be forwarded when
			// opening the records screen.
			defaultTimes = PluginUtils.parseIntOrDefault(intent.getStringExtra("defaultTimes"), -1);
			participationPanel.setInitialTimes(defaultTimes);

			if (PluginUtils.isNullOrEmpty(intent.getStringExtra("productId"))) {
				AppLog.warn("ProductDetailActivity", "PRODUCT_DETAIL productId is null");
				finish();
			} else {				
				// Quick join follows the intent flag here; the check below can still force it on.
				participationPanel.setQuickJoinEnabled(intent.getIntExtra("showfastparticipant", 0) != 0);

				OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
				String firstPartStyle = onlineConfigService != null ? onlineConfigService
						.getOnlineConfigByKey("hyg_product_detail_firstPartStyle") : null;

				PrefStore pref = new PrefStore(getApplicationContext());
				String newUser = pref.getValue("NEW_USER_FOR_YYG");
				
				// Quick join is also forced on when the online style is "1" and the stored
				// new-user flag is "1"; without the config service the style is null and nothing
				// changes.
				if ("1".equals(firstPartStyle) && "1".equals(newUser)) {
					participationPanel.setQuickJoinEnabled(true);
				}

				sourceId = intent.getStringExtra("sourceId");
				participationPanel.setSourceId(sourceId);
				
				isInited = true;
				// Setup of the panel is done before the ids are handed to the dispatcher; the
				// action carries periodId first, then productId.
				dispatcher.post(new DualStringAction<String>(periodId, productId));
			}
		}
		if (!isInited) {
			dispatcher.unregister(store);
			store.unregister(this);
			receiver = null;
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.REFRESH_ACTION);
		// receiver.activity is this activity, so the receiver is registered on it for refresh
		// broadcasts.
		receiver.activity.registerReceiver(receiver, filter);
		
		participationPanel.registerLoginReceiver();

		((TextView) titleLayout.findViewById(R.id.title_text)).setText(R.string.product_detail);
		titleLayout.findViewById(R.id.btn_left).setOnClickListener(new ProductDetailCloseListener(this));

		listView = (RefreshableListView) findViewById(R.id.product_detail_panel);
		listView.setScrollGuard(scrollListener);

		listView.setOnRefreshListener(this);

		productDetailAdapter = new ProductDetailHeader(this);

		loadMoreFooter = (LinearLayout) View.inflate(this, R.layout.product_detail_participant_load_more, null);
		loadMoreButton = (LinearLayout) loadMoreFooter.findViewById(R.id.load_more);
		footerDivider = loadMoreFooter.findViewById(R.id.divider);
		// The load-more button and divider stay hidden until updateParticipantList decides which
		// one shows.
		footerDivider.setVisibility(View.GONE);
		loadMoreButton.setVisibility(View.GONE);

		loadMoreButton.setOnClickListener(this);

		participantAdapter = new ProductParticipantAdapter(this, new ArrayList<PrizeUser>());

		// The detail header sits above the participant rows and the load-more footer below them.
		listView.addHeader(productDetailAdapter.getView());
		listView.addFooter(loadMoreFooter);
		listView.setAdapter(participantAdapter);
		listView.setLoadMoreBlocked(false);
		listView.setOnLoadListener(this);

		listView.getListView().setOnItemClickListener(new ParticipantItemClickListener(this));

		listView.setToTopEnabled(true);
		
		View others = findViewById(R.id.hyg_hall_btn);
		if (others != null) {
			others.setVisibility(View.VISIBLE);
			others.setOnClickListener(this);
		}
		
		View sharePanel = titleLayout.findViewById(R.id.share_panel);
		// The share panel shows only when the app config supports new users.
		sharePanel.setVisibility(AppConfig.getInstance().supportsNewUser() ? View.VISIBLE : View.GONE);
		if (sharePanel != null) sharePanel.setOnClickListener(new ProductShareClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dispatcher.unregister(store);
		store.unregister(this);

		// receiver is null when onCreate stopped early, and then nothing was registered.
		if (receiver != null) {
			receiver.activity.unregisterReceiver(receiver);
		}
		isProductInited = false;
		participationPanel.setListener((ParticipationListener) null);

		participationPanel.unregisterLoginReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;

		// A refresh needs the product initialised; otherwise onProductInited triggers it once both
		// conditions hold.
		if (needsRefresh && isProductInited) {
			needsRefresh = false;
			listView.triggerRefresh();
		}

		productDetailAdapter.resumeCountdown();
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;

		productDetailAdapter.pauseCountdown();
	}

	@Override
	public void finish() {
		// Closing goes through deferFinish instead of finishing at once.
		deferFinish();
	}

	/**
	 * The detail always reloads; records reload only once a period id is known, passing an empty
	 * order id where onLoad passes the last one.
	 */
	public final void refreshAll() {
		reloadProductDetail();

		if (!PluginUtils.isNullOrEmpty(store.getPeriodId())) {
			reloadParticipants("");
		}
	}

	private String sourceId;

	public final void reloadProductDetail() {
		dispatcher.share(store.getProductId(), store.getPeriodId());
	}

	/**
	 * Each call builds a new BuyPresenter on the shared dispatcher, so results reach the store
	 * like the detail ones.
	 */
	private void reloadParticipants(String orderId) {
		new BuyPresenter(dispatcher).requestBuy(store.getProductId(), store.getPeriodId(), orderId);
	}

	private boolean isProductInited = false;

	/**
	 * Type 0 marks the product initialised and, if already resumed with a refresh pending, starts
	 * it; this pairs with onResume so the first refresh happens once.
	 */
	@Flux
	public void onProductInited(ResetCouponStoreAction action) {
		switch (action.getType()) {
		case 0:
			isProductInited = true;
			if (isResumed && needsRefresh) {
				needsRefresh = false;
				listView.triggerRefresh();
			}
			break;
		}
	}

	private boolean isRecommendLoaded = false;

	/**
	 * Type 1 is a detail reply: when the period is open it binds or updates the header and panel,
	 * otherwise it reports a load error; type 2 is a failure. Auto-join is cleared after every
	 * action, so the intent's participant request only lasts until the first reply.
	 */
	@Flux
	public void onProductDetailUpdated(IndexedClearStoreAction action) {
		switch (action.getType()) {
		case 1:
			if (store.isOpenForJoin()) {
				if (store.getProductDetail() != null) {
					if (isFirstLoad) {
						productDetailAdapter.bindProduct(store.getProductDetail());
						isFirstLoad = false;

						// Records that arrived before the first bind are shown now, since
						// onParticipateRecordsUpdated skips them while isFirstLoad is set.
						if (store.getRecords() != null && store.getRecords().size() > 0) {
							updateParticipantList();
						}
					} else {
						productDetailAdapter.updateProduct(store.getProductDetail());
					}

				}
				if (store.getProduct() != null) {
					participationPanel.bindProduct(store.getProductId(), store.getPeriodId(), store.getProduct());
				}

				// A new period makes the records reload from the store's last order id.
				if (store.hasNewPeriod()) {
					reloadParticipants(store.getLastOrderId());
				}

				listView.finishLoad(false);
			} else {
				if (isFirstLoad) {
					// finishLoad gets true only when nothing has been shown yet.
					listView.finishLoad(true);
				} else {
					listView.finishLoad(false);
				}

				AppLog.warn("ProductDetailActivity", "RESPONSE_PRODUCT_DETAIL " + store.isNetworkError()
						+ store.getResultDesc() + store.getResult());
				ToastUtil.showToast(this, getString(R.string.net_loading_error));
			}

			// The recommend footer is added once; later replies only refresh its categories, and
			// both paths turn off the to-top control.
			if (isRecommendLoaded) {
				listView.setToTopEnabled(false);

				recommendHolder.showCategories(store.getAdditionalModels());
			} else if (store.hasAdditionalItems()) {
				PluginUtils.trackEvent("luckybuy_product_detail", getString(R.string.recommend));
				isRecommendLoaded = true;
				listView.setToTopEnabled(false);

				listView.addFooter(recommendHolder.getRootView());
				recommendHolder.showCategories(store.getAdditionalModels());
			}
			break;

		case 2:
			if (isFirstLoad) {
				listView.finishLoad(true);
			} else {
				listView.finishLoad(false);
			}
			// A failed reply still lets the header check whether its countdown has ended.
			productDetailAdapter.checkCountdownEnd();

			if (!TextUtils.isEmpty(store.getResultDesc())) {
				ToastUtil.showToast(this, store.getResultDesc());
			} else {
				ToastUtil.showToast(this, getString(R.string.net_loading_error));
			}
			AppLog.warn("ProductDetailActivity", "RESPONSE_PRODUCT_DETAIL " + store.isNetworkError()
					+ store.getResultDesc() + store.getResult());

			break;
		}
		participationPanel.setAutoJoin(false);
	}

	/**
	 * Sent as a string extra to the records screen; -1 until onCreate reads the intent.
	 */
	private int defaultTimes = -1;

	/**
	 * Type 0 applies new records once the first detail bind has happened; type 1 is a failure that
	 * ends loading and shows a toast.
	 */
	@Flux
	public void onParticipateRecordsUpdated(IndexedCommitStoreAction action) {
		switch (action.getType()) {
		case 0:
			if (!isFirstLoad) {
				updateParticipantList();
			}
			break;

		case 1:
			if (!isFirstLoad) {
				listView.finishLoad(false);
			}
			AppLog.warn("ProductDetailActivity", "RESPONSE_PARTICIPATE_RECORDS " + store.isNetworkError()
					+ store.getErrorDesc() + store.getErrorCode());
			ToastUtil.showToast(this, getString(R.string.net_loading_error));
			break;
		}
	}

	/**
	 * Type 0 passes remaining times to the panel, or, when none are left, offers other periods if
	 * the latest period matches or a jump to the latest one otherwise; type 1 shows the remain
	 * error.
	 */
	@Flux
	public void onProductRemainUpdated(IndexedToggleStoreAction action) {
		switch (action.getType()) {
		case 0:
			if (store.hasRemainTimes()) {
				participationPanel.onTimesUpdated(store.getRemainTimes());
			} else {
				if (store.isLatestPeriodMatched()) {
					participationPanel.showExpiredOthersDialog();

				} else {
					participationPanel.showExpiredJumpDialog(store.getLatestRemainTimes(), store.getLatestPeriod());
				}
			}
			break;

		case 1:
			participationPanel.showMessage(store.getRemainError());
			break;
		}
	}

	/**
	 * With status 2 and no seconds left, one ProductDetailRefreshTask is posted 1000 ms later; a
	 * leftSeconds of 0 schedules it, and later calls do nothing because the flag is cleared.
	 */
	public final void checkCountdownEnd(LuckyBuyDetail detail) {
		if (isCountdownPending && detail.getProduct().getStatus() == 2
				&& detail.getProduct().getLeftSeconds() <= 0) {
			isCountdownPending = false;
			productDetailAdapter.getView().postDelayed(new ProductDetailRefreshTask(this), 1000);
		}
	}

	public final boolean isCountdownPending() {
		return isCountdownPending;
	}

	/**
	 * An empty record list shows the throne text with mode 0; otherwise the first participate time
	 * shows with mode 1.
	 */
	private void updateParticipantList() {
		String participateNotice = store.getFirstParticipateTime();

		participantAdapter.addItems(store.getRecords());

		if (store.getRecords().size() == 0) {
			productDetailAdapter.updateFirstTime(getString(R.string.pd_lucky_throne_text), 0);
		} else {
			productDetailAdapter.updateFirstTime(participateNotice, 1);
		}

		// listView is null only when onCreate stopped early.
		if (listView != null) {
			// With recommendations below the list, automatic load-more is blocked and the button
			// opening the full records screen shows instead, once the records run past a page.
			// Without them, paging continues until isAllLoaded.
			if (store.hasAdditionalItems()) {
				listView.setLoadMoreBlocked(true);
				if (store.hasManyRecords()) {
					loadMoreButton.setVisibility(View.VISIBLE);
					footerDivider.setVisibility(View.GONE);
				} else {
					loadMoreButton.setVisibility(View.GONE);
					footerDivider.setVisibility(View.VISIBLE);
				}
			} else {
				loadMoreButton.setVisibility(View.GONE);
				footerDivider.setVisibility(View.VISIBLE);
				listView.setLoadMoreBlocked(store.isAllLoaded());
			}

			listView.finishLoad(false);
		}
	}

	/**
	 * Lets helper classes ask for a refresh on the next resume or product init.
	 */
	public final void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	@Override
	public void onLoad() {
		// Once every record is loaded, load-more requests nothing.
		if (!store.isAllLoaded()) {
			reloadParticipants(store.getLastOrderId());
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		refreshAll();
	}

	@Override
	public void onClick(View v) {
		// load_more opens the full records screen with this screen's ids and options, and sets
		// needsRefresh so returning here refreshes; both hall buttons open the hall, and only
		// hyg_hall_btn also logs an event.
		switch (v.getId()) {
		case R.id.load_more:
			Intent intent = new Intent(this, ParticipateRecordsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("productId", store.getProductId());
			intent.putExtra("periodId", store.getPeriodId());
			intent.putExtra("defaultTimes", String.valueOf(defaultTimes));
			intent.putExtra("showfastparticipant", getIntent().getIntExtra("showfastparticipant", 0));
			if (!TextUtils.isEmpty(sourceId)) intent.putExtra("sourceId", sourceId);
			needsRefresh = true;
			
			startActivity(intent);
			break;

		case R.id.product_detail_others:
			PluginUtils.openUri("hyg_hall", null);
			break;
			
		case R.id.hyg_hall_btn:
			PluginUtils.openUri("hyg_hall", null);
			PluginUtils.trackEvent("luckybuy_product_detail", getString(R.string.stat_to_hyg_hall));
			break;
		}
	}

	/**
	 * Tracked here so onProductInited knows whether it may start the first refresh.
	 */
	private boolean isResumed = false;

	/**
	 * Given to the list as its scroll guard in onCreate.
	 */
	private ReadyCheck scrollListener = new ProductDetailScrollListener(this);

	/**
	 * Read from the title_height dimension at the start of onCreate.
	 */
	int titleHeight;

	RelativeLayout titleLayout;

	boolean isPaused;
}
