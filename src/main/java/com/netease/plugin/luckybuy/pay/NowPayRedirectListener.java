/*
 * Pay-result listener for HYGPayActivity that passes success on to onPaySuccess(). On failure it
 * opens NowPayConfirmPartakeActivity with the order and product ids. It does this only when the
 * pay handler is a CouponPaySection, the order id is non-empty and no partake is pending;
 * otherwise the failure is ignored.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.payservice.IPayResultService;

final class NowPayRedirectListener implements IPayResultService{
	
	final HYGPayActivity activity;
	
	NowPayRedirectListener(HYGPayActivity hygpayactivity) {
		activity=hygpayactivity;
	}

	public void onPaySuccess(String s) {
		activity.onPaySuccess();
	}

	public void onPayFailed(String s) {
		if(activity.payHandler !=null 
				&& activity.payHandler instanceof CouponPaySection
				&& !TextUtils.isEmpty(activity.orderId)
				&& !activity.hasPendingPartake()
			){
			Intent intent = new Intent(activity, NowPayConfirmPartakeActivity.class);
				String pid = (String) activity
						.getParam("producdt_id");// 获取产品id
				intent.putExtra("order_id", activity.orderId);
				intent.putExtra("product_id", pid);
				activity.startActivity(intent);
		}
	}
}
