package com.netease.plugin.luckybuy.fragments;

import android.widget.PopupWindow;

import com.netease.plugin.luckybuy.R;

final class TabPopupDismissListener implements PopupWindow.OnDismissListener {
    private final MyLuckyBuyFragment fragment;

    TabPopupDismissListener(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        // When the popup closes, tab 0's right-hand drawable is reset to the down arrow.
        fragment.toggleButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.context.getResources().getDrawable(R.drawable.tab_down_arrow_select), null);
    }
}
