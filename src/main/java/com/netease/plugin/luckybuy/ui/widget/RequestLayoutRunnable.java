/*
 * Runnable whose only action is calling requestLayout on the stored HorizontalListView.
 */
package com.netease.plugin.luckybuy.ui.widget;

final class RequestLayoutRunnable implements Runnable {
	final HorizontalListView listView;
	
	RequestLayoutRunnable(HorizontalListView instance) {
		this.listView = instance;
	}

	@Override
	public final void run() {
		listView.requestLayout();
	}
}
