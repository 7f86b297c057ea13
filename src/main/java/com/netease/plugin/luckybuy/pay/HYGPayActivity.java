/*
 * Runs the checkout screen for a coupon order or a recharge. onCreate takes the pending PaySection
 * from PayDispatcher, checks login, reads which pay ways the session allows and asks the section
 * to submit its order. onReset and onAmountChanged then build the pay-way rows and pick a way,
 * starting from the saved choice and falling back through defaultPayWay. Taps go through onClick
 * to selectPayWay or doPay; doPay locks the UI and hands off to the section's onPayConfirm, and
 * onLotteryResult unlocks it and either starts the chosen pay channel or handles a failure code.
 * Epay results come in on the EventBus through onEvent and lead to onPaySuccess.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.payservice.NeteaseEPayParmBean;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;
import com.netease.epay.sdk.event.EpayEvent;
import com.netease.lede.ldwidget.widget.CustomDialog;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.EventBaseActivity;
import com.netease.plugin.luckybuy.activity.ParamProvider;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialogBuilder;
import com.netease.tech.baseservice.EventWatcherService;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BetOrderRequest;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.PayInfo;
import plugin.luckybuy.ToastUtil;
import plugin.luckybuy.CountDownCounter;
import plugin.luckybuy.PluginUtils;

/**
 * Main activity for payment
 */
public class HYGPayActivity extends EventBaseActivity implements View.OnClickListener, ParamProvider, PaySectionListener {
    /**
     * Session flags read in each onCreate. They are static, so every new instance overwrites them.
     * They decide both the fallback in onReset and which rows onAmountChanged shows.
     */
    private static boolean alipayWhite;
    private static boolean wxWhite;

    private static boolean nowWhite;			// 现在支付
    /**
     * When true, onReset rejects balance (1) and bank card (4), onAmountChanged hides those rows,
     * and epay (8) is offered in their place.
     */
    private static boolean epayShow;

    /** True while a pay page is open; screens paying directly skip taps meanwhile. */
    public static boolean isPaying;

    private TextView epayRecommendTv;
    /** payment methods */
    PaySection payHandler;

    /**
     * Emptied at the start of each doPay, filled from a successful PayInfo, and passed to
     * ConfirmPartakeActivity by goConfirmPartake.
     */
    String orderId;
    /**
     * Emptied per attempt in doPay and filled from a successful PayInfo.
     */
    String payAfterUrl;
    /**
     * Created the first time result -22 comes with a period, then reused on later ones; its
     * content view is set again on every use.
     */
    Dialog expireDialog;

    /**
     * Looked up only for CouponPaySection and stays null otherwise, which is why onReset checks it
     * for null before reading its visibility.
     */
    View countdownLayout;
    private TextView timeLeftTv;
    /**
     * Seconds. Written in onSaveInstanceState so that a recreated activity reads it back instead
     * of asking the online config.
     */
    private int countdownTime;							// in seconds
    /**
     * Stopped in onPause and onDestroy and started again in onResume, so it only runs while the
     * screen is in front.
     */
    CountDownCounter countDownTimer; // timer

    /**
     * When set, onDestroy drops all its pending callbacks and messages.
     */
    Handler handler;

    /** is payment protocol checked? */
    boolean protocolChecked;

    /** preference key of the protocol selection */
    String protocolPrefKey;

    /**
     * The header's top margin from the layout, read right after setContentView, before onReset can
     * set it to zero for recharge or countdown.
     */
    int headerTopMargin;
    /** user preference */
    com.netease.plugin.luckybuy.context.PrefStore prefs = null;

    /** payment method selected */
    private int payWayType = -1;

    private TextView payAmountTv;		// 总计

    /**
     * Container of all pay-way rows. onAmountChanged hides it when a coupon order costs nothing.
     */
    private View paywaySelectedLl;		//支付方式

    private View neteasePayView;		// 一元夺宝余额支付
    private View bankPayView;			// 储蓄卡
    private View alipayView;				// 支付宝
    private View weixinPayView;			// 微信
    private View nowPayView;				// 现在支付
    private View epayView;					// 易宝支付
    private View epayBankView;			// 易宝绑卡支付

    private ToggleButton neteaseToggle;		// 一元夺宝余额支付
    private ToggleButton bankToggle;			// 储蓄卡
    private ToggleButton alipayToggle;		// 支付宝
    private ToggleButton weixinToggle;		// 微信
    private ToggleButton nowToggle;
    private ToggleButton epayToggle;			// 易宝支付
    private ToggleButton epayBankToggle;		// 易宝绑卡支付

    private ImageView protocolBtn;			// 同意协议

    /**
     * Balance from the session. It must be above zero for the balance row to show (with epay off)
     * and for defaultPayWay to pick way 1.
     */
    private BigDecimal neteaseAmount = BigDecimal.ZERO;

    /**
     * The section's total, read once in onCreate for the zero-amount coupon check. Later amounts
     * come from getPayAmount instead.
     */
    private BigDecimal payAmount = BigDecimal.ZERO;

    private ProgressBar progressBar;
    /**
     * Its enabled state also serves as the "submitting" flag: back handling in onClick and
     * onKeyDown refuses to leave while it is disabled.
     */
    private Button payButton;

    private TextView weixinRecommendTv;
    private TextView nowRecommendTv;
    private TextView alipayRecommendTv;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private PayResultReceiver lifecycleHelper = new PayResultReceiver(this, this);

    /** 缓存订单id. key: couponId_lukcycoin_paytype */
    private HashMap<String, String> orderIdCache = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the dispatcher's slot means a pending section is picked up by one activity
        // only. A second launch without a new section gets null and finishes at the check below.
        payHandler = PayDispatcher.getInstance().callback;
        // take the pending pay section and clear it
        PayDispatcher.getInstance().callback = null;

        super.onCreate(savedInstanceState);
        // Set before the early finishes below; onDestroy, which also runs after those finishes,
        // clears it again.
        isPaying = true;
        prefs = new com.netease.plugin.luckybuy.context.PrefStore(this);
        com.netease.plugin.luckybuy.context.AppContext.getInstance().setContext(this);

