package com.netease.plugin.luckybuy.activity;

import plugin.luckybuy.GuideStateListener;

/**
 * Marks the guide paused, so that onResume resumes the guide timer.
 */
final class GuideStateHandler implements GuideStateListener {
	final WhatIsLuckyBuyActivity activity;

	GuideStateHandler(WhatIsLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPause() {
		activity.wasPaused = true;
	}

	@Override
	public final void onResume() {
		activity.wasPaused = false;
	}
}
