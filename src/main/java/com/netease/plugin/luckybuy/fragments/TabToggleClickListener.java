package com.netease.plugin.luckybuy.fragments;

import android.view.View;

final class TabToggleClickListener implements View.OnClickListener {
    private final MyLuckyBuyFragment fragment;

    TabToggleClickListener(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view == fragment.toggleButtons[0]) {
            // Clicking the first button while its tab is already current opens the type popup and
            // keeps the button checked instead of changing page.
            if (this.fragment.mCurTab == 0) {
                fragment.showTabPopup();
                fragment.toggleButtons[0].setChecked(true);
            } else {
                fragment.setPagerCurrentItem(0);
            }
        } else if (view == fragment.toggleButtons[1]) {
            fragment.setPagerCurrentItem(1);
        } else if (view == fragment.toggleButtons[2]) {
            fragment.setPagerCurrentItem(2);
        }
    }
}
