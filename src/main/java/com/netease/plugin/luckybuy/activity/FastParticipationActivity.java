/*
 * Shows a bottom sheet where the user picks how many times to join a lucky-buy period, then passes
 * the order to the payment flow. onCreate reads product and limit extras from the launching
 * intent, clamps the limit and the default count, configures the ParticipationView and slides the
 * sheet in. Close, background and Back slide the sheet out instead. The go button either goes
 * straight to the login check for countdown products, or first fetches remaining counts;
 * onLotteryRequestCompleted may then cap the count or show an expired-period dialog.
 * ensureLoggedIn either starts a login or calls submitOrder, which builds the pay parameters,
 * starts payment and finishes.
 */
package com.netease.plugin.luckybuy.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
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

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ProductRemainInfoResponse;
import plugin.luckybuy.ProductRemainsRequest;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;

public class FastParticipationActivity extends Activity implements View.OnClickListener, LotteryCompletionListener {
    /**
     * Static, so the values are shared by every instance of this activity. onCreate overwrites
     * them from each launching intent, using "" when an extra is missing. If getIntent() returns
     * null, the previous instance's values stay. The broadcasts and the order read them.
     */
    private static String productId = null;
    private static String periodId = null;

    private LinearLayout participationLayout = null;
    private ParticipationView participationView = null;
    private Button goButton;
    private ImageView productImage = null;
    String currentPage = null;
    private String productName = null;
    private String productImageUrl = null;

    private int defaultTimes = 1;
    /**
     * These defaults apply only when getIntent() returns null. Otherwise the extras replace them,
     * with their own fallbacks, such as 1 for remainTimes and totalTimes.
     */
    private int remainTimes = 1000;
    private int totalTimes = 1000;
    private int minTimes = 1;
    /**
     * Starts unbounded. onCreate clamps it before handing it to ParticipationView.setMaximum.
     */
    private int limitTimes = Integer.MAX_VALUE;
    /**
     * A value above 0 marks a countdown product (hasCountdown). Such a product bounds the limit by
     * totalTimes instead of remainTimes, and skips the remaining-count request on submit.
     */
    private int countdownSeconds = 0;
    private int coinsPerTime = 1;
    private String sourceId;

    /**
     * The count the order is placed for. The go click reads it back from participationView, and
     * the remaining-count reply may lower it.
     */
    int selectedTimes = 1;
    TextView detailGoHint;
    /**
     * The period sent with the order. submitOrder fills it from periodId only while it is still
     * null, so a non-null value already stored takes precedence.
     */
    String orderPeriodId = null;
    /**
     * Set when the server's remaining count forced selectedTimes down. submitOrder then adds the
     * isChangePartiTimes flag with value "1".
     */
    boolean timesAdjusted;

    /**
     * True while an auto-login started by ensureLoggedIn is outstanding. onLoginFinished clears
     * it.
     */
    boolean loginPending = false;

    final void onLoginFinished() {
        loginPending = false;
    }

    // Setting the view's value runs PriceUpdateCallback, which rewrites the price hint.
    final void updatePrice() {
        participationView.setValue(selectedTimes);
    }

    private String statEventKey = "luckybuy_choose_quantity";

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private LoginStateReceiver presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry. ADJUST_RESIZE shrinks the window when the keyboard
        // does appear, rather than letting it cover the sheet.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fast_participation);
        // Disables the window transition; the sheet's own translationY animation at the end of
        // onCreate does the entry.
        overridePendingTransition(0, 0);
        presenter = new LoginStateReceiver(this, this);
        presenter.register();
        // Announces this instance by its hashCode. createPackageIntent can return null, and then
        // nothing is sent.
        Intent homeOpenedIntent = PluginUtils.createPackageIntent("intent.action.PART_ACTIVITY_OPENED");
        if (homeOpenedIntent != null) {
            homeOpenedIntent.putExtra("hashCode", hashCode());
            sendBroadcast(homeOpenedIntent);
        }