        // Only account state 1 counts as logged in. Any other state starts autoLogin and closes
        // this page.
        if (ServiceManager.getInstance().getAccountInfo().getState() != 1) {
            // not logged in
            ServiceManager.getInstance().getLotteryService().autoLogin();
            finish();
            return;
        }

        if (payHandler == null) {
            finish();
            return;
        }

        payAmount = payHandler.getTotalAmount() ;

        // A coupon order whose total is zero is refused with a toast. signum ignores scale, so
        // both 0 and 0.00 are caught.
        if ((payHandler instanceof CouponPaySection && payAmount.signum() == 0)) {
            ToastUtil.showToastWithDuration(this, getString(R.string.money_not_empty), true);
            finish();
            return;
        }

        // Announces the new pay page with this instance's hashCode. Nothing is sent if PluginUtils
        // returns no intent.
        Intent openedIntent = PluginUtils.createPackageIntent("intent.action.PAY_ACTIVITY_OPENED");

        if (openedIntent != null) {
            openedIntent.putExtra("hashCode", hashCode());
            sendBroadcast(openedIntent);
        }

        // Needed for onEvent(EpayEvent). It happens only after all the early returns above.
        EventBus.getDefault().register(this);

        // The section gets this activity and its listener before submitOrder and the layout calls,
        // so its callbacks land here.
        payHandler.setActivity(this);
        payHandler.setListener(this);
        setContentView(R.layout.pay_main);
        // Casts assume header_container is a LinearLayout inside a LinearLayout parent. Otherwise
        // a ClassCastException occurs here.
        headerTopMargin = ((LinearLayout.LayoutParams)((LinearLayout)findViewById(R.id.header_container)).getLayoutParams()).topMargin;

        // pay ways enabled for this user
        SessionInfoService sessionService = ServiceManager.getInstance().getSessionInfoService();
        alipayWhite = sessionService.isDuobaoAlipayWhite();
        wxWhite = sessionService.isDuobaoWXWhite();
        nowWhite = sessionService.isDuobaoNowWhite();
        epayShow = sessionService.isDuobaoEpayShow();
        // WeChat stays on only if the session allows it and, when a third-party pay service
        // exists, that service reports WeChat support. With no service, the session flag stands.
        if (ServiceManager.getInstance().getPayThirdService() != null
                && !ServiceManager.getInstance().getPayThirdService().isWXPaySupported()) {
            wxWhite = false;
        }
        neteaseAmount = sessionService.getNeteaseAmount();
        boolean noCoupon = sessionService.getDuobaoCouponCount() == 0;

        // The order is submitted before any layout below; the rows are only built in the branches
        // that follow.
        payHandler.submitOrder();

        // Recharge and EuroPayMethod sections lay out right away with onReset and onAmountChanged.
        // A coupon order lays out here only when the user has no coupons, and then calls
        // refreshState rather than onAmountChanged. In any other case nothing is laid out in
        // onCreate.
        if (payHandler instanceof RechargeView) {
            onReset();
            onAmountChanged();
        } else if (payHandler instanceof EuroPayMethod) {
            onReset();
            onAmountChanged();
        } else if (noCoupon) {
            onReset();
            payHandler.refreshState();
        }

