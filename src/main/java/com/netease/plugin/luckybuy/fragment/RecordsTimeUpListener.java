/*
 * When time runs out, reloads records for the store's goods id and period through the fragment's
 * creator, ignoring the id argument.
 */
package com.netease.plugin.luckybuy.fragment;

import plugin.luckybuy.TimeUpListener;

final class RecordsTimeUpListener implements TimeUpListener {
	RecordsTimeUpListener(ParticipateRecordsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	final ParticipateRecordsFragment fragment;
	@Override
	public final void onTimeUp(int id) {
		fragment.creator.requestRecords(fragment.pRStore.getGoodsId(),fragment.pRStore.getPeriod());
	}
}
