/*
 * Dialog-style screen where the user picks how many times to join a product period, then hands
 * that choice to payment. onCreate reads the intent extras, clamps the limit and default count to
 * the step size, and fills four quick-pick buttons. It also registers a receiver that stays
 * registered until onDestroy. Pressing OK either goes straight to the login check (countdown
 * products) or first fetches the remaining count, whose reply may lower the count or show an
 * expired-period dialog. productId and periodId are static, so their getters return the values
 * read by the most recently created instance, even after it finishes.
 */
package com.netease.plugin.luckybuy.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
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
import com.netease.plugin.luckybuy.ui.widget.StringCallback;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.HashMap;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ProductRemainInfoResponse;
import plugin.luckybuy.ProductRemainsRequest;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;

public class ParticipationActivity extends EventBaseActivity implements View.OnClickListener, LotteryCompletionListener {

    /**
     * Static, so other classes read it through getProductId without a reference to the activity;
     * each onCreate overwrites it.
     */
    private static String productId = null;
    private static String periodId = null;
    /**
     * Four quick-pick ids whose order matches the indices of timesList, which is why timesList
     * must have at least four entries.
     */
    private int[] selectItemIds = {R.id.select_item1, R.id.select_item2, R.id.select_item3 ,R.id.select_item4};
    LinearLayout participationLayout = null;
    private ParticipationReceiver presenter;
    private ParticipationView participationView = null;
    TextView summaryView = null;
    TextView takePartTitleView = null;
    ImageView productImageView = null;

    String currentPage = null;
    private String productName = null;  //商品名称
    private String productImage = null;//商品图片地址
    private int defaultTimes = 1;//默认进度条参与次数 为0时默认为1
    private int[] timesList = null;//快捷选择数字
    private int remainTimes = 1000;//剩余次数
    private int totalTimes = 1000;//商品总次数
    private int minTimes = 1;//最小参与次数（购买步长）
    private int limitTimes = Integer.MAX_VALUE;//参与次数限制
    private int countdownSeconds = 0;//0表示无倒计时

    int coinsPerTime = 1;
    boolean timesAdjusted;//是否调整了参与次数
    /**
     * Stays -1 until something sets it; the OK branch passes it through the view before it is
     * used.
     */
    int selectedTimes = -1;//记录选择的次数
    String lastPeriodId = null;
    private String sourceId;

    /**
     * Shared key for the resume tracking event and the per-page OK statistics.
     */
    private String eventKey = "luckybuy_choose_quantity";

    public static String getProductId() {
        return productId;
    }

