/*
 * Request callback that passes each completed order response to EuroPayMethod.forwardResult(),
 * which relays it to that method's listener only if one is set.
 */
package com.netease.plugin.luckybuy.pay;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;

final class ResultForwardCallback implements LotteryCompletionListener {
	
	final EuroPayMethod owner;

	ResultForwardCallback(EuroPayMethod euroPayMethod) {
		this.owner = euroPayMethod;
	}

	public void onLotteryRequestCompleted(BaseResponse baseresponse) {
		owner.forwardResult(baseresponse);
	}
}