        Intent intent = getIntent();
        if (intent != null) {
            currentPage = intent.getStringExtra("currentPage");
            productName = intent.getStringExtra("productName");
            productImageUrl = intent.getStringExtra("productImage");
            productId = intent.getStringExtra("productId");
            periodId = intent.getStringExtra("periodId");
            // Whatever the extra holds, any value other than 1 is replaced with 1. minTimes and
            // coinsPerTime below are handled the same way, so all three end at 1 on this path.
            defaultTimes = intent.getIntExtra("defaultTimes", 1);
            if (defaultTimes != 1) {
                defaultTimes = 1;
            }
            remainTimes = intent.getIntExtra("remainTimes", 1);
            totalTimes = intent.getIntExtra("totalTimes", 1);
            minTimes = intent.getIntExtra("minTimes", 1);
            if (minTimes != 1) {
                minTimes = 1;
            }
            limitTimes = intent.getIntExtra("limitTimes", Integer.MAX_VALUE);
            countdownSeconds = intent.getIntExtra("countdownSeconds", 0);
            coinsPerTime = intent.getIntExtra("coinsPerTime", 1);
            if (coinsPerTime != 1) {
                coinsPerTime = 1;
            }
            sourceId = intent.getStringExtra("sourceId");
        }
        // Countdown products cap the limit at totalTimes, and a limit of 0 also becomes
        // totalTimes. Other products first raise remainTimes to at least minTimes, then cap the
        // limit at it. Example: no countdown, remainTimes 30, limitTimes 50 gives a limit of 30.
        if (hasCountdown()) {
            if (limitTimes == 0 || limitTimes > totalTimes) {
                limitTimes = totalTimes;
            }
        }
        else {
            if (remainTimes < minTimes) {
                remainTimes = minTimes;
            }
            if (limitTimes > remainTimes) {
                limitTimes = remainTimes;
            }
        }
        // Rounds the limit down to a multiple of minTimes, then lifts it to at least minTimes.
        // With a step of 10, 37 becomes 30 and 5 becomes 10. minTimes is 1 on every path, so the
        // division is never by zero. A countdown product with totalTimes 0 ends with a limit of 1.
        limitTimes = (limitTimes / minTimes) * minTimes;
        if (limitTimes < minTimes) {
            limitTimes = minTimes;
        }
        // The limit is at least minTimes, so the default ends between minTimes and the limit.
        if (defaultTimes > limitTimes) {
            defaultTimes = limitTimes;
        }

        // Null extras become empty strings, so the broadcasts, the pay parameters and the page
        // comparisons never see null.
        if (currentPage == null) {
            currentPage = "";
        }
        if (productName == null) {
            productName = "";
        }
        if (productId == null) {
            productId = "";
        }
        if (productImageUrl == null) {
            productImageUrl = "";
        }
        if (periodId == null) {
            periodId = "";
        }

        findViewById(R.id.background).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        productImage = (ImageView) findViewById(R.id.product_image);
        productImage.setOnClickListener(this);
        // The product image shows only on the home and product-list pages; elsewhere it is removed
        // from the layout.
        if ("page_home".equals(currentPage) || "page_productList".equals(currentPage)) {
            productImage.setVisibility(View.VISIBLE);
            PicassoLoader.load(FastParticipationActivity.this, productImageUrl, "luckybuy_default_homepage_goods").into(productImage);
        } else {
            productImage.setVisibility(View.GONE);
        }

        participationView = (ParticipationView) findViewById(R.id.participation_view);
        // The view is configured before its listener is attached at the setListener call below.
        // That is why the initial price hint is written directly instead of through
        // PriceUpdateCallback.
        participationView.getInputView().setHint(String.valueOf(minTimes));
        participationView.setMaximum(limitTimes);
        participationView.setStep(minTimes);
        participationView.setValue(defaultTimes);
        detailGoHint = (TextView) findViewById(R.id.detail_go_hint);
        // Price of one step is minTimes × coinsPerTime; with both at 1 the hint shows 1 in both
        // places.
        int totalCoin = minTimes * coinsPerTime;

        detailGoHint.setText(Html.fromHtml("<font color='#3C3E45'>" + totalCoin + "欢乐豆" + "   </font>"
                + "<font color='#D91D37'>共" + totalCoin + "元</font>"));
        participationView.setListener(new PriceUpdateCallback(this));
        goButton = (Button) findViewById(R.id.product_detail_goto);
        goButton.setOnClickListener(this);

