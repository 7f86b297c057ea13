/*
 * Shows the participation records of one product period, with a product header, a participation
 * panel and a paged record list. The product and period ids and the panel options are read from
 * the activity's intent, and ComposeCreator.postPayload hands the ids on. ComposeCreator sends
 * detail and record requests, and ProductDetailStore holds the results. The @Flux methods are then
 * called with typed actions to rebind the header, panel and list. onCreateView registers the
 * creator with the store and the store with this fragment, and onDestroyView undoes both. The
 * first refresh waits for the store's init action and for the fragment to be resumed.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import plugin.luckybuy.ComposeCreator;
import plugin.luckybuy.IndexedClearStoreAction;
import plugin.luckybuy.IndexedCommitStoreAction;
import plugin.luckybuy.IndexedToggleStoreAction;
import plugin.luckybuy.ParticipateHeader;
import plugin.luckybuy.ParticipationListener;
import plugin.luckybuy.ParticipationPanel;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ProductDetailStore;
import plugin.luckybuy.ProductParticipantAdapter;
import plugin.luckybuy.ResetCouponStoreAction;
import plugin.luckybuy.ToastUtil;

/**
 * 夺宝记录页面
 */
public class ParticipateRecordsFragment extends BaseFragment implements View.OnClickListener, RefreshListener, OnLoadListener {
    private final static String TAG = "ParticipateRecordsFragment";
    /**
     * Sends detail and record requests; the store it is registered with receives the results.
     */
    ComposeCreator creator;
    private LinearLayout rootView = null;

    /**
     * True between onResume and onPause; together with inited it decides whether a refresh runs
     * now or on the next resume.
     */
    private boolean isResume;

    /** 夺宝列表 */
    private RefreshableListView mPRRefreshList;
    
    /** true 已经初始化数据  **/
    private boolean inited;

    /** 夺宝面板 */
    private ParticipationPanel participatePanelModule;
    /** 夺宝头部 */
    private ParticipateHeader pRHeaderModule;
    /** 夺宝列表适配器 */
    private ProductParticipantAdapter mAdapter;

    // headerView
    private LinearLayout paticipateStatusHeader;
    private TextView mTotalRecords;
    private TextView mRecordsFirsttime;

    final private int TYPE_TIME_COUNTER = 5;

    ProductDetailStore pRStore;

    /**
     * Limits the re-request for an expired period to one per fragment instance.
     */
    private boolean isRetried;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        creator = new ComposeCreator();
        // Created once per fragment, while registration follows the view lifecycle, so each
        // created view pairs one register with one unregister.
        pRStore = new ProductDetailStore(hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Outside the framework bundle, layouts and strings are loaded through the bundle's APK
        // context.
        if(ServiceManager.getInstance().isFrameworkBundle()){
            context = container.getContext();
            lf = inflater;
        }else{
            context = ServiceManager.getInstance().getBundleContext().getAPKContext();
            lf = LayoutInflater.from(context);
        }

        rootView = (LinearLayout)lf.inflate(R.layout.participate_records_page,container,false);
        TextView titleTv = (TextView) rootView.findViewById(R.id.title_text);
        titleTv.setText(R.string.participate_records_title);
        rootView.findViewById(R.id.btn_left).setOnClickListener(this);
        rootView.findViewById(R.id.hyg_hall_btn).setOnClickListener(this);

        // The panel must exist before getIntentExtra configures it, and the store is registered
        // before postPayload so it receives the result.
        initParticipatePanel();
        creator.register(pRStore);
        pRStore.register(this);

        if (!getIntentExtra()) {
            getActivity().finish();
        } else {
            onActivate();
        }

        // Unregistered in onDestroyView.
        participatePanelModule.registerLoginReceiver();
        return rootView;
    }

