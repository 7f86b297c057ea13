/*
 * Handles the coupon-list response for a CouponPaySection. It copies the usable coupons, unusable
 * coupons and coin count into the section and into the session service, then rebuilds the coupon
 * adapter. On success the section's listener receives onReset(), the section runs refreshState(),
 * and the listener then receives onCouponCleared(); a null listener stops processing early. On
 * failure the activity is always finished, after either a logout and auto-login for an expired
 * session or an error toast.
 */
package com.netease.plugin.luckybuy.pay;

import android.text.TextUtils;

import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.math.BigDecimal;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.CouponInfo;
import plugin.luckybuy.CouponInfo2;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ToastUtil;

final class CouponLoadCallback implements LotteryCompletionListener {

	final CouponPaySection host;

	CouponLoadCallback(CouponPaySection couponPaySection) {
		this.host = couponPaySection;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse baseResponse) {
		if (baseResponse.isSuccessful()
				&& baseResponse instanceof CouponInfo) {
			CouponInfo couponInfo = (CouponInfo) baseResponse;
			host.coupons = couponInfo.getAvailableList();
			host.unusableCoupons = couponInfo.getUnavailableList();
			// The same coin count is written to the session service, but only when that service is
			// available.
			host.duobaoCoins = new BigDecimal(couponInfo.getDbCoinCount());
			SessionInfoService sis = ServiceManager.getInstance()
					.getSessionInfoService();
			if (sis != null) {
				sis.setDuobaoCoinCount(couponInfo.getDbCoinCount());
			}
			if (host.coupons.size() == 0) {
				CouponPaySection.clearCouponState(host);
			}
			if (host.coupons.size() > 0 || host.unusableCoupons.size() > 0) {
				if(host.listener == null) {
					return;
				}
				host.listener.onReset();
				if (host.coupons.size() > 0) {
					// 默认选中第一张可用优惠券
					host.selectedCoupon = host.coupons.get(0);
					host.couponToggleText.setText("");
				}
				// Example: two usable and three unusable coupons give a three-entry list whose
				// last entry is the placeholder with count 3. The initial selection is then set to
				// index 2.
				if (host.unusableCoupons.size() > 0) { // 不可用
					// 加入一条假记录到可用优惠券列表，显示不可用数目
					CouponInfo2 notSuitCoupon = new CouponInfo2();
					notSuitCoupon.setNotSuit(true);
					notSuitCoupon.setNotSuitCounts(host.unusableCoupons.size());
					host.coupons.add(notSuitCoupon);
					host.couponAdapter
							.setInitialSelection(host.coupons.size() - 1);
					// A size of 1 here means the placeholder is the only entry, so no coupon can
					// be used.
					if (host.coupons.size() == 1) { // 无可用优惠券
						host.couponToggleText.setText("无可用");
					}
				}
				host.couponAdapter.setItems(host.coupons);
				host.couponAdapter.notifyDataSetChanged();
			} else {
				if(host.listener == null) {
					return;
				}
				host.listener.onReset();
			}
			// Reached only with a non-null listener, because both branches above return early
			// otherwise.
			host.refreshState();
			host.listener.onCouponCleared();
		} else {
			if (baseResponse.isSessionExpired()) {
				ServiceManager.getInstance().getLotteryService()
						.logoutForPlugin();
				ServiceManager.getInstance().getLotteryService().autoLogin();
			} else {// 弹出错误提示，finish窗口
				if (TextUtils.isEmpty(baseResponse.getResultDesc())) {
					ToastUtil.showToast(host.activity, host.activity
							.getString(R.string.get_usable_coupon_error));
				} else {
					ToastUtil.showToast(host.activity,
							baseResponse.getResultDesc());
				}
			}
			// Any exception thrown by finish() is swallowed, so the callback still returns
			// normally.
			try {
				host.activity.finish();
			} catch (Exception e) {
			}
		}
	}
}
