/*
 * Shows the signed-in user's lucky-buy page: a header with coin and coupon counts, avatar,
 * nickname and a recharge tip, above a three-page pager of participation records, award records
 * and a view supplied by the circle action. onCreateView inflates the layout once and caches it;
 * onActivate builds the header and pager and schedules the first load. requestParticioantInfo
 * sends each list load as a MixParticipantHistoryRequest and hands the reply to a
 * ParticipateInfoCallback for that tab. Reaching a list's loading footer asks for the next page,
 * while pull-to-refresh, an onResume after five idle minutes and several broadcasts ask for page 1
 * again. The tab, filter, page and in-flight state live in shared fields that the helper listeners
 * receive through their fragment reference.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.plugin.circle.service.DuoBaoRecordAction;
import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.LuckyBuyViewPager;
import com.netease.plugin.luckybuy.ui.widget.MyLuckyBuyView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.SlidingPopupWindow;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.GoodsDetail;
import plugin.luckybuy.LuckyBuyUser;
import plugin.luckybuy.MixParticipantHistoryRequest;
import plugin.luckybuy.ParticipantAdapter;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.UrlBuilder;

public class MyLuckyBuyFragment extends Fragment implements
		View.OnClickListener, AbsListView.OnScrollListener, RefreshListener {

	/**
	 * Record filter codes sent with the history request; they also index phRequest, so each filter
	 * keeps its own latest request.
	 */
	private static final int ALL_TYPE = 0;

	private static final int RUNNING_TYPE = 1;

	private static final int END_TYPE = 2;

	/**
	 * Replaces mType whenever the award tab is requested, so award loads use their own phRequest
	 * slot.
	 */
	private static final int AWARD_TYPE = 3;

	/**
	 * Pager page indices; list views are tagged with them, and the first two index the per-list
	 * arrays such as mPageNumbers, errorViews, loadingView and mShortLinkUrls.
	 */
	private static final int TAB_ALL_PARTICIPATE = 0;

	private static final int TAB_AWARD_PARTICIPATE = 1;

	private static final int TAB_SHARE_POST = 2;

	private View rootView;

	private TextView luckyCoinDescTv;

	private View conponView;

	private View rechargeRl;

	private TextView couponTv;

	private TextView luckyCoinTv;

	/**
	 * Visible only when fillHeaderView decides the recharge tip applies; onClick checks its
	 * visibility to pick the recharge tracking path.
	 */
	ImageView cs50popupTipIv;

	Context context;

	private ImageView userAvatar;

	private View userAvatarDot;

	private MyLuckyBuyView myLuckyBuyView;

	RefreshableView refreshRoot;

	private LayoutInflater layoutInflater;

	private TextView userNameTv;

	private View rechargePanel;

	/**
	 * Passed to circleAction.refreshData whenever the third tab is refreshed.
	 */
	DuoBaoRecordRefreshFinishListener listener = new RecordRefreshFinishListener(
			this);

	ParticipantAdapter allPartAdapter;

	ParticipantAdapter awardPartAdapter;

	private TabPagerAdapter myPagerAdapter;

	/**
	 * The three tab buttons in pager order; the first also shows the current filter title and an
	 * arrow that opens the filter popup.
	 */
	ToggleButton[] toggleButtons = new ToggleButton[3];

	private View[] errorViews = new View[2];

	/**
	 * setErrorView swaps the participation list for the error or empty view when this list is
	 * empty.
	 */
	ArrayList<GoodsDetail> allPartList = new ArrayList<GoodsDetail>();

	ArrayList<GoodsDetail> awardPartList = new ArrayList<GoodsDetail>();

	/**
	 * Page to request for each list when loading more; refresh loads ignore it and always ask for
	 * page 1.
	 */
	int[] mPageNumbers = new int[] { 1, 1 };

	private ViewPager mPager;

	private ArrayList<View> pageViews;

	/**
	 * Current pager page, 0 to 2; scroll handlers only load more for the list whose tag matches
	 * it.
	 */
	int mCurTab = 0;

	ArrayList<ListView> listViews;

	View[] loadingView = new View[2];

	PopupWindow tabPopup;

	PopupWindow couponHintPopup;

	/**
	 * Filter chosen in the tab popup for the participation list; it also picks that list's title
	 * in setAllPartTabBt.
	 */
	int mType = ALL_TYPE;

	/**
	 * Set for a tab just before its request is sent; the scroll handlers and onResume skip
	 * starting another load for a tab while it is set.
	 */
	boolean[] isRequesting = new boolean[] { false, false, false, false };

	private LuckyBuyActionReceiver eventListener = new LuckyBuyActionReceiver(
			this);

	/**
	 * Latest request for each filter code; a new request for the same code clears the previous one
	 * first.
	 */
	private MixParticipantHistoryRequest[] phRequest = new MixParticipantHistoryRequest[4];

	boolean[] isRequested = new boolean[] { false, false };

	LuckyBuyUser pHistoryInfo;

	/**
	 * Cached per-user flag read from prefs; while true the recharge tip stays hidden.
	 */
	boolean recharge_popup_tips;

	/**
	 * User whose flag is cached above, so prefs are read again only when the signed-in user
	 * changes.
	 */
	String recharge_popup_tips_user;

	// 短链地址，0、1 为 tab 下标
	String[] mShortLinkUrls = new String[2];

	SharedPreferences pref;

	/**
	 * Time in milliseconds of the last request or resume check, compared against the five-minute
	 * reload window.
	 */
	private long lastTime = 0;

	/**
	 * Cleared on every onCreateView so the onResume right after a view is created does not start a
	 * timed reload; refreshIfNeeded sets it again.
	 */
	private boolean isRefreshSwitchOn = true;

	DuoBaoRecordAction circleAction;

	/**
	 * Scans only the rows currently attached to the list for the loading footer's id, so true
	 * means the footer is on screen; a list holding only the footer returns true at once.
	 */
	public static boolean isLoadingViewShown(AbsListView view) {
		boolean hasShown = false;
		int count = view.getChildCount();
		for (int i = 0; i < count; i++) {
			if (view.getChildAt(i).getId() == R.id.loading_item) {
				hasShown = true;
				break;
			}
		}
		return hasShown;
	}

	/**
	 * Registers one receiver for payment, login, avatar, prize and page-refresh broadcasts; with
	 * no attached activity nothing is registered, and onDestroy checks the same condition before
	 * unregistering.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuckyBuyActionReceiver eventListener = this.eventListener;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.paySuccessAction);
		intentFilter.addAction("com.netease.plugin.webcontainer_ACTION_END");
		intentFilter.addAction("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE");
		intentFilter.addAction(BroadcastActions.hygPrizeAction);
		intentFilter.addAction("intent.action.REFRESH_MY_YYG_PAGE");
		intentFilter.addAction("HOST_user_info_update");
		intentFilter.addAction("com.netease.tech.intent.action.LOGGED_IN");
		intentFilter.addAction(BroadcastActions.charge50PopupShowAction);
		if (eventListener.fragment.getActivity() != null) {
			eventListener.fragment.getActivity().registerReceiver(eventListener,
					intentFilter);
		}
	}

	/**
	 * The layout is built only on the first call; later calls reuse rootView, detaching it from
	 * its old parent because a view can have only one parent, and refresh the list page after 500
	 * ms.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initCircleAction();
		if (rootView == null) {
			// Inside the framework bundle the container's context is used; otherwise the bundle's
			// APK context is used so the plugin's own layouts and resources can be inflated.
			if (ServiceManager.getInstance().isFrameworkBundle()) {
				context = container.getContext();
				layoutInflater = inflater;
			} else {
				context = ServiceManager.getInstance().getBundleContext()
						.getAPKContext();
				layoutInflater = LayoutInflater.from(context);
			}

			rootView = layoutInflater.inflate(R.layout.fragment_my_lucky_buy,
					container, false);
			pref = context.getSharedPreferences("my_lucky_buy",
					Context.MODE_PRIVATE);

			onActivate(rootView);
		} else {
			if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
			if (mCurTab != TAB_SHARE_POST)
				rootView.postDelayed(new RefreshInfoRunnable(this), 500);
		}

		// Stops the next onResume from starting a timed reload on top of the request just
		// scheduled.
		isRefreshSwitchOn = false;
		return rootView;
	}

	/**
	 * Fetches the circle action once, passing the signed-in user name or an empty id; any
	 * exception leaves it null so the next call tries again, and later calls only update the
	 * account id. Returns whether an action is now available.
	 */
	final boolean initCircleAction() {
		String accountId = "";
		AccountInfo account = PluginUtils.getLoggedInAccount();
		if (account != null
				&& !TextUtils.isEmpty(account.getUserName()))
			accountId = account.getUserName();

		if (circleAction == null)
			try {
				circleAction = ServiceManager.getInstance()
						.getCircleDuoBaoService()
						.getDuoBaoAction(getActivity(), accountId);
			} catch (Exception e) {
			}
		else
			circleAction.setAccountId(accountId);

		return circleAction != null;
	}

	/**
	 * initView must run first because the pager setup and the tab button title use the views it
	 * finds; the first load waits 500 ms and runs only when the participation tab is current.
	 */
	private void onActivate(View v) {
		initView(v);
		initViewPager(v);

		refreshRoot.setOnRefreshListener(this);

		setAllPartTabBt();

		if (mCurTab == TAB_ALL_PARTICIPATE)
			rootView.postDelayed(new RequestInfoRunnable(this), 500);
	}

	private void initView(View view) {
		myLuckyBuyView = (MyLuckyBuyView) view.findViewById(R.id.slider);
		// The slider's first child is treated as its collapsible header.
		myLuckyBuyView.setHeaderView(myLuckyBuyView.getChildAt(0));

		luckyCoinTv = (TextView) view.findViewById(R.id.luckybuy_coin_tv);
		luckyCoinDescTv = (TextView) view.findViewById(R.id.luckybuy_coin);
		conponView = view.findViewById(R.id.luckybuy_coupon_panel);
		couponTv = (TextView) view.findViewById(R.id.luckybuy_coupon_tv);
		rechargeRl = view.findViewById(R.id.recharge_rl);
		cs50popupTipIv = (ImageView) view.findViewById(R.id.cs50popup_tip_iv);

		userAvatar = (ImageView) view.findViewById(R.id.user_avatar);
		userAvatarDot = view.findViewById(R.id.user_avatar_dot);

		refreshRoot = (RefreshableView) view.findViewById(R.id.refresh_root);
		rechargePanel = view.findViewById(R.id.recharge_panel);
		toggleButtons[0] = (ToggleButton) view
				.findViewById(R.id.participation_list_bt);
		toggleButtons[1] = (ToggleButton) view.findViewById(R.id.awrad_list_bt);
		toggleButtons[2] = (ToggleButton) view.findViewById(R.id.share_list_bt);

		toggleButtons[0].setOnClickListener(tabOnClickListener);
		toggleButtons[1].setOnClickListener(tabOnClickListener);
		toggleButtons[2].setOnClickListener(tabOnClickListener);

		rechargePanel.setVisibility(View.VISIBLE);
		rechargeRl.setOnClickListener(this);
		conponView.setOnClickListener(this);

		userNameTv = (TextView) view.findViewById(R.id.tv_user_name);
		view.findViewById(R.id.user_panel).setOnClickListener(this);
		view.findViewById(R.id.luckybuy_coin_panel).setOnClickListener(this);

	}

	/**
	 * Builds the two record lists the same way: a loading footer, an error view, a tab tag read by
	 * the scroll handlers and an adapter kept across view recreations.
	 */
	private void initViewPager(View view) {
		if (getActivity() != null) {
			pageViews = new ArrayList<View>();
			listViews = new ArrayList<ListView>();

			mPager = (LuckyBuyViewPager) view.findViewById(R.id.vPager_expert);
			// 全部参与
			View view1 = layoutInflater.inflate(
					R.layout.myluckybuy_activity_list_view, myLuckyBuyView,
					false);
			ListView listView1 = (ListView) view1.findViewById(R.id.list_view);
			loadingView[0] = layoutInflater.inflate(R.layout.loading_item,
					listView1, false);
			loadingView[0].setDrawingCacheEnabled(false);
			errorViews[0] = (View) view1.findViewById(R.id.error_view);
			listView1.setTag(TAB_ALL_PARTICIPATE);
			// The footer is added before setAdapter, which older ListView versions require.
			listView1.addFooterView(loadingView[0]);
			if (allPartAdapter == null) {
				allPartAdapter = new ParticipantAdapter(context, false);
			}
			listView1.setAdapter(allPartAdapter);
			listView1.setOnScrollListener(this);
			pageViews.add(view1);
			listViews.add(listView1);

			// 中奖记录
			View view2 = layoutInflater.inflate(
					R.layout.myluckybuy_activity_list_view, myLuckyBuyView,
					false);
			ListView listView2 = (ListView) view2.findViewById(R.id.list_view);
			loadingView[1] = layoutInflater.inflate(R.layout.loading_item,
					listView2, false);
			loadingView[1].setDrawingCacheEnabled(false);
			errorViews[1] = (View) view2.findViewById(R.id.error_view);
			listView2.setTag(TAB_AWARD_PARTICIPATE);
			listView2.addFooterView(loadingView[1]);
			if (awardPartAdapter == null) {
				awardPartAdapter = new ParticipantAdapter(context, true);
			}
			listView2.setAdapter(awardPartAdapter);
			listView2.setOnScrollListener(this);
			pageViews.add(view2);
			listViews.add(listView2);

			// Empty placeholders stand in when the circle action is missing or returns null, so
			// the pager and listViews always hold three entries for setPagerCurrentItem to index.
			View circleCoreView = new View(getActivity());
			ListView circleListView = new ListView(getActivity());
			if (initCircleAction()) {
				circleListView = (ListView) circleAction.generateView(DuoBaoRecordAction.LiveViewType.LISTVIEW);
				circleCoreView = (View) circleAction.generateView(DuoBaoRecordAction.LiveViewType.COREVIEW);
			}
			if (circleListView == null)
				circleListView = new ListView(getActivity());
			if (circleCoreView == null)
				circleCoreView = new View(getActivity());
			pageViews.add(circleCoreView);
			listViews.add(circleListView);

			myPagerAdapter = new TabPagerAdapter(this, pageViews);
			mPager.setAdapter(myPagerAdapter);
			mPager.setOffscreenPageLimit(3); // 一共就3个页面
			mPager.setOnPageChangeListener(new TabPageChangeListener(this));

			setPagerCurrentItem(mCurTab);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Records the source id for this page in the global cache.
		GlobalCacheService globalCacheService = (GlobalCacheService) ServiceLocator
				.getServiceByName(GlobalCacheService.class.getName());
		if (globalCacheService != null) {
			globalCacheService.put("sourceId", AppConfig.getInstance()
					.getPrefix() + "homePg");
		}
		allPartAdapter.resumeTimers();
		awardPartAdapter.resumeTimers();

		GlobalCacheService globalCache = ServiceManager.getInstance()
				.getGlobalCacheService();
		// A cached tab index from 0 to 2 opens that tab once: for example 1 starts a page-1 award
		// load unless one is running and switches to the award page, while 2 only switches; the
		// key is then set to -1 so it is not applied again.
		if (null != globalCache && null != globalCache.get("key_hyg_custom_frag")
				&& globalCache.get("key_hyg_custom_frag") instanceof Integer) {
			int fragIndex = (Integer) globalCache.get("key_hyg_custom_frag");
			if (fragIndex >= 0 && fragIndex < 3) {
				if (fragIndex != TAB_SHARE_POST && !isRequesting[fragIndex])
					requestParticioantInfo(mType, fragIndex, true);
				setPagerCurrentItem(fragIndex);
				globalCache.put("key_hyg_custom_frag", -1);
			}
		}

		refreshAccount();
		refreshIfNeeded();
		fillHeaderView();
	}

	@Override
	public void onPause() {
		allPartAdapter.pauseTimers();
		awardPartAdapter.pauseTimers();
		super.onPause();
	}

	/**
	 * Reloads the current tab when the switch is on and at least 300000 ms (five minutes) have
	 * passed since lastTime; otherwise both adapters only retry pending work.
	 */
	private void refreshIfNeeded() {
		long currTime = System.currentTimeMillis();
		// lastTime starts at 0, so the first eligible call always reloads; because lastTime is
		// reset on every call, resumes every four minutes never reach the threshold.
		if (isRefreshSwitchOn && currTime - lastTime >= 300000) {
			if (mCurTab != TAB_SHARE_POST)
				requestParticioantInfo(mType, mCurTab, true);
			else if (initCircleAction())
				circleAction.refreshData(listener);
		} else {
			allPartAdapter.retryPending();
			awardPartAdapter.retryPending();
		}

		lastTime = currTime;
		if (!isRefreshSwitchOn)
			isRefreshSwitchOn = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregisters only while the activity is still attached, matching the condition used when
		// registering.
		if (eventListener != null) {
			LuckyBuyActionReceiver eventListener = this.eventListener;
			if (eventListener.fragment.getActivity() != null) {
				eventListener.fragment.getActivity().unregisterReceiver(
						eventListener);
			}
		}

		if (tabPopup != null)
			tabPopup.dismiss();

		if (couponHintPopup != null)
			couponHintPopup.dismiss();
	}

	/**
	 * Creates and shows the coupon hint under the coin label unless one is already showing; its
	 * button click is handled by CouponHintClickListener.
	 */
	private void showCouponHintPop() {
		if (getActivity() != null
				&& (couponHintPopup == null || !couponHintPopup.isShowing())) {
			couponHintPopup = new PopupWindow(getActivity());
			Button button = new Button(getActivity());
			button.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.coupon_hint_popup_bg));
			button.setOnClickListener(new CouponHintClickListener(this));
			couponHintPopup.setContentView(button);
			couponHintPopup.setOutsideTouchable(true);
			couponHintPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			couponHintPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			couponHintPopup.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.transparent));
			// Showing a popup can throw when the window is no longer valid, so the failure is
			// tracked as a debug event instead of crashing.
			try {
				couponHintPopup.showAsDropDown(luckyCoinDescTv, 0, 0);
			} catch (Exception e) {
				PluginUtils.trackEvent("DEBUG",
						"MyLuckyBuyFragment:BadTokenException=showCouponHintPop");
			}
		}
	}

	private View.OnClickListener tabOnClickListener = new TabToggleClickListener(
			this);

	/**
	 * Opens the filter picker under the first tab button unless it is already open, with one
	 * listener per filter button.
	 */
	final void showTabPopup() {
		if (getActivity() != null
				&& (tabPopup == null || !tabPopup.isShowing())) {
			tabPopup = new SlidingPopupWindow(WindowManager.LayoutParams.WRAP_CONTENT);
			View popView = layoutInflater.inflate(
					R.layout.myluckybuy_activity_tab_popup, myLuckyBuyView,
					false);

			ToggleButton allBt = (ToggleButton) popView
					.findViewById(R.id.all_bt);
			allBt.setOnClickListener(new AllTypeTabClickListener(this));

			ToggleButton runningBt = (ToggleButton) popView
					.findViewById(R.id.running_bt);
			runningBt.setOnClickListener(new TypeOneTabClickListener(this));

			ToggleButton endBt = (ToggleButton) popView.findViewById(R.id.end_bt);
			endBt.setOnClickListener(new TypeTwoTabClickListener(this));

			allBt.setChecked(false);
			runningBt.setChecked(false);
			endBt.setChecked(false);

			// Exactly one filter button starts checked; any mType other than ALL_TYPE or
			// RUNNING_TYPE checks the end button.
			if (mType == ALL_TYPE)
				allBt.setChecked(true);
			else if (mType == RUNNING_TYPE)
				runningBt.setChecked(true);
			else
				endBt.setChecked(true);

			// The arrow points up while the popup is open; TabPopupDismissListener receives the
			// dismiss event.
			toggleButtons[0].setCompoundDrawablesWithIntrinsicBounds(null,
					null, context.getResources().getDrawable(
					R.drawable.tab_up_arrow_icon), null);

			tabPopup.setContentView(popView);
			tabPopup.setOnDismissListener(new TabPopupDismissListener(this));
			try {
				tabPopup.showAsDropDown(toggleButtons[0], 0, 0);
			} catch (Exception e) {
				PluginUtils.trackEvent("DEBUG",
						"MyLuckyBuyFragment:BadTokenException=showTabPopup");
			}
		}
	}

	/**
	 * Picks the first tab's title from mType, with any value other than running or end, including
	 * AWARD_TYPE, showing the all-participation title.
	 */
	final void setAllPartTabBt() {
		final String title;
		switch (mType) {
		case RUNNING_TYPE:
			title = context.getString(R.string.running);
			break;
		case END_TYPE:
			title = context.getString(R.string.published);
			break;
		default:
			title = context.getString(R.string.all_participation);
			break;
		}
		// Text, textOn and textOff all get the title because a ToggleButton replaces its text with
		// the on or off text when its checked state changes.
		toggleButtons[0].setText(title);
		toggleButtons[0].setTextOn(title);
		toggleButtons[0].setTextOff(title);

		toggleButtons[0].setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				context.getResources().getDrawable(
						mCurTab != TAB_ALL_PARTICIPATE ? R.drawable.tab_down_arrow_icon
								: R.drawable.tab_down_arrow_select), null);
	}

	/**
	 * Idle and fling states load the next page when the footer is visible, no load is running for
	 * that list and the list belongs to the current tab.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (isLoadingViewShown(view)
					&& !isRequesting[(Integer) view.getTag()]
					&& (Integer) view.getTag() == mCurTab)
				requestParticioantInfo(mType, mCurTab, false);
			break;
		}
	}

	/**
	 * Runs on every scroll frame; the isRequesting check keeps it from sending a new request each
	 * frame while one page loads.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (isLoadingViewShown(view) && !isRequesting[(Integer) view.getTag()]
				&& (Integer) view.getTag() == mCurTab)
			requestParticioantInfo(mType, mCurTab, false);
	}

	/**
	 * Asks the host, through a package broadcast, to refresh account data; skipped when the
	 * fragment is detached.
	 */
	private void refreshAccount() {
		if (getActivity() != null)
			PluginUtils.sendPackageBroadcast(BroadcastActions.ACTION_REFRESH_ACCOUNT);
	}

	/**
	 * Scrolls the header back into view, then reloads page 1 of the current record list or
	 * refreshes the circle page.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		myLuckyBuyView.scrollTo(0, 0);

		if (mCurTab != TAB_SHARE_POST)
			requestParticioantInfo(mType, mCurTab, true);
		else if (initCircleAction())
			circleAction.refreshData(listener);
		refreshAccount();
	}

	/**
	 * Out-of-range tabs are ignored; all three buttons are unchecked before the chosen one is
	 * checked so exactly one stays on.
	 */
	final void setPagerCurrentItem(int tab) {
		if (tab >= 0 && tab <= 2) {
			mCurTab = tab;

			toggleButtons[0].setChecked(false);
			toggleButtons[1].setChecked(false);
			toggleButtons[2].setChecked(false);

			toggleButtons[tab].setChecked(true);
			toggleButtons[0].setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					(tab == TAB_ALL_PARTICIPATE ? R.drawable.tab_down_arrow_select
							: R.drawable.tab_down_arrow_icon), 0);
			mPager.setCurrentItem(tab);
			// Gives the slider the new page's list so its header scrolling follows the list that
			// is showing.
			myLuckyBuyView.setScrollChild(listViews.get(tab));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_panel:
			PluginUtils.openUri("hyg_myIdentity", null);
			break;

		case R.id.recharge_rl:
			PluginUtils.openUri("hyg_recharge", null);
			// When the recharge tip is visible the click is tracked as a new-user recharge and the
			// host's CS50 window is also opened.
			if (cs50popupTipIv.getVisibility() == View.VISIBLE) {
				PluginUtils.trackEvent("luckybuy_mine",
						context.getString(R.string.stat_new_user_recharge_click));
				LotteryService lotteryService = ServiceManager.getInstance().getLotteryService();
				if (lotteryService != null) {
					lotteryService.showCS50Window();
				}
			} else {
				PluginUtils.trackEvent("luckybuy_mine",
						context.getString(R.string.stat_recharge));
			}
			break;

		case R.id.luckybuy_coin_panel:
			PluginUtils.trackEvent("luckybuy_mine",
					context.getString(R.string.lucky_bean));
			toLuckyCoinDetails();
			if (couponHintPopup != null)
				couponHintPopup.dismiss();
			break;
		case R.id.luckybuy_coupon_panel:
			PluginUtils.trackEvent("luckybuy_mine",
					context.getString(R.string.hongbao));
			PluginUtils.openUri("hyg_coupon", null);
			break;
		// The join button exists only in the empty views of the two record lists; it opens the
		// short link stored for the current tab and does nothing when none is stored.
		case R.id.jion_now_bt:
			if (!PluginUtils.isNullOrEmpty(mShortLinkUrls[mCurTab])) {
				if (mCurTab == 0)
					PluginUtils.trackEvent("luckybuy_mine",
							context.getString(R.string.myactivity_join_now));
				else if (mCurTab == 1)
					PluginUtils.trackEvent("luckybuy_mine",
							context.getString(R.string.myactivity_zhong));
				PluginUtils.openUri(mShortLinkUrls[mCurTab], null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a history request for the first two tabs only; tab 2 is ignored. Example: mType 1, tab
	 * 0, not a refresh, mPageNumbers[0] 3 clears phRequest[1] and fetches filter 1, page 3; tab 1
	 * always uses AWARD_TYPE and slot 3.
	 */
	final void requestParticioantInfo(int type, int tab, boolean needRefresh) {
		// Updating lastTime here makes the five-minute reload window count from the most recent
		// request.
		lastTime = System.currentTimeMillis();
		if (tab <= TAB_AWARD_PARTICIPATE) {
			isRequesting[tab] = true;

			MixParticipantHistoryRequest ppRequest = new MixParticipantHistoryRequest();
			ppRequest.setShowErrorMessage(false);
			ppRequest.setListener(new ParticipateInfoCallback(this, tab, needRefresh));
			if (tab == 1)
				type = AWARD_TYPE;

			// 取消同类型的旧请求
			if (phRequest[type] != null)
				phRequest[type].clear();
			phRequest[type] = ppRequest;

			int pageIndex = (needRefresh ? 1 : mPageNumbers[tab]);

			AccountInfo account = PluginUtils.getLoggedInAccount();
			String userName;
			String session;
			// Without a signed-in account that has a session, no fetch is made.
			if (account != null
					&& !TextUtils.isEmpty(account.getSession())) {
				userName = account.getUserName();
				session = account.getSession();

				phRequest[type].fetchMixParticipantHistory(userName, session,
						type, pageIndex, 1);
			}
		}
	}

	/**
	 * Resets the list to visible first, then, for list 0 or 1 with no records, swaps in the error
	 * view with either the network-error image and text or the empty-state text and a join button.
	 */
	final void setErrorView(int index, boolean isNetError) {
		if (getActivity() != null) {
			listViews.get(index).setVisibility(View.VISIBLE);
			errorViews[index].setVisibility(View.GONE);

			if (index == 0) {
				if (allPartList == null || allPartList.size() == 0) {
					listViews.get(index).setVisibility(View.GONE);
					errorViews[index].setVisibility(View.VISIBLE);
					// The join button is hidden first and shown again only in the empty-data case.
					errorViews[index].findViewById(R.id.jion_now_bt).setVisibility(View.GONE);
					if (isNetError) {
						((ImageView) errorViews[index]
								.findViewById(R.id.error_image))
								.setImageResource(R.drawable.icon_neterror_new);
						((TextView) errorViews[index]
								.findViewById(R.id.error_tv))
								.setText(R.string.myactivity_net_error_tv);
					} else {
						((ImageView) errorViews[index]
								.findViewById(R.id.error_image))
								.setImageResource(R.drawable.icon_empty_bg_new);
						((TextView) errorViews[index]
								.findViewById(R.id.error_tv))
								.setText(Html.fromHtml(context
										.getString(R.string.myactivity_no_data_tv)));

						((Button) errorViews[index].findViewById(R.id.jion_now_bt)).setText(R.string.myactivity_join_now);
						errorViews[index].findViewById(R.id.jion_now_bt)
								.setOnClickListener(this);
						errorViews[index].findViewById(R.id.jion_now_bt).setVisibility(View.VISIBLE);

						PluginUtils.trackEvent("luckybuy_mine", "空状态全部参与");
					}
				}

			} else if (index == 1) {
				if (awardPartList == null || awardPartList.size() == 0) {
					listViews.get(index).setVisibility(View.GONE);
					errorViews[index].setVisibility(View.VISIBLE);
					errorViews[index].findViewById(R.id.jion_now_bt).setVisibility(View.GONE);

					if (isNetError) {
						((ImageView) errorViews[index]
								.findViewById(R.id.error_image))
								.setImageResource(R.drawable.icon_neterror_new);
						((TextView) errorViews[index]
								.findViewById(R.id.error_tv))
								.setText(R.string.myactivity_net_error_tv);
					} else {
						((ImageView) errorViews[index]
								.findViewById(R.id.error_image))
								.setImageResource(R.drawable.icon_empty_bg_new);
						((TextView) errorViews[index]
								.findViewById(R.id.error_tv))
								.setText(Html.fromHtml(context
										.getString(R.string.myactivity_award_no_data_tv)));

						((Button) errorViews[index].findViewById(R.id.jion_now_bt)).setText(R.string.myactivity_zhong);
						errorViews[index].findViewById(R.id.jion_now_bt)
								.setOnClickListener(this);
						errorViews[index].findViewById(R.id.jion_now_bt).setVisibility(View.VISIBLE);

						PluginUtils.trackEvent("luckybuy_mine", "空状态中奖记录");
					}
				}
			}
		}
	}

	/**
	 * Fills the header from the session service when it exists, then decides whether the recharge
	 * tip is shown.
	 */
	final void fillHeaderView() {
		if (getActivity() != null) {
			boolean showCs50Tip = false;
			SessionInfoService sessionInfoService = ServiceManager
					.getInstance().getSessionInfoService();

			if (sessionInfoService != null) {
				// The coupon hint appears at most once: the pref flag is cleared as soon as it is
				// shown.
				if(pref.getBoolean("showCouponHint", true) && sessionInfoService.canShowCouponHint()) {
					showCouponHintPop();
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("showCouponHint", false);
					editor.commit();
				}
				// 是否显示头像的提示
				if (PluginUtils.isNullOrEmpty(sessionInfoService.getDbPhoneNo()))
					userAvatarDot.setVisibility(View.VISIBLE);
				else
					userAvatarDot.setVisibility(View.GONE);

				luckyCoinTv.setText(String.valueOf(sessionInfoService
						.getDuobaoCoinCount()));
				// Shows activated plus unactivated coupons, for example 2 and 3 shows 5.
				couponTv.setText(String.valueOf(sessionInfoService
						.getDuobaoCouponCount()
						+ sessionInfoService.getUnActivateCouponCount()));

				PicassoLoader.load(getActivity(), sessionInfoService.getDuobaoImageUrl(), "personal_avatar").into(userAvatar);
			}

			// The nickname from the history reply takes priority when banners are enabled and it
			// is non-empty; otherwise the lottery nickname is shown.
			if (AppConfig.getInstance().showsBanner() && pHistoryInfo != null && !TextUtils.isEmpty(pHistoryInfo.getNickName())) {
				userNameTv.setText(convertTo7Words(pHistoryInfo.getNickName()));
			} else if (sessionInfoService != null) {
				userNameTv.setText(convertTo7Words(sessionInfoService.getLotteryNickName()));
			}

			if (sessionInfoService != null && sessionInfoService.isHasRechargeAwardQualification()) {
				OnlineConfigService onlineConfigService = ServiceManager
						.getInstance().getOnlineConfigService();
				if (onlineConfigService != null) {
					AccountInfo account = ServiceManager.getInstance()
							.getAccountInfo();
					if (pref != null && account != null
							&& !PluginUtils.isNullOrEmpty(account.getUserName()) &&
							(recharge_popup_tips_user == null || !recharge_popup_tips_user
									.equals(account.getUserName()))) {
						recharge_popup_tips_user = account.getUserName();
						recharge_popup_tips = pref
								.getBoolean("recharge_popup_tips"
										+ account.getUserName(), false);
					}
					// The tip shows only when the user's flag is false and the online key is
					// exactly "1".
					if (!recharge_popup_tips
							&& "1".equals(onlineConfigService
									.getOnlineConfigByKey("hyg_recharge_cspopup"))) {
						showCs50Tip = true;
					}
				}
			}

			if (showCs50Tip)
				cs50popupTipIv.setVisibility(View.VISIBLE);
			else
				cs50popupTipIv.setVisibility(View.GONE);
		}
	}

	/**
	 * Cuts names longer than seven characters, for example ten characters become the first seven
	 * plus "..."; null, empty or short names are returned unchanged.
	 */
	private String convertTo7Words(String str) {
		if (!TextUtils.isEmpty(str) && str.length() > 7) {
			str = str.substring(0, 7) + "...";
		}
		return str;
	}

	/**
	 * Opens the coin detail page with the title enabled and the account id as parameters.
	 */
	public void toLuckyCoinDetails() {
		AccountInfo account = ServiceManager.getInstance().getAccountInfo();

		// 若accountID为空，不跳转深链
		if (account == null
				|| PluginUtils.isNullOrEmpty(account.getUserName())) {
			return;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("useTitle", "1");
		map.put("accountId", account.getUserName());

		String webViewUrl = UrlBuilder.buildUrl(
				"http://coin.example/coin_detail.html", map);
		PluginUtils.openUri(webViewUrl, null);
	}

}
