/*
 * Builds and drives the order header of the pay page. It shows the total, lets the user pick a
 * coupon from a horizontal list and switch a coin deduction on or off, and keeps the total, coupon
 * and coin amounts consistent. It then fills the shared params map and places the order. The
 * constructor reads balances and the total. setActivity and createView must run before initViews,
 * which looks up widgets inside the inflated header. refreshState and onClick recompute the
 * deductions and call updateAmountViews, which repaints and tells the PaySectionListener through
 * onAmountChanged.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.CouponHorizontalListView;
import com.netease.tech.baseservice.GlobalCacheService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BetOrderRequest;
import plugin.luckybuy.CouponInfo2;
import plugin.luckybuy.CouponRequest;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.RedDeductionAdapter;
import plugin.luckybuy.ServiceLocator;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.PrefStore;

public final class CouponPaySection implements android.view.View.OnClickListener, PaySection {

    private LayoutInflater inflater;
    Activity activity;
    private LinearLayout headerView;
    /**
     * Order parameters held by reference, so the caller sees every change. Read for the total,
     * product and flags, and written by onPayConfirm before the order request is sent.
     */
    private HashMap<String, String> params;
    /**
     * Set once by the constructor through updateFastPayAvailable(false) and read only by
     * shouldShowFastPay.
     */
    private boolean fastPayAvailable;
    private BigDecimal neteaseAmount;
    /**
     * Coin balance from the session. It caps luckyCoinAmount, and a zero balance hides the coin
     * row.
     */
    BigDecimal duobaoCoins;
    private BigDecimal totalAmount;
    /**
     * Deduction from the selected coupon, clamped to totalAmount in refreshState; zero when no
     * coupon is selected or its remaining amount is empty.
     */
    private BigDecimal couponAmount;
    /**
     * Coin deduction, set to the smaller of what the coupon leaves and the balance. For example,
     * total 10, coupon 3 and balance 5 give 5; a balance of 9 gives 7.
     */
    private BigDecimal luckyCoinAmount;
    private View couponSelectView;
    private TextView couponDeductText;
    TextView couponToggleText;
    private View couponListContainer;
    private CouponHorizontalListView couponListView;
    private View luckyCoinView;
    private TextView luckyCoinText;
    private ToggleButton luckyCoinToggle;
    PaySectionListener listener;
    /**
     * Usable coupons; initViews hands this list object to the adapter, and refreshState shows the
     * coupon row only when it is non-empty.
     */
    List<CouponInfo2> coupons;
    RedDeductionAdapter couponAdapter;
    /**
     * Null means no coupon is used; refreshState derives couponAmount from its remaining amount.
     */
    CouponInfo2 selectedCoupon;
    List<CouponInfo2> unusableCoupons;

    /**
     * Starts every amount at zero and both lists empty, so the amount arithmetic and size checks
     * never meet null.
     */
    public CouponPaySection() {
        this.neteaseAmount = BigDecimal.ZERO;
        this.duobaoCoins = BigDecimal.ZERO;
        this.totalAmount = BigDecimal.ZERO;
        this.couponAmount = BigDecimal.ZERO;
        this.luckyCoinAmount = BigDecimal.ZERO;
        this.coupons = new ArrayList<CouponInfo2>();
        this.unusableCoupons = new ArrayList<CouponInfo2>();
    }

    /**
     * Reads the coin balance from the session service and the total from params. A missing or
     * non-numeric totalAmount makes new BigDecimal throw, so the section is never built.
     */
    public CouponPaySection(Context context, HashMap<String,String> params) {
        this();
        this.inflater = LayoutInflater.from(context);
        this.params = params;
        SessionInfoService sessionInfoService = ServiceManager.getInstance().getSessionInfoService();
        this.neteaseAmount = sessionInfoService.getNeteaseAmount();
        this.duobaoCoins = new BigDecimal(sessionInfoService.getDuobaoCoinCount());
        this.totalAmount = new BigDecimal(params.get(PayParamKeys.totalAmountKey));
        // 判断是否可以一键支付
        updateFastPayAvailable(false);
    }

    // No usable coupon: nothing is selected (the adapter checks row 0 by default). The answer may
    // come before initViews has made the adapter.
    static void clearCouponState(CouponPaySection host) {
        host.selectedCoupon = null;
        if (host.couponAdapter != null) {
            host.couponAdapter.setSelectedPosition(-1);
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final String getTitle() {
        return "支付";
    }

    @Override
    public final View createView() {
        this.headerView = (LinearLayout) this.inflater.inflate(R.layout.pay_header_order, null);
        return this.headerView;
    }

    /**
     * Fast pay needs the change-times flag to be off and a coin balance covering the total. Unless
     * skipCouponCheck is true, any coupon still left in the session also blocks it. For example,
     * balance 20 and total 15 with no coupons left give true; with one coupon left they give
     * false.
     */
    private void updateFastPayAvailable(boolean skipCouponCheck) {
        boolean enabled = false;
        boolean isChangePartiTimes = "1".equals(this.params.get(PayParamKeys.isChangePartiTimesKey));
        if(!isChangePartiTimes) {
            enabled = this.duobaoCoins.doubleValue() >= this.totalAmount.doubleValue();
            if(!skipCouponCheck) {
                // 还有未使用的优惠券时不能快速支付
                int remainingVouchers = ServiceManager.getInstance().getSessionInfoService().getDuobaoCouponCount();
                enabled = (remainingVouchers == 0) && enabled;
            }
        }
        this.fastPayAvailable = enabled;
    }

    /**
     * Fills the header made by createView, so createView and setActivity must have run first. The
     * product name shows only when the online config value is "1" and a name is present. The
     * coupon list starts collapsed and the coin toggle starts unchecked.
     */
    @Override
    public final void initViews() {
        boolean shouldShowProductName = false;
        OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
        // Without the config service the value is empty, so the product name stays hidden.
        String config = onlineConfigService != null ? onlineConfigService.getOnlineConfigByKey("hyg_pay_productname_show") : "";
        if("1".equals(config)) { // 配置了显示产品名称
            shouldShowProductName = !TextUtils.isEmpty(this.params.get(PayParamKeys.productNameKey));
        }
        if(shouldShowProductName) {
            ((TextView) this.headerView.findViewById(R.id.product_name)).setText(this.params.get(PayParamKeys.productNameKey));
            this.headerView.findViewById(R.id.product_name_view).setVisibility(View.VISIBLE);
        } else { // 否则不显示产品名称
            this.headerView.findViewById(R.id.product_name_view).setVisibility(View.GONE);
        }
        ((TextView) this.headerView.findViewById(R.id.total_amount)).setText(PluginUtils.formatRate(this.totalAmount.floatValue()) + "欢乐豆");
        // 显示优惠券抵用
        this.couponSelectView = this.headerView.findViewById(R.id.select_coupon);
        this.couponSelectView.setOnClickListener(this);
        this.couponDeductText = (TextView) this.headerView.findViewById(R.id.coupon_deduct);
        this.couponToggleText = (TextView) this.headerView.findViewById(R.id.coupon_show_gone);
        this.couponAdapter = new RedDeductionAdapter(this.activity);
        this.couponAdapter.setItems(this.coupons);
        this.couponListView = (CouponHorizontalListView) this.headerView.findViewById(R.id.coupon_horilist);
        this.couponListView.onAdapterChanged(this.couponAdapter);
        this.couponListView.setOnItemClickListener(new CouponItemClickListener(this));
        // The list's parent view is what toggleCouponList shows and hides, not the list itself.
        this.couponListContainer = (View) this.couponListView.getParent();
        this.couponListContainer.setVisibility(View.GONE);
        // 夺宝币抵用
        this.luckyCoinView = this.headerView.findViewById(R.id.luckycoin_view);
        this.luckyCoinText = (TextView) this.headerView.findViewById(R.id.luckycoin);
        this.luckyCoinToggle = (ToggleButton) this.headerView.findViewById(R.id.luckycoin_state);
        this.luckyCoinToggle.setChecked(false);
        // A zero balance hides the row and registers no click listener on it, so onClick only sees
        // luckycoin_view when there is a balance.
        if(this.duobaoCoins.floatValue() == 0) {
            this.luckyCoinView.setVisibility(View.GONE);
        } else {
            this.luckyCoinView.setVisibility(View.VISIBLE);
            this.luckyCoinView.setOnClickListener(this);
            ((TextView) this.headerView.findViewById(R.id.luckycoin_remain)).setText(" (余额:" + PluginUtils.formatRate(this.duobaoCoins.floatValue()) + ")");
        }
    }

    /**
     * The coin row flips the deduction. If the toggle is on, the deduction drops to zero;
     * otherwise it takes as much of what the coupon leaves as the balance allows. The toggle
     * itself is then set by updateAmountViews from the new amount. For example, total 10 and
     * coupon 10 leave 0, so the toggle stays off.
     */
    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.select_coupon:
                toggleCouponList();
                return;
            case R.id.luckycoin_view:
                if(this.luckyCoinToggle.isChecked()) {
                    this.luckyCoinAmount = BigDecimal.ZERO;
                } else { // 否则尽可能使用更多的夺宝币
                    this.luckyCoinAmount = this.totalAmount.subtract(this.couponAmount);
                    this.luckyCoinAmount = this.luckyCoinAmount.min(this.duobaoCoins);
                }
                updateAmountViews();
                return;
        }
    }

    /**
     * Does nothing until initViews has found the views. It recomputes couponAmount from the
     * selected coupon, then resets the coin deduction to the largest allowed amount, replacing any
     * earlier switch-off by the user. For example, total 10, a coupon with 4 remaining and balance
     * 3 give coins 3 and pay 3.
     */
    @Override
    public final void refreshState() {
        if(this.couponSelectView != null && this.luckyCoinToggle != null) {
            // 刷新优惠券可用状态以及显示金额
            int cc = this.coupons != null ? this.coupons.size() : 0;
            if(cc > 0) {
                this.couponSelectView.setVisibility(View.VISIBLE);
                this.couponSelectView.setClickable(true);
            } else {
                this.couponSelectView.setVisibility(View.GONE);
            }
            this.couponAmount = BigDecimal.ZERO;
            if(this.selectedCoupon != null) {
                String rawCoupon = this.selectedCoupon.getRemainAmount();
                if(!PluginUtils.isNullOrEmpty(rawCoupon)) {
                    this.couponAmount = new BigDecimal(rawCoupon);
                    // A coupon worth more than the order is clamped: a remaining amount of 12 on a
                    // total of 10 gives 10.
                    this.couponAmount = this.couponAmount.min(this.totalAmount);
                }
            }
            // 根据最终金额，看是否根据情况选择是否开启夺宝币选项, 以及相关的UI设置
            if(this.couponAmount.compareTo(this.totalAmount) == 0) {
                this.luckyCoinAmount = BigDecimal.ZERO;
                this.luckyCoinToggle.setBackgroundResource(0);
            } else {
                this.luckyCoinAmount = this.totalAmount.subtract(this.couponAmount);
                this.luckyCoinAmount = this.luckyCoinAmount.min(this.duobaoCoins);
                this.luckyCoinToggle.setBackgroundResource(R.drawable.checkbox_bg_selector);
            }
            updateAmountViews();
        }
    }

    /**
     * Repaints the deduction texts and colours, and checks the coin toggle exactly when the coin
     * amount is non-zero, then reports the change. It needs initViews and setActivity first. With
     * a single coupon whose adapter has an initial selection, the coupon text is left empty
     * instead of showing the amount.
     */
    private void updateAmountViews() {
        String deduct;
        if(this.coupons.size() == 1 && this.couponAdapter.getInitialSelection() != -1) {
            this.couponDeductText.setText("");
        } else {
            deduct = "-" + PluginUtils.formatRate(this.couponAmount.floatValue()) + "元";
            this.couponDeductText.setText(deduct);
        }
        if(this.couponAmount.floatValue() > 0) {
            this.couponDeductText.setTextColor(this.activity.getResources().getColor(R.color.tc_red));
        } else {
            this.couponDeductText.setTextColor(this.activity.getResources().getColor(R.color.pay_item_black));
        }
        this.luckyCoinText.setText("-" + PluginUtils.formatRate(this.luckyCoinAmount.floatValue()) + "欢乐豆");
        if(this.luckyCoinAmount.floatValue() == 0) {
            this.luckyCoinToggle.setChecked(false);
            this.luckyCoinText.setTextColor(this.activity.getResources().getColor(R.color.pay_item_black));
        } else {
            this.luckyCoinToggle.setChecked(true);
            this.luckyCoinText.setTextColor(this.activity.getResources().getColor(R.color.tc_red));
        }
        // 通知金额已变化
        if(this.listener != null) {
            this.listener.onAmountChanged();
        }
    }

    /**
     * Opens or collapses the list and switches the arrow between up and down. The label shows 无可用
     * in the same single-coupon case where updateAmountViews blanks the deduction text.
     */
    final void toggleCouponList() {
        if(this.couponListContainer.getVisibility() == View.GONE) {
            this.couponListContainer.setVisibility(View.VISIBLE);
            if(this.coupons.size() == 1 && this.couponAdapter.getInitialSelection() != -1) {
                this.couponToggleText.setText("无可用");
            } else {
                this.couponToggleText.setText("");
            }
            this.couponToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.triangle_dark_gray_up), null);
        } else {
            this.couponListContainer.setVisibility(View.GONE);
            if(this.coupons.size() == 1 && this.couponAdapter.getInitialSelection() != -1) {
                this.couponToggleText.setText("无可用");
            } else {
                this.couponToggleText.setText("");
            }
            this.couponToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.triangle_dark_gray_down), null);
        }
    }

    /**
     * Places no order. It asks the server for coupons usable on this total and product, with error
     * messages off and logout on expiry disabled, and hands the reply to CouponLoadCallback.
     */
    @Override
    public final void submitOrder() {
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.disableLogoutOnExpire();
        couponRequest.setShowErrorMessage(false);
        couponRequest.setListener(new CouponLoadCallback(this));
        // The total is sent as a float string, so 15 becomes "15.0".
        couponRequest.queryAvailableCoupons("" + this.totalAmount.floatValue(), this.params.get(PayParamKeys.productIdKey));
    }

    @Override
    public final BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    @Override
    public final BigDecimal getPayAmount() {
        // What remains after both deductions; for example, total 10, coupon 4 and coins 3 give 3.
        return this.totalAmount.subtract(this.couponAmount).subtract(this.luckyCoinAmount);
    }

    @Override
    public final String getCouponId() {
        // An empty string, not null, when no coupon is selected.
        return this.selectedCoupon != null ? this.selectedCoupon.getCouponId() : "";
    }

    @Override
    public final String getLuckyCoinAmount() {
        return this.luckyCoinAmount.toString();
    }

    /**
     * When the account state is not 1, it only reports that a login is required and starts auto
     * login, and no order is sent. Otherwise it writes the period, coupon, coin, pay amount and
     * pay type into params, maps method ids 8 and 9 to 1 and 4, and sends either a PK order or a
     * bet order whose reply goes to PayResultForwarder.
     */
    @Override
    public final void onPayConfirm(int payMethodId, String targetPeriodId, String traceId) {
        String couponId = null;
        String couponAmount = null;
        if(ServiceManager.getInstance().getAccountInfo().getState() != 1) {
            if(this.listener != null) {
                this.listener.onLoginRequired();
            }
            ServiceManager.getInstance().getLotteryService().autoLogin();
        } else {
            // 追加指定期号
            if(!TextUtils.isEmpty(targetPeriodId)) {
                this.params.put(PayParamKeys.periodIdKey, targetPeriodId);
                this.params.put(PayParamKeys.isPartNewPeriodKey, "1");
            }
            // 优惠券新增入参
            if(this.couponAmount.floatValue() > 0 && this.selectedCoupon != null) {
                couponId = this.selectedCoupon.getCouponId();
                couponAmount = PluginUtils.formatRate(this.couponAmount.floatValue());
            }
            if(!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(couponAmount)) {
                this.params.put(PayParamKeys.couponIdKey, couponId);
                this.params.put(PayParamKeys.couponAmountKey, couponAmount);
            } else { // 未使用优惠券
                this.params.remove(PayParamKeys.couponIdKey);
                this.params.remove(PayParamKeys.couponAmountKey);
            }
            // 夺宝币使用
            this.params.put(PayParamKeys.payCoinsKey, "" + this.luckyCoinAmount.floatValue());
            // Recomputed here as a float: 10 - 4 - 3 gives 3.0, stored as "3.0".
            float code = this.totalAmount.subtract(this.couponAmount).subtract(this.luckyCoinAmount).floatValue();
            this.params.put(PayParamKeys.payAmountKey, String.valueOf(code));
            // 8、9 表示优先使用 epay SDK，并换成对应的支付方式
            if(payMethodId == 9) {
                payMethodId = 4;
                this.params.put(PayParamKeys.epaySdkPreferredKey, "1");
            } else if(payMethodId == 8) {
                payMethodId = 1;
                this.params.put(PayParamKeys.epaySdkPreferredKey, "1");
            } else if(payMethodId == 1 || payMethodId == 4) {
                this.params.put(PayParamKeys.epaySdkPreferredKey, "0");
            }
            // A fully deducted order uses pay type 1 whatever method was chosen; otherwise the
            // mapped id is used, so 9 becomes payType "4".
            if(code == 0) {
                this.params.put(PayParamKeys.payTypeKey, "1");
            } else {
                this.params.put(PayParamKeys.payTypeKey, String.valueOf(payMethodId));
            }
            // epayType follows the mapped id, with 1 giving "0" and 4 giving "1"; other ids leave
            // any earlier epayType in the map.
            if(payMethodId == 1) {
                this.params.put("epayType", "0");
            } else if(payMethodId == 4) {
                this.params.put("epayType", "1");
            }
            BetOrderRequest betOrderRequest = new BetOrderRequest();
            betOrderRequest.disableLogoutOnExpire();
            betOrderRequest.setShowErrorMessage(false);
            betOrderRequest.setListener(new PayResultForwarder(this));
            // A non-empty traceId is passed to the request's setPath.
            if(!TextUtils.isEmpty(traceId)) {
                betOrderRequest.setPath(traceId);
            }
            // PK orders skip the source id lookup entirely.
            if("1".equals(this.params.get(PayParamKeys.isPkBetOrderKey))) {
                betOrderRequest.placePkOrder(this.params);
            } else {
                // 查看是否能从全局中获取来源id
                GlobalCacheService globalCacheService = (GlobalCacheService) ServiceLocator.getServiceByName(GlobalCacheService.class.getName());
                // The global cache is optional, and a source id is added only when the cached
                // value is a non-empty String.
                if(globalCacheService != null && globalCacheService.get("sourceId") != null && (globalCacheService.get("sourceId") instanceof String)) {
                    String sourceId = (String) globalCacheService.get("sourceId");
                    if(!TextUtils.isEmpty(sourceId)) {
                        this.params.put(PayParamKeys.sourceIdKey, sourceId);
                        if(AppContext.getInstance().isReady()) {
                            this.params.put(PayParamKeys.traceIdKey, "2016052611CA516404127");
                        }
                    }
                }
                betOrderRequest.placeBetOrder(this.params);
            }
        }
    }

    /**
     * Uses the same test onPayConfirm applies to choose the PK order path.
     */
    public final boolean isPkBetOrder() {
        return "1".equals(this.params.get(PayParamKeys.isPkBetOrderKey));
    }

    @Override
    public final void setListener(PaySectionListener payHandlerListener) {
        this.listener = payHandlerListener;
    }

    /**
     * Afterwards, amount changes, login prompts and results are dropped, since every call site in
     * this class checks for null.
     */
    @Override
    public final void clearListener() {
        this.listener = null;
    }

    public final void onLotteryResult(BaseResponse response) {
        if(this.listener != null) {
            this.listener.onLotteryResult(response);
        }
    }

    @Override
    public final void enableCouponSelect() {
        // Throws if called before initViews, because couponSelectView is only set there.
        this.couponSelectView.setEnabled(true);
    }

    /**
     * Returns true only when the online switch is "1", the constructor's balance check passed, the
     * protocol is ticked and the user is not new. A stored protocol value decides. When none is
     * stored and a config service exists, the protocol counts as ticked unless
     * hyg_protocol_unselected is "1".
     */
    @Override
    public final boolean shouldShowFastPay() {
        boolean enableFastPay = false;
        OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
        if(onlineConfigService != null) {
            enableFastPay = "1".equals(onlineConfigService.getOnlineConfigByKey("hyg_enable_fast_pay"));
        }
        // 检查是否勾选了协议
        PrefStore store = new PrefStore(this.activity);
        String selected = store.getValue("hyg_pay_protocol_selected");
        boolean protocolSelected = "1".equals(selected);
        if(PluginUtils.isNullOrEmpty(selected) && onlineConfigService != null) { // 首次
            protocolSelected = !"1".equals(onlineConfigService.getOnlineConfigByKey("hyg_protocol_unselected"));
        }
        // 检查是否是新用户
        String newUser = store.getValue("NEW_USER_FOR_YYG");
        boolean isNewUser = "1".equals(newUser);
        return enableFastPay && this.fastPayAvailable && protocolSelected && !isNewUser;
    }

    @Override
    public final Map<String, Object> getOrderParams() {
        // Copies three entries from params under the same keys, with null values where they are
        // absent.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("producdt_parti_countDown", this.params.get("producdt_parti_countDown"));
        data.put("producdt_id", this.params.get("producdt_id"));
        data.put("current_page", this.params.get("current_page"));
        return data;
    }
}
