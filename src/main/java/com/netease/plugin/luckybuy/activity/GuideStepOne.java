/*
 * Starts each round, a replay too: every view the later steps show is hidden and the progress bar
 * is set back to 0, then the phone fades in over 600 ms.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * The phone with the product appears; everything the last round showed is hidden first.
 */
final class GuideStepOne extends GuideStep {

	GuideStepOne(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		WhatIsLuckyBuyActivity a = activity;
		View[] views = new View[] { a.countdownTime, a.replayButton, a.phoneTagImage, a.tipsImage,
				a.payOneYuanImage, a.midHeadImage, a.leftHeadImage, a.rightHeadImage, a.popoMeImage,
				a.popoMidImage, a.popoMidMaskImage, a.popoLeftImage, a.popoRightImage, a.openAwardImage,
				a.youWinImage, a.winnerGetImage, a.winnerGetMaskZeroImage, a.winnerGetMaskOneImage,
				a.stampImage, a.phoneGotImage, a.springProgress };
		// A view that a later step shows must also be listed here, or a replay starts with it
		// still visible.
		for (View view : views) {
			view.setVisibility(View.INVISIBLE);
		}
		a.springProgress.setProgress(0);
		reveal(a.phoneImage, fade(0f, 1f, 600));
	}
}
