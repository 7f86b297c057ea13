/*
 * Completes the pay panel's slide-up once its animation ends. It clears the animation, hides the
 * countdown row and sets the header container's top margin to the activity's stored
 * headerTopMargin, so the layout change takes over from the translation. It then posts the
 * pay-timeout toast 200 ms later on the activity's handler.
 */
package com.netease.plugin.luckybuy.pay;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.netease.plugin.luckybuy.R;

final class PanelSlideEndListener implements Animation.AnimationListener {
	
	final PanelSlideListener slideListener;
	final View panel;
	
	PanelSlideEndListener(PanelSlideListener panelSlideListener, View view) {
		this.slideListener = panelSlideListener;
		this.panel = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		panel.clearAnimation();
		slideListener.activity.countdownLayout.setVisibility(View.GONE);
		LinearLayout headerCon = (LinearLayout) slideListener.activity.findViewById(R.id.header_container);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerCon
				.getLayoutParams();
		lp.topMargin = slideListener.activity.headerTopMargin;
		headerCon.setLayoutParams(lp);
		// The handler is created on first use if the activity has none, so the delayed post always
		// has a target.
		if(slideListener.activity.handler == null) {
			slideListener.activity.handler = new Handler();
		}
		slideListener.activity.handler.postDelayed(new PayTimeoutToast(this), 200L);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
