/*
 * Pay-result listener for HYGPayActivity in which success calls the activity's onPaySuccess() and
 * failure shows the pay-incomplete string as a toast. Neither callback reads the string it is
 * passed.
 */
package com.netease.plugin.luckybuy.pay;

import com.netease.caipiao.publicservice.payservice.IPayResultService;
import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.ToastUtil;

final class PayFailureToastListenerAlt implements IPayResultService{

	final HYGPayActivity activity;
	
	PayFailureToastListenerAlt(HYGPayActivity hygpayActivity) {
		this.activity=hygpayActivity;
	}

	public void onPaySuccess(String s) {
		activity.onPaySuccess();
	}

	public void onPayFailed(String s) {
		ToastUtil.showToast(activity, activity.getString(R.string.pay_uncomplete));
	}
}