    /**
     * Returns false only when the activity has no intent; missing extras still return true.
     */
    private boolean getIntentExtra() {
        Intent intent = getActivity().getIntent();
        if(intent == null) {
            AppLog.warn(TAG, "PRODUCT_DETAIL params is null");
            getActivity().finish();
            return false;
        }

        String productId = intent.getStringExtra("productId");
        String periodId = intent.getStringExtra("periodId");
        participatePanelModule.setSourceInfo(productId, periodId);

        String extraAction = intent.getStringExtra("extraAction");
        if (!PluginUtils.isNullOrEmpty(extraAction)) {
            // extraAction is comma-separated; "participant" at any position turns on auto join, as
            // in "share,participant".
            String[] actionTypes = extraAction.split(",");
            for (String type : actionTypes) {
                if ("participant".equals(type)) {
                    participatePanelModule.setAutoJoin(true);
                    break;
                }
            }
        }

        // -1 is passed as the fallback when the extra is missing.
        int defaultTimes = PluginUtils.parseIntOrDefault(intent.getStringExtra("defaultTimes"), -1);
        participatePanelModule.setInitialTimes(defaultTimes);

        // Any non-zero value of the integer extra turns quick join on.
        participatePanelModule.setQuickJoinEnabled(intent.getIntExtra("showfastparticipant", 0) != 0);

        //首次参与yyg
        String firstPartTag = ServiceManager.getInstance().getOnlineConfigService().getOnlineConfigByKey("hyg_product_detail_firstPartStyle");
        String isNewUser = new PrefStore(context).getValue("NEW_USER_FOR_YYG");//新手用户标识
        // Both values must be exactly "1", and this can only turn quick join on, never off.
        if("1".equals(firstPartTag) && "1".equals(isNewUser)){//配置为1且为新用户
            participatePanelModule.setQuickJoinEnabled(true);//前端显示控制
        }

        participatePanelModule.setSourceId(intent.getStringExtra("sourceId"));

        // Arguments go period first, then product.
        creator.postPayload(periodId, productId);

        return true;
    }

