package com.netease.plugin.luckybuy.fragments;

import plugin.luckybuy.ParticipationListener;

/**
 * 购买记录回调
 */
final class ParticipateRecordsCallback implements ParticipationListener {

  final ParticipateRecordsFragment fragment;

  ParticipateRecordsCallback(ParticipateRecordsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onJoinStarted() {
    // Asks again for the store's product and period, tagged with this fragment's hashCode.
    fragment.creator.requestMoreRecords(fragment.hashCode(), fragment.pRStore.getProductId(), fragment.pRStore.getPeriodId());
  }

  @Override
  public final void onSoldOut() {
    // A sold-out item makes the whole record list reload.
    fragment.refresh();
  }

  @Override
  public final void onNavigateToParticipation() {
  }
}
