/*
 * Callback delivering a single string result.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface StringCallback {
	void onResult(String result);
}