    private void onActivate() {
        mPRRefreshList = (RefreshableListView) rootView.findViewById(R.id.participate_records_panel);
        initHeader();
        // set initial empty
        if (mPRRefreshList.getNetErrorView() instanceof EmptyView) {
            ((EmptyView) mPRRefreshList.getNetErrorView()).getHintView().setText(R.string.network_error_click_retry);
        }
        if (mPRRefreshList.getEmptyView() instanceof EmptyView) {
            ((EmptyView) mPRRefreshList.getEmptyView()).getHintView().setText(R.string.ph_records_not_found);
        }
        mPRRefreshList.enableRefresh();
        // The casts pick the listener-interface overloads.
        mPRRefreshList.setOnRefreshListener((RefreshListener) this);
        mPRRefreshList.setLoadMoreBlocked(false);
        mPRRefreshList.setOnLoadListener((OnLoadListener) this);
        mPRRefreshList.setOnLoadListener((OnLoadListener) this);
        mPRRefreshList.getListView().setOnItemClickListener(new ParticipateRecordsItemClickListener(this));
        mAdapter = new ProductParticipantAdapter(getActivity());
        mPRRefreshList.setAdapter(mAdapter);
        mPRRefreshList.setToTopEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // The header countdown follows the fragment lifecycle: resumed here and paused in onPause.
        pRHeaderModule.resumeCountdown();
        // Before the store reports init, the refresh waits for onProductInited instead.
        if (inited) {
            mPRRefreshList.triggerRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        pRHeaderModule.pauseCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared so the panel and header stop calling back into a destroyed view.
        participatePanelModule.setListener((ParticipationListener) null);
        pRHeaderModule.setTimeUpListener(null);
        participatePanelModule.unregisterLoginReceiver();
        creator.unregister(pRStore);
        pRStore.unregister(this);
    }

    private void initParticipatePanel() {
        participatePanelModule = new ParticipationPanel(rootView);
        participatePanelModule.setListener(new ParticipateRecordsCallback(this));
        rootView.addView(participatePanelModule.getRootView());
    }

    private void initHeader() {
        paticipateStatusHeader = (LinearLayout)lf.inflate(R.layout.participate_records_status_header,null, false);
        mTotalRecords = (TextView)paticipateStatusHeader.findViewById(R.id.tv_total_records);
        mRecordsFirsttime = (TextView)paticipateStatusHeader.findViewById(R.id.product_detail_records_firsttime);
        pRHeaderModule = new ParticipateHeader(rootView);
        pRHeaderModule.setTimeUpListener(new ParticipateRecordsTimerListener(this));
        mPRRefreshList.addHeader(pRHeaderModule.getRootView());
        mPRRefreshList.addHeader(paticipateStatusHeader);
    }

    @Override
    public void onLoad() {
        // Later pages are requested after the last loaded order id, and only while the store
        // reports more records.
        boolean hasMore = pRStore.hasMoreRecords();
        if (hasMore) {
            creator.requestBuy(pRStore.getProductId(),pRStore.getPeriodId(), pRStore.getLastOrderId());
        }

    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        refresh();
    }

    /**
     * Reloads the detail and the first page of records; the empty order id starts the list from
     * the beginning.
     */
    public void refresh() {
        creator.requestDetail(pRStore.getProductId(),pRStore.getPeriodId());
        creator.requestBuy(pRStore.getProductId(),pRStore.getPeriodId(), "");
    }

    @Flux
    public void onProductInited(ResetCouponStoreAction resetCouponStoreAction){
        switch (resetCouponStoreAction.getType()){
            case 0:
                // Type 0 marks the store ready; the refresh runs now if resumed, otherwise at the
                // next onResume.
                inited = true;
                if (isResume) {
                    mPRRefreshList.triggerRefresh();
                }
                break;
        }
    }
    @Flux
    public void onProductDetailLoaded(IndexedClearStoreAction action) {
        switch (action.getType()) {

            case 1:
                // The panel is bound even without a product; the header is bound only when a
                // product exists.
                participatePanelModule.bindProduct(pRStore.getProductId(), pRStore.getPeriodId(), pRStore.getProduct());
                if (pRStore.getProduct() != null) {
                    pRHeaderModule.bind(pRStore.getPrizeUser(), pRStore.getProduct());
                    // An expired period triggers one more detail request; isRetried stops a second
                    // one.
                    if (pRStore.isExpired() && !isRetried) {// 期号超前，重试一次
                        isRetried = true;
                        creator.requestDetail(pRStore.getProductId(), pRStore.getPeriodId());
                    }
                }
        }
    }

    @Flux
    public void onProductRemainUpdated(IndexedToggleStoreAction remainTimesAction) {

        switch (remainTimesAction.getType()) {
            case 0:
                // Type 0 shows the remaining times. With none left, it shows one dialog when the
                // latest period matches and otherwise offers a jump to the latest period and its
                // remaining times. Type 1 shows the store's error text.
                if (pRStore.hasRemainTimes()) {
                    participatePanelModule.onTimesUpdated(pRStore.getRemainTimes());
                } else if (pRStore.isLatestPeriodMatch()) {
                    participatePanelModule.showExpiredOthersDialog();
                } else {
                    participatePanelModule.showExpiredJumpDialog(pRStore.getLatestRemainTimes(), pRStore.getLatestPeriod());
                }
                break;
            case 1:
                participatePanelModule.showMessage(pRStore.getErrorDesc());
                break;
        }
    }

    @Flux
    public void onParticipateRecordsLoaded(IndexedCommitStoreAction commitAction) {
        switch (commitAction.getType()) {
            case 0:

                // A negative count falls back to a plain all-records label.
                if (pRStore.getTotalRecordCount() >= 0) {
                    String countStr = String.valueOf(pRStore.getTotalRecordCount());
                    String totalPrizeStr = String.format(context.getString(R.string.total_participate_records), countStr);
                    SpannableStringBuilder total = new SpannableStringBuilder(totalPrizeStr);
                    total.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tc_black)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The first character is black, the count digits right after it red, the rest
                    // black; for count "25", index 0 is black, indices 1–2 red, 3 to the end
                    // black.
                    total.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tc_red)), 1, countStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    total.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tc_black)), countStr.length() + 1, totalPrizeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mTotalRecords.setText(total);
                }else {
                    String countStr = context.getString(R.string.pd_all_records);
                    SpannableStringBuilder total = new SpannableStringBuilder(countStr);
                    total.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tc_black)), 0, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTotalRecords.setText(total);
                }

                // The adapter receives the store's whole record list, not just the newest page.
                mAdapter.setItems(pRStore.getRecords());

                // Load-more is blocked once the store has no further records.
                if(pRStore.hasMoreRecords()) {
                    mPRRefreshList.setLoadMoreBlocked(false);
                } else {
                    mPRRefreshList.setLoadMoreBlocked(true);
                }


                // No records shows the throne text as is (type 0); otherwise the first time is
                // wrapped in parentheses (type 1).
                if(pRStore.getRecords().size() == 0) {
                    setFirstJoinTimeText(context.getString(R.string.pd_lucky_throne_text), 0);
                }else{
                    setFirstJoinTimeText(pRStore.getFirstParticipateTime(), 1);
                }


                mPRRefreshList.finishLoad(false);
                break;
            case 1:
                // On failure the argument is true only when no rows are shown.
                if(mAdapter.getItems().size()>0){
                    mPRRefreshList.finishLoad(false);
                }else{
                    mPRRefreshList.finishLoad(true);
                }
                ToastUtil.showToast(context,pRStore.getLoadError());
                break;
        }

    }

    /**
     * Type above 0 wraps the time in parentheses with a suffix, 0 shows the text unchanged, and
     * negative types change nothing.
     */
    private void setFirstJoinTimeText(String firstTime, int type){
        if(type > 0){
            mRecordsFirsttime.setText("(" + firstTime + context.getString(R.string.pd_beginning) + ")");
        }else if(type == 0){
            mRecordsFirsttime.setText(firstTime);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_left:
                getActivity().finish();
                break;
            case R.id.hyg_hall_btn:
                // Opens the hall page and records a tracking event for the tap.
                PluginUtils.openUri("hyg_hall", (Bundle) null);
                PluginUtils.trackEvent("luckybuy_product_detail", context.getString(R.string.stat_to_hyg_hall));
                break;
        }
    }

}
