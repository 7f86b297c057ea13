/*
 * Request callback that hands every completed response, successful or not, straight to its
 * CouponPaySection's onLotteryResult() without inspecting it.
 */
package com.netease.plugin.luckybuy.pay;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;

final class PayResultForwarder implements LotteryCompletionListener{
	
	final CouponPaySection owner;
	
	PayResultForwarder(CouponPaySection couponPaySection) {
		owner = couponPaySection;
	}

	public void onLotteryRequestCompleted(BaseResponse baseresponse) {
    	owner.onLotteryResult(baseresponse);
    }
}
