/*
 * Recharge section of the pay page. It inflates a header with five preset amount toggles and a
 * free-entry field, tracks the chosen amount in selectedAmount, and sends a recharge order on
 * confirm. Call setActivity, createView and initViews in that order: initViews reads the inflated
 * header, and the handlers it installs use the activity for toasts and the keyboard. initViews
 * also starts the amount-config request, whose callback can replace the presets. The helper
 * classes write selectedAmount and presetAmounts directly and report changes through
 * notifyAmountChanged.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BetOrderRequest;
import plugin.luckybuy.RechargeAmountsRequest;
import plugin.luckybuy.TextViewHelper;
import plugin.luckybuy.ToastUtil;

/**
 * 充值视图
 */
public final class RechargeView implements PaySection {
    private LayoutInflater inflater;

    private PaySectionListener listener;

    private LinearLayout headerView;

    Activity activity;

    private final int maxAmount = 1000000;

    /**
     * Index 0 to 4 means the same slot in amountButtons, amountLabels, their id arrays and
     * presetAmounts. Every loop over them runs exactly five times.
     */
    ToggleButton[] amountButtons = new ToggleButton[5];

    private int[] amountButtonIds = new int[]{
            R.id.amount_tb_1, R.id.amount_tb_2, R.id.amount_tb_3,
            R.id.amount_tb_4, R.id.amount_tb_5
    };

    TextView[] amountLabels = new TextView[5];

    private int[] amountLabelIds = new int[]{
            R.id.amount_tv_1, R.id.amount_tv_2, R.id.amount_tv_3,
            R.id.amount_tv_4, R.id.amount_tv_5
    };

    EditText amountEdit;

    /**
     * Built-in presets, used until a server reply with at least five amounts replaces them.
     */
    int[] presetAmounts = new int[]{20, 50, 100, 200, 500};

    /**
     * Starts at the third preset, 100. Zero means nothing is chosen, and typed values are held
     * between 1 and 1000000.
     */
    int selectedAmount = presetAmounts[2];

    /**
     * A positive value overrides the server's default selection in AmountConfigCallback; 0 leaves
     * it alone.
     */
    int initialAmount;

    /**
     * Comma-separated amount:label pairs, which AmountConfigCallback turns into badges under the
     * matching toggles.
     */
    String initialLabels;

    public RechargeView() {
    }

    public RechargeView(Context context, String payScene) {
        this.inflater = LayoutInflater.from(context);
        this.payScene = payScene;
    }

    public RechargeView(Context context, String payScene, int initialAmount, String initialLabels) {
        this.inflater = LayoutInflater.from(context);
        this.payScene = payScene;
        this.initialAmount = initialAmount;
        this.initialLabels = initialLabels;
    }

    /**
     * This field is static, so each constructor that sets it changes the scene for every
     * RechargeView. onPayConfirm sends whichever scene was set last.
     */
    public static String payScene;

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final String getTitle() {
        return "充值";
    }

    @Override
    public final View createView() {
        headerView = (LinearLayout) inflater.inflate(R.layout.recharge_header_view, null);
        return headerView;
    }

