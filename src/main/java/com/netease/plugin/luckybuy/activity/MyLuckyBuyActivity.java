/*
 * Shows a lucky-buy user's profile header above three swipeable tabs: participation records, award
 * records, and a share view supplied by an external record action. The intent chooses the mode:
 * the logged-in user's own records, with recharge, coupon and coin panels, or another account
 * given by id. The activity finishes at once if it lacks that identity. selectTab keeps the tab
 * buttons, pager and slider in step, and the two list tabs fetch pages through loadPage on
 * refresh, on first opening, or when scrolled to their loading footer. Per-tab state lives in
 * parallel arrays indexed 0 for participations and 1 for awards, and static helpers expose
 * selection, error display, reloading and the filter popup to code outside the instance.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.plugin.circle.service.DuoBaoRecordAction;
import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.LuckyBuyViewPager;
import com.netease.plugin.luckybuy.ui.widget.MyLuckyBuyView;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.GoodsDetail;
import plugin.luckybuy.LuckyBuyUser;
import plugin.luckybuy.MixParticipantHistoryRequest;
import plugin.luckybuy.ParticipantAdapter;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.UrlBuilder;

public class MyLuckyBuyActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, RefreshListener{
    /**
     * Holds the most recent history request; every loadPage call replaces it with a new one.
     */
    MixParticipantHistoryRequest recordLoader;
    private MyLuckyBuyView slider;
    private TextView coinText;
    private TextView couponText;
    private View couponPanel;
    private ImageView avatarView;
    private TextView userIdText;
    private Button rechargeButton;
    private View rechargePanel;
    /**
     * True when showing the logged-in user's own records; read from the intent in onCreate, it
     * decides which panels, texts and buttons appear.
     */
    boolean isMyLuckyBuy = false;
    /**
     * Stays null until a profile is assigned; while null, ensureTitleBar falls back to the session
     * service's counts.
     */
    LuckyBuyUser userProfile;
    private String accountId;
    RefreshableView refreshRoot;
    DuoBaoRecordRefreshFinishListener refreshFinishListener = new DuoBaoRecordRefreshListener(this);
    /**
     * Index 0 is participations, 1 awards and 2 share; selectTab keeps exactly one of them
     * checked.
     */
    ToggleButton[] tabButtons = new ToggleButton[3];
    private LuckyBuyViewPager viewPager;
    /**
     * updateErrorView reads these lists to decide whether a tab is empty.
     */
    ArrayList<GoodsDetail> participations = new ArrayList<>(), awards = new ArrayList<>();
    ParticipantAdapter participationAdapter, awardAdapter;
    ArrayList<ListView> listViews = new ArrayList<>();
    View errorViews[] = new View[2];
    /**
     * Each list tab starts at page 1; loadPage reads these only for next-page loads, not for
     * refreshes.
     */
    int pageNumbers[] = new int[]{1, 1};
    PopupWindow tabPopup;
    private MyLuckyBuyReceiver eventReceiver;
    private LuckyBuyPagerAdapter pagerAdapter;
    /**
     * Index of the visible tab, 0 to 2; taken from the intent, then changed only by selectTab.
     */
    int currentTab = 0;
    View loadingViews[] = new View[2];
    View noMoreViews[] = new View[2];
    /**
     * Participation filter: 0 all, 1 running, 2 ended, matching the popup options and tab titles;
     * award loads ignore it.
     */
    int filterType = 0;
    private DuoBaoRecordAction recordAction;
    /**
     * Set true when a request for that tab starts; the scroll handlers skip loading while it is
     * set, so a burst of scroll callbacks sends one request.
     */
    boolean loadingFlags[] = {false, false};
    /**
     * selectTab loads a list tab only while its flag here is false.
     */
    boolean loadedTabs[] = new boolean[]{false, false};

    /**
     * Package-visible entry to the private selectTab.
     */
    static void switchTab(MyLuckyBuyActivity activity, int tab) {
        activity.selectTab(tab);
    }

    // Shows the error/empty view of a list tab when it has no items
    static void updateErrorView(MyLuckyBuyActivity activity, int tab, boolean netError) {
        // The list is shown and the error view hidden first, so a tab that now has data recovers
        // from an earlier empty or error state.
        activity.listViews.get(tab).setVisibility(View.VISIBLE);
        activity.errorViews[tab].setVisibility(View.GONE);
        if (tab == 0) {
            if (activity.participations == null || activity.participations.size() == 0) {
                activity.listViews.get(tab).setVisibility(View.GONE);
                activity.errorViews[tab].setVisibility(View.VISIBLE);
                // The join button starts hidden; only the own-page empty case below reveals it.
                // Example: own page, no network error, no participations gives the empty image,
                // the no-data text and a visible button; another user's page gives generic text
                // and no button.
                activity.errorViews[tab].findViewById(R.id.jion_now_bt).setVisibility(View.GONE);
                activity.errorViews[tab].findViewById(R.id.jion_now_bt).setOnClickListener(activity);
                // A network error takes precedence over the empty-data message.
                if (netError) {
                    ((ImageView) activity.errorViews[tab].findViewById(R.id.error_image))
                            .setImageResource(R.drawable.icon_neterror_new);
                    ((TextView) activity.errorViews[tab].findViewById(R.id.error_tv))
                            .setText(activity.getString(R.string.myactivity_net_error_tv));
                } else {
                    ((ImageView) activity.errorViews[tab].findViewById(R.id.error_image))
                            .setImageResource(R.drawable.icon_empty_bg_new);
                    if (activity.isMyLuckyBuy) {
                        ((TextView) activity.errorViews[tab].findViewById(R.id.error_tv))
                                .setText(activity.getString(R.string.myactivity_no_data_tv));
                        activity.errorViews[tab].findViewById(R.id.jion_now_bt).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) activity.errorViews[tab].findViewById(R.id.error_tv))
                                .setText(activity.getString(R.string.no_data_tv));
                    }
                }
            }
        } else if (tab == 1 && (activity.awards == null || activity.awards.size() == 0)) {
            // Same handling as the participation tab, but the own-page message is the
            // award-specific no-data text.
            activity.listViews.get(tab).setVisibility(View.GONE);
            activity.errorViews[tab].setVisibility(View.VISIBLE);
            activity.errorViews[tab].findViewById(R.id.jion_now_bt).setVisibility(View.GONE);
            activity.errorViews[tab].findViewById(R.id.jion_now_bt).setOnClickListener(activity);
            if (netError) {
                ((ImageView) activity.errorViews[tab].findViewById(R.id.error_image))
                        .setImageResource(R.drawable.icon_neterror_new);
                ((TextView) activity.errorViews[tab].findViewById(R.id.error_tv))
                        .setText(activity.getString(R.string.myactivity_net_error_tv));
            } else {
                ((ImageView) activity.errorViews[tab].findViewById(R.id.error_image))
                        .setImageResource(R.drawable.icon_empty_bg_new);
                if (activity.isMyLuckyBuy) {
                    ((TextView) activity.errorViews[tab].findViewById(R.id.error_tv))
                            .setText(activity.getString(R.string.myactivity_award_no_data_tv));
                    activity.errorViews[tab].findViewById(R.id.jion_now_bt).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) activity.errorViews[tab].findViewById(R.id.error_tv))
                            .setText(activity.getString(R.string.no_data_tv));
                }
            }
        }
    }

    static void reloadParticipations(MyLuckyBuyActivity activity, int filterType) {
        // Fetches page 1 of the participation tab with the given filter; the stored filterType is
        // left as it is.
        activity.loadPage(filterType, 0, true);
    }

    // Drop-down under the first tab for choosing the participation filter
    static void showTabPopup(MyLuckyBuyActivity activity) {
        // A new popup is built only when none is showing, so a second tap while it is open does
        // not stack popups.
        if (activity.tabPopup == null || !activity.tabPopup.isShowing()) {
            activity.tabPopup = new PopupWindow(activity);
            View content = View.inflate(activity, R.layout.myluckybuy_activity_tab_popup, null);
            ToggleButton allButton = (ToggleButton) content.findViewById(R.id.all_bt);
            allButton.setOnClickListener(new SortOption0ClickListener(activity));
            ToggleButton runningButton = (ToggleButton) content.findViewById(R.id.running_bt);
            runningButton.setOnClickListener(new SortOption1ClickListener(activity));
            ToggleButton endButton = (ToggleButton) content.findViewById(R.id.end_bt);
            endButton.setOnClickListener(new SortOption2ClickListener(activity));
            // All options are cleared, then the one matching filterType is checked; any value
            // other than 0 or 1 checks the ended option.
            allButton.setChecked(false);
            runningButton.setChecked(false);
            endButton.setChecked(false);
            if (activity.filterType == 0) {
                allButton.setChecked(true);
            } else if (activity.filterType == 1) {
                runningButton.setChecked(true);
            } else {
                endButton.setChecked(true);
            }
            // The first tab's arrow turns upward while the popup is open; a dismiss listener is
            // attached below.
            activity.tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.tab_up_arrow_icon), null);
            activity.tabPopup.setContentView(content);
            activity.tabPopup.setOutsideTouchable(false);
            activity.tabPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.tabPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            activity.tabPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
            activity.tabPopup.setTouchable(true);
            // A focusable popup takes touches and the back key, so it can be dismissed.
            activity.tabPopup.setFocusable(true);
            activity.tabPopup.setOnDismissListener(new TabArrowResetListener(activity));
            // showAsDropDown can throw once the activity's window token is no longer valid; the
            // failure becomes a tracked debug event instead of a crash.
            try {
                activity.tabPopup.showAsDropDown(activity.tabButtons[0], 0, 0);
            } catch (Exception e) {
                PluginUtils.trackEvent("DEBUG", "MyLuckyBuyActivity:BadTokenException=showTabPopup");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myluckybuy_activity);
        Intent intent = getIntent();
        isMyLuckyBuy = intent.getBooleanExtra("isMyLuckybuyActivity", false);
        // pager_tab defaults to 0, the participation tab.
        currentTab = intent.getIntExtra("pager_tab", 0);
        accountId = intent.getStringExtra("account_id");

        // The own page needs a logged-in account with a user name, which replaces any account_id
        // extra. Another user's page needs a non-empty account_id. Either failure finishes before
        // any view or receiver is set up, which is why onDestroy null-checks the receiver.
        if (isMyLuckyBuy) {
            AccountInfo account = PluginUtils.getLoggedInAccount();
            if (account == null || TextUtils.isEmpty(account.getUserName())) {
                finish();
                return;
            } else {
                accountId = account.getUserName();
            }
        } else {
            if (TextUtils.isEmpty(accountId)) {
                finish();
                return;
            }
        }

        // If the share service cannot be obtained, recordAction stays null and the share tab falls
        // back to blank views below.
        try {
            recordAction = ServiceManager.getInstance().getCircleDuoBaoService().getDuoBaoAction(this, accountId);
        } catch (Exception e) {
            recordAction = null;
        }

        showLeftControls();
        if (isMyLuckyBuy) {
            getRightButton().setVisibility(View.VISIBLE);
            getRightButton().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.setting_luckybuy_icon),
                    null, null, null);
            getRightButton().setOnClickListener(this);
        }

        // Receives the own-records response and the web container end broadcasts; onDestroy
        // unregisters it.
        eventReceiver = new MyLuckyBuyReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.MY_LUCKY_BUY_RESPONSE);
        filter.addAction("com.netease.plugin.webcontainer_ACTION_END");
        registerReceiver(eventReceiver, filter);

        slider = (MyLuckyBuyView) findViewById(R.id.slider);
        slider.setHeaderView(slider.getChildAt(0));

        coinText = (TextView) findViewById(R.id.luckybuy_coin_tv);
        couponPanel = findViewById(R.id.luckybuy_coupon_panel);
        couponText = (TextView) findViewById(R.id.luckybuy_coupon_tv);
        rechargeButton = (Button) findViewById(R.id.recharge_bt);
        avatarView = (ImageView) findViewById(R.id.user_avatar);
        userIdText = (TextView) findViewById(R.id.user_id_tv);
        refreshRoot = (RefreshableView) findViewById(R.id.refresh_root);
        rechargePanel = findViewById(R.id.recharge_panel);

        tabButtons[0] = (ToggleButton) findViewById(R.id.participation_list_bt);
        tabButtons[1] = (ToggleButton) findViewById(R.id.awrad_list_bt);
        tabButtons[2] = (ToggleButton) findViewById(R.id.share_list_bt);

        tabButtons[0].setOnClickListener(tabClickListener);
        tabButtons[1].setOnClickListener(tabClickListener);
        tabButtons[2].setOnClickListener(tabClickListener);

        // Each list gets its own loading footer; hasLoadingItem finds it by id to trigger the next
        // page.
        loadingViews[0] = View.inflate(this, R.layout.loading_item, null);
        loadingViews[0].setDrawingCacheEnabled(false);
        loadingViews[1] = View.inflate(this, R.layout.loading_item, null);
        loadingViews[1].setDrawingCacheEnabled(false);

        noMoreViews[0] = View.inflate(this, R.layout.nomore_hint_item, null);
        noMoreViews[1] = View.inflate(this, R.layout.nomore_hint_item, null);

        // The recharge panel appears only on the own page, and the user id text only for others.
        if (!isMyLuckyBuy) {
            rechargePanel.setVisibility(View.GONE);
            userIdText.setVisibility(View.VISIBLE);
        } else {
            rechargePanel.setVisibility(View.VISIBLE);
            userIdText.setVisibility(View.GONE);
        }

        rechargeButton.setOnClickListener(this);
        couponPanel.setOnClickListener(this);

        findViewById(R.id.luckybuy_coin_panel).setOnClickListener(this);

        ensureTitleBar();

        viewPager = (LuckyBuyViewPager) findViewById(R.id.vPager_expert);
        ArrayList<View> viewPagerPages = new ArrayList<>();
        View page = View.inflate(this, R.layout.myluckybuy_activity_list_view, null);
        ListView list = (ListView) page.findViewById(R.id.list_view);
        errorViews[0] = page.findViewById(R.id.error_view);
        // The tag holds the tab index, which the scroll handlers read back to match the list
        // against currentTab and loadingFlags.
        list.setTag(0);
        list.addFooterView(loadingViews[0]);
        participationAdapter = new ParticipantAdapter(this, false, accountId);
        list.setAdapter(participationAdapter);
        list.setOnScrollListener(this);
        viewPagerPages.add(page);
        listViews.add(list);

        page = View.inflate(this, R.layout.myluckybuy_activity_list_view, null);
        list = (ListView) page.findViewById(R.id.list_view);
        errorViews[1] = page.findViewById(R.id.error_view);
        list.setTag(1);
        list.addFooterView(loadingViews[1]);
        awardAdapter = new ParticipantAdapter(this, true, accountId);
        list.setAdapter(awardAdapter);
        list.setOnScrollListener(this);
        viewPagerPages.add(page);
        listViews.add(list);

        //获取分享Adapter，后续直接调用refreshData()或者其它Action的方法刷新页面
        View shareView = new View(this);
        ListView shareListView = new ListView(this);
        // Both views fall back to empty instances when the action is missing or returns null, so
        // the pager and listViews never receive null.
        if (recordAction != null) {
            shareListView = (ListView) recordAction.generateView(DuoBaoRecordAction.LiveViewType.LISTVIEW);
            shareView = recordAction.generateView(DuoBaoRecordAction.LiveViewType.COREVIEW);
        }
        if (null == shareListView) {
            shareListView = new ListView(this);
        }

        if (null == shareView) {
            shareView = new View(this);
        }

        // The share page is added last so that its index matches tab 2, and listViews always holds
        // three entries for slider.setScrollChild.
        viewPagerPages.add(shareView);
        listViews.add(shareListView);

        pagerAdapter = new LuckyBuyPagerAdapter(this, viewPagerPages);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        // On this first call currentTab already equals the requested tab, so selectTab starts no
        // load here.
        selectTab(currentTab);

        refreshRoot.setOnRefreshListener(this);

        updateTabTitle();

        // The own page requests its data through a broadcast limited to this package; the response
        // arrives through the receiver registered above.
        if (isMyLuckyBuy) {
            Intent broadCast = new Intent();
            broadCast.setAction(BroadcastActions.REQUEST_MY_LUCKY_BUY);
            broadCast.setPackage(getPackageName());
            sendBroadcast(broadCast);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        // The list adapters' timers run only while the activity is in the foreground; onPause
        // stops them again.
        participationAdapter.resumeTimers();
        awardAdapter.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        participationAdapter.pauseTimers();
        awardAdapter.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
        }
    }

    /**
     * Fills the header from the session service until userProfile is set, then from the profile
     * itself.
     */
    final void ensureTitleBar() {
        if (userProfile == null) {
            SessionInfoService sessionInfoService = ServiceManager.getInstance().getSessionInfoService();
            if (sessionInfoService != null) {
                // Concatenating with an empty string turns the numeric counts into text.
                coinText.setText("" + sessionInfoService.getDuobaoCoinCount());
                couponText.setText("" + sessionInfoService.getDuobaoCouponCount());
                if (isMyLuckyBuy) {
                    PicassoLoader.load(this, sessionInfoService.getDuobaoImageUrl(), "personal_avatar").into(avatarView);
                }
            }
        } else {
            // An empty image URL falls back to the bundled default avatar.
            if (!TextUtils.isEmpty(userProfile.getImageUrl())) {
                PicassoLoader.load(this, userProfile.getImageUrl(), "personal_avatar").into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.personal_avatar);
            }
            setTitle(userProfile.getNickName());
            // For another user the recharge panel stays hidden, and the id line is shown, with its
            // label prefix, only when the profile has a uid.
            if (!isMyLuckyBuy) {
                rechargePanel.setVisibility(View.GONE);
                if (PluginUtils.isNullOrEmpty(userProfile.getDuobaoUid())) {
                    userIdText.setVisibility(View.GONE);
                } else {
                    userIdText.setVisibility(View.VISIBLE);
                    userIdText.setText(getString(R.string.user_id) + userProfile.getDuobaoUid());
                }
            } else {
                coinText.setText("" + userProfile.getCoin());
                couponText.setText("" + userProfile.getCouponCount());
                userIdText.setVisibility(View.GONE);
            }
        }
    }

    final void updateTabTitle() {
        // Only the own page has a filter, so only there does the first tab's label change. The
        // same text is used for the on and off states so checking the tab does not alter it, and
        // the arrow is highlighted only while tab 0 is current.
        if (isMyLuckyBuy) {
            String title;
            switch (filterType) {
                case 2:
                    title = getString(R.string.published);
                    break;
                case 1:
                    title = getString(R.string.running);
                    break;
                default:
                    title = getString(R.string.all_participation);
                    break;
            }
            tabButtons[0].setText(title);
            tabButtons[0].setTextOn(title);
            tabButtons[0].setTextOff(title);
            tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(currentTab != 0 ? R.drawable.tab_down_arrow_icon : R.drawable.tab_down_arrow_select),
                    null);
        }
    }

    private void selectTab(final int newTab) {
        // Out-of-range indexes are ignored.
        if (newTab < 0 || newTab > 2) {
            return;
        }
        // A load starts only when switching to a different list tab that has not been loaded; the
        // share tab refreshes through recordAction instead.
        if (currentTab != newTab && newTab != 2 && !loadedTabs[newTab]) {
            loadPage(filterType, newTab, true);
        }
        currentTab = newTab;
        tabButtons[0].setChecked(false);
        tabButtons[1].setChecked(false);
        tabButtons[2].setChecked(false);
        tabButtons[currentTab].setChecked(true);
        if (isMyLuckyBuy) {
            tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    newTab == 0 ? R.drawable.tab_down_arrow_select : R.drawable.tab_down_arrow_icon, 0);
        }
        viewPager.setCurrentItem(currentTab);
        // The slider is pointed at the list of the tab now showing.
        slider.setScrollChild(listViews.get(currentTab));
    }

    final void loadPage(final int filterType, final int tab, final boolean refresh) {
        if (tab > 1) {
            // The share tab is not fetched here.
            return; //only load loadable tabs
        }

        // The flag is set before the request goes out, so scroll events fired meanwhile do not
        // start a second one.
        loadingFlags[tab] = true;
        recordLoader = new MixParticipantHistoryRequest();
        recordLoader.setShowErrorMessage(false);

        recordLoader.setListener(new ParticipantHistoryCallback(this, tab, refresh));

        int type = filterType;
        // The award tab always requests type 3 whatever the filter; for example filterType 1 on
        // tab 1 still sends 3.
        if (tab == 1) {
            type = 3;
        }

        int page = 0;
        // A refresh always asks for page 1, otherwise the tab's stored page is used; with
        // pageNumbers[0] at 3, a scroll load on tab 0 requests page 3.
        if (refresh) {
            page = 1;
        } else {
            page = pageNumbers[tab];
        }

        // Own records need a session; without one no request is sent. The own page passes the
        // session and 1 as the last argument, another user's page passes null and 0.
        if (isMyLuckyBuy) {
            AccountInfo account = PluginUtils.getLoggedInAccount();
            if (account != null && !TextUtils.isEmpty(account.getSession())) {
                recordLoader.fetchMixParticipantHistory(accountId, account.getSession(), type, page, 1);
            }
        } else {
            recordLoader.fetchMixParticipantHistory(accountId, null, type, page, 0);
        }
    }

    /**
     * Scans only the rows currently laid out, so the result is true only while the loading footer
     * is on screen, that is, when the list has been scrolled to its end; the scan stops at the
     * first match.
     */
    private static boolean hasLoadingItem(AbsListView list) {
        boolean hasLoading = false;
        final int N = list.getChildCount();
        for (int i = 0; i < N; ++i) {
            View child = list.getChildAt(i);
            if (child.getId() == R.id.loading_item) {
                hasLoading = true;
                break;
            }
        }
        return hasLoading;
    }

    /**
     * Created during construction with this activity; onCreate attaches it to all three tab
     * buttons.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    public void onClick(View v) {
        // Each panel tap records a stat event when the watcher service is available, then
        // navigates.
        switch (v.getId()) {
            case R.id.recharge_bt:
                EventWatcherService eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
                if (eventWatcherService != null) {
                    eventWatcherService.addEvent("luckybuy_mine", getString(R.string.stat_recharge));
                }
                PluginUtils.openUri("hyg_recharge", null);
                break;
            case R.id.luckybuy_coupon_panel:
                eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
                if (eventWatcherService != null) {
                    eventWatcherService.addEvent("luckybuy_mine", getString(R.string.hongbao));
                }

                startActivity(new Intent(MyLuckyBuyActivity.this, MyCouponActivity.class));
                break;

            case R.id.luckybuy_coin_panel:
                eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
                if (eventWatcherService != null) {
                    eventWatcherService.addEvent("luckybuy_mine", getString(R.string.lucky_bean));
                }

                // The coin detail page opens only for an account with a user name; otherwise the
                // tap only records the event.
                AccountInfo account = ServiceManager.getInstance().getAccountInfo();
                if (account != null && !PluginUtils.isNullOrEmpty(account.getUserName())) {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("useTitle", "1");
                    parms.put("accountId", account.getUserName());
                    String uri = UrlBuilder.buildUrl("http://lottery.example/coin_detail.html", parms);
                    PluginUtils.openUri(uri, null);
                }
                break;
            // This button lives in the empty views shown by updateErrorView.
            case R.id.jion_now_bt:
                PluginUtils.openUri("hyg_hall", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshableView refreshRoot) {
        // List tabs reload from page 1; the share tab delegates to recordAction with the finish
        // listener, and nothing happens if that action is null.
        if (currentTab != 2) {
            loadPage(filterType, currentTab, true);
        } else {
            if (null != recordAction) {
                recordAction.refreshData(this.refreshFinishListener);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page loads only when the footer is visible, this list belongs to the current
        // tab, and no request for it is in flight. Only lists 0 and 1 carry this listener, so the
        // tag is always 0 or 1.
        if (hasLoadingItem(view)) {
            if (!loadingFlags[(int) view.getTag()] && (int) view.getTag() == currentTab) {
                loadPage(filterType, currentTab, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle and fling states recheck the footer so a load can still start after scrolling
            // stops; touch scrolling is left to onScroll.
            case SCROLL_STATE_IDLE:
            case SCROLL_STATE_FLING:
                if (hasLoadingItem(view)) {
                    if (!loadingFlags[(int) view.getTag()] && (int) view.getTag() == currentTab) {
                        loadPage(filterType, currentTab, false);
                    }
                }
                break;
        }
    }
}
