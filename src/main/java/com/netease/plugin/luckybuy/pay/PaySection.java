/*
 * Contract between the pay page and its section. The page creates and initialises the section's
 * view, refreshes it, reads the amounts and the coupon id, and calls onPayConfirm to place the
 * order.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;
import java.util.Map;

public interface PaySection
{

    String getTitle();

    View createView();

    void initViews();

    void refreshState();

    void submitOrder();

    BigDecimal getTotalAmount();

    BigDecimal getPayAmount();

    String getCouponId();

    String getLuckyCoinAmount();

    /**
     * targetPeriodId and traceId may be empty; payMethodId is the chosen pay method.
     */
    void onPayConfirm(int payMethodId, String targetPeriodId, String traceId);

    void setActivity(Activity activity);

    void setListener(PaySectionListener payHandlerListener);

    void clearListener();

    void enableCouponSelect();

    boolean shouldShowFastPay();

    Map<String, Object> getOrderParams();
}
