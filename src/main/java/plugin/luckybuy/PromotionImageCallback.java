/*
 * Handles the Picasso load of the promotion image. Success shows the banner and starts its
 * countdown, failure hides a visible banner, and both notify the banner's listener.
 */
package plugin.luckybuy;

import android.view.View;

import com.squareup.picasso.Callback;

final class PromotionImageCallback implements Callback {

	private final HomePromotionView banner;

	PromotionImageCallback(HomePromotionView banner) {
		this.banner = banner;
	}

	@Override
	public void onSuccess() {
		banner.promotionView.setVisibility(View.VISIBLE);
		
		if (banner.listener != null)
			banner.listener.onPromotionChanged();
		
		// Seconds become milliseconds: 90 seconds left gives 90000, and cleared info gives 0.
		banner.countDownTimer
				.setLeftTimeMillis(banner.promotionInfo == null ? 0 : 1000L * banner.promotionInfo.getLeftSeconds())
				.start();
	}

	@Override
	public void onError() {
		if (banner.promotionView.getVisibility() == View.VISIBLE) {
			banner.promotionView.setVisibility(View.GONE);
			if (banner.listener != null)
				banner.listener.onPromotionChanged();
		}
	}
}
