/*
 * Ends MyLuckyBuyActivity's pull-to-refresh animation when the lucky-buy record refresh reports
 * that it is finished.
 */
package com.netease.plugin.luckybuy.activity;

import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;

final class DuoBaoRecordRefreshListener implements DuoBaoRecordRefreshFinishListener {
    final MyLuckyBuyActivity activity;

    DuoBaoRecordRefreshListener(MyLuckyBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDuoBaoRecordRefreshFinish() {
        activity.refreshRoot.finishRefresh();
    }
}