    public static String getPeriodId() {
        return periodId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Soft input mode is set before super.onCreate so the keyboard starts hidden and the
        // window resizes instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.participation_activity);
        // Zero animations suppress the default window transition; the panel's own slide-in comes
        // from SlideUpLayoutListener instead.
        overridePendingTransition(0, 0);

        findViewById(R.id.product_image).setOnClickListener(this);
        findViewById(R.id.background).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        for (int id : selectItemIds) {
            findViewById(id).setOnClickListener(this);
        }
        participationView = (ParticipationView) findViewById(R.id.participation_view);
        participationView.setListener(viewListener);
        summaryView = (TextView) findViewById(R.id.summery);
        takePartTitleView = (TextView) findViewById(R.id.take_part_title);
        productImageView = (ImageView) findViewById(R.id.product_image);

        //add presenter
        presenter = new ParticipationReceiver(this, this);
        // Paired with unregister in onDestroy; skipping either leaks the receiver or leaves it
        // without a listener.
        presenter.register();

        Intent intent = PluginUtils.createPackageIntent("intent.action.PART_ACTIVITY_OPENED");
        if (intent != null) {
            intent.putExtra("hashCode", hashCode());
            sendBroadcast(intent);
        }

        Intent i = this.getIntent();
        if (i != null) {
            currentPage = i.getStringExtra("currentPage");
            productName = i.getStringExtra("productName");
            productImage = i.getStringExtra("productImage");
            productId = i.getStringExtra("productId");
            periodId = i.getStringExtra("periodId");
            // A missing extra gives -1, which is lifted to 1 further down.
            defaultTimes = i.getIntExtra("defaultTimes", -1);
            timesList = i.getIntArrayExtra("timesList");
            remainTimes = i.getIntExtra("remainTimes", 1);
            totalTimes = i.getIntExtra("totalTimes", 1);
            minTimes = i.getIntExtra("minTimes", 1);
            limitTimes = i.getIntExtra("limitTimes", Integer.MAX_VALUE);
            countdownSeconds = i.getIntExtra("countdownSeconds", 0);
            coinsPerTime = i.getIntExtra("coinsPerTime", 1);
            // Zero or negative prices fall back to 1 so the total is never zero or negative.
            if (coinsPerTime <= 0) {
                coinsPerTime = 1;
            }
            sourceId = i.getStringExtra("sourceId");
        }

        //倒计时商品根据商品总次数控制 一般商品根据剩余次数控制
        if (isCountdownActive()) {
            // Countdown products cap by total times; a limit of 0 counts as unlimited and also
            // becomes the total.
            if (limitTimes == 0 || limitTimes > totalTimes) {
                limitTimes = totalTimes;
            }
        } else {
            // remainTimes is lifted to at least one step so the limit below can never fall under
            // minTimes.
            if (remainTimes < minTimes) {
                remainTimes = minTimes;
            }

            if (limitTimes > remainTimes) {
                limitTimes = remainTimes;
            }
        }

        //按最小次数取整
        limitTimes = (limitTimes / minTimes) * minTimes;
        if (limitTimes < minTimes)
            limitTimes = minTimes;

        //参数检查
        if (currentPage == null) {
            currentPage = "";
        }
        if (productName == null) {
            productName = "";
        }
        if (productId == null) {
            productId = "";
        }
        if (productImage == null) {
            productImage = "";
        }
        if (periodId == null) {
            periodId = "";
        }

        // After this, 1 <= defaultTimes <= limitTimes, which keeps the round-up below within the
        // limit.
        if (defaultTimes <= 0) {
            defaultTimes = 1;
        } else if (defaultTimes > limitTimes) {
            defaultTimes = limitTimes;
        }

        //按最小次数取整
        defaultTimes = (defaultTimes + minTimes - 1) / minTimes * minTimes;

        // Fallback quick picks: a step of 10 gets 10/20/50/100, any other step gets 5/10/50/100.
        if (timesList == null || timesList.length < 4) {
            if (minTimes == 10) {
                timesList = new int[] {10, 20, 50, 100};
            } else {
                timesList = new int[] {5, 10, 50, 100};
            }
        }

        participationView.getInputView().setHint(String.valueOf(minTimes));
        participationView.setMaximum(limitTimes);
        participationView.setStep(minTimes);
        participationView.setValue(defaultTimes);
        for (int index = 0; index < selectItemIds.length; index++) {
            TextView tv = (TextView) findViewById(selectItemIds[index]);
            tv.setText(String.valueOf(timesList[index]));
            // Buttons above the limit are only styled as disabled; they keep their click listener.
            if (timesList[index] > limitTimes) {
                tv.setBackgroundResource(R.drawable.select_item_disable);
                tv.setTextColor(Color.parseColor("#aaaaaa"));
            } else {
                tv.setBackgroundResource(R.drawable.select_item_normal);
                tv.setTextColor(Color.parseColor("#3c3e45"));
            }
        }

        // Only the home and product list pages show the product image.
        if ("page_home".equals(currentPage) || "page_productList".equals(currentPage)) {
            PicassoLoader.load(this, productImage, "luckybuy_default_homepage_goods").into((ImageView) findViewById(R.id.product_image));
        } else {
            //其他页面不显示商品图片
            findViewById(R.id.product_image).setVisibility(View.GONE);
        }

        TextView tipTextView = (TextView) findViewById(R.id.select_participation_times_hint);
        // A price above one coin takes precedence over the step-of-ten hint; otherwise the tip is
        // hidden.
        if (coinsPerTime > 1) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(coinsPerTime + getString(R.string.coins_per_time));
            tipTextView.setTextColor(getResources().getColor(R.color.text_red));
        } else if (minTimes == 10) {
            //按10取整
            tipTextView.setText(R.string.select_participation_times_tens);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            tipTextView.setVisibility(View.GONE);
        }

