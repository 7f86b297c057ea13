/*
 * Shows the signed-in user's own lucky-buy page. A header holds coin and coupon counts, avatar and
 * nickname, and sits above a three-page pager: participation records, award records, and a third
 * page whose views come from the circle record service. The lifecycle drives it. onCreate
 * registers a broadcast receiver. onCreateView inflates and wires the view tree once and reuses it
 * later. onResume refreshes the account, the record data and the header, and onPause pauses the
 * adapters' timers. Paging state for the two list tabs lives in arrays indexed by tab, while
 * in-flight requests are kept per record type in phRequest; several collaborating listener objects
 * are each built with a reference to this fragment.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.widget.AnimatedPopupWindow;
import com.netease.plugin.luckybuy.widget.LuckyBuyViewPager;
import com.netease.plugin.luckybuy.widget.MyLuckyBuyView;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableView;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.luckybuy.ChannelConfig;
import plugin.luckybuy.ImageLoader;
import plugin.luckybuy.LuckyBuyIntents;
import plugin.luckybuy.LuckyBuyUtils;
import plugin.luckybuy.MixParticipantHistoryRequest;
import plugin.luckybuy.ParticipantAdapter;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.UrlBuilder;
import plugin.luckybuy.UserHistoryInfo;

public class MyLuckyBuyFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, RefreshListener {

	/**
	 * Tab indexes. They index toggleButtons, listViews and pageViews. Only the first two also
	 * index mPageNumbers, loadingView and errorViews, because the third tab does no paging here.
	 */
	private static final int TAB_ALL_PARTICIPATE = 0;
	private static final int TAB_AWARD_PARTICIPATE = 1;
	private static final int TAB_SHARE_POST = 2;

	private ViewPager mPager;// 页卡内容
	private TabPagerAdapter myPagerAdapter;// 滑动页卡适配器

	private View conponView;
	private MyLuckyBuyView myLuckyBuyView;
	private TextView luckyCoinDescTv;
	private ImageView userAvatar;
	private View userAvatarDot;
	private TextView userNameTv;
	private TextView luckyCoinTv;

	private TextView couponTv;
	private View rechargeRl;
	private View rechargePanel;
	ImageView cs50popupTipIv;

	private ArrayList<View> pageViews;
	ArrayList<ListView> listViews;

	RefreshableView refreshRoot;

	ToggleButton[] toggleButtons = new ToggleButton[3];
	PopupWindow tabPopup;
	PopupWindow couponHintPopup;

	private View rootView;
	private LayoutInflater layoutInflater;

	ParticipantAdapter allPartAdapter;
	ParticipantAdapter awardPartAdapter;
	DuoBaoRecordAction circleAction;

	/**
	 * Passed to circleAction.refreshData whenever the third tab is refreshed, in onRefresh and
	 * refreshIfNeeded.
	 */
	DuoBaoRecordRefreshFinishListener listener = new MyLuckyBuyRecordRefreshListener(this);

	/**
	 * Empty-state views of the two list tabs, taken from each list page's red_dot view in
	 * initViewPager and toggled by setErrorView.
	 */
	private View[] errorViews = new View[2];

	ArrayList<Object> allPartList = new ArrayList<Object>();
	ArrayList<Object> awardPartList = new ArrayList<Object>();
	/**
	 * Page to request next for each list tab. requestParticioantInfo reads it only for non-refresh
	 * loads, because a refresh always asks for page 1.
	 */
	int[] mPageNumbers = { 1, 1 };
	/**
	 * In the shown code this is changed only by setPagerCurrentItem, which keeps it within 0..2.
	 */
	int mCurTab = 0;
	View[] loadingView = new View[2];

	Context context;
	// 0--所有参与记录 1--正在进行的 2--已揭晓 3--中奖记录
	int mType = 0;
	/**
	 * Indexed by tab and set in requestParticioantInfo, so only slots 0 and 1 are ever written
	 * here; the scroll callbacks read it to avoid starting a second load for a tab.
	 */
	boolean[] isRequesting = { false, false, false, false };

	SharedPreferences pref;

	private LuckyBuyEventReceiver eventListener = new LuckyBuyEventReceiver(this);
	/**
	 * Indexed by record type 0..3, so a new request for a type cancels the one still stored for
	 * that type before replacing it.
	 */
	private MixParticipantHistoryRequest[] phRequest = new MixParticipantHistoryRequest[4];

	private static final int ALL_TYPE = 0;
	private static final int RUNNING_TYPE = 1;
	private static final int END_TYPE = 2;
	private static final int AWARD_TYPE = 3;
	boolean[] isRequested = { false, false };
	String[] mShortLinkUrls = new String[2];
	/**
	 * Cached tip flag for the user named in recharge_popup_tips_user; fillHeaderView reloads it
	 * from preferences only when the logged-in user name differs from the cached one.
	 */
	boolean recharge_popup_tips;
	String recharge_popup_tips_user;
	UserHistoryInfo pHistoryInfo;
	/**
	 * Time of the last request or refresh check, used by refreshIfNeeded's five-minute window.
	 */
	private long lastTime = 0;
	/**
	 * Cleared in onCreateView so the first refreshIfNeeded after the view is created or reattached
	 * only retries pending work instead of reloading, then set back to true.
	 */
	private boolean isRefreshSwitchOn = true;

	/**
	 * A ListView keeps only its on-screen rows as children, so this reports whether a child with
	 * id to_list_top is currently visible; the scroll callbacks treat true as the cue to load the
	 * next page.
	 */
	public static boolean isLoadingViewShown(AbsListView aListView) {
		int childCount = aListView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (aListView.getChildAt(i).getId() == R.id.to_list_top)
				return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the host activity here and unregistered from it in
		// onDestroy; both steps are skipped when no activity is attached.
		IntentFilter filter = new IntentFilter();
		filter.addAction(LuckyBuyIntents.ACTION_LUCKY_BUY_EVENT);
		filter.addAction("com.netease.plugin.webcontainer_ACTION_END");
		filter.addAction("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE");
		filter.addAction(LuckyBuyIntents.ACTION_LUCKY_BUY_UPDATE);
		filter.addAction("intent.action.REFRESH_MY_YYG_PAGE");
		filter.addAction("HOST_user_info_update");
		filter.addAction("com.netease.tech.intent.action.LOGGED_IN");
		filter.addAction(LuckyBuyIntents.ACTION_LUCKY_BUY_NOTIFY);
		if (getActivity() != null)
			getActivity().registerReceiver(eventListener, filter);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every onCreateView, so an existing circle action gets the current account name
		// even when the cached view is reused.
		this.initCircleAction();
		if (rootView == null) {
			// Inside the framework bundle the container's context and the given inflater are used;
			// otherwise resources must come from the plugin APK context, so a new inflater is
			// built from it.
			if (ServiceManager.getInstance().isFrameworkBundle()) {
				context = container.getContext();
				layoutInflater = inflater;
			} else {
				context = ServiceManager.getInstance()
							.getBundleContext().getAPKContext();
				layoutInflater = LayoutInflater.from(context);
			}
			rootView = layoutInflater.inflate(R.layout.extend_module,
					container, false);
			pref = context.getSharedPreferences("my_lucky_buy",
					Context.MODE_PRIVATE);
			// Wiring happens only on the first inflation; later calls return the same rootView.
			onActivate(rootView);
		} else {
			// A view that still has a parent cannot be added to a new container, so the cached
			// root is detached from its old parent first.
			if (rootView.getParent() != null)
				((ViewGroup) rootView.getParent()).removeView(rootView);
			if (mCurTab != TAB_SHARE_POST) {
				// For a list tab, reloads participant data half a second after the cached view is
				// handed back.
				rootView.postDelayed(new ParticipantInfoRefresher(this), 500);
			}
		}
		this.isRefreshSwitchOn = false;
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		GlobalCacheService globalCacheService = (GlobalCacheService) ServiceLocator.getService(GlobalCacheService.class.getName());
		if ( globalCacheService != null ){
            globalCacheService.put("sourceId", ChannelConfig.getInstance().getPrefix() + "homePg");
        }
		this.allPartAdapter.resumeTimers();
		this.awardPartAdapter.resumeTimers();
		GlobalCacheService cacheService = ServiceManager.getInstance().getGlobalCacheService();
		// Another part of the app can ask for a tab by storing its index under this key. Example:
		// value 1 requests award records from page 1 unless a load is already running, switches to
		// tab 1, and stores -1 so the request is applied only once. Values outside 0..2, including
		// that -1, are ignored.
		if ( cacheService != null && cacheService.get("key_hyg_custom_frag") != null
               && cacheService.get("key_hyg_custom_frag") instanceof Integer ) {
			int tabIndex = (Integer) cacheService.get("key_hyg_custom_frag");
            if ( tabIndex >= 0 && tabIndex < 3 ) {
                if ( tabIndex != TAB_SHARE_POST && !isRequesting[tabIndex] ){
                	this.requestParticioantInfo(this.mType, tabIndex, true);
                }
                this.setPagerCurrentItem(tabIndex);
                cacheService.put("key_hyg_custom_frag", -1);
            }
        }
		// Sends the account refresh broadcast, then reloads or retries data, then redraws the
		// header from the session service.
		refreshAccount();
		refreshIfNeeded();
		fillHeaderView();
	}

	@Override
	public void onPause() {
		// Adapter timers are paused here and resumed in onResume, so they only run while the page
		// is in the foreground.
		allPartAdapter.pauseTimers();
		awardPartAdapter.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (eventListener != null) {
			if (getActivity() != null)
				getActivity().unregisterReceiver(eventListener);
		}
		if (tabPopup != null)
			tabPopup.dismiss();
		if (couponHintPopup != null)
			couponHintPopup.dismiss();
	}

	final boolean initCircleAction() {
		// Stays empty when nobody is logged in, and the circle action is then created or updated
		// with an empty account id.
		String accountUserName = "";
		AccountInfo loginAccount = LuckyBuyUtils.getLoggedInAccount();
		if ( loginAccount != null && !TextUtils.isEmpty(loginAccount.getUserName()) ){
            accountUserName = loginAccount.getUserName();
        }
		// The action is created once; later calls only update its account id. If creation throws,
		// it stays null, false is returned, and the next call tries again.
		if ( this.circleAction == null ){
			try {
				this.circleAction = ServiceManager.getInstance().getCircleDuoBaoService()
						.getDuoBaoAction(getActivity(), accountUserName);
			} catch (Exception e ){
				// circleAction stays null when the circle service fails
			}
		}else {
			this.circleAction.setAccountId(accountUserName);
		}
		return (this.circleAction != null);
	}

	private void onActivate(View view) {
		// initView must run first: initViewPager and setAllPartTabBt use myLuckyBuyView and
		// toggleButtons, which it fills.
		initView(view);
		initViewPager(view);
		refreshRoot.setRefreshListener(this);
		setAllPartTabBt();

		// The first tab's records are loaded half a second after the view is built.
		if (mCurTab == TAB_ALL_PARTICIPATE)
			rootView.postDelayed(new ParticipantInfoReloader(this), 500);
	}

	private void initView(View view) {
		myLuckyBuyView = (MyLuckyBuyView) view
				.findViewById(R.id.right_top_image);
		// The first child of the scrolling container is registered as its header.
		myLuckyBuyView.setHeader(myLuckyBuyView.getChildAt(0));

		luckyCoinTv = (TextView) view.findViewById(R.id.tv_hint);
		luckyCoinDescTv = (TextView) view
				.findViewById(R.id.latest_published_content);
		conponView = (View) view
				.findViewById(R.id.latest_published_list_item);
		couponTv = (TextView) view.findViewById(R.id.iv_product_pic);
		rechargeRl = view.findViewById(R.id.title_left);
		cs50popupTipIv = (ImageView) view.findViewById(R.id.rfl_latest_published_list);

		userAvatar = (ImageView) view.findViewById(R.id.ll_namephone);
		this.userAvatarDot = view.findViewById(R.id.tv_address_name);

		this.refreshRoot = (RefreshableView) view.findViewById(R.id.left_image);

		this.rechargePanel = view.findViewById(R.id.tv_address_desc);
		this.toggleButtons[0] = (ToggleButton) view.findViewById(R.id.right_bottom_image);
		this.toggleButtons[1] = (ToggleButton) view.findViewById(R.id.center_image);
		this.toggleButtons[2] = (ToggleButton) view.findViewById(R.id.right_image);
		// All three tab toggles share one listener, which tells them apart by the view it
		// receives.
		this.toggleButtons[0].setOnClickListener(this.tabOnClickListener);
		this.toggleButtons[1].setOnClickListener(this.tabOnClickListener);
		this.toggleButtons[2].setOnClickListener(this.tabOnClickListener);
		this.rechargePanel.setVisibility(View.VISIBLE);
		
		this.rechargeRl.setOnClickListener(this);
		this.conponView.setOnClickListener(this);

		this.userNameTv = (TextView) view.findViewById(R.id.tv_address_phone);

		view.findViewById(R.id.tv_address_edit).setOnClickListener(this);
		view.findViewById(R.id.divider_address_bottom).setOnClickListener(this);

	}

	@SuppressWarnings("deprecation")
	private void initViewPager(View view) {
		// The third page's fallback views are built from the activity, so setup is skipped while
		// detached.
		if (getActivity() == null)
			return;
		pageViews = new ArrayList<View>();
		listViews = new ArrayList<ListView>();

		mPager = (LuckyBuyViewPager) view.findViewById(R.id.date_setting_title);

		View tempview1 = layoutInflater.inflate(R.layout.list_view_with_error_icon,
				myLuckyBuyView, false);
		ListView listview1 = (ListView) tempview1.findViewById(R.id.button);
		// A loading footer is added to each list; scrolling it into view triggers the next page
		// load through isLoadingViewShown.
		loadingView[ALL_TYPE] = layoutInflater.inflate(R.layout.latest_published_fragment,
				listview1, false);
		loadingView[ALL_TYPE].setDrawingCacheEnabled(false);

		errorViews[ALL_TYPE] = tempview1.findViewById(R.id.red_dot);
		// The tag holds the tab index. The scroll callbacks read it to find the list's
		// isRequesting slot and to ignore lists that are not on the current tab.
		listview1.setTag(TAB_ALL_PARTICIPATE);
		listview1.addFooterView(loadingView[ALL_TYPE]);
		if (allPartAdapter == null)
			allPartAdapter = new ParticipantAdapter(context, false);
		listview1.setAdapter(allPartAdapter);
		listview1.setOnScrollListener(this);

		pageViews.add(tempview1);
		listViews.add(listview1);

		View tempview2 = layoutInflater.inflate(R.layout.list_view_with_error_icon,
				myLuckyBuyView, false);
		ListView listview2 = (ListView) tempview2.findViewById(R.id.button);
		loadingView[TAB_AWARD_PARTICIPATE] = layoutInflater.inflate(R.layout.latest_published_fragment,
				listview2, false);
		loadingView[TAB_AWARD_PARTICIPATE].setDrawingCacheEnabled(false);
		errorViews[TAB_AWARD_PARTICIPATE] = tempview2.findViewById(R.id.red_dot);
		listview2.setTag(TAB_AWARD_PARTICIPATE);
		listview2.addFooterView(loadingView[TAB_AWARD_PARTICIPATE]);
		if (awardPartAdapter == null) {
			awardPartAdapter = new ParticipantAdapter(context, true);
		}
		listview2.setAdapter(awardPartAdapter);
		listview2.setOnScrollListener(this);
		pageViews.add(tempview2);
		listViews.add(listview2);

		// Plain fallback views are used for the third page unless the circle action exists and
		// returns non-null views, so listViews always ends with three entries and
		// setPagerCurrentItem can call get(2).
		View tempview3 = new View(getActivity());
		ListView tempListView = new ListView(getActivity());
		if ( initCircleAction() ){
			tempListView = (ListView) this.circleAction.generateView(DuoBaoRecordAction.LiveViewType.LISTVIEW);
            tempview3 = this.circleAction.generateView(DuoBaoRecordAction.LiveViewType.COREVIEW);
		}
		if(tempListView == null)
			tempListView = new ListView(getActivity());
		if(tempview3 == null )
        	tempview3 = new View(getActivity());
		pageViews.add(tempview3);
		listViews.add(tempListView);

		myPagerAdapter = new TabPagerAdapter(this, pageViews);
		mPager.setAdapter(myPagerAdapter);
		// Keeps all three pages alive when they are off screen, so their lists keep state and
		// scroll listeners.
		mPager.setOffscreenPageLimit(3);
		mPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// Reapplies the saved mCurTab, which also checks its toggle and gives its list to the
		// header view.
		setPagerCurrentItem(mCurTab);
	}

	/**
	 * Example: resuming two minutes after the last request gives a gap of 120000 ms, under 300000,
	 * so pending adapter work is only retried. After six minutes the current list tab reloads page
	 * 1, or the circle data is refreshed on the third tab. lastTime is reset on both paths, so
	 * each check starts a new window.
	 */
	private void refreshIfNeeded(){
		long gapTime = System.currentTimeMillis();
		if ( !this.isRefreshSwitchOn || gapTime - this.lastTime < 300000L ){
			this.allPartAdapter.retryPending();
			this.awardPartAdapter.retryPending();
		}else {
			if ( this.mCurTab != TAB_SHARE_POST ) {
				this.requestParticioantInfo(this.mType, this.mCurTab, true);
			} else if (this.initCircleAction()) {
				this.circleAction.refreshData(this.listener);
			}
		}
		this.lastTime = gapTime;
		if ( !this.isRefreshSwitchOn ){
			this.isRefreshSwitchOn = true;
		}
	}

	/**
	 * Shows at most one coupon hint at a time, anchored under the coin description text.
	 */
	private void showCouponHintPop() {
		if (getActivity() == null)
			return;
		if (couponHintPopup != null && couponHintPopup.isShowing())
			return;

		couponHintPopup = new PopupWindow(getActivity());

		Button btnView = new Button(getActivity());
		btnView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.count_down_bg));
		btnView.setOnClickListener(new CouponExchangeClickListener(this));
		couponHintPopup.setContentView(btnView);

		couponHintPopup.setOutsideTouchable(true);
		// -2 is the WRAP_CONTENT value, so the popup sizes itself to the button.
		couponHintPopup.setHeight(-2);
		couponHintPopup.setWidth(-2);

		couponHintPopup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.spinner_medium));

		// showAsDropDown can throw when the window token is no longer valid; the failure is
		// recorded as a tracking event instead of crashing.
		try {
			couponHintPopup.showAsDropDown(this.luckyCoinDescTv, 0, 0);
		} catch (Exception ex) {
			LuckyBuyUtils.trackEvent("DEBUG",
					"MyLuckyBuyFragment:BadTokenException=showCouponHintPop");
		}
	}

	/**
	 * Builds a drop-down for choosing which records the first tab lists. The toggle matching mType
	 * is checked, and any value other than ALL_TYPE or RUNNING_TYPE checks the third toggle. The
	 * first tab's arrow drawable is swapped while the popup is open.
	 */
	final void showTabPopup() {
		if (getActivity() == null)
			return;

		if (tabPopup != null && tabPopup.isShowing())
			return;

		tabPopup = new AnimatedPopupWindow();

		View parentView = (View) layoutInflater.inflate(
				R.layout.loading_item, myLuckyBuyView, false);

		ToggleButton tempToggle;
		tempToggle = (ToggleButton) parentView.findViewById(R.id.product_period);
		tempToggle.setOnClickListener(new AllPartTabListener(this));

		tempToggle = (ToggleButton) parentView.findViewById(R.id.deadline_content);
		tempToggle.setOnClickListener(new AwardPartTabListener(this));

		tempToggle = (ToggleButton) parentView.findViewById(R.id.iv_clock);
		tempToggle.setOnClickListener(new ThirdPartTabListener(this));

		((ToggleButton) parentView.findViewById(R.id.product_period))
				.setChecked(false);
		((ToggleButton) parentView.findViewById(R.id.deadline_content))
				.setChecked(false);
		((ToggleButton) parentView.findViewById(R.id.iv_clock))
				.setChecked(false);

		if (mType == ALL_TYPE)
			((ToggleButton) parentView.findViewById(R.id.product_period))
					.setChecked(true);
		else if (mType == RUNNING_TYPE)
			((ToggleButton) parentView.findViewById(R.id.deadline_content))
					.setChecked(true);
		else
			((ToggleButton) parentView.findViewById(R.id.iv_clock))
					.setChecked(true);

		this.toggleButtons[0].setCompoundDrawablesWithIntrinsicBounds(null,
				null, context.getResources().getDrawable(
						R.drawable.search_bg_yyg), null);
		tabPopup.setContentView(parentView);
		tabPopup.setOnDismissListener(new TabPopupDismissListener(this));

		try {
			tabPopup.showAsDropDown(this.toggleButtons[0], 0, 0);
		} catch (Exception ex) {
			LuckyBuyUtils.trackEvent("DEBUG",
					"MyLuckyBuyFragment:BadTokenException=showTabPopup");
		}
	}

	/**
	 * Labels the first tab from mType, using the same text for checked and unchecked states so
	 * toggling never changes the label. Its trailing drawable depends on whether that tab is
	 * current.
	 */
	final void setAllPartTabBt() {
		String tempStr;
		if (mType == RUNNING_TYPE) {
			tempStr = context.getString(R.string.prize_status);
		} else if (mType == END_TYPE)
			tempStr = context
					.getString(R.string.prize_hint_selected_usage_of_card);
		else
			tempStr = context
					.getString(R.string.alipay_pay_desc);
		this.toggleButtons[0].setText(tempStr);
		this.toggleButtons[0].setTextOn(tempStr);
		this.toggleButtons[0].setTextOff(tempStr);
		this.toggleButtons[0]
				.setCompoundDrawablesWithIntrinsicBounds(null, null, context
						.getResources().getDrawable(
								(mCurTab != TAB_ALL_PARTICIPATE) ? R.drawable.right_arrow_icon_white
										: R.drawable.rounded_white_bg), null);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads on IDLE and FLING, but not while the finger is still dragging.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// All three checks are needed: the footer is visible, no load is already running for
			// that list, and the list belongs to the current tab. Lists kept alive off screen
			// therefore never start loads.
			if (isLoadingViewShown(view)
					&& !isRequesting[(Integer) view.getTag()]
					&& ((Integer) view.getTag() == mCurTab))
				requestParticioantInfo(mType, mCurTab, false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
		// Runs on every scroll frame, so the isRequesting check is what stops repeated requests
		// for the same page.
		if (isLoadingViewShown(view) && !isRequesting[(Integer) view.getTag()]
				&& ((Integer) view.getTag() == mCurTab))
			requestParticioantInfo(mType, mCurTab, false);
	}

	private void refreshAccount() {
		if (getActivity() == null)
			return;
		String action = LuckyBuyIntents.ACTION_REFRESH_ACCOUNT;

		Context context = AppContext.getInstance().getContext();
		Intent intent = null;
		if (context != null) {
			intent = new Intent(action);
			// Limits the broadcast to receivers in the app's own package.
			intent.setPackage(context.getPackageName());
		}
		context = AppContext.getInstance().getContext();
		if (context != null && intent != null)
			context.sendBroadcast(intent);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Scrolls the header container back to the top before the pull-to-refresh reload.
		myLuckyBuyView.scrollTo(0, 0);
		if( this.mCurTab != TAB_SHARE_POST ){
			this.requestParticioantInfo(mType, mCurTab, true);
		}else if ( this.initCircleAction() ){
			this.circleAction.refreshData(this.listener);
		}
		refreshAccount();
	}

	/**
	 * Field initializers run at construction, so this listener exists before initView attaches it.
	 */
	private View.OnClickListener tabOnClickListener = new TabToggleClickListener(this);

	/**
	 * Out-of-range indexes are ignored. Otherwise all toggles are unchecked and only the current
	 * one is rechecked, so exactly one stays checked. The pager moves, and the header view gets
	 * that tab's list as its scrollable child.
	 */
	final void setPagerCurrentItem(int index) {
		if ((index < TAB_ALL_PARTICIPATE) || (index > TAB_SHARE_POST))
			return;
		mCurTab = index;

		toggleButtons[TAB_ALL_PARTICIPATE].setChecked(false);
		toggleButtons[TAB_AWARD_PARTICIPATE].setChecked(false);
		toggleButtons[TAB_SHARE_POST].setChecked(false);

		toggleButtons[mCurTab].setChecked(true);
		toggleButtons[TAB_ALL_PARTICIPATE].setCompoundDrawablesWithIntrinsicBounds(0,0,
									(mCurTab == TAB_ALL_PARTICIPATE)?R.drawable.rounded_white_bg
												:R.drawable.right_arrow_icon_white, 0);
		mPager.setCurrentItem(mCurTab);
		myLuckyBuyView.setScrollable(listViews.get(index));
	}

	/**
	 * Only list tabs 0 and 1 send requests, but lastTime is updated even for tab 2. Example: tab 1
	 * with mType 2 becomes type 3, cancels any stored phRequest[3], and asks for page 1 on refresh
	 * or mPageNumbers[1] otherwise. Without a logged-in session the request is stored but not
	 * sent.
	 */
	final void requestParticioantInfo(int type, int tab, boolean refresh) {
		lastTime = System.currentTimeMillis();
		if (tab <= TAB_AWARD_PARTICIPATE) {
			isRequesting[tab] = true;
			MixParticipantHistoryRequest request = new MixParticipantHistoryRequest();
			request.setShowProgress(false);
			request.setListener(new ParticipantHistoryListener(this, tab, refresh));
			// the award tab always queries award records
			if (tab == TAB_AWARD_PARTICIPATE)
				type = AWARD_TYPE;
			if (phRequest[type] != null)
				phRequest[type].cancel();
			phRequest[type] = request;
			int page = refresh ? 1 : mPageNumbers[tab];
			AccountInfo loginAccount = LuckyBuyUtils.getLoggedInAccount();
			if (loginAccount != null && !TextUtils.isEmpty(loginAccount.getSession())) {
				phRequest[type].request(loginAccount.getUserName(), loginAccount.getSession(),
						type, page, 1);
			}
		}
	}

	/**
	 * Handles header clicks and the retry button shown by setErrorView, whose id is product_title.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			LuckyBuyUtils.openUri("hyg_recharge", null);
			// The tip's visibility, set by fillHeaderView, chooses the tracking label and whether
			// the lottery service's window is also opened.
			if ( this.cs50popupTipIv.getVisibility() == View.VISIBLE ){
				LuckyBuyUtils.trackEvent("luckybuy_mine", context.getString(R.string.public_time));
				LotteryService lotteryService = ServiceManager.getInstance().getLotteryService();
				if ( lotteryService != null ){
					lotteryService.showCS50Window();
				}
			}else{
				LuckyBuyUtils.trackEvent("luckybuy_mine", context.getString(R.string.refresh_text));
			}
			break;
		case R.id.latest_published_list_item:
			LuckyBuyUtils.trackEvent("luckybuy_mine", context.getString(R.string.hb_expire_text));
			LuckyBuyUtils.openUri("hyg_coupon", null);
			break;
		case R.id.divider_address_bottom:
			LuckyBuyUtils.trackEvent("luckybuy_mine", context.getString(R.string.homepage_list_empty_hint));
			this.toLuckyCoinDetails();
			if (couponHintPopup != null)
				couponHintPopup.dismiss();
			break;
		case R.id.product_title:
			// Opens the current tab's short link only when one is set, tracking which list tab the
			// tap came from.
			if( !LuckyBuyUtils.isEmpty(mShortLinkUrls[mCurTab]) ){
				if ( this.mCurTab == TAB_ALL_PARTICIPATE ){
					LuckyBuyUtils.trackEvent("luckybuy_mine", context.getString(R.string.invalid_address_mobile));
				}else if ( this.mCurTab == TAB_AWARD_PARTICIPATE ){
					LuckyBuyUtils.trackEvent("luckybuy_mine", context.getString(R.string.just_now));
				}
				LuckyBuyUtils.openUri(mShortLinkUrls[mCurTab], null);
			}
			break;
		case R.id.tv_address_edit:
			LuckyBuyUtils.openUri("hyg_myIdentity", null);
			break;
		}
	}

	/**
	 * Redraws the header from the session service. The coupon hint is shown only while the stored
	 * showCouponHint flag is still true, and the flag is committed false right after, so it
	 * appears at most once. The avatar dot shows when no phone number is stored, and the coupon
	 * count adds activated and unactivated coupons.
	 */
	final void fillHeaderView() {
		if (getActivity() == null)
			return;
		SessionInfoService sessionInfoService = ServiceManager.getInstance().getSessionInfoService();
		if (sessionInfoService != null) {
			if (pref.getBoolean("showCouponHint", true)
					&& sessionInfoService.canShowCouponHint()) {
				showCouponHintPop();

				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("showCouponHint", false);
				editor.commit();
			}

			if (LuckyBuyUtils.isEmpty(sessionInfoService.getDbPhoneNo()))
				userAvatarDot.setVisibility(View.VISIBLE);
			else
				userAvatarDot.setVisibility(View.GONE);

			luckyCoinTv.setText(String.valueOf(sessionInfoService
					.getDuobaoCoinCount()));
			couponTv.setText(String.valueOf(sessionInfoService
					.getDuobaoCouponCount()
					+ sessionInfoService.getUnActivateCouponCount()));

            ImageLoader.load(getActivity(), sessionInfoService.getDuobaoImageUrl()
						, "personal_avatar").into(userAvatar);
		}

		// The nickname from the history info is preferred when the channel supports new users;
		// otherwise the session's nickname is used.
		if (ChannelConfig.getInstance().supportsNewUser() && (pHistoryInfo != null)
				&& (!TextUtils.isEmpty(pHistoryInfo.getNickName())))
			this.userNameTv.setText(convertTo7Words(pHistoryInfo
					.getNickName()));
        else if (sessionInfoService != null)
			this.userNameTv.setText(convertTo7Words(sessionInfoService.getLotteryNickName()));

		boolean needCS50Tip = false;
		boolean isHasRechargeAwardQualification = sessionInfoService != null
				&& sessionInfoService.isHasRechargeAwardQualification();
		if (isHasRechargeAwardQualification ){
			OnlineConfigService configService = ServiceManager.getInstance().getOnlineConfigService();
			if ( configService != null ) {
				AccountInfo loginUserInfo = ServiceManager.getInstance().getAccountInfo();
				// The stored tip flag is read per user name and cached, so preferences are read
				// again only after the account changes.
				if ( pref != null && loginUserInfo != null && !LuckyBuyUtils.isEmpty(loginUserInfo.getUserName())
                        && (recharge_popup_tips_user == null || !recharge_popup_tips_user.equals(loginUserInfo.getUserName()))) {
                    recharge_popup_tips_user = loginUserInfo.getUserName();
                    recharge_popup_tips = pref.getBoolean("recharge_popup_tips" + loginUserInfo.getUserName(), false);
                }
				// The tip shows only when this user's stored flag is false and the online config
				// value for hyg_recharge_cspopup is exactly "1".
				if ( !recharge_popup_tips && "1".equals(configService.getOnlineConfigByKey("hyg_recharge_cspopup")) ){
					needCS50Tip = true;
				}
			}
		}
		if (needCS50Tip) {
            cs50popupTipIv.setVisibility(View.VISIBLE);
        } else {
            cs50popupTipIv.setVisibility(View.GONE);
        }
	}

	/**
	 * Example: a ten-character name keeps its first seven characters plus "..."; names of seven
	 * characters or fewer, empty and null pass through unchanged.
	 */
	private String convertTo7Words(String originStr) {
		if ((!TextUtils.isEmpty(originStr)) && (originStr.length() > 7)) {
			return originStr.substring(0, 7) + "...";
		}
		return originStr;
	}

	/**
	 * The list is shown first. The empty state replaces it only when that tab's record list is
	 * empty: on success it shows the no-records image and text, and on failure it shows error text
	 * plus a retry button handled in onClick. A non-empty list stays visible whether the request
	 * succeeded or not.
	 */
	final void setErrorView(int index, boolean requestSuccessed) {
		if (getActivity() == null)
			return;

		listViews.get(index).setVisibility(View.VISIBLE);
		errorViews[index].setVisibility(View.GONE);

		// ALL_TYPE has the same value, 0, as TAB_ALL_PARTICIPATE, so this branch handles the first
		// tab.
		if (index == ALL_TYPE) {
			if (allPartList == null || allPartList.size() == 0) {
				listViews.get(index).setVisibility(View.GONE);
				errorViews[index].setVisibility(View.VISIBLE);
				errorViews[index].findViewById(R.id.product_title).setVisibility(
						View.GONE);
				if (requestSuccessed) {
					((ImageView) errorViews[index].findViewById(R.id.product_content))
							.setImageResource(R.drawable.frozen_image);

					((TextView) errorViews[index].findViewById(R.id.ll_tabs))
							.setText(R.string.inverted_slash);
				} else {
					((ImageView) errorViews[index].findViewById(R.id.product_content))
							.setImageResource(R.drawable.epay_logo);
					((TextView) errorViews[index].findViewById(R.id.ll_tabs))
							.setText(Html.fromHtml(context
									.getString(R.string.item_refresh_error)));
					((Button) errorViews[index].findViewById(R.id.product_title))
							.setText(R.string.invalid_address_mobile);
					errorViews[index].findViewById(R.id.product_title).setOnClickListener(this);
					errorViews[index].findViewById(R.id.product_title).setVisibility(
							View.VISIBLE);
					LuckyBuyUtils.trackEvent("luckybuy_mine", "空状态全部参与");

				}
			}
		} else if (index == TAB_AWARD_PARTICIPATE) {
			if (awardPartList == null || awardPartList.size() == 0) {
				listViews.get(index).setVisibility(View.GONE);
				errorViews[index].setVisibility(View.VISIBLE);
				errorViews[index].findViewById(R.id.product_title).setVisibility(
						View.GONE);
				if (requestSuccessed) {
					((ImageView) errorViews[index].findViewById(R.id.product_content))
							.setImageResource(R.drawable.frozen_image);
					((TextView) errorViews[index].findViewById(R.id.ll_tabs))
							.setText(R.string.inverted_slash);
				} else {
					((ImageView) errorViews[index].findViewById(R.id.product_content))
							.setImageResource(R.drawable.epay_logo);
					((TextView) errorViews[index].findViewById(R.id.ll_tabs))
							.setText(Html.fromHtml(context
									.getString(R.string.invalid)));
					((Button) errorViews[index].findViewById(R.id.product_title))
							.setText(R.string.just_now);
					errorViews[index].findViewById(R.id.product_title).setOnClickListener(this);
					errorViews[index].findViewById(R.id.product_title).setVisibility(
							View.VISIBLE);
					LuckyBuyUtils.trackEvent("luckybuy_mine", "空状态中奖记录");
				}
			}
		}
	}

	/**
	 * Opens the coin detail page with useTitle=1 and the user's account id as query parameters;
	 * does nothing when no logged-in user name is available.
	 */
	public void toLuckyCoinDetails() {
		AccountInfo loginUserInfo = ServiceManager.getInstance().getAccountInfo();
		if ( loginUserInfo != null && !LuckyBuyUtils.isEmpty(loginUserInfo.getUserName()) ){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("useTitle", "1");
			params.put("accountId", loginUserInfo.getUserName());
	        LuckyBuyUtils.openUri(
	        		UrlBuilder.build("http://coins.example/coin_detail.html", params),
	        		null);
		}
	}

}
