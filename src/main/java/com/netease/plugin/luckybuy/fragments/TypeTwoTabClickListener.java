package com.netease.plugin.luckybuy.fragments;

import android.view.View;

final class TypeTwoTabClickListener implements View.OnClickListener {
    private final MyLuckyBuyFragment fragment;

    TypeTwoTabClickListener(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Choosing type 2 again only closes the popup. A new type resets to tab 0 and reloads from
        // the first page.
        if (fragment.mType != 2) {
            fragment.mType = 2;
            fragment.setAllPartTabBt();
            fragment.requestParticioantInfo(fragment.mType, 0, true);
        }
        fragment.tabPopup.dismiss();
    }
}
