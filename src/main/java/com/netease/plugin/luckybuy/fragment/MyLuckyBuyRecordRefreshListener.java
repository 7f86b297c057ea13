/*
 * Stops the refresh animation on the fragment's refresh root once the record refresh reports that
 * it has finished.
 */
package com.netease.plugin.luckybuy.fragment;

import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;

final class MyLuckyBuyRecordRefreshListener implements DuoBaoRecordRefreshFinishListener {
	final MyLuckyBuyFragment fragment;

	MyLuckyBuyRecordRefreshListener(MyLuckyBuyFragment mylbfragment) {
		super();
		fragment = mylbfragment;
	}

	public final void onDuoBaoRecordRefreshFinish() {
		fragment.refreshRoot.finishRefresh();
	}
}
