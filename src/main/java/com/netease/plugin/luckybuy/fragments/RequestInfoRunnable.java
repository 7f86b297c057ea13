package com.netease.plugin.luckybuy.fragments;

/**
 * Reloads the current type and tab with refresh set, starting again from the first page.
 */
final class RequestInfoRunnable implements Runnable {
    private final MyLuckyBuyFragment fragment;

    RequestInfoRunnable(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.requestParticioantInfo(fragment.mType, fragment.mCurTab, true);
    }
}