        // Global layout listeners fire once views are measured, so the listener can use real
        // sizes.
        takePartTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));

        // Announces creation to receivers inside this package only.
        Intent createdIntent = new Intent();
        createdIntent.setAction(BroadcastActions.ACTION_PARTICIPATION_CREATED);
        createdIntent.setPackage(this.getPackageName());
        this.sendBroadcast(createdIntent);

        //配置动画
        participationLayout = (LinearLayout) findViewById(R.id.participation_layout);
        participationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SlideUpLayoutListener(this));
    }

    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * passes it to the view.
     */
    private StringCallback viewListener = new TotalCoinsListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        sendPartActivityBroadcast("actionType_resume");

        // Every resume counts as one showing of the panel under eventKey.
        PluginUtils.trackEvent(eventKey, getString(R.string.pop_count));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard before leaving; any exception from this is ignored so the pause
        // broadcast below still goes out.
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e){
            //ignore
        }
        sendPartActivityBroadcast("actionType_pause");
    }

    @Override
    protected void onDestroy() {
        presenter.unregister();
        super.onDestroy();
    }

    /**
     * Broadcast restricted to this package, carrying the lifecycle step plus the page and product
     * identifiers.
     */
    final void sendPartActivityBroadcast(String actionType) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("part_activity");
        intent.putExtra("actionType", actionType);
        intent.putExtra("currentPage", currentPage);
        intent.putExtra("productId", productId);
        intent.putExtra("periodId", periodId);
        sendBroadcast(intent);
    }

    /**
     * A null account ends here silently with nothing submitted; missing id or token triggers
     * auto-login and flags loginRequested, otherwise payment starts immediately.
     */
    final void ensureLoggedIn() {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return;
        }

        if (PluginUtils.isNullOrEmpty(accountInfo.getId()) || PluginUtils.isNullOrEmpty(accountInfo.getToken())) {
            loginRequested = true;
            PluginUtils.autoLogin();
        } else {
            submitParticipation();
        }
    }

    boolean loginRequested = false;

    /**
     * Clears the flag set by ensureLoggedIn.
     */
    final void endLoginRequest() {
        loginRequested = false;
    }

    // Setting the view's value runs TotalCoinsListener, which rewrites the total.
    final void updateTotalCoin() {
        participationView.setValue(selectedTimes);
    }

    final void submitParticipation() {
        // Taken from periodId only on the first submit, so a value already present in lastPeriodId
        // is kept.
        if (lastPeriodId == null) {
            lastPeriodId = periodId;
        }
        HashMap hashMap = new HashMap<String, String>();
        // Total is count times price, e.g. 30 times at 2 coins sends "60".
        hashMap.put(PayParamKeys.totalAmountKey, "" + ((selectedTimes * coinsPerTime)));
        hashMap.put(PayParamKeys.orderTypeKey, "1");
        hashMap.put(PayParamKeys.productNameKey, productName);
        hashMap.put(PayParamKeys.periodIdKey, lastPeriodId);
        hashMap.put(PayParamKeys.productIdKey, productId);
        hashMap.put("producdt_parti_countDown", ""+countdownSeconds);
        hashMap.put("producdt_id", productId);
        hashMap.put("current_page", currentPage);
        if (timesAdjusted) {
            hashMap.put(PayParamKeys.isChangePartiTimesKey, "1");
        }
        // A source id is cached with the configured prefix, and one specific id marks AppContext
        // ready; any other or empty source id marks it not ready.
        if (!TextUtils.isEmpty(sourceId)) {
            GlobalCacheService globalCacheService = (GlobalCacheService) ServiceLocator.getServiceByName(GlobalCacheService.class.getName());
            if (sourceId.equals("2016052611CA516404127")) {
                AppContext.getInstance().setReady(true);
            } else {
                AppContext.getInstance().setReady(false);
            }
            if (globalCacheService != null) {
                globalCacheService.put("sourceId", AppConfig.getInstance().getPrefix() + sourceId);
            }
        } else {
            AppContext.getInstance().setReady(false);
        }

        CouponPaySection couponPaySection = new CouponPaySection(ParticipationActivity.this, hashMap);
        PayDispatcher.getInstance().startPayActivity(couponPaySection);
        // The panel closes once payment has been started, so it never returns here.
        finish();
    }

    private boolean isCountdownActive() {
        return countdownSeconds > 0;
    }

    @Override
    public void onClick(View v) {
        EventWatcherService eventWatcherService = null;
        switch (v.getId()) {
            case R.id.ok:
                eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
                if (eventWatcherService != null) {
                    // Only the four listed pages are logged; other pages send no statistic.
                    if ("page_home".equals(currentPage)) {
                        eventWatcherService.addEvent(eventKey, getString(R.string.stat_ok_home));
                    } else if ("page_productDetail".equals(currentPage)) {
                        eventWatcherService.addEvent(eventKey, getString(R.string.stat_ok_product_detail));
                    } else if ("page_productList".equals(currentPage)) {
                        eventWatcherService.addEvent(eventKey, getString(R.string.stat_ok_product_list));
                    } else if ("page_search".equals(currentPage)) {
                        eventWatcherService.addEvent(eventKey, getString(R.string.stat_ok_search));
                    }
                }

                // Warns when the count is not a whole step, e.g. 23 with step 10; the value is
                // still submitted after passing through the view.
                if (selectedTimes % minTimes > 0) {
                    ToastUtil.showToast(this, getResources().getString(R.string.modify_participation_times_2_tens));
                }

                // Writing selectedTimes to the view and reading it back makes the count used below
                // the view's own value rather than the raw field.
                participationView.setValue(selectedTimes);
                selectedTimes = participationView.getValue();

                // Countdown products skip the remaining-count check and go straight to login;
                // others wait for onLotteryRequestCompleted, with the progress bar shown
                // meanwhile.
                if (isCountdownActive()) {
                    //check if already logged in
                    ensureLoggedIn();
                } else {
                    //send remain times request
                    ProductRemainsRequest req = new ProductRemainsRequest();
                    req.setListener(this);
                    // Failures are not shown by the request itself; a non-success reply is toasted
                    // in onLotteryRequestCompleted.
                    req.setShowErrorMessage(false);
                    req.fetchProductRemains(productId, periodId);

                    findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.select_item1:
            case R.id.select_item2:
            case R.id.select_item3:
            case R.id.select_item4:
                if (v instanceof TextView) {
                    // The label text was written from timesList in onCreate, so it parses as an
                    // integer.
                    participationView.setValue(Integer.parseInt(((TextView) v).getText().toString()));
                }
                break;
            case R.id.background:
            case R.id.close:
                exitWithAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 向下滑动退出效果
     */
    private void exitWithAnimation() {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.participation_backlayout);
        // Clears the dim backdrop at once so only the panel is seen sliding away.
        linearLayout.setBackgroundColor(Color.parseColor("#00000000"));

        // Slides the panel down by its own height over 195 ms, accelerating, and the listener
        // finishes the activity when it ends.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(participationLayout,
                "translationY", 0, participationLayout.getHeight());
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.setDuration(195);
        mAnimator.start();
        // Added after start, yet it still gets the end callback because the animation runs on
        // later frames.
        mAnimator.addListener(new FinishOnAnimationEndListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it slides the panel out instead of finishing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
            return true;
        }
        // Other keys, such as volume, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现LotteryCompletionListener
     */
    @Override
    public void onLotteryRequestCompleted(BaseResponse resp) {
        // Responses of any other type are ignored, and the progress bar is left as it is.
        if (resp.getResponseType() != 16) {
            return;
        }

        findViewById(R.id.pb_progress).setVisibility(View.GONE);

        if (resp.getResult() == 100) {
            ProductRemainInfoResponse remainInfoResponse = (ProductRemainInfoResponse) resp;

            // When some times remain, the count is lowered to fit, e.g. 50 chosen with 30 left
            // becomes 30 and timesAdjusted is set so payment is told of the change.
            if (remainInfoResponse.getRemainTimes() > 0) {
                if (selectedTimes > remainInfoResponse.getRemainTimes()) {
                    selectedTimes = remainInfoResponse.getRemainTimes();
                    timesAdjusted = true;
                }

                ensureLoggedIn();
            } else {
                // Nothing left: if this period is already the latest, the user can only confirm
                // and exit; otherwise a dialog offers to move to the latest period.
                if (remainInfoResponse.getPeriodId().equals(remainInfoResponse.getLatestPeriod())) {
                    //this period and latest period are the same, already in last period
                    //notify user
                    try {
                        // Showing the dialog can throw if the window is no longer valid; the
                        // failure is only tracked as a debug event.
                        CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this);
                        dialogBuilder.setTitleRes(R.string.product_expired)
                                .setMessageRes(R.string.product_expired_select_others)
                                .setPositiveButtonRes(R.string.ok, new ExitRefreshClickListener(this))
                                .create().show();
                    } catch(Exception e) {
                        PluginUtils.trackEvent("DEBUG", "PA:BadToken=LRC:647");
                    }
                } else {
                    //notify user and direct to latest period or exit on confirm
                    try {
                        CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this);
                        // The cancel label sits on the positive button and leads to exit, while
                        // the ok label sits on the negative one and goes through
                        // RemainTimesConfirmListener with the response.
                        dialogBuilder.setTitleRes(R.string.product_expired)
                                .setMessageRes(R.string.product_expired_jump_2_latest)
                                .setPositiveButtonRes(R.string.cancel, new ExitConfirmClickListener(this))
                                .setNegativeButtonRes(R.string.ok, new RemainTimesConfirmListener(this, remainInfoResponse))
                                .create().show();
                    } catch(Exception e) {
                        PluginUtils.trackEvent("DEBUG", "PA:BadToken=LRC:684");
                    }
                }
            }
        } else {
            //show error message from server
            ToastUtil.showToast(this, resp.getResultDesc());
        }
    }
}
