/*
 * Shows a product's participation records in a refreshable list that loads more on demand. Above
 * the list sit a status header with a countdown and a records summary, and a join panel is
 * attached to the root. It follows a Flux pattern: ComposeCreator issues requests registered
 * against pRStore, this fragment registers with the store, and the @Flux handlers read everything
 * they display back from pRStore. onCreateView reads the launching intent, builds panel, header
 * and list, and posts the product and period ids. A type-0 ResetStateStoreAction marks the store
 * inited; from then on each resume, or the init itself while resumed, triggers a refresh that
 * requests both the detail and the first page of records.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.netease.plugin.luckybuy.widget.EmptyView;
import com.netease.plugin.luckybuy.widget.LoadListener;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableListView;
import com.netease.plugin.luckybuy.widget.RefreshableView;

import plugin.luckybuy.ComposeCreator;
import plugin.luckybuy.LuckyBuyUtils;
import plugin.luckybuy.ParticipateHeader;
import plugin.luckybuy.ParticipationListener;
import plugin.luckybuy.ParticipationPanel;
import plugin.luckybuy.ProductDetailStore;
import plugin.luckybuy.ProductParticipantAdapter;
import plugin.luckybuy.ResetIssueStoreAction;
import plugin.luckybuy.ResetPagerStoreAction;
import plugin.luckybuy.ResetResultStoreAction;
import plugin.luckybuy.ResetStateStoreAction;
import plugin.luckybuy.ToastUtils;

/**
 * 参与记录页面
 */

