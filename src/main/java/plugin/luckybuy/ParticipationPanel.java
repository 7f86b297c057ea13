/*
 * Drives the join area of a product detail page. bindProduct uses the product status and the
 * quick-join flag to show the plain join button, an inline times picker, or the go or ended view.
 * In quick-join mode the go button stores the picked times and asks the listener to refresh the
 * product, and onTimesUpdated then finishes the join; in speed mode it joins at once.
 * checkLoginAndJoin starts auto-login when credentials are empty, leaving LoginStateReceiver to
 * call submitJoin, which builds the payment extras. selectedTimes, timesReduced, trackingCode and
 * hintView are shared with the helper listeners.
 */
package plugin.luckybuy;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.ParticipationActivity;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.pay.CouponPaySection;
import com.netease.plugin.luckybuy.pay.PayDispatcher;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialogBuilder;
import com.netease.plugin.luckybuy.ui.widget.ParticipationView;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.HashMap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.service.StartActivityService;

public final class ParticipationPanel extends AdViewHolder implements
        View.OnClickListener {
    private View operationView;
    private View goView;
    private View overView;
    private Button joinButton;
    private Button gotoButton;
    private Button othersButton;
    private LinearLayout quickInputContainer;
    private ParticipationView participationView;
    /**
     * Package-visible so CoinAmountWatcher can rewrite the hint when the picked times change.
     */
    TextView hintView;
    private ProductInfo product;
    private String channelId;
    private String trackingId;
    private String sourceId;
    private boolean quickJoinEnabled;
    private boolean autoJoin;
    private int initialTimes;
    /**
     * Times picked for a quick join. Zero or less makes submitJoin fall back to the product
     * minimum, and onTimesUpdated or the expired dialog may lower it.
     */
    int selectedTimes;
    /**
     * Set when a quick join waits for onTimesUpdated to deliver a fresh limit, and cleared once
     * that callback has run the join.
     */
    private boolean joinRequested;

    /**
     * 登录结果广播接收器
     */
    private LoginStateReceiver loginReceiver;
    /**
     * 是否在等待登录返回
     */
    boolean awaitingLogin;

    private ParticipationListener listener;

    public ParticipationPanel(ViewGroup viewGroup) {
        super(viewGroup);
        // Inflation and view lookups run only when rootView is still null after the base
        // constructor.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.participate_panel, null);
            operationView = rootView.findViewById(R.id.product_detail_operation);
            goView = rootView.findViewById(R.id.product_detail_go);
            overView = rootView.findViewById(R.id.product_detail_over);
            joinButton = (Button) rootView.findViewById(R.id.product_detail_join);
            gotoButton = (Button) rootView.findViewById(R.id.product_detail_goto);
            othersButton = (Button) rootView.findViewById(R.id.product_detail_others);
            joinButton.setOnClickListener(this);
            gotoButton.setOnClickListener(this);
            othersButton.setOnClickListener(this);

            // The operation area stays hidden until bindProduct has a product to show.
            operationView.setVisibility(View.GONE);

            quickInputContainer = (LinearLayout) rootView.findViewById(R.id.quick_input_container);
            participationView = (ParticipationView) rootView.findViewById(R.id.participation_view);
            hintView = (TextView) rootView.findViewById(R.id.detail_go_hint);
        }
        // The receiver is created here but hears broadcasts only after registerLoginReceiver.
        loginReceiver = new LoginStateReceiver(this, context);
    }

    /**
     * 设置来源信息
     *
     * @param channelId  产品相关
     * @param trackingId 期相关
     */
    public final void setSourceInfo(String channelId, String trackingId) {
        this.channelId = channelId;
        this.trackingId = trackingId;
    }

    public final void setListener(ParticipationListener listener) {
        this.listener = listener;
    }

    public final void setInitialTimes(int initialTimes) {
        this.initialTimes = initialTimes;
    }

    public final void setAutoJoin(boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final void setQuickJoinEnabled(boolean quickJoinEnabled) {
        this.quickJoinEnabled = quickJoinEnabled;
    }

    public final void registerLoginReceiver() {
        loginReceiver.register();
    }

    public final void unregisterLoginReceiver() {
        // Clearing autoJoin first stops a later bindProduct from opening the participation screen
        // by itself.
        autoJoin = false;
        if (loginReceiver != null) {
            loginReceiver.unregister();
        }
    }

    /**
     * Receives the newly fetched limit after a quick join asked the listener to refresh. For
     * example, picking 10 when the limit is 6 sets selectedTimes to 6 and marks the order as
     * reduced before joining.
     */
    public final void onTimesUpdated(int maxTimes) {
        if (selectedTimes > maxTimes) {
            selectedTimes = maxTimes;
            timesReduced = true;
        }
        // The pending join runs once per request; later updates without a new click only clamp.
        if (joinRequested) {
            checkLoginAndJoin();
            joinRequested = false;
        }
    }

    /**
     * Offers a jump to the latest period. The cancel-labelled button refreshes the home page, and
     * the OK-labelled one moves the join to trackingId with times capped at maxTimes.
     */
    public final void showExpiredJumpDialog(int maxTimes, String trackingId) {
        try {
            new CustomAlertDialogBuilder(context)
                    .setTitleRes(R.string.product_expired)
                    .setMessageRes(R.string.product_expired_jump_2_latest)
                    .setPositiveButtonRes(
                            R.string.cancel,
                            new RefreshHomeListener(this))
                    .setNegativeButtonRes(R.string.ok, new ExpiredJumpOkListener(this, maxTimes, trackingId))
                    .create().show();
        } catch (Exception e) {
            // A failure while building or showing the dialog is swallowed and only reported as a
            // debug tracking event.
            PluginUtils.trackEvent("DEBUG",
                    "ProductDetailActivity:BTE=onLRC");
        }
    }

    /**
     * Tells the user the product has expired and offers only an OK button, which refreshes the
     * home page.
     */
    public final void showExpiredOthersDialog() {
        try {
            new CustomAlertDialogBuilder(context)
                    .setTitleRes(R.string.product_expired)
                    .setMessageRes(R.string.product_expired_select_others)
                    .setPositiveButtonRes(
                            R.string.ok,
                            new RefreshHomeFromOthersListener(this))
                    .create().show();
        } catch (Exception e) {
            PluginUtils.trackEvent("DEBUG",
                    "ProductDetailActivity:BTE=onLRC");
        }
    }

    public final void showMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    public final void bindProduct(String channelId, String trackingId, ProductInfo info) {
        // A null product is ignored, and the previous bound state stays.
        if (info != null) {
            this.channelId = channelId;
            this.trackingId = trackingId;
            this.product = info;
            // Status 1 is the only status that shows join controls. Any other status shows either
            // the go view or the ended view.
            int period_count = info.getStatus();
            // Quick join needs 1 coin per time, a minimum of 1 time and status 1. A product
            // costing 2 coins per time therefore gets the plain join button.
            if (info.getCoinsPerTime() > 1 || info.getMinTimes() > 1 || period_count != 1) {
                quickJoinEnabled = false;
            }

            String latestPeriodId = info.getLatestPeriodId();
            operationView.setVisibility(View.VISIBLE);
            if (period_count == 1) {
                if (quickJoinEnabled) {
                    goView.setVisibility(View.VISIBLE);
                    overView.setVisibility(View.GONE);
                    joinButton.setVisibility(View.GONE);

                    quickInputContainer.setVisibility(View.VISIBLE);
                    int canJoinTimes = info.getRemainTimes();
                    int userLimitTimes = info.getLimitTimes();
                    // Speed mode caps by the per-user limit alone. Otherwise the cap is the
                    // smaller of the user limit and the remaining times, so a limit of 20 with 8
                    // remaining gives 8.
                    int maxTimes = isSpeedMode() ? userLimitTimes : (userLimitTimes > canJoinTimes ?
                            canJoinTimes : userLimitTimes);
                    participationView.setMaximum(maxTimes);

                    // The first hint uses the minimum times. With a minimum of 1 and 1 coin per
                    // time it shows 1 in both spans.
                    int totalCoins = info.getMinTimes() * info.getCoinsPerTime();
                    hintView.setText(Html.fromHtml("<font color='#3C3E45'>" + totalCoins
                            + "欢乐豆   </font><font color='#D91D37'>共" +
                            totalCoins + "元</font>"));
                    // After this, each value change recomputes the hint through CoinAmountWatcher.
                    participationView.setListener(new CoinAmountWatcher(this, info));
                    participationView.setValue(initialTimes > 0 ? initialTimes : 1);
                } else {
                    goView.setVisibility(View.GONE);
                    overView.setVisibility(View.GONE);
                    joinButton.setVisibility(View.VISIBLE);
                }
            } else {
                // For other statuses, an empty latest period id means there is nothing to go to,
                // so the ended view is shown; otherwise the go view is shown.
                if (PluginUtils.isNullOrEmpty(latestPeriodId)) {
                    joinButton.setVisibility(View.GONE);
                    goView.setVisibility(View.GONE);
                    overView.setVisibility(View.VISIBLE);
                } else {
                    joinButton.setVisibility(View.GONE);
                    overView.setVisibility(View.GONE);
                    goView.setVisibility(View.VISIBLE);
                }
            }
            // This also covers status 1 without quick join, hiding the picker and replacing the
            // coin hint with the slogan text.
            if (!quickJoinEnabled) {
                quickInputContainer.setVisibility(View.GONE);
                hintView.setText(context.getResources().getString(R.string.pd_new_period_slogan));
            }
            // Auto join opens the participation screen right after binding, but only when the
            // inline picker is not in use.
            if (autoJoin && !quickJoinEnabled) {
                startParticipationActivity();
            }
        }
    }

    private boolean isSpeedMode() {
        // Speed mode needs the speed field to equal 1 and a positive countdown.
        return product != null && product.getIfSpeedField() == 1
                && product.getCountDownSeconds() > 0;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_detail_join:
                startParticipationActivity();
                break;
            case R.id.product_detail_goto:
                if (quickJoinEnabled) {
                    // The picked value is stored first because the later join reads selectedTimes,
                    // not the view.
                    selectedTimes = participationView.getValue();
                    // Speed mode joins at once with the current limit. Otherwise the listener must
                    // refresh the product first, and onTimesUpdated completes the join.
                    if (isSpeedMode()) {
                        checkLoginAndJoin();
                    } else {
                        // The flag is reset so that only a clamp from the coming refresh marks the
                        // order.
                        timesReduced = false;
                        // Without a listener joinRequested stays false, so no join follows this
                        // click.
                        if (listener != null) {
                            joinRequested = true;
                            listener.onJoinStarted();
                        }
                        PluginUtils.trackEvent("luckybuy_product_detail", context.getString(R.string.fast_participant));
                    }
                } else {
                    // Outside quick join, the button opens the participation page by URI and
                    // appends sourceId when one is set.
                    if (product != null) {
                        String uri = "hyg_commodity?extraAction=participant&id=" + product.getProductId()
                                + (TextUtils.isEmpty(sourceId) ? "" : "&sourceId=" + sourceId);
                        PluginUtils.openUri(uri, null);
                    }
                }
                break;
            case R.id.product_detail_others:
                PluginUtils.openUri("hyg_hall", null);
                break;
        }
    }

    /**
     * 参与次数是否被下调
     */
    boolean timesReduced;

    /**
     * Package-visible so the dialog listener can retry a join. A null account info ends the call
     * silently. An empty id or token starts auto-login and sets awaitingLogin, so
     * LoginStateReceiver calls submitJoin on success; otherwise the order is submitted at once.
     */
    final void checkLoginAndJoin() {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        if (PluginUtils.isNullOrEmpty(accountInfo.getId())
                || PluginUtils.isNullOrEmpty(accountInfo.getToken())) {
            awaitingLogin = true;
            PluginUtils.autoLogin();
        } else {
            submitJoin();
        }
    }

    /**
     * Period id written into the order. The expired-jump dialog sets it; otherwise the first
     * submit fills it from trackingId.
     */
    String trackingCode;

    /**
     * 通过productId和periodId构造订单
     */
    final void submitJoin() {
        // Once set, trackingCode keeps its value on later submits even if trackingId changes.
        if (trackingCode == null) {
            trackingCode = trackingId;
        }
        // A product must already be bound, since the steps below read it. Times of zero or less
        // fall back to the product minimum.
        if (selectedTimes <= 0) {
            selectedTimes = product.getMinTimes();
        }
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("producdt_parti_countDown",
                "" + product.getCountDownSeconds());
        // The amount is times multiplied by coins per time, so 3 times at 1 coin gives "3".
        extras.put(PayParamKeys.totalAmountKey, ""
                + selectedTimes
                * product.getCoinsPerTime());
        extras.put(PayParamKeys.orderTypeKey, "1");
        extras.put(PayParamKeys.productNameKey, product.getProductName());
        extras.put(PayParamKeys.periodIdKey, trackingCode);
        // The product id key receives channelId, the value given to setSourceInfo or bindProduct.
        extras.put(PayParamKeys.productIdKey, channelId);
        // The changed-times flag is present only after a clamp happened.
        if (timesReduced) {
            extras.put(PayParamKeys.isChangePartiTimesKey, "1");
        }
        // With a sourceId, the app context ready flag is set true only for one fixed id, and the
        // prefixed id is stored in the global cache when that service exists. Without a sourceId
        // the flag is cleared.
        if (!TextUtils.isEmpty(sourceId)) {
            GlobalCacheService accountService = (GlobalCacheService) ServiceLocator
                    .getServiceByName(GlobalCacheService.class.getName());
            if (sourceId.equals("2016052611CA516404127")) {
                AppContext.getInstance().setReady(true);
            } else {
                AppContext.getInstance().setReady(false);
            }
            if (accountService != null) {
                accountService.put("sourceId", AppConfig.getInstance()
                        .getPrefix() + sourceId);
            }
        } else {
            AppContext.getInstance().setReady(false);
        }
        // The coupon pay section carries the extras into the payment screen.
        CouponPaySection paySection = new CouponPaySection(context, extras);
        PayDispatcher.getInstance().startPayActivity(paySection);
    }

    /**
     * Opens the full participation screen unless there is no product or its status is 4. When no
     * times remain it shows a sold-out toast and notifies the listener, except during auto join,
     * where it stays silent.
     */
    private void startParticipationActivity() {
        if (product != null) {
            if (product.getStatus() != 4) {
                if (product.getRemainTimes() == 0) {
                    if (!autoJoin) {
                        ToastUtil.showToastWithDuration(context,
                                context.getString(R.string.pd_ongoing_over), false);
                        if (listener != null) {
                            listener.onSoldOut();
                        }
                    }
                } else {
                    PluginUtils.trackEvent("luckybuy_product_detail", context.getString(R.string.stat_join));

                    BundleContext bundleContext = ServiceManager
                            .getInstance().getBundleContext();
                    ServiceReference callServiceRef;

                    // The start-activity service is looked up through the OSGi bundle context, and
                    // the screen opens only when that service is found.
                    callServiceRef = bundleContext
                            .getServiceReference(StartActivityService.class.getName());
                    StartActivityService startActivityService = (StartActivityService) bundleContext
                            .getService(callServiceRef);

                    if (callServiceRef != null) {
                        bundleContext.ungetService(callServiceRef);
                    }
                    if (startActivityService != null) {
                        Intent intent = new Intent();
                        String packageName = PluginUtils
                                .getPluginPackageName();
                        // The intent names the participation activity inside the plugin package
                        // and carries NEW_TASK.
                        intent.setClassName(packageName,
                                ParticipationActivity.class.getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("currentPage", "page_productDetail");
                        intent.putExtra("productName",
                                product.getProductName());
                        intent.putExtra("productId",
                                product.getProductId());
                        intent.putExtra("periodId", product.getPeriodId());
                        intent.putExtra("remainTimes",
                                product.getRemainTimes());
                        intent.putExtra("totalTimes",
                                product.getTotalTimes());
                        intent.putExtra("minTimes",
                                product.getMinTimes());
                        intent.putExtra("limitTimes",
                                product.getLimitTimes());
                        intent.putExtra("minTimes", product.getMinTimes());
                        // The countdown is passed only for speed products.
                        if (product.getIfSpeedField() == 1) {
                            intent.putExtra("countdownSeconds",
                                    product.getCountDownSeconds());
                        }
                        // An auto join with positive initial times preselects that count;
                        // otherwise the product's default times is used.
                        if (autoJoin && initialTimes > 0) {
                            intent.putExtra("defaultTimes",
                                    initialTimes);
                        } else {
                            intent.putExtra("defaultTimes",
                                    product.getDefaultTimes());
                        }
                        intent.putExtra("timesList",
                                product.getTimesList());
                        intent.putExtra("coinsPerTime",
                                product.getCoinsPerTime());
                        if (!TextUtils.isEmpty(sourceId)) {
                            intent.putExtra("sourceId", sourceId);
                        }
                        // The listener is told before the activity is started.
                        if (listener != null) {
                            listener.onNavigateToParticipation();
                        }
                        startActivityService.StartActivity(packageName,
                                intent);
                    }
                }
            }
        }
    }
}
