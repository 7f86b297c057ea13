/*
 * Callback invoked with the RefreshableView that asks for a refresh.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface RefreshListener {
	void onRefresh(RefreshableView view);
}
