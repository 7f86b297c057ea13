/*
 * Click handler for one entry of the tab popup that switches the fragment to participation type 2,
 * refreshes the tab button and requests participant info again for that type with arguments 0 and
 * true.
 */
package com.netease.plugin.luckybuy.fragment;

import android.view.View;

final class ThirdPartTabListener implements View.OnClickListener
{
    final MyLuckyBuyFragment fragment;

    ThirdPartTabListener(MyLuckyBuyFragment mylbfragment)
    {
        super();
        fragment = mylbfragment;
    }

    public final void onClick(View view)
    {
        // Picking the type already shown skips the reload, but the popup is dismissed in either
        // case.
        if (fragment.mType != 2)
        {
            fragment.mType = 2;
            fragment.setAllPartTabBt();
            fragment.requestParticioantInfo(fragment.mType, 0, true);
        }
        fragment.tabPopup.dismiss();
    }
}
