/*
 * Drives a two-sided betting screen for one product. It reads productId and periodId from the
 * launching intent and finishes at once if productId is empty. It builds a list header holding
 * product info, two parallel choose panels (one inside the header, one floating mask over the
 * list), a published-results strip and two record tabs, then starts a refresh. Requests go through
 * RecordCreator into PairRecordStore, and results come back as typed events in onEventMainThread,
 * which routes them to bindDetail, refreshRecordList or the published views. A CountDownCounter
 * tracks the period, and on time-up currentPeriodId moves to nextPeriodId and every list reloads.
 * Joining checks the account and then hands string parameters to PayDispatcher.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.pay.CouponPaySection;
import com.netease.plugin.luckybuy.pay.PayDispatcher;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.ParticipationView;
import com.netease.plugin.luckybuy.ui.widget.PkFeildTimeCountView;
import com.netease.plugin.luckybuy.ui.widget.PkHistogramText;
import com.netease.plugin.luckybuy.ui.widget.PkHistogramView;
import com.netease.plugin.luckybuy.ui.widget.ReadyCheck;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.plugin.luckybuy.ui.widget.SlidingPopupWindow;
import com.netease.tech.baseservice.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.CountDownCounter;
import plugin.luckybuy.CountDownListener;
import plugin.luckybuy.DuelPair;
import plugin.luckybuy.PairRecordStore;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PkDetailAdapter;
import plugin.luckybuy.PkDetailProductResponse;
import plugin.luckybuy.PkDotAdapter;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PublishedListAdapter;
import plugin.luckybuy.RecordCreator;
import plugin.luckybuy.ToastUtil;
import plugin.luckybuy.TypedAction;

/**
 * Serves as its own refresh, load-more and countdown listener, so the list view and the timer call
 * back into this activity directly.
 */
