/*
 * Runnable posted after the pay panel finishes sliding. It reaches the pay activity through the
 * end listener and its slide listener, then shows the pay-over-time toast.
 */
package com.netease.plugin.luckybuy.pay;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.ToastUtil;

final class PayTimeoutToast implements Runnable {
	
	final PanelSlideEndListener endListener;
	
	PayTimeoutToast(PanelSlideEndListener panelSlideEndListener) {
		this.endListener = panelSlideEndListener;
	}

	public void run() {
		ToastUtil.showToast(endListener.slideListener.activity, endListener.slideListener.activity.getString(R.string.pay_over_time));
	}
}
