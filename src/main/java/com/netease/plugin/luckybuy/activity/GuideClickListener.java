package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * Close finishes the guide, the pay-1-yuan image answers the step waiting for it, and replay
 * starts the guide over.
 */
final class GuideClickListener implements View.OnClickListener {
	final WhatIsLuckyBuyActivity activity;

	GuideClickListener(WhatIsLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.payOneYuanImage) {
			// Taps while another step plays are ignored.
			if (activity.guideSteps[activity.actionIndex] == activity.stepFive) {
				activity.onActionEnd();
			}
		} else if (v == activity.replayButton) {
			// Ending the replay button's fade-in first keeps the guide on the last step, so only
			// the replay moves it.
			activity.replayButton.clearAnimation();
			activity.actionIndex = 0;
			activity.showCurrentAction();
		} else {
			activity.finish();
		}
	}
}