public class PkDetailActivity extends EventBaseActivity implements View.OnClickListener, RefreshListener,
		OnLoadListener, CountDownListener {

	/**
	 * Replaced with a new window each time the menu button is tapped while no menu is showing.
	 */
	private SlidingPopupWindow menuPopup;
	PkFeildTimeCountView countdownView;
	String productId;
	RecordCreator pkDataManager;
	PairRecordStore pkModel;
	private View menuButton;
	private TextView productName;
	private ImageView productImage;
	private GridView publishedGrid;
	private PkDotAdapter publishedGridAdapter;
	private View publishedPanel, publishedListView;
	private ListView publishedList;
	private PublishedListAdapter publishedListAdapter;
	private View anchorView;
	private SlidingPopupWindow publishedPopup;
	private View participateQuestion, pareQuestion, protocolView;
	private TextView neededAmount;
	private View neededTxtPanel;
	/**
	 * Index 0 is the panel inside the list header and index 1 is the floating mask outside the
	 * list. Every size-2 view array below follows the same panel index.
	 */
	View[] choosePanels = new View[2];
	TextView[] summaryTexts = new TextView[2];
	private Button[] joinButtons = new Button[2];
	ParticipationView[] participationViews = new ParticipationView[2];
	/**
	 * Indexed as [panel][side], where side 0 is the red/A option and side 1 the blue/B option.
	 */
	private View[][] chooseViews = new View[2][2];
	private TextView[][] chooseAboveTexts = new TextView[2][2];
	private TextView[][] chooseBelowTexts = new TextView[2][2];
	private TextView[] alertTips = new TextView[2];
	/**
	 * Picked by the tip side computed in highlightSide, so 0 gives the left background and 1 the
	 * right.
	 */
	private int[] tipBackgrounds = new int[]{R.drawable.pk_left_tips_bg, R.drawable.pk_right_tips_bg};
	PkHistogramView[] histogramViews = new PkHistogramView[2];
	PkHistogramText redHistogramText, blueHistogramText;
	private View recordEmptyPanel;
	private TextView recordHintText;
	private Button recordLoginButton;
	private RefreshableListView refreshListView;
	private ToggleButton[] tabButtons = new ToggleButton[2];
	private TextView pareInfo;
	/**
	 * 0 selects the all-records tab and 1 the mine tab; it also indexes pageIndexes and
	 * loadingFlags.
	 */
	private int currentTab = 0;
	/**
	 * The side currently highlighted; startJoinPayment sends it as the bet option.
	 */
	private int chosenSide = 0;
	/**
	 * Stays -1 until the user taps a side. While -1, bindDetail picks the side itself and resets
	 * both counts to the minimum on every bind.
	 */
	private int userChoice = -1;
	private ArrayList<DuelPair> records = new ArrayList<DuelPair>();
	private PkDetailAdapter recordAdapter;
	/**
	 * Next page to request for each tab. It resets to 1 on reload and advances only when the store
	 * reports the page that was requested.
	 */
	private int[] pageIndexes = new int[]{1, 1};
	private int pageSize = 20;
	/**
	 * True until the first detail event of type 10. Until then, record events set pendingAppend
	 * instead of building the list.
	 */
	private boolean initialLoad = true;
	private boolean pendingAppend = false;
	ImageView arrowImage;
	View headerView;
	private ListView listView;
	protected View titlePanel;
	protected int titleLayoutId = R.layout.cc_custom_title_view;
	/**
	 * 1 means out of stock, which makes bindDetail and refreshRecordList show an empty list.
	 */
	int stockState = 0;
	/**
	 * Index of the panel whose join button was tapped, read from the button tag.
	 */
	int joinIndex = 0;
	private String mineTabTitle = null;
	private View outOfStockPanel;
	/**
	 * Set when a join needed a login; resumeCountdown and endLoginPending clear it.
	 */
	boolean loginPending = false;
	private CountDownCounter countDownTimer;
	/**
	 * periodId starts from the intent and follows the latest detail; it feeds the period toast and
	 * the pay parameters. currentPeriodId scopes record queries, and nextPeriodId replaces it when
	 * the countdown ends.
	 */
	private String periodId, currentPeriodId, nextPeriodId;
	/**
	 * Starts true so a counter built in bindDetail before onResume is not started until
	 * resumeCountdown runs.
	 */
	private boolean paused = true;
	/**
	 * Per tab, true from a reload until that tab's records arrive; a tab switch uses it to decide
	 * whether to show progress and request page 1 again.
	 */
	private boolean[] loadingFlags = new boolean[]{true, true};
	private Handler handler = new Handler();
	private PkHelpPageReceiver statusPoller = new PkHelpPageReceiver(this, this);
	private Runnable publishedRefreshTask = new PkRefreshRunnable(this);

	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		// Becomes true only when the intent exists and carries a non-empty productId.
		boolean goOn = false;
		if (intent == null) {
			goOn = false;
		} else {
			productId = intent.getStringExtra("productId");
			periodId = intent.getStringExtra("periodId");
			goOn = !TextUtils.isEmpty(productId);
		}
		// super.onCreate runs even on the abort path, because the activity must complete creation
		// before finish.
		super.onCreate(savedInstanceState);
		if (!goOn) {
			finish();
			return;
		}
		setContentView(R.layout.pk_detail_activity);
		// The store registers with the manager and the activity with the store, so results flow
		// manager to store to onEventMainThread. This must happen before the refresh at the end of
		// onCreate.
		pkModel = new PairRecordStore();
		pkDataManager = new RecordCreator();
		pkDataManager.register(pkModel);
		pkModel.register(this);
		statusPoller.register();
		// The custom title is installed only when no panel exists yet, so a subclass or an earlier
		// call that set titlePanel is left alone.
		if (titlePanel == null) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayoutId);
			titlePanel = findViewById(R.id.custom_title_panel);
		}
		((TextView) titlePanel.findViewById(R.id.title_text)).setText(getString(R.string.pk_detail_txt));
		titlePanel.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
		titlePanel.findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
		titlePanel.findViewById(R.id.btn_left).setOnClickListener(new PkCloseClickListener(this));
		menuButton = findViewById(R.id.pk_menu);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
		findViewById(R.id.pk_menu_panel).setVisibility(View.VISIBLE);

		// The header carries product info, the in-list choose panel, the tabs and the empty panel;
		// it becomes the list's header view further down.
		headerView = LayoutInflater.from(this).inflate(R.layout.pk_detail_header, listView, false);
		productName = (TextView) headerView.findViewById(R.id.pk_product_name);
		productImage = (ImageView) headerView.findViewById(R.id.pk_product_image);
		publishedPanel = headerView.findViewById(R.id.pk_published_panel);
		publishedPanel.setOnClickListener(this);
		arrowImage = (ImageView) publishedPanel.findViewById(R.id.iv_arrow);
		publishedGrid = (GridView) headerView.findViewById(R.id.pk_published_gridview);
		anchorView = headerView.findViewById(R.id.anchor);

		// Inflated without a parent because it is later shown as the content of publishedPopup.
		publishedListView = LayoutInflater.from(this).inflate(R.layout.pk_published_list, null, false);
		publishedList = (ListView) publishedListView.findViewById(R.id.lv_published_list);
		publishedListView.findViewById(R.id.bt_retry).setOnClickListener(this);

		neededAmount = (TextView) headerView.findViewById(R.id.pk_needed_amount);
		neededTxtPanel = headerView.findViewById(R.id.pk_needed_txt_panel);
		participateQuestion = headerView.findViewById(R.id.pk_participate_question);
		pareQuestion = headerView.findViewById(R.id.pk_pare_question);
		protocolView = headerView.findViewById(R.id.pk_protocal);
		pareQuestion.setOnClickListener(this);
		participateQuestion.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		// The mask copy lives in the activity layout, not the header. It starts hidden and is
		// moved by moveChooseMask.
		choosePanels[0] = headerView.findViewById(R.id.pk_choose_panel);
		choosePanels[1] = findViewById(R.id.pk_choose_panel_mask);
		choosePanels[1].setVisibility(View.GONE);
		countdownView = (PkFeildTimeCountView) headerView.findViewById(R.id.pk_timer);
		// Both panels are wired identically. The join button tag stores the panel index, which
		// onClick reads back into joinIndex.
		for (int i = 0; i < choosePanels.length; i++) {
			summaryTexts[i] = (TextView) choosePanels[i].findViewById(R.id.pk_summary);
			participationViews[i] = (ParticipationView) choosePanels[i].findViewById(R.id.pk_participation_view);
			joinButtons[i] = (Button) choosePanels[i].findViewById(R.id.pk_join_now);
			joinButtons[i].setTag(i);
			histogramViews[i] = (PkHistogramView) choosePanels[i].findViewById(R.id.pk_histogram_area);
			chooseViews[i][0] = choosePanels[i].findViewById(R.id.pk_choose_red);
			chooseViews[i][1] = choosePanels[i].findViewById(R.id.pk_choose_blue);
			chooseAboveTexts[i][0] = (TextView) choosePanels[i].findViewById(R.id.pk_choose_red_above);
			chooseBelowTexts[i][0] = (TextView) choosePanels[i].findViewById(R.id.pk_choose_red_below);
			chooseAboveTexts[i][1] = (TextView) choosePanels[i].findViewById(R.id.pk_choose_blue_above);
			chooseBelowTexts[i][1] = (TextView) choosePanels[i].findViewById(R.id.pk_choose_blue_below);
			alertTips[i] = (TextView) choosePanels[i].findViewById(R.id.pk_alert_tips);
			alertTips[i].setOnClickListener(new PkRefundClickListener(this));
			chooseViews[i][0].setOnClickListener(this);
			chooseViews[i][1].setOnClickListener(this);
			joinButtons[i].setOnClickListener(this);
			participationViews[i].setListener(new PkBetCountWatcher(this, i));
			participationViews[i].getInputView().setOnEditorActionListener(new PkEditorActionListener(this, i));
		}
		// Only the mask panel's input gets this focus listener.
		participationViews[1].getInputView().setOnFocusChangeListener(new HideKeyboardFocusListener(this));
		pareInfo = (TextView) headerView.findViewById(R.id.pk_pare_info);
		tabButtons[0] = (ToggleButton) headerView.findViewById(R.id.pk_tab_all);
		tabButtons[1] = (ToggleButton) headerView.findViewById(R.id.pk_tab_mine);
		tabButtons[0].setOnClickListener(this);
		tabButtons[1].setOnClickListener(this);
		recordEmptyPanel = headerView.findViewById(R.id.pk_record_empty_panel);
		recordHintText = (TextView) recordEmptyPanel.findViewById(R.id.pk_hint_text);
		recordLoginButton = (Button) recordEmptyPanel.findViewById(R.id.pk_hint_login);
		recordLoginButton.setOnClickListener(new AutoLoginClickListener(this));
		redHistogramText = (PkHistogramText) findViewById(R.id.pk_histogram_text_red);
		blueHistogramText = (PkHistogramText) findViewById(R.id.pk_histogram_text_blue);
		// Bar index 0 is the red/A count and 1 the blue/B count, matching the side order in
		// chooseViews.
		redHistogramText.setBarIndex(0);
		blueHistogramText.setBarIndex(1);
		outOfStockPanel = headerView.findViewById(R.id.pk_out_stock_panel);
		outOfStockPanel.setVisibility(View.GONE);

		headerView.findViewById(R.id.pk_product_info_panel).setOnClickListener(this);

		refreshListView = (RefreshableListView) findViewById(R.id.pk_refresh_view);
		listView = refreshListView.getListView();
		listView.setVerticalScrollBarEnabled(false);
		listView.addHeaderView(headerView);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setLoadMoreBlocked(false);
		refreshListView.setOnLoadListener(this);
		// The adapter shares the records list, so refreshRecordList refills that list in place and
		// then notifies.
		recordAdapter = new PkDetailAdapter(this, records);
		refreshListView.setAdapter(recordAdapter);
		// scrollListener is a field initializer, so it already exists here even though it is
		// declared further down.
		refreshListView.setScrollGuard(scrollListener);
		((EmptyView) refreshListView.getEmptyView()).getHintView().setText(R.string.network_error_click_retry);
		((EmptyView) refreshListView.getEmptyView()).getHintView().setTextColor(getResources().getColor(R.color.tc_gray));
		// Both published adapters wrap the store's own lists, so the published events only need
		// notifyDataSetChanged after the store updates them.
		publishedListAdapter = new PublishedListAdapter(this, pkModel.getHisResults());
		publishedList.setAdapter(publishedListAdapter);
		publishedGridAdapter = new PkDotAdapter(this, pkModel.getHisResultsRecent());
		publishedGrid.setAdapter(publishedGridAdapter);
		// Starts the first load through the refresh view instead of calling the loaders directly.
		refreshListView.triggerRefresh();
	}

	@Override
	protected final String getEventDetail() {
		return productId;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCountdown();
		reloadRecords();
	}

	final void endLoginPending() {
		loginPending = false;
	}

	/**
	 * Clears loginPending and the paused flag. The counter may still be null if no detail with
	 * time left has been bound.
	 */
	final void resumeCountdown() {
		loginPending = false;
		paused = false;
		if (countDownTimer != null) {
			countDownTimer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseCountdown();
	}

	/**
	 * Setting paused also keeps bindDetail from starting any counter it builds while the screen is
	 * in the background.
	 */
	final void pauseCountdown() {
		paused = true;
		if (countDownTimer != null) {
			countDownTimer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(publishedRefreshTask);
		statusPoller.unregister();
		if (pkDataManager != null) {
			pkDataManager.unregister(pkModel);
		}
		if (pkModel != null) {
			pkModel.unregister(this);
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		reloadRecords();
		pkDataManager.loadPublished(productId, 1);
	}

	/**
	 * Marks both tabs as loading before requesting, so a tab switch during the load shows
	 * progress. currentPeriodId is null until bindDetail fills it, so the first record queries go
	 * out without a period.
	 */
	private void reloadRecords() {
		loadingFlags[0] = true;
		loadingFlags[1] = true;
		pkDataManager.loadDetail(productId);
		loadAllRecords();
		loadMineRecords();
		if (PluginUtils.getLoggedInAccount() != null) {
			pkDataManager.loadMineCount(productId, currentPeriodId);
		}
	}

	private void loadAllRecords() {
		pageIndexes[0] = 1;
		// Always asks for page 1; case 20 in onEventMainThread advances the index when that page
		// arrives.
		pkDataManager.loadAllPairs(productId, currentPeriodId, pageIndexes[0], pageSize);
	}

	private void loadMineRecords() {
		// When logged out, no request is made and loadingFlags[1] stays true.
		if (PluginUtils.getLoggedInAccount() != null) {
			pageIndexes[1] = 1;
			pkDataManager.loadMinePairs(productId, currentPeriodId, pageIndexes[1], pageSize);
		}
	}

	/**
	 * Requests the next page of the visible tab only while it does not exceed the store's max
	 * page. For example, with pageIndexes[0] at 3 and a max page of 2, nothing is sent.
	 */
	public void onLoad() {
		int pageNo = pageIndexes[currentTab];
		if (currentTab == 0) {
			if (pageNo <= pkModel.getPairMaxPage()) {
				pkDataManager.loadAllPairs(productId, currentPeriodId, pageNo, pageSize);
			}
		} else if (currentTab == 1) {
			if (pageNo <= pkModel.getPairMaxPageOther()) {
				pkDataManager.loadMinePairs(productId, currentPeriodId, pageNo, pageSize);
			}
		}
	}

	/**
	 * String compareTo is lexicographic, so a period id of "1002" counts as newer than "1001".
	 * Only then is a toast shown with the shortened previous id. An empty new id leaves periodId
	 * untouched.
	 */
	private void updatePeriod() {
		String newPeriod = pkModel.getPeriodInfo().getPeriodId();
		if (!TextUtils.isEmpty(newPeriod)) {
			if (!TextUtils.isEmpty(periodId) && newPeriod.compareTo(periodId) > 0) {
				String shortenPeriod = shortenPeriodId(periodId);
				ToastUtil.showToastWithDuration(this, shortenPeriod + getString(R.string.pk_period_txt), true);
			}
			periodId = newPeriod;
		}
	}

	/**
	 * Keeps the last four characters, so "123456" becomes "3456". Ids of four characters or fewer,
	 * and empty or null ids, are returned as given.
	 */
	private static String shortenPeriodId(String id) {
		String result = id;
		if (!TextUtils.isEmpty(id) && id.length() > 4) {
			result = id.substring(id.length() - 4);
		}
		return result;
	}

	public void onEventMainThread(TypedAction data) {
		// Codes 10 to 12 concern the product detail, 20 and 21 the all tab, 30 and 31 the mine
		// tab, 40 the mine count, and 50 to 53 the published results.
		switch (data.getType()) {
			// The first type-10 event ends initialLoad and flushes any record list that arrived
			// earlier and was held back by pendingAppend.
			case 10:
				initialLoad = false;
				bindDetail();
				if (pendingAppend) {
					pendingAppend = false;
					refreshRecordList(false);
				}
				updatePeriod();
				refreshListView.finishLoad(false);
				break;
			case 11:
				bindDetail();
				updatePeriod();
				refreshListView.finishLoad(false);
				break;
			case 12:
				// During the first load the list is told to finish with true; later failures
				// finish normally and toast the event's message string.
				if (initialLoad) {
					refreshListView.finishLoad(true);
				} else {
					refreshListView.finishLoad(false);
					ToastUtil.showToast(this, (String) data.getData());
				}
				bindDetail();
				break;
			case 20:
				loadingFlags[0] = false;
				if (currentTab == 0) {
					// The page index advances only when the store's current page equals the
					// requested one; otherwise the list is only told that loading finished.
					if (pageIndexes[0] == pkModel.getPairPageNo()) {
						if (!initialLoad) {
							refreshRecordList(false);
							refreshListView.finishLoad(false);
						} else {
							// Records that came in before the first detail are held back, and case
							// 10 builds the list once detail is bound.
							pendingAppend = true;
						}
						pageIndexes[0] += 1;
					} else {
						if (!initialLoad) {
							refreshListView.finishLoad(false);
						}
					}
				}
				break;
			case 21:
				// Rebuilds the visible list from whatever the store holds, and events for a tab
				// that is not shown are ignored.
				if (currentTab == 0) {
					if (!initialLoad) {
						refreshListView.finishLoad(false);
					}
					refreshRecordList(false);
				}
				break;
			case 30:
				loadingFlags[1] = false;
				if (currentTab == 1) {
					if (pageIndexes[1] == pkModel.getPairPageNoOther()) {
						if (!initialLoad) {
							refreshRecordList(false);
							refreshListView.finishLoad(false);
						} else {
							pendingAppend = true;
						}
						pageIndexes[1] += 1;
					} else {
						if (!initialLoad) {
							refreshListView.finishLoad(false);
						}
					}
				}
				break;
			case 31:
				if (currentTab == 1) {
					if (!initialLoad) {
						refreshListView.finishLoad(false);
					}
					refreshRecordList(false);
				}
				break;
			case 40:
				mineTabTitle = getString(R.string.pk_mine_tab);
				// With a count of 3 the title becomes the mine-tab string followed by "(3)"; a
				// zero count shows the bare string.
				if (pkModel.getMyNumber() > 0) {
					mineTabTitle += "(" + pkModel.getMyNumber() + ")";
				}
				tabButtons[1].setTextOff(mineTabTitle);
				tabButtons[1].setTextOn(mineTabTitle);
				tabButtons[1].setText(mineTabTitle);
				break;
			case 50:
				// Shows the grid and list and hides the error and retry views before notifying
				// both adapters.
				headerView.findViewById(R.id.pk_published_gridview).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.pk_published_empty_hint).setVisibility(View.GONE);
				publishedList.setVisibility(View.VISIBLE);
				publishedListView.findViewById(R.id.tv_published_data_error).setVisibility(View.GONE);
				publishedListView.findViewById(R.id.bt_retry).setVisibility(View.GONE);
				publishedGridAdapter.notifyDataSetChanged();
				publishedListAdapter.notifyDataSetChanged();
				break;
			case 51:
				headerView.findViewById(R.id.pk_published_gridview).setVisibility(View.GONE);
				headerView.findViewById(R.id.pk_published_empty_hint).setVisibility(View.VISIBLE);
				publishedList.setVisibility(View.GONE);
				publishedListView.findViewById(R.id.tv_published_data_error).setVisibility(View.VISIBLE);
				publishedListView.findViewById(R.id.bt_retry).setVisibility(View.VISIBLE);
				break;
			case 52:
				headerView.findViewById(R.id.pk_published_gridview).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.pk_published_empty_hint).setVisibility(View.GONE);
				publishedList.setVisibility(View.VISIBLE);
				publishedListView.findViewById(R.id.tv_published_data_error).setVisibility(View.GONE);
				publishedListView.findViewById(R.id.bt_retry).setVisibility(View.GONE);
				publishedGridAdapter.notifyDataSetChanged();
				publishedListAdapter.notifyDataSetChanged();
				// Same as case 50, but when the store reports a recent win, publishedRefreshTask
				// is scheduled again 5000 ms later.
				if (pkModel.hasRecentWin()) {
					handler.postDelayed(publishedRefreshTask, 5000);
				}
				break;
			case 53:
				headerView.findViewById(R.id.pk_published_gridview).setVisibility(View.GONE);
				headerView.findViewById(R.id.pk_published_empty_hint).setVisibility(View.VISIBLE);
				publishedList.setVisibility(View.GONE);
				publishedListView.findViewById(R.id.tv_published_data_error).setVisibility(View.VISIBLE);
				publishedListView.findViewById(R.id.bt_retry).setVisibility(View.VISIBLE);
				// Even on error the delayed published refresh is rescheduled while a recent win is
				// reported.
				if (pkModel.hasRecentWin()) {
					handler.postDelayed(publishedRefreshTask, 5000);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reads everything from the store's current period info, so it must run only after a detail
	 * event has filled it.
	 */
	private void bindDetail() {
		PkDetailProductResponse detail = pkModel.getPeriodInfo();
		stockState = detail.getIsStock();
		productName.setText(detail.getProductName());
		PicassoLoader.load(this, detail.getProductPicLink(), "luckybuy_default_pk").into(productImage);
		neededAmount.setText("" + detail.getNeedParticipants());
		// Period ids are only overwritten by non-empty values, so a response without them keeps
		// the earlier ones.
		if (!PluginUtils.isNullOrEmpty(detail.getPeriodId())) {
			currentPeriodId = detail.getPeriodId();
		}
		if (!PluginUtils.isNullOrEmpty(detail.getNextPeriodId())) {
			nextPeriodId = detail.getNextPeriodId();
		}

		boolean outOfStock = false;
		// Out of stock drops the counter, posts PkTimerResetRunnable 50 ms later, clears the
		// shared records and swaps in an empty adapter.
		if (stockState == 1) {
			neededTxtPanel.setVisibility(View.GONE);
			choosePanels[0].setVisibility(View.GONE);
			headerView.findViewById(R.id.pk_stock_panel).setVisibility(View.GONE);

			outOfStockPanel.setVisibility(View.VISIBLE);
			TextView textHint = (TextView) outOfStockPanel.findViewById(R.id.pk_hint_text);
			Button btnHint = (Button) outOfStockPanel.findViewById(R.id.pk_hint_login);
			textHint.setText(getString(R.string.pk_out_stock_txt));
			btnHint.setText(getString(R.string.ok));
			btnHint.setOnClickListener(new PkListClickListener(this));
			outOfStock = true;
			if (countDownTimer != null) {
				countDownTimer.stop();
			}
			countDownTimer = null;
			headerView.postDelayed(new PkTimerResetRunnable(this), 50);
			records.clear();
		} else {
			neededTxtPanel.setVisibility(View.VISIBLE);
			choosePanels[0].setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.pk_stock_panel).setVisibility(View.VISIBLE);
			outOfStockPanel.setVisibility(View.GONE);
		}

		if (outOfStock) {
			refreshListView.setAdapter(new PkDetailAdapter(this, new ArrayList<DuelPair>()));
		} else {
			// Restores the shared adapter in case an earlier out-of-stock bind replaced it.
			refreshListView.setAdapter(recordAdapter);
			// A new counter is built only when time remains; the old one is stopped first so two
			// counters never tick together.
			if (detail.getLeftSeconds() > 0) {
				if (countDownTimer != null) {
					countDownTimer.stop();
				}
				countdownView.setTotalTime(detail.getTotalSeconds() * 1000);
				countdownView.setPeriod(shortenPeriodId(detail.getPeriodId()));
				// The 1000L factor makes the millisecond value a long.
				countDownTimer = new CountDownCounter().setLeftTimeMillis(detail.getLeftSeconds() * 1000L).setListener(this);
				if (!paused) {
					countDownTimer.start();
				}
			}
			int pareA = detail.getParticipantsA(), pareB = detail.getParticipantsB();
			// Both panels receive identical detail data so the mask mirrors the header panel.
			for (int i = 0; i < 2; i++) {
				histogramViews[i].setCounts(pareA, pareB);
				chooseAboveTexts[i][0].setText(detail.getParticipantsADescBrief());
				chooseBelowTexts[i][0].setText(detail.getParticipantsADescDetail());
				chooseAboveTexts[i][1].setText(detail.getParticipantsBDescBrief());
				chooseBelowTexts[i][1].setText(detail.getParticipantsBDescDetail());
				participationViews[i].setMaximum(detail.getMaxParticipants());
				participationViews[i].setMinimum(detail.getMinParticipants());
				if (userChoice == -1) {
					// With pareA 5 and pareB 8 side 0 is highlighted, and a tie also picks side 0,
					// so the auto choice is the side with fewer or equal participants.
					if (pareA <= pareB) {
						highlightSide(0);
					} else {
						highlightSide(1);
					}
					participationViews[i].setValue(detail.getMinParticipants());
				}
			}
			redHistogramText.setText(pareA + getString(R.string.pk_choose_postfix));
			blueHistogramText.setText(pareB + getString(R.string.pk_choose_postfix));
		}
	}

	/**
	 * Sets chosenSide, recolours both panels, and then decides whether to show the warning tip.
	 */
	private void highlightSide(int side) {
		chosenSide = side;
		int another = (chosenSide == 0 ? 1 : 0);
		for (int i = 0; i < choosePanels.length; i++) {
			chooseViews[i][chosenSide].setBackgroundResource(R.drawable.pk_choose_bg);
			chooseAboveTexts[i][chosenSide].setTextColor(getResources().getColor(R.color.tc_red));
			chooseBelowTexts[i][chosenSide].setTextColor(getResources().getColor(R.color.tc_red));
			chooseViews[i][another].setBackgroundResource(R.drawable.pk_choose_default_bg);
			chooseAboveTexts[i][another].setTextColor(getResources().getColor(R.color.tc_black));
			chooseBelowTexts[i][another].setTextColor(getResources().getColor(R.color.tc_gray));
		}
		int pareA = pkModel.getPeriodInfo().getParticipantsA();
		int pareB = pkModel.getPeriodInfo().getParticipantsB();
		int tipIndex = -1;
		boolean reach = false;
		int ratio = (pareA + pareB);
		// Tips are considered only when the total of both sides exceeds the participant threshold.
		if (ratio > pkModel.getPeriodInfo().getParticipantThreshold()) {
			reach = true;
		}
		if (reach) {
			// A missing or negative ratio threshold falls back to 50.
			int value = PluginUtils.parseIntOrDefault(pkModel.getPeriodInfo().getRatioThreshold(), -1);
			if (value < 0) {
				value = 50;
			}
			long target = pkModel.getPeriodInfo().getTimeThreshold() * 1000L;
			long leftMillis = 0;
			// With no counter, leftMillis stays 0, which is below any positive time threshold, so
			// the leading side always gets the tip once the total threshold is passed.
			if (countDownTimer != null) {
				leftMillis = countDownTimer.getLeftTimeMillis();
			}
			if (pareA > pareB) {
				// Side A is tipped when time is short or pareA*value > pareB*100. With value 50,
				// pareA 30 and pareB 10, 1500 > 1000, so tipIndex becomes 0.
				if (leftMillis < target || pareA * value > pareB * 100) {
					tipIndex = 0;
				} else {
					tipIndex = -1;
				}
			} else {
				if (pareA < pareB) {
                    // The mirror test for side B: with value 50, pareA 10 and pareB 30, 1000 <
                    // 1500, so tipIndex becomes 1.
                    if (leftMillis < target || pareA * 100 < pareB * value) {
	                    tipIndex = 1;
                    } else {
	                    tipIndex = -1;
                    }
				} else {
					tipIndex = -1;
				}
			}
		} else {
			tipIndex = -1;
		}
		// The tip appears on both panels only when the user's chosen side is the side being warned
		// about.
		if (tipIndex == chosenSide) {
			PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_bet_tips));
			alertTips[0].setVisibility(View.VISIBLE);
			alertTips[1].setVisibility(View.VISIBLE);
			alertTips[0].setBackgroundResource(tipBackgrounds[tipIndex]);
			alertTips[1].setBackgroundResource(tipBackgrounds[tipIndex]);
		} else {
			if (tipIndex < alertTips.length) {
				alertTips[0].setVisibility(View.GONE);
				alertTips[1].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * forceProgress shows a spinner instead of an empty hint when the store has no rows for the
	 * tab yet.
	 */
	private void refreshRecordList(boolean forceProgress) {
		if (stockState == 1) {
			refreshListView.setAdapter(new PkDetailAdapter(this, new ArrayList<DuelPair>()));
		} else {
			// The shared records list is cleared first, so the adapter sees only the current tab's
			// rows.
			records.clear();
			refreshListView.hideLoadingFooter();
			if (!TextUtils.isEmpty(mineTabTitle)) {
				tabButtons[1].setTextOff(mineTabTitle);
				tabButtons[1].setTextOn(mineTabTitle);
				tabButtons[1].setText(mineTabTitle);
			}
			if (currentTab == 0) {
				tabButtons[0].setChecked(true);
				tabButtons[1].setChecked(false);
				// When the spinner is shown the method returns early with the records list left
				// empty.
				if (showRecordsProgress(forceProgress, pkModel.getPairList().size())) {
					return;
				}
				records.addAll(pkModel.getPairList());
				String summary;
				if (records.size() > 0) {
					summary = getString(R.string.pk_pare_success) + pkModel.getPairSuccess() + "  "
							+ getString(R.string.pk_pare_waiting) + pkModel.getPairWait();
					pareInfo.setText(summary);
					pareInfo.setVisibility(View.VISIBLE);
					showEmptyHint(false, currentTab, false);
				} else {
					pareInfo.setVisibility(View.GONE);
					showEmptyHint(true, currentTab, false);
				}
				// Load-more stays open only while the store's page is below its max page.
				if (pkModel.getPairPageNo() < pkModel.getPairMaxPage()) {
					refreshListView.setLoadMoreBlocked(false);
				} else {
					refreshListView.setLoadMoreBlocked(true);
				}
			} else if (currentTab == 1) {
				tabButtons[0].setChecked(false);
				tabButtons[1].setChecked(true);
				// A logged-out user sees the login hint and load-more is blocked, without
				// consulting the store.
				if (PluginUtils.getLoggedInAccount() == null) {
					pareInfo.setVisibility(View.GONE);
					headerView.findViewById(R.id.pk_records_progress).setVisibility(View.GONE);
					showEmptyHint(true, currentTab, false);
					refreshListView.setLoadMoreBlocked(true);
				} else {
					if (showRecordsProgress(forceProgress, pkModel.getPairListOther().size())) {
						return;
					}
					records.addAll(pkModel.getPairListOther());
					String summary;
					if (records.size() > 0) {
						summary = getString(R.string.pk_pare_success) + pkModel.getPairSuccessOther() + "  "
								+ getString(R.string.pk_pare_waiting) + pkModel.getPairWaitOther();
						pareInfo.setText(summary);
						pareInfo.setVisibility(View.VISIBLE);
						showEmptyHint(false, currentTab, true);
					} else {
						pareInfo.setVisibility(View.GONE);
						showEmptyHint(true, currentTab, true);
					}
					if (pkModel.getPairPageNoOther() < pkModel.getPairMaxPageOther()) {
						refreshListView.setLoadMoreBlocked(false);
					} else {
						refreshListView.setLoadMoreBlocked(true);
					}
				}
			}
			if (recordAdapter != null) {
				recordAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The currentTab parameter shadows the field. The login button appears only on the mine tab
	 * when isLogined is false.
	 */
	private void showEmptyHint(boolean show, int currentTab, boolean isLogined) {
		if (!show) {
			recordEmptyPanel.setVisibility(View.GONE);
		} else {
			if (currentTab == 0) {
				recordEmptyPanel.setVisibility(View.VISIBLE);
				recordHintText.setText(R.string.pk_all_emtpy_hint);
				recordLoginButton.setVisibility(View.GONE);
			} else if (currentTab == 1) {
				recordEmptyPanel.setVisibility(View.VISIBLE);
				if (isLogined) {
					recordHintText.setText(R.string.pk_mine_empty_hint);
					recordLoginButton.setVisibility(View.GONE);
				} else {
					recordHintText.setText(R.string.pk_mine_logout_hint);
					recordLoginButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Returns true only when progress is forced and the tab has no rows; in every other case it
	 * hides the spinner.
	 */
	private boolean showRecordsProgress(boolean forceProgress, int pairCountInCurrentPage) {
		boolean result = false;
		if (forceProgress && pairCountInCurrentPage == 0) {
			headerView.findViewById(R.id.pk_records_progress).setVisibility(View.VISIBLE);
			pareInfo.setVisibility(View.GONE);
			recordEmptyPanel.setVisibility(View.GONE);
			result = true;
		} else {
			headerView.findViewById(R.id.pk_records_progress).setVisibility(View.GONE);
		}
		return result;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.pk_menu:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_stat_menu));
				// A new popup is built whenever none is showing, so each open gets fresh content
				// and listeners.
				if (menuPopup == null || !menuPopup.isShowing()) {
					menuPopup = new SlidingPopupWindow();
					View popContent = LayoutInflater.from(this).inflate(R.layout.pk_menu_popup, refreshListView, false);
					TextView records = (TextView) popContent.findViewById(R.id.pk_menu_records);
					TextView published = (TextView) popContent.findViewById(R.id.pk_menu_published);
					TextView explain = (TextView) popContent.findViewById(R.id.pk_menu_play_explain);
					records.setOnClickListener(this);
					published.setOnClickListener(this);
					explain.setOnClickListener(this);
					menuPopup.setContentView(popContent);
					menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					findViewById(R.id.pk_menu_arrow_up).setVisibility(View.VISIBLE);
					// Slides the arrow up from one own height below over 150 ms, after a 300 ms
					// delay.
					TranslateAnimation translateAnimation =
							new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
									Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
					translateAnimation.setDuration(150);
					translateAnimation.setStartOffset(300);
					findViewById(R.id.pk_menu_arrow_up).startAnimation(translateAnimation);

					menuPopup.setOnDismissListener(new PkMenuDismissListener(this));
					// The x offset is -(PluginUtils.dpToPx(this, 110) - half the button width). If
					// dpToPx returned 220 for a 48-pixel button, the offset would be -196.
					menuPopup.showAsDropDown(menuButton, -(PluginUtils.dpToPx(this, 110) - menuButton.getWidth() / 2), 0);
				}
				break;
			case R.id.pk_choose_red:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_stat_choose_a));
				userChoice = 0;
				highlightSide(0);
				break;
			case R.id.pk_choose_blue:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_stat_choose_b));
				userChoice = 1;
				highlightSide(1);
				break;
			case R.id.pk_join_now:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pd_join_right_now));
				// The tag holds the panel index set in onCreate.
				joinIndex = (Integer) v.getTag();
				checkLoginAndJoin();
				break;
			case R.id.pk_product_info_panel:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_stat_product_info));
				PluginUtils.openUri(pkModel.getPeriodInfo().getProductLink(), null);
				break;
			case R.id.pk_published_panel:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_last_10_published));
				// Built once and reused for later taps; the adapter is refreshed before each show.
				if (publishedPopup == null) {
					publishedPopup = new SlidingPopupWindow(PluginUtils.dpToPx(this, 170));
					publishedPopup.setContentView(publishedListView);
					publishedPopup.setShownListener(new PkArrowUpListener(this));
					publishedPopup.setOnDismissListener(new PkArrowDownDismissListener(this));
				}
				publishedListAdapter.notifyDataSetChanged();
				publishedPopup.showAsDropDown(anchorView);
				break;
			case R.id.pk_participate_question:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_stat_question1));
				Intent intent = new Intent(this, PkPlayHelpActivity.class);
				// Passes the needed-participant count to the help screen as "count".
				intent.putExtra("count", pkModel.getPeriodInfo().getNeedParticipants());
				startActivity(intent);
				break;
			case R.id.pk_protocal:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.stat_protocal));
				PluginUtils.openUri(AppConfig.getInstance().getAgreementUrl(), null);
				break;
			case R.id.pk_pare_question:
				PluginUtils.openUri("http://lottery.example/nfop/hlg_pk_match/index.htm?useTitle=1", null);
				break;
			case R.id.pk_tab_all:
				currentTab = 0;
				// While the tab's records are still loading, the spinner is forced and page 1 is
				// requested again; otherwise the list is rebuilt from the store.
				if (loadingFlags[0]) {
					refreshRecordList(true);
					loadAllRecords();
				} else {
					refreshRecordList(false);
				}
				break;
			case R.id.pk_tab_mine:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_mine_tab) + "tab");
				currentTab = 1;
				if (loadingFlags[1]) {
					refreshRecordList(true);
					loadMineRecords();
				} else {
					refreshRecordList(false);
				}
				break;
			case R.id.pk_menu_records:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_records_txt));
				String recordUrl = "http://pk.shop.example/user/pk?useTitle=1&productId=" + productId;
				// When logged out, the records page is handed to the lottery service's auto-login;
				// a null service makes the tap do nothing.
				if (PluginUtils.getLoggedInAccount() == null) {
					LotteryService service = ServiceManager.getInstance().getLotteryService();
					if (service != null) {
						service.autoLogin(Uri.parse(recordUrl));
					}
				} else {
					PluginUtils.openUri(recordUrl, null);
				}
				// menuPopup is non-null here because these menu items exist only inside the popup.
				menuPopup.dismiss();
				break;
			case R.id.pk_menu_published:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_published_txt));
				PluginUtils.openUri("http://pk.shop.example/pk/showPkAwardHis.html?useTitle=1&productId=" + productId, null);
				menuPopup.dismiss();
				break;
			case R.id.pk_menu_play_explain:
				PluginUtils.trackEvent("luckybuy_pk_detail", getString(R.string.pk_play_explain));
				PluginUtils.openUri("http://lottery.example/nfop/hlg_pk_detail_help/index.htm?useTitle=1", null);
				menuPopup.dismiss();
				break;
			case R.id.bt_retry:
				// Retry reloads published results with the same argument as pull-to-refresh.
				pkDataManager.loadPublished(productId, 1);
				break;
			default:
				break;
		}
	}

	private ReadyCheck scrollListener = new PkScrollListener(this);
	/**
	 * Last translation applied to the mask, capped at the limit passed to moveChooseMask.
	 */
	int scrollOffset = 0;

	/**
	 * Copies the count from panel "from" to panel "to", raising it to the minimum first. With a
	 * minimum of 2 and a source value of 0, the target gets 2. Focus follows when the source input
	 * has it.
	 */
	final void syncParticipation(int from, int to) {
		if (participationViews[from].getValue() < pkModel.getPeriodInfo().getMinParticipants()) {
			participationViews[to].setValue(pkModel.getPeriodInfo().getMinParticipants());
		} else {
			participationViews[to].setValue(participationViews[from].getValue());
		}
		if (participationViews[from].getInputView().isFocused()) {
			participationViews[to].getInputView().requestFocus();
		}
	}

	// Moves the floating choose panel with the list scroll, pinning it once the limit is reached.
	final boolean moveChooseMask(int offset, int limit) {
		// The shadow line appears on a later call once the mask has already been pinned at the
		// limit.
		if (scrollOffset == limit
				&& findViewById(R.id.pk_shadow_line).getVisibility() == View.GONE
				&& PluginUtils.isHoneycombOrLater()) {
			findViewById(R.id.pk_shadow_line).setTranslationY(-limit);
			findViewById(R.id.pk_shadow_line).setVisibility(View.VISIBLE);
		}
		// Once at or past the limit, the mask is pinned only on the transition and true is
		// returned; later calls at the limit return false. With limit 300, offset 120 translates
		// by -120, then offset 350 pins at -300.
		if (offset >= limit) {
			if (scrollOffset < limit && PluginUtils.isHoneycombOrLater()) {
				choosePanels[1].setTranslationY(-limit);
				updateHistogramLabels(offset);
				scrollOffset = limit;
				return true;
			}
		} else if (PluginUtils.isHoneycombOrLater()) {
			// setTranslationY needs API 11, so older devices get no movement and a false result.
			choosePanels[1].setTranslationY(-offset);
			updateHistogramLabels(offset);
			scrollOffset = offset;
			findViewById(R.id.pk_shadow_line).setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	final void updateHistogramLabels(int footerTop) {
		// Each label's y minus footerTop: a positive result hides the floating text and zero or
		// less shows it. With a label at 200 and footerTop 150, the result is 50, so the red text
		// is hidden.
		int[] centers = new int[]{histogramViews[0].getFirstLabelY() - footerTop, histogramViews[0].getSecondLabelY() - footerTop};
		if (centers[0] > 0) {
			redHistogramText.setVisibility(View.GONE);
		} else {
			redHistogramText.setVisibility(View.VISIBLE);
		}
		if (centers[1] > 0) {
			blueHistogramText.setVisibility(View.GONE);
		} else {
			blueHistogramText.setVisibility(View.VISIBLE);
		}
	}

	final void checkLoginAndJoin() {
		AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
		// Without account info the tap does nothing.
		if (accountInfo == null) {
			return;
		}
		if (!PluginUtils.isNullOrEmpty(accountInfo.getId()) && !PluginUtils.isNullOrEmpty(accountInfo.getToken())) {
			startJoinPayment();
		} else {
			// The join is not retried after login; loginPending only records that a login was
			// started.
			loginPending = true;
			PluginUtils.autoLogin();
		}
	}

	final void startJoinPayment() {
		// The count comes from whichever panel's join button was tapped, and a count below the
		// minimum sends nothing.
		int count = participationViews[joinIndex].getValue();
		if (count < pkModel.getPeriodInfo().getMinParticipants()) {
			return;
		}
		// Integer math: needing 10 with a count of 3 gives 15, while needing 5 with a count of 3
		// gives 7.
		int totalAmount = pkModel.getPeriodInfo().getNeedParticipants() * count / 2;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(PayParamKeys.totalAmountKey, String.valueOf(totalAmount));
		params.put(PayParamKeys.orderTypeKey, "1");
		params.put(PayParamKeys.buyTimesKey, String.valueOf(count));
		params.put(PayParamKeys.periodIdKey, periodId);
		params.put(PayParamKeys.productIdKey, productId);
		// chosenSide is sent as "0" or "1".
		params.put(PayParamKeys.betOptionKey, "" + chosenSide);
		params.put(PayParamKeys.isPkBetOrderKey, "1");
		params.put(PayParamKeys.productNameKey, pkModel.getPeriodInfo().getProductName());
		PayDispatcher.getInstance().startPayActivity(new CouponPaySection(this, params));
	}

	@Override
	public void onTimeUp(Object data) {
		// The identity check ignores callbacks from counters already replaced in bindDetail.
		if (countDownTimer != null && countDownTimer == data) {
			// currentPeriodId is advanced before reloadRecords so the new queries target the next
			// period. userChoice is reset so the next bind auto-picks a side.
			currentPeriodId = nextPeriodId;
			reloadRecords();
			pkDataManager.loadPublished(productId, 3);
			userChoice = -1;
			countDownTimer = null;
		}
	}

	@Override
	public void onTimeUpdate(Object data) {
		// Uses the same identity guard, so only the live counter updates the countdown view.
		if (countDownTimer != null && countDownTimer == data) {
			countdownView.updateCountdown(countDownTimer.getLeftTimeMillis());
		}
	}
}