        if (payHandler instanceof CouponPaySection) {
            countdownLayout = findViewById(R.id.ll_countdowntimer);
            timeLeftTv = (TextView)findViewById(R.id.tv_time_left);

            // A restored value takes priority over the online config. The config value is trimmed,
            // parsed and capped at 3600 seconds. A value that cannot be parsed, or no service,
            // leaves 0, which hides the countdown.
            countdownTime = 0;
            if (savedInstanceState != null) {
                countdownTime = savedInstanceState.getInt("countdownTime", 0);
            } else {
                OnlineConfigService service = ServiceManager.getInstance().getOnlineConfigService();
                String result = "";
                if (service != null) {
                    result = service.getOnlineConfigByKey("hyg_pay_countDownSecond");
                }
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        countdownTime = Integer.parseInt(result);
                        if (countdownTime > 3600) {
                            countdownTime = 3600;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (countdownTime > 0) {
                // One second is added before start. For example, a configured 300 runs as 301
                // seconds, which is 301000 ms.
                countdownTime = countdownTime+1;
                countdownLayout.setVisibility(View.VISIBLE);
                // Any earlier timer is stopped first, so two timers never write to timeLeftTv.
                if (countDownTimer != null) {
                    countDownTimer.stop();
                }
                countDownTimer = new CountDownCounter().bindTextView(timeLeftTv);
                countDownTimer
                    .setLeftTimeMillis((long)(countdownTime*1000))
                    .setListener(new PanelSlideListener(this))
                    .setFormat(1);
                countDownTimer.start();
            } else {
                countdownLayout.setVisibility(View.GONE);
            }
        }

        // initialize protocol selection value
        protocolBtn = (ImageView)findViewById(R.id.protocol_btn);
        protocolBtn.setOnClickListener(this);
        findViewById(R.id.protocol_txt).setOnClickListener(this);
        // Recharge and order payment keep separate saved agreement choices.
        if (payHandler instanceof RechargeView) { //充值
            protocolPrefKey = "hyg_recharge_protocol_selected";
        } else {
            protocolPrefKey = "hyg_pay_protocol_selected";
        }

        String value = prefs.getValue(protocolPrefKey);
        // A saved "1" means checked. With nothing saved, the online key hyg_protocol_unselected
        // decides: "1" leaves the box unchecked and any other value checks it, so config "0" gives
        // checked. With nothing saved and no service, it stays unchecked.
        protocolChecked = "1".equals(value);
        OnlineConfigService service = ServiceManager.getInstance().getOnlineConfigService();
        if (PluginUtils.isNullOrEmpty(value) && service != null) {
            value = service.getOnlineConfigByKey("hyg_protocol_unselected");
            protocolChecked = !"1".equals(value);
        }

        refreshProtocolCheck();

        // Registered last, after views and state are ready.
        lifecycleHelper.register();
    }

    @Override
    public final void onCouponCleared() {
        // In fast-pay mode, clearing the coupon submits payment at once with an empty code. This
        // path skips the agreement check that the pay button applies.
        if (payHandler.shouldShowFastPay()) {
            doPay("");
        }
    }

    @Override
    protected final String getEventDetail() {
        // 天线上报
        String autopay = null;
        // Label for event reporting: "pay_luckybuy" for coupon orders, then game or other recharge
        // chosen by RechargeView.payScene. Any other section, or no section, gives null.
        if (payHandler != null) {
            if (payHandler instanceof CouponPaySection) {
                autopay = "pay_luckybuy";
            } else if(payHandler instanceof RechargeView) {
                if ("game".equals(RechargeView.payScene)) {
                    autopay = "recharge_game";
                } else {
                    autopay = "recharge_luckybuy";
                }
            }
        }
        return autopay;
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Saves the stored countdown seconds for onCreate to restore.
        outstate.putInt("countdownTime", countdownTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPaying = false;

        // The listener and activity are cleared on the section before the reference is dropped, so
        // the section cannot call back into a destroyed activity.
        if (payHandler != null) {
            payHandler.clearListener();
            payHandler.setActivity((Activity)null);
        }
        payHandler = null;

        // Cached order stamps live only as long as this activity.
        orderIdCache.clear();

        if (lifecycleHelper != null) {
            lifecycleHelper.unregister();
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the stop in onPause.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    @Override
    public final void onReset() {
        // Starts from the last way saved by doPay. A saved 9 (bound card) becomes 8, so bound card
        // is never restored as the selection.
        payWayType = com.netease.plugin.luckybuy.context.AppContext.getInstance().getPrefs().getInt("hyg_payway_type", -1);
        if (payWayType == 9) {
            payWayType = 8;
        }
        // A saved way that is no longer allowed falls back to defaultPayWay. For example, a saved
        // 2 with alipayWhite false and wxWhite true becomes 3. Values without a case here are kept
        // as saved.
        if (payWayType == -1) {
            payWayType = defaultPayWay();
        } else {
            switch(payWayType) {
                case 1:		// 余额支付
                    // Balance needs a non-zero balance and epay turned off; either failing sends
                    // it to the default.
                    if (neteaseAmount.doubleValue() == 0 || epayShow) {
                        payWayType = defaultPayWay();
                    }
                    break;
                case 2:		// 支付宝
                    if (!alipayWhite) {
                        payWayType = defaultPayWay();
                    }
                    break;
                case 3:		// 微信
                    if (!wxWhite) {
                        payWayType = defaultPayWay();
                    }
                    break;
                case 4:		// 储蓄卡
                    if (epayShow) {
                        payWayType = defaultPayWay();
                    }
                    break;
                case 7:		// 现在支付
                    if (!nowWhite) {
                        payWayType = defaultPayWay();
                    }
                    break;
                case 8:
                case 9:
                    if (!epayShow) {
                        payWayType = defaultPayWay();
                    }
                    break;
            }
        }

        // content view
        if (payHandler.shouldShowFastPay()) {
            // Fast pay shows luckycoin_pay_ll in place of the normal pay layout, and the reverse
            // otherwise.
            findViewById(R.id.luckycoin_pay_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.normal_pay_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.luckycoin_pay_ll).setVisibility(View.GONE);
            findViewById(R.id.normal_pay_ll).setVisibility(View.VISIBLE);
        }
        LinearLayout headerContainer = (LinearLayout)findViewById(R.id.header_container);
        // The header is rebuilt on every reset. The container is emptied, and the section's view
        // is taken off any old parent first, because addView throws for a view that already has a
        // parent.
        headerContainer.removeAllViews();
        View headerView = payHandler.createView();
        if (headerView.getParent() != null) {
            ViewGroup parentView = (ViewGroup) headerView.getParent();
            parentView.removeView(headerView);
        }
        headerContainer.addView(headerView);

        // initViews runs after the header view has been attached.
        payHandler.initViews();
        payTitle = payHandler.getTitle();
        ((TextView)findViewById(R.id.pay_title)).setText(payTitle);

        // for recharge, top margin is not needed; show help icon.
        if (payHandler instanceof RechargeView) {
            // Recharge shows the help icon, drops the header's top margin and swaps in the
            // recharge version of the "other way" row.
            findViewById(R.id.recharge_help_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.recharge_help_icon).setOnClickListener(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerContainer.getLayoutParams();
            lp.topMargin = 0;
            headerContainer.setLayoutParams(lp);

            findViewById(R.id.pay_other_way).setVisibility(View.GONE);
            findViewById(R.id.pay_other_way_recharge).setVisibility(View.VISIBLE);
        } else if (payHandler instanceof CouponPaySection && countdownLayout != null && countdownLayout.getVisibility() == View.VISIBLE) {
            // Coupon orders with a visible countdown also drop the margin. In this branch neither
            // "other way" row changes its visibility.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerContainer.getLayoutParams();
            lp.topMargin = 0;
            headerContainer.setLayoutParams(lp);
        } else {
            findViewById(R.id.pay_other_way).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_other_way_recharge).setVisibility(View.GONE);
        }

        payAmountTv = (TextView) findViewById(R.id.pay_amount);
        // intValue drops the fraction; for example, 9.90 shows as "9元".
        payAmountTv.setText(payHandler.getPayAmount().intValue()+"元");

        paywaySelectedLl = findViewById(R.id.payway_selected_ll);
        neteasePayView = findViewById(R.id.netease_pay);
        bankPayView = findViewById(R.id.bank_pay);
        alipayView = findViewById(R.id.alipay_pay);
        weixinPayView = findViewById(R.id.weixin_pay);
        nowPayView = findViewById(R.id.now_pay);
        epayView = findViewById(R.id.epay);
        epayBankView = findViewById(R.id.epay_bank);
        neteaseToggle = (ToggleButton) findViewById(R.id.netease_tbtn);
        bankToggle = (ToggleButton) findViewById(R.id.bank_tbtn);
        alipayToggle = (ToggleButton) findViewById(R.id.alipay_tbtn);
        weixinToggle = (ToggleButton) findViewById(R.id.weixin_tbtn);
        nowToggle = (ToggleButton) findViewById(R.id.now_tbtn);
        epayToggle = (ToggleButton) findViewById(R.id.epay_tbtn);
        epayBankToggle = (ToggleButton) findViewById(R.id.epay_bank_tbtn);
        weixinRecommendTv = (TextView) findViewById(R.id.wenxin_pay_recommend_tv);
        nowRecommendTv = (TextView) findViewById(R.id.now_pay_recommend_tv);
        alipayRecommendTv = (TextView) findViewById(R.id.alipay_recommend_tv);
        epayRecommendTv = (TextView) findViewById(R.id.epay_recommend_tv);

        // 使用服务器配置的微信话费标签
        OnlineConfigService service = ServiceManager.getInstance().getOnlineConfigService();
        // The configured WeChat tag labels both the WeChat and the now-pay rows. With no service,
        // both labels keep their layout visibility.
        if (service != null) {
            String wxTag = service.getOnlineConfigByKey("pay_tag_wx");
            if (!TextUtils.isEmpty(wxTag)) {
                weixinRecommendTv.setVisibility(View.VISIBLE);
                weixinRecommendTv.setText(wxTag);
                nowRecommendTv.setVisibility(View.VISIBLE);
                nowRecommendTv.setText(wxTag);
            } else{
                weixinRecommendTv.setVisibility(View.GONE);
                nowRecommendTv.setVisibility(View.GONE);
            }
        }

        // 使用服务器配置的支付宝标签
        com.netease.plugin.luckybuy.context.PrefStore prefs = new com.netease.plugin.luckybuy.context.PrefStore(getApplicationContext());
        // Alipay and epay tags show only for users saved as "1" under NEW_USER_FOR_YYG. This local
        // prefs hides the field of the same name.
        String n = prefs.getValue("NEW_USER_FOR_YYG");
        boolean isNewUser = ("1".equals(n));
        if (isNewUser && service != null) {
            String aliTag = service.getOnlineConfigByKey("pay_tag_ali");
            if (!PluginUtils.isNullOrEmpty(aliTag)) {
                alipayRecommendTv.setVisibility(View.VISIBLE);
                alipayRecommendTv.setText(aliTag);
            } else {
                alipayRecommendTv.setVisibility(View.GONE);
            }
            String epayTag = service.getOnlineConfigByKey("pay_tag_netease");
            if (!PluginUtils.isNullOrEmpty(epayTag)) {
                epayRecommendTv.setVisibility(View.VISIBLE);
                epayRecommendTv.setText(epayTag);
            } else {
                epayRecommendTv.setVisibility(View.GONE);
            }
        } else {
            alipayRecommendTv.setVisibility(View.GONE);
            epayRecommendTv.setVisibility(View.GONE);
        }

        // Row taps only select a way through onClick; they never pay.
        neteasePayView.setOnClickListener(this);
        bankPayView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        weixinPayView.setOnClickListener(this);
        nowPayView.setOnClickListener(this);
        epayView.setOnClickListener(this);
        epayBankView.setOnClickListener(this);

        // Without the fast path, the balance row switches to the alternative title and logo.
        if (!AppConfig.getInstance().hasFastPath()) {
            ((TextView) findViewById(R.id.netease_pay_title)).setText(R.string.netease_pay_title_yyg);
            ((ImageView) findViewById(R.id.netease_pay_logo)).setImageResource(R.drawable.netease_pay_logo_yyg);
        }

        // Recharge removes the top margin above the pay-way list.
        if (payHandler instanceof RechargeView) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) paywaySelectedLl.getLayoutParams();
            lp.topMargin = 0;
            paywaySelectedLl.setLayoutParams(lp);
        }

        payButton = (Button)findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        String operatText = "";
        if (service != null) {
            operatText = service.getOnlineConfigByKey("hyg_pay_operation_text");
        }
        // A non-empty operation text for coupon orders shows under the button. Both the button
        // area and its reserve view are set to 100dp, so the two stay the same height.
        if (payHandler instanceof CouponPaySection && !TextUtils.isEmpty(operatText)) {
            TextView operationText = (TextView) findViewById(R.id.pay_operation_text);
            operationText.setText(operatText);
            operationText.setVisibility(View.VISIBLE);
            int dp = 100;
            int px = PluginUtils.dpToPx(this, dp);
            findViewById(R.id.pay_button_view).getLayoutParams().height = px;
            findViewById(R.id.pay_button_reserve_view).getLayoutParams().height = px;
        }
        findViewById(R.id.btn_left).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        TextView netease_pay_desc = (TextView) findViewById(R.id.netease_pay_desc);
        // Fills the balance row's description by formatting neteaseAmount into the resource
        // string.
        netease_pay_desc.setText(String.format(getResources().getString(R.string.netease_pay_desc), neteaseAmount));

        // The loading-layout runnable runs 100 ms later, on the view's message queue.
        findViewById(R.id.show_loading_layout).postDelayed(new ShowResultLayoutRunnable(this), 100);
    }

    /**
     * Set from the section on every onReset.
     */
    private String payTitle;

    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the WeChat-unavailable id, requested through showDialog in doPay, is built here;
        // every other id goes to the superclass.
        Dialog dlg = null;
        switch(id) {
            case DIALOG_ERROR_WX_NOT_INSTALL:
                dlg = new CustomAlertDialogBuilder(this).setMessage(getString(R.string.wx_version_low)).setPositiveButton(getString(R.string.got_it), null).create();
                break;
            default:
                dlg = super.onCreateDialog(id);
                break;
        }
        return dlg;
    }

    // default pay method: 3 微信, 7 现在支付, 2 支付宝, 8 易宝支付, 1 余额, 4 储蓄卡
    private int defaultPayWay() {
        // Picks the first allowed way in this order. For example, wxWhite and nowWhite false with
        // alipayWhite true gives 2. With every flag off and zero balance the result is 4.
        return wxWhite ? 3 :
                nowWhite ? 7 :
                        alipayWhite ? 2 :
                                (epayShow) ? 8 :
                                        neteaseAmount.doubleValue() > 0 ? 1 : 4;
    }

    @Override
    public void onClick(View view) {
        // Pay-way rows only change the selection. Payment starts from the pay button or from
        // onCouponCleared.
        switch(view.getId()) {
            case R.id.btn_left:
                // While an order is being submitted, shown by the disabled button, leaving is
                // refused with a toast.
                if (payButton.isEnabled()) {
                    exitPage();
                } else {
                    ToastUtil.showToastWithDuration(this, getResources().getString(R.string.paying_cannot_back), true);
                }
                break;
            case R.id.recharge_help_icon:	// 充值帮助按钮
                // The help page depends on whether the recharge scene is "game".
                if ("game".equals(RechargeView.payScene)) {
                    String url = "http://help.example/nfop/yxcz/index.htm?useTitle=1";
                    PluginUtils.openUri(url, null);
                } else {
                    String url = "http://help.example/nfop/czsm/index.htm?useTitle=1";
                    PluginUtils.openUri(url, null);
                }
                break;
            case R.id.weixin_pay: 		// 微信支付
                selectPayWay(3);
                break;
            case R.id.now_pay:
                selectPayWay(7);
                break;
            case R.id.alipay_pay:		// 支付宝支付
                selectPayWay(2);
                break;
            case R.id.epay:		// 易宝支付
                selectPayWay(8);
                break;
            case R.id.epay_bank:	// 易宝绑卡支付
                selectPayWay(9);
                break;
            case R.id.netease_pay: 	// 余额支付
                selectPayWay(1);
                break;
            case R.id.bank_pay:
                selectPayWay(4);
                break;
            case R.id.protocol_btn:
                // Flips the agreement state and redraws its icon.
                protocolChecked = !protocolChecked;
                refreshProtocolCheck();
                break;
            case R.id.protocol_txt:
                PluginUtils.trackEvent("luckybuy_protocol", getString(R.string.luckybuy_protocol));

                String agreementUrl = AppConfig.getInstance().getAgreementUrl();
                PluginUtils.openUri(agreementUrl, null);
                break;
            case R.id.pay:
                // Without agreement, the tap only shows a toast and nothing is submitted.
                if (protocolChecked) {
                    doPay("");
                } else {
                    ToastUtil.showToastRes(this, R.string.agree_protocol_before_pay);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rule as btn_left: blocked while submitting, otherwise exitPage. It
        // is consumed in both cases. A null payButton, before onReset has run, counts as not
        // submitting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payButton != null && !payButton.isEnabled()) {
                ToastUtil.showToastWithDuration(this, getResources().getString(R.string.paying_cannot_back), true);
            } else {
                exitPage();
            }
            return true;
        }

        // Only back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        // Only coupon orders can get a confirm dialog, and only when the online text
        // hyg_pay_exit_desc is non-empty. One DialogButtonListener handles both buttons.
        // Everything else finishes at once.
        if (payHandler instanceof CouponPaySection) {
            OnlineConfigService service = ServiceManager.getInstance().getOnlineConfigService();
            String desc = "";
            if (service != null) {
                desc = service.getOnlineConfigByKey("hyg_pay_exit_desc");
            }
            if (!PluginUtils.isNullOrEmpty(desc)) {
                CustomDialog dlg = new CustomDialog(this);
                dlg.setContentText(desc);
                dlg.setLeftBtnText(R.string.i_leave);
                dlg.setRightBtnView(R.string.cancel);
                DialogButtonListener l = new DialogButtonListener(this, dlg);
                dlg.setLeftBtnListener(l);
                dlg.setRightBtnListener(l);
                dlg.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void refreshProtocolCheck() {
        // Chooses the icon from protocolChecked alone.
        if (protocolChecked) {
            protocolBtn.setImageResource(R.drawable.protocol_check_checked);
        } else {
            protocolBtn.setImageResource(R.drawable.protocol_check_normal);
        }
    }

    final void doPay(String vcode) {
        // Reporting: a zero amount reports index 0, ways 8 and 9 map to slots 5 and 6, and other
        // ways use their own number, so way 3 reports item 3. Indexes outside the pay_type array
        // are not reported.
        EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
        if (service != null) {
            CharSequence[] payway = getResources().getTextArray(R.array.pay_type);
            CharSequence[] rechargeWay = getResources().getTextArray(R.array.pay_type_recharge);
            // 如果金额为0，不用选择支付方式,默认支付0
            int index = (payHandler.getPayAmount().floatValue() == 0) ? 0 : payWayType;
            if (payWayType == 8) {		// 易宝支付
                index = 5;
            } else if (payWayType == 9) {   // 易宝绑卡支付
                index = 6;
            }
            if (index >= 0 && index < payway.length) {
                if (payHandler instanceof RechargeView) {
                    service.addEvent("hyg_pay_type", rechargeWay[index]);	// 充值 切换支付方式
                } else {
                    service.addEvent("hyg_pay_type", payway[index]);	// 切换支付方式
                }
            }
        }
        // Emptied so that a failed attempt leaves no old order id for goConfirmPartake.
        orderId = "";
        PayMarker currentPayTask = PayDispatcher.getInstance().currentTask;

        // Only a positive amount checks WeChat availability and saves the chosen way. A zero
        // amount leaves the saved choice unchanged.
        if (payHandler.getPayAmount().floatValue() > 0) { // 有支付的金额
            // WeChat is blocked with a dialog when there is no pay service or it reports no
            // support. The UI is not locked yet, so nothing needs undoing before the return.
            if (payWayType == 3 && (ServiceManager.getInstance().getPayThirdService() == null
                    || !ServiceManager.getInstance().getPayThirdService().isWXPaySupported())) {
                showDialog(DIALOG_ERROR_WX_NOT_INSTALL);
                return;
            }
            // 用户选择的支付代号保存本地
            com.netease.plugin.luckybuy.context.AppContext.getInstance().getPrefs().edit().putInt("hyg_payway_type", payWayType).commit();
        }

        // The spinner appears here and is hidden again only by onLoginRequired.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (payButton != null) {
            // Submitting state: a disabled pay button is what blocks the back button and the back
            // key. onLoginRequired re-enables exactly this list, so both lists must change
            // together.
            payButton.setEnabled(false);
            payButton.setText(R.string.submit_order_ing);

            neteasePayView.setEnabled(false);
            bankPayView.setEnabled(false);
            alipayView.setEnabled(false);
            weixinPayView.setEnabled(false);
            nowPayView.setEnabled(false);
            // The epay rows are locked through their toggles, not their row views.
            epayToggle.setEnabled(false);
            epayBankToggle.setEnabled(false);
        }

        // Emptied so that only a successful PayInfo in this attempt sets it.
        payAfterUrl = "";
        // reuse the cached order id for the same coupon, lucky coin amount and pay way
        int tag = payWayType;
        // Stamp key example: coupon "c1", lucky coin 5 and way 3 give "c1_53". A repeat attempt
        // with the same three values reuses the stamp; any change makes a new one with
        // generateStamp. A null coupon id or amount sends an empty stamp and caches nothing.
        String cachedOrderId;
        if(payHandler.getCouponId() != null && payHandler.getLuckyCoinAmount() != null){
            String key = payHandler.getCouponId()+"_"+payHandler.getLuckyCoinAmount()+tag;
            if (orderIdCache.containsKey(key)) {
                cachedOrderId = orderIdCache.get(key);
            } else {
                cachedOrderId = BetOrderRequest.generateStamp();
                orderIdCache.put(key, cachedOrderId);
            }
        } else {
            cachedOrderId = "";
        }

        // Hands way, code and stamp to the section. The UI stays locked until onLoginRequired
        // runs, which onLotteryResult calls first.
        payHandler.onPayConfirm(payWayType, vcode, cachedOrderId);
    }

    private void selectPayWay(int wayType) {
        // All toggles are cleared first, so at most one is checked. A value with no case, such as
        // 5, is still stored but leaves every toggle off.
        payWayType = wayType;

        neteaseToggle.setChecked(false);
        bankToggle.setChecked(false);
        alipayToggle.setChecked(false);
        weixinToggle.setChecked(false);
        nowToggle.setChecked(false);
        epayToggle.setChecked(false);
        epayBankToggle.setChecked(false);

        switch (wayType) {
            case 1:		// 余额支付
                neteaseToggle.setChecked(true);
                break;
            case 2:		// 支付宝
                alipayToggle.setChecked(true);
                break;
            case 3:		// 微信
                weixinToggle.setChecked(true);
                break;
            case 4:		// 储蓄卡
                bankToggle.setChecked(true);
                break;
            case 7:		// 现在支付
                nowToggle.setChecked(true);
                break;
            case 8:		// 易宝支付
                epayToggle.setChecked(true);
                break;
            case 9:
                epayBankToggle.setChecked(true);	// 易宝绑卡支付
                break;
            default:
                break;
        }
    }

    final void refreshEpayBankTitle() {
        // Shows the generic title unless the session has a bank name, a quick pay id and a usable
        // card. Then it shows the bank name, a label for "debit" or "credit", and the card tail;
        // bank "B", debit, tail 1234 gives "B  储蓄卡(**1234)".
        SessionInfoService service = ServiceManager.getInstance().getSessionInfoService();
        if (service != null && epayBankView != null) {
            // 设置标题
            String title = null;
            if (PluginUtils.isNullOrEmpty(service.getBankName()) || PluginUtils.isNullOrEmpty(service.getQuickPayId()) || !service.getIsUseable()) {
                title = getResources().getString(R.string.epay_banck_title);
            } else {
                title = service.getBankName();
                String cardType = service.getCardType();
                if ("debit".equals(cardType)) {
                    title += "  储蓄卡";
                } else if ("credit".equals(cardType)) {
                    title += "  信用卡";
                }
                title += "(**"+service.getCardNoTail()+")";
            }

            TextView tv = (TextView) epayBankView.findViewById(R.id.epay_bank_title);
            tv.setText(title);
        }
    }

    @Override
    public final void onAmountChanged() {
        // The amount text uses intValue, like onReset.
        BigDecimal amount = payHandler.getPayAmount();
        payAmountTv.setText(amount.intValue()+"元");

        //如果金额为0，隐藏支付方式
        if (payHandler instanceof CouponPaySection && amount.floatValue() == 0) {
            // A zero coupon total hides the list and returns before any row or toggle changes, so
            // payWayType keeps its value.
            paywaySelectedLl.setVisibility(View.GONE);
            return;
        } else {
            paywaySelectedLl.setVisibility(View.VISIBLE);
        }

        // Balance shows only with epay off and a positive balance; bank card shows only with epay
        // off.
        if (!epayShow && neteaseAmount.doubleValue() > 0) {
            neteasePayView.setVisibility(View.VISIBLE);
        } else {
            neteasePayView.setVisibility(View.GONE);
        }

        bankPayView.setVisibility(epayShow ? View.GONE : View.VISIBLE);
        alipayView.setVisibility(alipayWhite ? View.VISIBLE : View.GONE);
        weixinPayView.setVisibility(wxWhite ? View.VISIBLE : View.GONE);
        nowPayView.setVisibility(nowWhite ? View.VISIBLE : View.GONE);

        epayView.setVisibility(epayShow ? View.VISIBLE : View.GONE);
        // The bound-card row is always hidden here, but its title is still refreshed.
        epayBankView.setVisibility(View.GONE);
        refreshEpayBankTitle();

        // Applies the current way to the toggles, which exist once onReset has run.
        selectPayWay(payWayType);
    }

    @Override
    public final void onLotteryResult(BaseResponse baseResponse) {
        // restore the pay buttons
        onLoginRequired();

        // Only PayInfo responses are handled further; any other type just gets the UI unlocked.
        if (baseResponse instanceof PayInfo) {
            String resultDesc = baseResponse.getResultDesc();

            // track the result only for user-placed orders that have an order id
            PayInfo payInfo = (PayInfo)baseResponse;
            if (payInfo.isAutoParticipant()
                || PluginUtils.isNullOrEmpty(payInfo.getDuoBaoOrderId())) {

            } else {
                String playProductResult = baseResponse.getResult()+":"+baseResponse.getResultDesc();
                PluginUtils.trackEvent("luckybuy_bet_result", playProductResult);
            }

            // On success, web pay types go through dispatchPay with 1 whatever way is selected;
            // otherwise the selected way picks the channel.
            if (baseResponse.isSuccessful()) {
                payAfterUrl = payInfo.getPayAfterUrl();
                orderId = payInfo.getDuoBaoOrderId();
                if (PayDispatcher.isWebPayType(payInfo.getMicropay()) ) {
                    PayDispatcher.dispatchPay(this, payInfo, 1);
                } else {
                switch (payWayType) {
                    case 1:		// 余额支付
                        PayDispatcher.dispatchPay(this, payInfo, 1);
                        break;
                    // Alipay params go to the SDK as they are; PayFailureToastListener receives
                    // the outcome.
                    case 2: {		// 支付宝
                        String paras = payInfo.getParamsForAlipay();
                        PayFailureToastListener listener = new PayFailureToastListener(this);
                        ServiceManager.getInstance().getPayThirdService().invokeAlipaySdk(this, paras, listener);
                        break;
                    }
                    case 3: {		// 微信
                        WXPayParamsBean param = payInfo.getParamsForWeixin();
                        // Missing WeChat params give an "unfinished" toast and no SDK call.
                        if(param==null){
                            ToastUtil.showToast(this,getString(R.string.pay_uncomplete));
                            break;
                        }
                        PayFailureToastListenerAlt listener = new PayFailureToastListenerAlt(this);
                        ServiceManager.getInstance().getPayThirdService().invokeWeixinSdk(param, listener);
                        break;
                    }
                    case 4:		// 网银
                        // Way 4 dispatches with 4 instead of 1.
                        PayDispatcher.dispatchPay(this, payInfo, 4);
                        break;
                    case 7: {		// 现在支付
                        String paramForNowPay = payInfo.getParamForNowPay();
                        NowPayRedirectListener listener = new NowPayRedirectListener(this);
                        ServiceManager.getInstance().getPayThirdService().invokeNowSdk(this, paramForNowPay, listener);
                        break;
                    }
                    case 8: {		// 易宝支付
                        // Epay without params gives the "unfinished" toast instead of an SDK call.
                        NeteaseEPayParmBean param = payInfo.getParamForEpaySdk();
                        if(param!=null){
                            ServiceManager.getInstance().getPayThirdService().invokeNeteaseEpay(this, param);
                        }else{
                            ToastUtil.showToast(this,getString(R.string.pay_uncomplete));
                        }
                        break;
                    }
                    case 9: {			// 易宝绑卡支付
                        NeteaseEPayParmBean param = payInfo.getParamForEpaySdk();
                        if(param!=null){
                            SessionInfoService service = ServiceManager.getInstance().getSessionInfoService();
                            // A quick pay id is passed only when it is non-empty and the card is
                            // usable; otherwise null goes to the SDK.
                            String qickBankId = null;		// 快速支付ID
                            if (!TextUtils.isEmpty(service.getQuickPayId()) && service.getIsUseable()) {
                                qickBankId = service.getQuickPayId();
                            }

                            ServiceManager.getInstance().getPayThirdService().invokeNeteaseEpayBank(this, param, qickBankId);
                        }else{
                            ToastUtil.showToast(this,getString(R.string.pay_uncomplete));
                        }
                        break;
                    }
                    default:
                        // Any other way value starts no channel.
                        break;
                }
                }

            } else { // 下单失败
                // Failures: -1000 gives the network toast. An expired session logs out and starts
                // autoLogin. -9 toasts, asks for an account refresh and closes the page.
                if (baseResponse.getResult() == -1000) {
                    ToastUtil.showErrorToast(this, getString(R.string.network_error_alert));
                } else if (baseResponse.isSessionExpired()) { // 需要重新登录
                    ServiceManager.getInstance().getLotteryService().logoutForPlugin();
                    ServiceManager.getInstance().getLotteryService().autoLogin();
                } else if (baseResponse.getResult() == -9) {
                    ToastUtil.showToast(this, baseResponse.getResultDesc());
                    Intent intent = new Intent(BroadcastActions.ACTION_REFRESH_ACCOUNT).setPackage(getPackageName());
                    sendBroadcast(intent);
                    finish();
                } else if (baseResponse.getResult() == -22) { //支付的时候产品已经结束
                    // -22 without a latest period only toasts. With one, it reports the expiry and
                    // product id, then shows the expire dialog. This branch returns before the
                    // fallback toast or finish below.
                    String expiredPeriod = ((PayInfo)baseResponse).getLatestPeriod();
                    if (TextUtils.isEmpty(expiredPeriod)) {
                        // 保护性处理
                        ToastUtil.showToast(this, baseResponse.getResultDesc());
                    } else {
                        EventWatcherService watcher = ServiceManager.getInstance().getEventWatcherService();
                        if (watcher != null) {
                            watcher.addEvent("hyg_pay", getString(R.string.prize_expire_event));
                            String productId = getParam("producdt_id");
                            if (!TextUtils.isEmpty(productId)) {
                                watcher.addEvent("luckbuy_pay_failure_overdue", productId);
                            }

                        }
                        if (expireDialog == null) {
                            expireDialog = new Dialog(this, R.style.AlertDialogStyle);
                        }
                        expireDialog.setContentView(R.layout.prize_expire_dialog);
                        ((TextView)expireDialog.findViewById(R.id.title)).setText(getString(R.string.prize_expire_title));
                        ((TextView)expireDialog.findViewById(R.id.message)).setText(getString(R.string.prize_expire_msg));
                        expireDialog.findViewById(R.id.positiveButton).setOnClickListener(new FastPayDismissListener(this));
                        expireDialog.findViewById(R.id.negativeButton).setOnClickListener(new PayExpireOkListener(this, watcher, expiredPeriod));
                        // The dialog is 90% of the display width, so a 1080 px wide display gives
                        // 972 px.
                        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                        WindowManager.LayoutParams lp = expireDialog.getWindow().getAttributes();
                        lp.width = (int)(d.getWidth() * 0.9); // 宽度
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        expireDialog.getWindow().setAttributes(lp);

                        // show dialog.
                        try {
                            // A failure to show the dialog is only logged, and the branch still
                            // returns.
                            expireDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // In the branches that return early, fast pay keeps the page open but hides
                    // the fast-pay layout.
                    if (payHandler.shouldShowFastPay()) {
                        findViewById(R.id.luckycoin_pay_ll).setVisibility(View.GONE);
                    }
                    return;
                } else if (!TextUtils.isEmpty(baseResponse.getResultDesc())
                        && (baseResponse.getResult() == -26 || baseResponse.getResult() == -23)) {
                    // -26 or -23 with a description: an alert whose OK and cancel both go to
                    // listeners given the code.
                    final int code = baseResponse.getResult();
                    new CustomAlertDialogBuilder(this)
                        .setMessage(baseResponse.getResultDesc())
                        .setNegativeButtonRes(R.string.ok, new DismissFinishClickListener2(this, code))
                        .setOnCancelListener(new CancelFinishListener(this, code))
                        .create()
                        .show();

                    if (payHandler.shouldShowFastPay()) {
                        findViewById(R.id.luckycoin_pay_ll).setVisibility(View.GONE);
                    }
                    return;
                }
                // 未通过二要素验证
                else if (baseResponse.getResult() == -28 && !TextUtils.isEmpty(payInfo.getCertificateUrl())) {
                    // -28 with a certificate URL reports under the coupon or recharge key and
                    // offers the verification link. Without a URL it falls to the generic toast.
                    EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
                    if (service != null) {
                        if (payHandler != null && payHandler instanceof CouponPaySection) {
                            service.addEvent("hyg_pay_certificate", getString(R.string.hyg_pay_certificate) );
                        } else {
                            service.addEvent("hyg_recharge_certificate", getString(R.string.hyg_recharge_certificate) );
                        }
                    }
                    new CustomAlertDialogBuilder(this)
                        .setMessage(baseResponse.getResultDesc())
                        .setNegativeButtonRes(R.string.goto_identifies, new CertificatePayClickListener(this, payInfo))
                        .setCloseButton(new DismissFinishIfDoneClickListener(this))
                        .setOnCancelListener(new CancelFinishIfDoneListener(this))
                        .create()
                        .show();

                    if (payHandler.shouldShowFastPay()) {
                        findViewById(R.id.luckycoin_pay_ll).setVisibility(View.GONE);
                    }
                    return;
                } else {
                    ToastUtil.showToast(this, baseResponse.getResultDesc());
                }
                // Reached from the -1000, session, -9 and generic branches. An empty description
                // adds the fallback toast, and fast pay closes the page.
                if (TextUtils.isEmpty(resultDesc)) {
                    ToastUtil.showToast(this, getString(R.string.submit_order_fail));
                }
                if (payHandler.shouldShowFastPay()) {
                    finish();
                }
            }
        }
    }

    final void goConfirmPartake() {
        Intent intent = new Intent(this, ConfirmPartakeActivity.class);
        // A missing or unparsable countdown falls back to -1.
        int countdown = PluginUtils.parseIntOrDefault((String) getParam("producdt_parti_countDown"), -1);
        String productId = (String) getParam("producdt_id");
        final String page = (String) getParam("current_page");
        intent.putExtra("order_id", orderId);
        intent.putExtra("product_id", productId);
        intent.putExtra("countdown_seconds", countdown);
        intent.putExtra("current_page", page);

        // The launch is posted 200 ms later on a new local Handler, not the field, so onDestroy
        // does not cancel it.
        Handler handler2 = new Handler();
        handler2.postDelayed(new StartActivityRunnable(this, intent), 200);
    }

    final void onPaySuccess() {
        // 刷新积分数据
        Intent intent = new Intent(BroadcastActions.ACTION_REFRESH_ACCOUNT).setPackage(getPackageName());
        sendBroadcast(intent);

        intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(BroadcastActions.ACTION_PAY_SUCCESS);
        sendBroadcast(intent);

        // Coupon orders open the confirm screen unless a PK bet order is pending, and in both
        // cases the page stays open here. Recharge shows a toast and finishes.
        if (payHandler != null && payHandler instanceof CouponPaySection) {
            // if there is pending partake, no need to confirm partake.
            if (!hasPendingPartake()) {
                goConfirmPartake();
            }
        } else {
            // just for hyg recharge.
            ToastUtil.showToast(this, getString(R.string.pay_success));
            finish();
        }
    }

    @Override
    public final void onLoginRequired() {
        // Reverses doPay's lock on the same rows and toggles, and re-enables coupon selection each
        // time, even if nothing was locked.
        payHandler.enableCouponSelect();

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (payButton != null) {
            payButton.setEnabled(true);
            payButton.setText(R.string.submit_order);

            neteasePayView.setEnabled(true);
            bankPayView.setEnabled(true);
            alipayView.setEnabled(true);
            weixinPayView.setEnabled(true);
            nowPayView.setEnabled(true);
            epayToggle.setEnabled(true);
            epayBankToggle.setEnabled(true);
        }
    }


    // 易宝支付事件。
    /** Event: called when epay payment is done */
    public void onEvent(EpayEvent event) {
        // Ignored once the activity is finishing. Only msg 11 (success) and 12 (failure) cause
        // anything; other values do nothing.
        if (!isFinishing()) {
            // success
            if (event.msg == 11) {
                onPaySuccess();
            }
            // fail
            else if (event.msg == 12) {
                ToastUtil.showToast(this, getString(R.string.pay_uncomplete));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For recharge, lifting a finger outside the amount field hides the keyboard. Raw
        // coordinates are rounded, so 10.6 becomes 11. The event is always passed on.
        if (payHandler != null && payHandler instanceof RechargeView) {
            int m = ev.getAction();
            if (m == MotionEvent.ACTION_UP) {
                int x = (int)(ev.getRawX() + 0.5f);
                int y = (int)(ev.getRawY() + 0.5f);
                boolean isInAmountTextView = ((RechargeView)payHandler).isTouchInAmountField(x, y);

                if (!isInAmountTextView) {
                    ((RechargeView)payHandler).hideKeyboard();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean hasPendingPartake() {
        // False for a null or non-coupon section; otherwise the coupon section's PK bet flag.
        return payHandler != null && payHandler instanceof CouponPaySection ? ((CouponPaySection)payHandler).isPkBetOrder() : false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T getParam(String key) {
        // Unchecked cast: the caller's type must match the stored value, or a ClassCastException
        // occurs where the caller assigns it. Non-coupon sections and a missing map give null.
        if (payHandler != null && payHandler instanceof CouponPaySection) {
            Map<String, Object> map = payHandler.getOrderParams();
            if (map != null) {
                return (T)map.get(key);
            }
        }
        return null;
    }


    /**
     * Dialog id shared by showDialog in doPay and onCreateDialog.
     */
    private static final int DIALOG_ERROR_WX_NOT_INSTALL = 2;
}
