package com.netease.plugin.luckybuy.fragments;

import plugin.luckybuy.TimeUpListener;

/**
 * 监听加载
 */
final class ParticipateRecordsTimerListener implements TimeUpListener {

  final ParticipateRecordsFragment fragment;

  ParticipateRecordsTimerListener(ParticipateRecordsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onTimeUp(int flag) {
    // The flag is ignored; every time-up re-fetches the records of the store's product and period.
    fragment.creator.refreshRecords(fragment.pRStore.getProductId(), fragment.pRStore.getPeriodId());
  }

}
