/*
 * Callback interface with one method, onLoad, which takes no arguments.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface OnLoadListener {
	void onLoad();
}
