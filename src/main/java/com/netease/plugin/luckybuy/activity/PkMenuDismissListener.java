/*
 * When the menu popup is dismissed, hides the up-arrow view and runs a 100 ms fade from opaque to
 * transparent on it. Any exception is reported as a debug tracking event instead of propagating.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that hides and fades out the menu arrow when the menu popup is dismissed.
 *
 */
final class PkMenuDismissListener implements PopupWindow.OnDismissListener {
    final PkDetailActivity activity;

    PkMenuDismissListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onDismiss() {
		Animation fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setDuration(100);
        try {
            activity.findViewById(R.id.pk_menu_arrow_up).setVisibility(View.GONE);
            activity.findViewById(R.id.pk_menu_arrow_up).startAnimation(fadeAnimation);
        } catch (Exception e) {
            PluginUtils.trackEvent("DEBUG", "PkDetail:MenuPop:Dismiss");
        }
	}
}
