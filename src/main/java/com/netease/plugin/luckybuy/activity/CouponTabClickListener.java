/*
 * Tab click handler that checks the clicked tab and moves the coupon ViewPager to the page index
 * stored in the tab's tag.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class CouponTabClickListener implements View.OnClickListener {
    final MyCouponActivity activity;

    CouponTabClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold an Integer; a null tag would throw when unboxed.
        int tabIndex = (Integer) v.getTag();
        activity.tabGroup.check(v.getId());
        activity.couponPager.setCurrentItem(tabIndex);
    }
}