    @Override
    public final void initViews() {
        OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
        SharedPreferences prefs = AppContext.getInstance().getPrefs();
        // The tip shows only until the recharge_tips flag is saved, and the same flag serves both
        // scenes.
        boolean rechargeTipsShowed = prefs.getBoolean("recharge_tips", false);
        TextView rechargeTips = (TextView) headerView.findViewById(R.id.recharge_tips);
        // The game scene reads game_recharge_desc and every other scene reads hyg_recharge_desc.
        // An empty config value hides the tip.
        if ("game".equals(payScene)) {
            String rechargeTipsText = onlineConfigService
                    .getOnlineConfigByKey("game_recharge_desc");
            if (!TextUtils.isEmpty(rechargeTipsText) && !rechargeTipsShowed) {
                headerView.findViewById(R.id.recharge_tips_ll).setVisibility(View.VISIBLE);
                rechargeTips.setText(rechargeTipsText);
                // commit writes the flag synchronously, so a later initViews hides the tip.
                prefs.edit().putBoolean("recharge_tips", true).commit();
            } else {
                headerView.findViewById(R.id.recharge_tips_ll).setVisibility(View.GONE);
            }
        } else {
            String rechargeTipsText = onlineConfigService
                    .getOnlineConfigByKey("hyg_recharge_desc");
            if (!TextUtils.isEmpty(rechargeTipsText) && !rechargeTipsShowed) {
                headerView.findViewById(R.id.recharge_tips_ll).setVisibility(View.VISIBLE);
                rechargeTips.setText(rechargeTipsText);
                prefs.edit().putBoolean("recharge_tips", true).commit();
            } else {
                headerView.findViewById(R.id.recharge_tips_ll).setVisibility(View.GONE);
            }
        }
        // The toggles are first checked against the built-in presets. AmountConfigCallback does
        // this again once the server answers.
        for (int i = 0; i < 5; i++) {
            amountButtons[i] = (ToggleButton) headerView.findViewById(amountButtonIds[i]);
            amountLabels[i] = (TextView) headerView.findViewById(amountLabelIds[i]);
            amountButtons[i].setOnClickListener(new AmountClickListener(this, (byte) 0));
            TextViewHelper.setToggleText(amountButtons[i], "" + presetAmounts[i]);
            if (presetAmounts[i] == selectedAmount) {
                amountButtons[i].setChecked(true);
            } else {
                amountButtons[i].setChecked(false);
            }
        }
        amountEdit = (EditText) headerView.findViewById(R.id.amount_edit);
        // Select-all on focus lets a newly typed value replace the old one instead of adding to
        // it.
        amountEdit.setSelectAllOnFocus(true);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this, (byte) 0));
        // The toggles use the same click listener; its instanceof check tells the field and the
        // toggles apart.
        amountEdit.setOnClickListener(new AmountClickListener(this, (byte) 0));
        // 软键盘完成动作
        amountEdit.setOnEditorActionListener(new EditorActionHandler(this));
        // 焦点处理
        amountEdit.setOnTouchListener(new AmountTouchListener(this));
        // Errors are not shown. On failure the callback still applies initialAmount and
        // initialLabels to the built-in presets.
        RechargeAmountsRequest request = new RechargeAmountsRequest();
        request.setShowErrorMessage(false);
        request.setListener(new AmountConfigCallback(this));
        request.retryIfNeeded();
    }

    public final void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without arguments reports whether the input method is active for any view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
        }
    }

    @Override
    public final void refreshState() {
    }

    @Override
    public final BigDecimal getTotalAmount() {
        // The total and pay amounts are the same value, in line with getCouponId and
        // getLuckyCoinAmount returning null.
        return new BigDecimal(selectedAmount);
    }

    @Override
    public final BigDecimal getPayAmount() {
        return new BigDecimal(selectedAmount);
    }

    @Override
    public final String getCouponId() {
        return null;
    }

    @Override
    public final String getLuckyCoinAmount() {
        return null;
    }

    @Override
    public final boolean shouldShowFastPay() {
        return false;
    }

    @Override
    public final void onPayConfirm(int payWay, String verifyCode, String rechargeCardCode) {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        // Any account state other than 1 starts auto login and abandons the order, so the user has
        // to confirm again.
        if (accountInfo.getState() != 1) {
            if (listener != null) {
                listener.onLoginRequired();
            }
            ServiceManager.getInstance().getLotteryService().autoLogin();
            return;
        }
        // A zero amount, meaning no toggle is checked and the field is empty, stops here with a
        // toast.
        if (selectedAmount == 0) {
            if (listener != null) {
                listener.onLoginRequired();
            }
            ToastUtil.showToast(activity, "请选择充值金额");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(PayParamKeys.rechargeAmountKey, "" + selectedAmount);
        // Ways 9 and 8 are sent as 4 and 1 with the e-pay SDK preference set to 1. Plain 1 and 4
        // set it to 0, and other ways send no preference. For example, 9 goes out as payType 4,
        // preference 1, epayType 1.
        if (payWay == 9) {
            params.put(PayParamKeys.epaySdkPreferredKey, "1");
            payWay = 4;
        } else if (payWay == 8) {
            params.put(PayParamKeys.epaySdkPreferredKey, "1");
            payWay = 1;
        } else if (payWay == 1
                || payWay == 4) {
            params.put(PayParamKeys.epaySdkPreferredKey, "0");
        }
        params.put(PayParamKeys.payTypeKey, String.valueOf(payWay));
        // epayType follows the final way: 0 for 1, 1 for 4, and left out otherwise.
        if (payWay == 1) {
            params.put("epayType", "0");
        } else if (payWay == 4) {
            params.put("epayType", "1");
        }

        BetOrderRequest request = new BetOrderRequest();
        request.disableLogoutOnExpire();
        request.setShowErrorMessage(false);
        // Errors are not shown here. RechargeResultCallback hands the raw response to the listener
        // through handleLotteryResult.
        request.setListener(new RechargeResultCallback(this));
        request.recharge(payScene, params);
    }

    @Override
    public final void submitOrder() {
    }

    @Override
    public final void setListener(PaySectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void clearListener() {
        this.listener = null;
    }

    @Override
    public final Map<String, Object> getOrderParams() {
        return null;
    }

    /**
     * Tells the page that the amount changed. Dropped after clearListener.
     */
    final void notifyAmountChanged() {
        if (listener != null) {
            listener.onAmountChanged();
        }
    }

    public final void handleLotteryResult(BaseResponse baseResponse) {
        if (listener != null) {
            listener.onLotteryResult(baseResponse);
        }
    }

    @Override
    public final void enableCouponSelect() {
        // Re-enables the toggles and the field. Nothing in RechargeView disables them.
        for (int i = 0; i < 5; i++) {
            amountButtons[i].setEnabled(true);
        }
        amountEdit.setEnabled(true);
    }

    /**
     * Uses screen coordinates and includes the edges. A field at (100, 400) sized 300 by 80
     * accepts x from 100 to 400 and y from 400 to 480.
     */
    public final boolean isTouchInAmountField(int x, int y) {
        int amountEdit_location[] = new int[2];
        amountEdit.getLocationOnScreen(amountEdit_location);
        int amountEdit_w = amountEdit.getWidth();
        int amountEdit_h = amountEdit.getHeight();
        return x >= amountEdit_location[0]
                && x <= amountEdit_w + amountEdit_location[0]
                && y >= amountEdit_location[1]
                && y <= amountEdit_location[1] + amountEdit_h;
    }
}
