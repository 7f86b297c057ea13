/*
 * Callback that SlidingPopupWindow calls when its slide-in animation ends.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface ShownListener {
	void onShown();
}
