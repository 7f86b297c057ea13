/*
 * Relays participation events to a ParticipateRecordsFragment. Sold out refreshes it, a join start
 * requests participate info for the store's goods and period, and navigation does nothing.
 */
package com.netease.plugin.luckybuy.fragment;

import plugin.luckybuy.ParticipationListener;

final class RecordsRefreshCallback implements ParticipationListener {
	RecordsRefreshCallback(ParticipateRecordsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	final ParticipateRecordsFragment fragment;
	
	@Override
	public final void onSoldOut() {
		fragment.refresh();
	}
	@Override
	public final void onNavigateToParticipation() {
	}
	@Override
	public final void onJoinStarted() {
		fragment.creator.requestParticipateInfo(fragment.hashCode(), fragment.pRStore.getGoodsId(),fragment.pRStore.getPeriod());
	}
}
