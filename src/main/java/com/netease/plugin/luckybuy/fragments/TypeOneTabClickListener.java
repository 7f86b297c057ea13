package com.netease.plugin.luckybuy.fragments;

import android.view.View;

final class TypeOneTabClickListener implements View.OnClickListener {
    private final MyLuckyBuyFragment fragment;

    TypeOneTabClickListener(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Choosing type 1 again only closes the popup. A new type resets to tab 0 and reloads from
        // the first page.
        if (fragment.mType != 1) {
            fragment.mType = 1;
            fragment.setAllPartTabBt();
            fragment.requestParticioantInfo(fragment.mType, 0, true);
        }
        fragment.tabPopup.dismiss();
    }
}
