/*
 * When the tab popup closes, sets the first toggle button's right-hand drawable back to
 * rounded_white_bg and leaves its other sides empty.
 */
package com.netease.plugin.luckybuy.fragment;

import android.widget.PopupWindow;

import com.netease.plugin.luckybuy.R;

final class TabPopupDismissListener implements PopupWindow.OnDismissListener
{
    final MyLuckyBuyFragment fragment;

    TabPopupDismissListener(MyLuckyBuyFragment mylbfragment)
    {
        super();
        fragment = mylbfragment;
    }

    public final void onDismiss()
    {
        fragment.toggleButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.context.getResources().getDrawable(R.drawable.rounded_white_bg), null);
    }
}
