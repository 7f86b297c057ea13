/*
 * Countdown listener for the pay screen. When time runs out, it slides the panel up over 196 ms
 * and leaves the final layout to PanelSlideEndListener. Per-tick updates are ignored.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.CountDownListener;

final class PanelSlideListener implements CountDownListener {

	final HYGPayActivity activity;

	PanelSlideListener(HYGPayActivity hygpayActivity) {
		this.activity = hygpayActivity;
	}

	public void onTimeUp(Object obj) {
		View panel = activity.findViewById(R.id.ll_panel);
	
		// The upward shift is the countdown row height minus the header margin. Example: a 120 px
		// row and a 20 px margin move the panel up 100 px.
		TranslateAnimation translateanimation = new TranslateAnimation(0.0f,
				0.0f, 0.0f,
				0.0f
						- (activity.countdownLayout.getHeight() - activity.headerTopMargin));
		translateanimation.setDuration(196L);
		translateanimation
				.setAnimationListener(new PanelSlideEndListener(this, panel));
		panel.startAnimation(translateanimation);
	}

	public void onTimeUpdate(Object obj) {
	}
}
