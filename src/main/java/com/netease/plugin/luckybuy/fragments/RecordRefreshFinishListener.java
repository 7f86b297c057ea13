package com.netease.plugin.luckybuy.fragments;

import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;

/**
 * Stops the pull-to-refresh indicator on the fragment's refresh root once the record list has
 * refreshed.
 */
final class RecordRefreshFinishListener implements DuoBaoRecordRefreshFinishListener {
    private final MyLuckyBuyFragment fragment;

    RecordRefreshFinishListener(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDuoBaoRecordRefreshFinish() {
        this.fragment.refreshRoot.finishRefresh();
    }
}
