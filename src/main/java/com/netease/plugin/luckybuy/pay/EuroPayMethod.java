/*
 * PaySection for an order whose amount is fixed by the caller. The constructor reads the balance
 * from the session service and the pay amount from the parameter map, and most coupon and view
 * hooks do nothing. onPayConfirm requires a logged-in account, rewrites the payment type into the
 * shared map and calls placeEuroOrder. The response returns through ResultForwardCallback to
 * forwardResult, which hands it to the registered listener.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BetOrderRequest;

public final class EuroPayMethod implements PaySection {

	private LayoutInflater inflater;
	private BigDecimal neteaseBalance = BigDecimal.ZERO;
	private BigDecimal payAmount = BigDecimal.ZERO;
	private PaySectionListener callback;
	/**
	 * This is the caller's own map, not a copy, so the keys that onPayConfirm writes are visible
	 * to the caller.
	 */
	private HashMap<String, String> extraParams;
	private Activity activity;
	private LinearLayout headerView;

	public EuroPayMethod(Context context, HashMap<String, String> extraParams) {
		this.inflater = LayoutInflater.from(context);
		this.extraParams = extraParams;
		SessionInfoService sessionInfoService = ServiceManager.getInstance()
				.getSessionInfoService();
		neteaseBalance = sessionInfoService.getNeteaseAmount();
		// Throws if the amount entry is missing or is not decimal text, because BigDecimal rejects
		// both null and malformed strings.
		payAmount = new BigDecimal(
				this.extraParams.get(PayParamKeys.payAmountKey));
	}

	@Override
	public boolean shouldShowFastPay() {
		return false;
	}

	@Override
	public View createView() {
		headerView = (LinearLayout) inflater.inflate(
				R.layout.euro_pay_header_view, null);
		return headerView;
	}

	@Override
	public void initViews() {
	}

	@Override
	public void enableCouponSelect() {
	}

	@Override
	public String getTitle() {
		return "支付";
	}

	@Override
	public void refreshState() {
	}

	@Override
	public BigDecimal getTotalAmount() {
		return payAmount;
	}

	@Override
	public BigDecimal getPayAmount() {
		return payAmount;
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public String getCouponId() {
		return null;
	}

	@Override
	public String getLuckyCoinAmount() {
		return null;
	}

	@Override
	public void onPayConfirm(int payType, String orderId, String path) {
		// Any account state other than 1 aborts the payment. The listener is told that login is
		// required, auto-login is started, and no order is sent.
		if (ServiceManager.getInstance().getAccountInfo().getState() != 1) {
			if (this.callback != null) {
				callback.onLoginRequired();
			}
			ServiceManager.getInstance().getLotteryService().autoLogin();
			return;
		}
		// Types 9 and 8 are remapped to 4 and 1 with the SDK-preferred flag set to "1". Plain 1
		// and 4 set the flag to "0", and any other type leaves it untouched. Example: 9 becomes 4
		// with flag "1" and later epayType "1".
		if (payType == 9) {
			extraParams.put(PayParamKeys.epaySdkPreferredKey, "1");
			payType = 4;
		} else if (payType == 8) {
			extraParams.put(PayParamKeys.epaySdkPreferredKey, "1");
			payType = 1;
		} else if (payType == 1 || payType == 4) {
			extraParams.put(PayParamKeys.epaySdkPreferredKey, "0");
		}

		// A zero amount forces pay type "1" into the map. The epayType choice below still uses the
		// remapped payType.
		if (payAmount.floatValue() == 0) { // 如果支付金额为0
			extraParams.put(PayParamKeys.payTypeKey, "1");
		} else {
			extraParams.put(PayParamKeys.payTypeKey, String.valueOf(payType));
		}
		if (payType == 1) {
			extraParams.put("epayType", "0");
		} else if (payType == 4) {
			extraParams.put("epayType", "1");
		}

		// 发送订单请求
		BetOrderRequest betOrderRequest = new BetOrderRequest();
		betOrderRequest.disableLogoutOnExpire();
		betOrderRequest.setShowErrorMessage(false);
		betOrderRequest.setListener(new ResultForwardCallback(this));
		if (!TextUtils.isEmpty(path)) {
			betOrderRequest.setPath(path);
		}
		betOrderRequest.placeEuroOrder(extraParams);
	}

	@Override
	public void submitOrder() {
	}

	@Override
	public void setListener(PaySectionListener callback) {
		this.callback = callback;
	}

	@Override
	public void clearListener() {
		this.callback = null;
	}

	@Override
	public Map<String, Object> getOrderParams() {
		return null;
	}

	public void forwardResult(BaseResponse baseResponse) {
		if (callback != null) {
			callback.onLotteryResult(baseResponse);
		}
	}
}