        // setPackage keeps the ACTION_RELOAD broadcast inside this app's package.
        Intent reloadIntent = new Intent();
        reloadIntent.setAction(BroadcastActions.ACTION_RELOAD);
        reloadIntent.setPackage(getPackageName());
        sendBroadcast(reloadIntent);

        participationLayout = (LinearLayout) findViewById(R.id.participation_layout);
        // Slides the sheet up from 200 dp below its place over 225 ms. animateOut plays the
        // reverse.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(participationLayout, "translationY", PluginUtils.dpToPx(this, 200), 0);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(225);
        objectAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendActionBroadcast("actionType_resume");
        PluginUtils.trackEvent(statEventKey, getString(R.string.pop_count));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard before leaving. Any exception is swallowed, so onPause still reaches
        // the pause broadcast.
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) FastParticipationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }

        sendActionBroadcast("actionType_pause");
    }

    @Override
    protected void onDestroy() {
        // Pairs with register() in onCreate.
        presenter.unregister();
        super.onDestroy();
    }

    /**
     * Sends a package-only "part_activity" broadcast with the given action type and the current
     * page, product and period. onResume and onPause both use it.
     */
    final void sendActionBroadcast(String actionTypePause) {
        Intent sendResumeIntent = new Intent();
        sendResumeIntent.setPackage(getPackageName());
        sendResumeIntent.setAction("part_activity");
        sendResumeIntent.putExtra("actionType", actionTypePause);
        sendResumeIntent.putExtra("currentPage", currentPage);
        sendResumeIntent.putExtra("productId", productId);
        sendResumeIntent.putExtra("periodId", periodId);
        this.sendBroadcast(sendResumeIntent);
    }

    private boolean hasCountdown() {
        return countdownSeconds > 0;
    }

    /**
     * Sets the backing layout's color to fully transparent (alpha 00). It then slides the sheet
     * 200 dp down over 195 ms with an accelerating curve, and attaches
     * FinishOnAnimationEndListener2 to the animator.
     */
    private void animateOut() {
        LinearLayout control = (LinearLayout) findViewById(R.id.participation_backlayout);
        control.setBackgroundColor(Color.parseColor("#00" + "000000"));
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                participationLayout, "translationY", 0, PluginUtils.dpToPx(FastParticipationActivity.this, 200));
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(195);
        objectAnimator.start();
        objectAnimator.addListener(new FinishOnAnimationEndListener2(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back slides the sheet out instead of finishing at once. Other keys, such as volume, go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animateOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Submits only when the account info has both an id and a token. Otherwise it sets
     * loginPending and calls autoLogin without submitting. A null account info does nothing at
     * all.
     */
    final void ensureLoggedIn() {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            if (!PluginUtils.isNullOrEmpty(accountInfo.getId()) && !PluginUtils.isNullOrEmpty(accountInfo.getToken())) {
                submitOrder();
            }
            else {
                loginPending = true;
                PluginUtils.autoLogin();
            }
        }
    }

    final void submitOrder() {
        if (orderPeriodId == null) {
            orderPeriodId = periodId;
        }
        HashMap<String, String> params = new HashMap<String, String>();

        // The total is selectedTimes × coinsPerTime; for example, 5 times at 1 each sends "5". The
        // order type is always "1".
        params.put(PayParamKeys.totalAmountKey, "" + (selectedTimes * coinsPerTime));
        params.put(PayParamKeys.orderTypeKey, "" + 1);
        params.put(PayParamKeys.productNameKey, productName);
        params.put(PayParamKeys.periodIdKey, orderPeriodId);
        params.put(PayParamKeys.productIdKey, productId);
        params.put("producdt_parti_countDown", "" + countdownSeconds);
        params.put("producdt_id", productId);
        params.put("current_page", currentPage);
        if (timesAdjusted) {
            params.put(PayParamKeys.isChangePartiTimesKey, "1");
        }
        // The ready flag is true only for one specific sourceId value, and false for any other or
        // empty sourceId. The prefixed sourceId is cached only when a sourceId exists and the
        // cache service is found.
        if(!TextUtils.isEmpty(sourceId)){
            GlobalCacheService globalCacheService = (GlobalCacheService) ServiceLocator
                    .getServiceByName(GlobalCacheService.class.getName());
            if(sourceId.equals("2016052611CA516404127")){
                AppContext.getInstance().setReady(true);
            }else{
                AppContext.getInstance().setReady(false);
            }
            if(globalCacheService != null){
                globalCacheService.put("sourceId",AppConfig.getInstance().getPrefix()+sourceId);
            }
        }else{
            AppContext.getInstance().setReady(false);
        }

        // Payment continues in its own activity, and this sheet finishes right after starting it.
        CouponPaySection paySection = new CouponPaySection(this, params);
        PayDispatcher.getInstance().startPayActivity(paySection);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.background:
                animateOut();
                break;
            case R.id.product_detail_goto:
                if ("page_home".equals(currentPage)) {
                    PluginUtils.trackEvent(statEventKey, getString(R.string.stat_fast_ok_home));
                }
                else if ("page_productList".equals(currentPage)) {
                    PluginUtils.trackEvent(statEventKey, getString(R.string.stat_fast_ok_product_list));
                }
                // Warns when the count is not a multiple of minTimes, but does not stop the order.
                if (selectedTimes % minTimes > 0) {
                    ToastUtil.showToast(this, getResources().getString(R.string.modify_participation_times_2_tens));
                }
                // Round-trips the count through the view, so selectedTimes becomes whatever
                // getValue() reports after setValue.
                participationView.setValue(selectedTimes);
                selectedTimes = participationView.getValue();

                // Countdown products go straight to the login check. Others first ask the server
                // for remaining counts, with the request's own error messages turned off; the
                // answer arrives in onLotteryRequestCompleted.
                if (hasCountdown()) {
                    ensureLoggedIn();
                }
                else {
                    ProductRemainsRequest fpr = new ProductRemainsRequest();
                    fpr.setListener(this);
                    fpr.setShowErrorMessage(false);
                    fpr.fetchProductRemains(productId, periodId);
                }
                break;
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Only type 16 responses are handled here. Result 100 carries the remaining counts; any
        // other result shows its description as a toast.
        int requestType = response.getResponseType();

        if (requestType == 16) {
            if (response.getResult() == 100) {
                ProductRemainInfoResponse fastParticipationResponse = (ProductRemainInfoResponse) response;
                // With stock left, the count is capped at the stock before the login check; for
                // example, 8 chosen with 5 left becomes 5 and sets timesAdjusted.
                if (fastParticipationResponse.getRemainTimes() > 0) {
                    if (selectedTimes > fastParticipationResponse.getRemainTimes()) {
                        selectedTimes = fastParticipationResponse.getRemainTimes();
                        timesAdjusted = true;
                    }
                    ensureLoggedIn();
                } else {
                    // With no stock, a reply whose period is the latest one gets a one-button
                    // dialog. Any other reply gets a two-button dialog, where cancel and ok have
                    // separate listeners. A failure to show either dialog is caught and tracked as
                    // a DEBUG event instead of crashing.
                    if (fastParticipationResponse.getPeriodId().equals(fastParticipationResponse.getLatestPeriod())) {
                        try {
                            new CustomAlertDialogBuilder(FastParticipationActivity.this)
                                    .setTitleRes(R.string.product_expired)
                                    .setMessageRes(R.string.product_expired_select_others)
                                    .setPositiveButtonRes(R.string.ok, new RefreshOnDialogClickListener(this)).create().show();
                        } catch (Exception e) {
                            PluginUtils.trackEvent("DEBUG", "PA:BadToken=LRC:647");
                        }
                    } else {
                        try {
                            new CustomAlertDialogBuilder(FastParticipationActivity.this)
                                    .setTitleRes(R.string.product_expired)
                                    .setMessageRes(R.string.product_expired_jump_2_latest)
                                    .setPositiveButtonRes(R.string.cancel, new FinishAfterRefreshDialogListener(this))
                                    .setNegativeButtonRes(R.string.ok, new RemainTimesDialogListener(this, fastParticipationResponse))
                                    .create().show();
                        } catch (Exception e) {
                            PluginUtils.trackEvent("DEBUG", "PA:BadToken=LRC:684");
                        }
                    }
                }
            } else {
                ToastUtil.showToast(this, response.getResultDesc());
            }
        }
    }

}
