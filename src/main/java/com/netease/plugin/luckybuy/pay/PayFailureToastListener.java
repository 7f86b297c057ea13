/*
 * Pay-result listener for HYGPayActivity. Success calls onPaySuccess(), and failure only shows the
 * pay-incomplete toast, so the activity stays open and the failure string is ignored.
 */
package com.netease.plugin.luckybuy.pay;

import com.netease.caipiao.publicservice.payservice.IPayResultService;
import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.ToastUtil;

final class PayFailureToastListener implements IPayResultService{
	
	final HYGPayActivity activity;
	
	PayFailureToastListener(HYGPayActivity hygpayActivity) {
		activity = hygpayActivity;
	}

	public void onPaySuccess(String s) {
		activity.onPaySuccess();
	}

	public void onPayFailed(String s) {
		ToastUtil.showToast(activity, activity.getString(R.string.pay_uncomplete));
	}
}