public class ParticipateRecordsFragment extends BaseFragment implements
        View.OnClickListener, LoadListener, RefreshListener {

    private static final String TAG = "ParticipateRecordsFragment";

    private final int TYPE_TIME_COUNTER = 0x5;
    private LinearLayout rootView = null;

    private TextView mTotalRecords;
    private TextView mRecordsFirsttime;
    private ProductParticipantAdapter mAdapter;
    private RefreshableListView mPRRefreshList;
    private LinearLayout paticipateStatusHeader;

    /**
     * creator sends requests and pRStore holds their results.
     */
    ComposeCreator creator;
    ProductDetailStore pRStore;

    /**
     * inited is set by onProductInited; isRetried allows one extra detail request for an expired
     * product; isResume tracks whether the fragment is resumed.
     */
    private boolean inited;
    private boolean isRetried;
    private boolean isResume;

    private ParticipationPanel participatePanelModule;
    private ParticipateHeader pRHeaderModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creator = new ComposeCreator();
        // The store is keyed by this fragment's hashCode.
        pRStore = new ProductDetailStore(hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // The header countdown runs only while resumed; onPause pauses it again.
        pRHeaderModule.resumeCountdown();

        // Before the store reports it is initialized, the refresh is left to onProductInited.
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


    /**
     * 完成生命周期中的初始化操作，context可能为宿主的context，也可能为apk的context
     */
    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup container, Bundle savedInstanceState) {
        // Inside the framework bundle the container's context and the given inflater are used;
        // otherwise a new inflater is built from the bundle's APK context. All later inflation
        // goes through this.lf.
        if (ServiceManager.getInstance().isFrameworkBundle()) {
            context = container.getContext();
            this.lf = lf;
        } else {
            context = ServiceManager.getInstance()
                    .getBundleContext().getAPKContext();
            this.lf = LayoutInflater.from(context);
        }

        rootView = (LinearLayout) this.lf.inflate(
                R.layout.new_product_detail_frag, container, false);
        ((TextView) rootView.findViewById(R.id.product_all_desc))
                .setText(R.string.network_error_hint);

        rootView.findViewById(R.id.title).setOnClickListener(this);
        rootView.findViewById(R.id.title_text).setOnClickListener(this);
        // The panel is built before getIntentExtra, which writes the source info, times and
        // quick-join flag into it.
        initParticipatePanel();

        // Registration comes before getIntentExtra posts the payload, so the resulting store
        // actions can reach this fragment's handlers.
        creator.register(pRStore);
        pRStore.register(this);

        if (!getIntentExtra()) {
            getActivity().finish();
        } else {
            onActivate();
        }
        // Paired with unregisterLoginReceiver in onDestroyView.
        participatePanelModule.registerLoginReceiver();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Listeners are cleared and both registrations undone, so the panel, header and store stop
        // calling into this destroyed view.
        participatePanelModule.setListener((ParticipationListener) null);
        pRHeaderModule.setTimeUpListener(null);
        participatePanelModule.unregisterLoginReceiver();
        creator.unregister(pRStore);
        pRStore.unregister(this);
    }

    /**
     * Returns false only when the activity has no intent, after finishing the activity itself.
     */
    private boolean getIntentExtra() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            AppLog.warn(TAG, "PRODUCT_DETAIL params is null");
            getActivity().finish();
            return false;
        } else {
            String productId = intent
                    .getStringExtra("productId");
            String periodId = intent.getStringExtra("periodId");
            participatePanelModule.setSourceInfo(productId, periodId);
            String extraAction = intent.getStringExtra("extraAction");
            if (!LuckyBuyUtils.isEmpty(extraAction)) {
                // extraAction is a comma-separated list; an entry exactly equal to "participant",
                // for example in "share,participant", turns on auto join.
                String[] extraAct =  extraAction.split(",");
                for (String action: extraAct) {
                    if ("participant".equals(action)) {
                        participatePanelModule.setAutoJoin(true);
                        break;
                    }
                }
            }

            String times = intent.getStringExtra("defaultTimes");
            // defaultTimes arrives as a string and is parsed with parseIntSafe.
            participatePanelModule.setInitialTimes(LuckyBuyUtils.parseIntSafe(times));
            // Any non-zero showfastparticipant extra enables quick join.
            participatePanelModule.setQuickJoinEnabled(intent.getIntExtra("showfastparticipant", 0) != 0);

            String style = ServiceManager.getInstance().getOnlineConfigService().getOnlineConfigByKey("hyg_product_detail_firstPartStyle");
            String userFlag = (new PrefStore(context)).getValue("NEW_USER_FOR_YYG");
            // The online style config and the new-user pref must both be "1"; this can only switch
            // quick join on, never off.
            if ("1".equals(style) && "1".equals(userFlag)) {
                participatePanelModule.setQuickJoinEnabled(true);
            }
            participatePanelModule.setSourceId(intent.getStringExtra("sourceId"));
            // The payload is posted only after the panel has been configured.
            creator.postPayload(periodId, productId);
            return true;
        }
    }

    private void onActivate() {
        mPRRefreshList = (RefreshableListView) rootView
                .findViewById(R.id.user_id_tv);
        // The panel is normally built already in onCreateView; it is rebuilt here only if missing.
        if (participatePanelModule == null) {
            initParticipatePanel();
        }
        initHeader();

        // 设置空页面和网络错误页面的文字
        if (mPRRefreshList.getEmptyView() instanceof EmptyView)
            ((EmptyView) mPRRefreshList.getEmptyView()).getMessageView()
                    .setText(R.string.lucky_buy_product_detail);
        if (mPRRefreshList.getFailView() instanceof EmptyView)
            ((EmptyView) mPRRefreshList.getFailView()).getMessageView()
                    .setText(R.string.pd_ellipsis);

        mPRRefreshList.enableRefresh();
        mPRRefreshList.setRefreshListener(this);
        // Loading starts unlocked; onParticipateRecordsLoaded locks it once the store has no more
        // records.
        mPRRefreshList.setLoadingLocked(false);
        mPRRefreshList.setOnLoadListener(this);
        mPRRefreshList.setOnLoadListener(this);
        mPRRefreshList.getListView().setOnItemClickListener(
                new ParticipateItemClickListener(this));
        mAdapter = new ProductParticipantAdapter(getActivity());
        mPRRefreshList.setAdapter(mAdapter);
        // Shows the refreshing state while the first data is awaited.
        mPRRefreshList.animateToRefreshing();
    }

    private void initParticipatePanel() {
        participatePanelModule = new ParticipationPanel(rootView);
        participatePanelModule
                .setListener(new RecordsRefreshCallback(this));
        // The panel's view is appended as the last child of rootView.
        rootView.addView(participatePanelModule.getView());
    }

    private void initHeader() {
        paticipateStatusHeader = (LinearLayout) lf.inflate(
                R.layout.newyear_share, null, false);
        mTotalRecords = (TextView) paticipateStatusHeader
                .findViewById(R.id.error_image);
        mRecordsFirsttime = (TextView) paticipateStatusHeader
                .findViewById(R.id.jion_now_bt);

        // The countdown header and the records-status header become list headers, in that order.
        pRHeaderModule = new ParticipateHeader(rootView);

        pRHeaderModule.setTimeUpListener(new RecordsTimeUpListener(this));

        mPRRefreshList.addHeaderView(pRHeaderModule.getView());
        mPRRefreshList.addHeaderView(paticipateStatusHeader);
    }

    @Override
    public void onLoad() {
        // Loads the next page only when the store reports more, using the last order id as the
        // paging cursor.
        if (pRStore.hasMoreRecords()) {
            creator.requestBuy(pRStore.getProductId(), pRStore.getPeriodId(),
                    pRStore.getLastOrderId());
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        refresh();
    }

    /**
     * Requests the detail and the records again from the start, marked by an empty last order id.
     */
    public void refresh() {

        creator.requestDetail(pRStore.getProductId(), pRStore.getPeriodId());

        creator.requestBuy(pRStore.getProductId(), pRStore.getPeriodId(), "");
    }

    @Flux
    public void onProductInited(ResetStateStoreAction event) {
        // Only type 0 is handled; other types are ignored.
        switch (event.getType()) {
            case 0:
                inited = true;
                // If not resumed, the refresh waits until onResume.
                if (isResume) {
                    mPRRefreshList.triggerRefresh();
                }
                break;
        }
    }

    @Flux
    public void onProductDetailLoaded(ResetResultStoreAction event) {
        switch (event.getType()) {
            case 1:
                participatePanelModule.updatePanel(pRStore.getProductId(),
                        pRStore.getPeriodId(), pRStore.getProduct());
                if (pRStore.getProduct() != null) {
                    pRHeaderModule.setData(pRStore.getWinnerInfo(),
                            pRStore.getProduct());
                    // An expired product gets one more detail request; isRetried is never reset,
                    // so this happens at most once per fragment.
                    if (pRStore.isExpired() && !isRetried) {
                        isRetried = true;

                        creator.requestDetail(pRStore.getProductId(),
                                pRStore.getPeriodId());
                    }
                }
                break;
        }
    }

    @Flux
    public void onProductRemainUpdated(ResetPagerStoreAction event) {
        switch (event.getType()) {
            case 0:
                // Remaining times update the panel; without them, a matching latest period shows
                // one dialog, otherwise the jump dialog gets the latest period and its remaining
                // times.
                if (pRStore.hasRemainTimes()) {
                    participatePanelModule
                            .onTimesUpdated(pRStore.getRemainTimes());
                } else if (pRStore.isLatestPeriodMatch()) {
                    participatePanelModule.showExpiredOthersDialog();
                } else {
                    participatePanelModule.showExpiredJumpDialog(pRStore
                            .getLatestRemainTimes(), pRStore.getLatestPeriod());
                }
                break;
            case 1:
                participatePanelModule.showMessage(pRStore.getErrorDesc());
                break;

        }
    }

    @Flux
    public void onParticipateRecordsLoaded(ResetIssueStoreAction event) {
        switch (event.getType()) {
            case 0:
                // The formatted text is coloured on the assumption that the count follows its
                // first character: for count 25, character 0 is gray, characters 1 to 2 are black
                // and the rest is gray.
                if (pRStore.getTotalRecordCount() >= 0) {
                    String strCount = String.valueOf(pRStore
                            .getTotalRecordCount());
                    String jionAll = String.format(
                            context.getString(R.string.search_history_title),
                            strCount);
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            jionAll);
                    ForegroundColorSpan FC = new ForegroundColorSpan(context
                            .getResources().getColor(R.color.pk_list_gray));
                    builder.setSpan(FC, 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan FC2 = new ForegroundColorSpan(context
                            .getResources().getColor(R.color.tc_black));
                    builder.setSpan(FC2, 1, strCount.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan FC3 = new ForegroundColorSpan(context
                            .getResources().getColor(R.color.pk_list_gray));
                    builder.setSpan(FC3, strCount.length() + 1, jionAll
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTotalRecords.setText(builder);
                } else {
                    // A negative count shows a fixed string, all gray.
                    String none = context.getString(R.string.pa_auto_join_continue);
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            none);
                    ForegroundColorSpan FC = new ForegroundColorSpan(context
                            .getResources().getColor(R.color.pk_list_gray));
                    builder.setSpan(FC, 0, none.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTotalRecords.setText(builder);
                }
                mAdapter.setItems(pRStore.getRecords());
                // Load-more is locked once the store reports no further records.
                if (pRStore.hasMoreRecords()) {
                    mPRRefreshList.setLoadingLocked(false);
                } else {
                    mPRRefreshList.setLoadingLocked(true);
                }

                // With no records a plain text is shown (mode 0); otherwise the first
                // participation time is wrapped in parentheses with a suffix (mode 1).
                if (pRStore.getRecords().size() == 0) {
                    setFirstJoinTimeText(context.getString(R.string.participation_log),
                            0);
                } else {
                    setFirstJoinTimeText(pRStore.getFirstParticipateTime(), 1);
                }

                mPRRefreshList.updateLoadState(false);
                break;
            case 1:
                // On failure, updateLoadState gets true only when nothing is listed yet; existing
                // items stay visible either way, and a toast shows the error.
                if (mAdapter.getItems().size() > 0) {
                    mPRRefreshList.updateLoadState(false);
                } else {
                    mPRRefreshList.updateLoadState(true);
                }
                ToastUtils.showToast(context, pRStore.getLoadError());
                break;
        }
    }

    /**
     * A positive isWinning wraps the text, 0 shows it as is, and a negative value leaves the view
     * unchanged.
     */
    private void setFirstJoinTimeText(String text, int isWinning) {
        if (isWinning > 0)
            mRecordsFirsttime.setText("(" + text + context.getString(R.string.pa_auto_join_exit) + ")");
        else if (isWinning == 0)
            mRecordsFirsttime.setText(text);
    }

    @Override
    public void onClick(View view) {
        // The title view finishes the activity; the title text opens the hall and records a
        // tracking event.
        if (view.getId() == R.id.title) {
            getActivity().finish();
        }else if (view.getId() == R.id.title_text) {
            LuckyBuyUtils.openUri("hyg_hall", null);
            LuckyBuyUtils.trackEvent("luckybuy_product_detail", context.getString(R.string.remain));
        }
    }
}
