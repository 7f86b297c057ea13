/*
 * Callback that receives the selected tag's position, as reported by FlowTagClickListener.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface OnTagSelectedListener {
	void onTagSelected(int position);
}
