/*
 * Handles taps in a CouponPaySection's coupon list. One position opens the list of unusable
 * coupons, the no-coupon position clears the choice, and any other position selects that coupon.
 * After a choice the section runs refreshState and toggleCouponList.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import plugin.luckybuy.CouponInfo2;
import plugin.luckybuy.JsonMapper;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponPaySection owner;

    CouponItemClickListener(CouponPaySection owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == owner.couponAdapter.getInitialSelection()) {
            // The unusable coupons travel as a JSON string extra, so NotSuitCouponActivity has to
            // parse the same format.
            Intent intent = new Intent(owner.activity, NotSuitCouponActivity.class);
            intent.putExtra("notSuitCoupons",
                    JsonMapper.getInstance().toJson(owner.unusableCoupons));
            owner.activity.startActivity(intent);
        } else {
            if (position == owner.couponAdapter.getNoCouponPosition()) {
                owner.selectedCoupon = null;
                // -1 means no row is highlighted.
                owner.couponAdapter.setSelectedPosition(-1);
            } else {
                owner.selectedCoupon = (CouponInfo2) owner.couponAdapter.getItem(position);
                owner.couponAdapter.setSelectedPosition(position);
            }
            owner.refreshState();
            owner.toggleCouponList();
        }
    }
}
