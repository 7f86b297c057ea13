/*
 * Shows a home page promotion banner whose image, link and countdown come from a PicLinkInfo.
 * setPromotionInfo stores the info, tags the banner with its link and starts a Picasso load.
 * PromotionImageCallback then shows the banner and starts the countdown from the info's remaining
 * seconds. Countdown ticks update the time widget. The banner hides when time runs out, when the
 * info is cleared or when the image fails, and each visibility change notifies the
 * PromotionVisibilityListener if one is set.
 */
package plugin.luckybuy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.PromotionInfoView;
import com.netease.tech.baseservice.EventWatcherService;

public final class HomePromotionView extends AdViewHolder implements View.OnClickListener, CountDownListener {

	View promotionView;
	private ImageView promotionImage;
	private PromotionInfoView promotionTime;
	
	CountDownCounter countDownTimer = new CountDownCounter();
	
	PromotionVisibilityListener listener;

	public HomePromotionView(ViewGroup parent) {
		super(parent);
		// The layout is inflated only when the superclass left rootView unset, and the banner
		// starts hidden until its image loads.
		if (this.rootView == null) {
			View promotion = inflater.inflate(R.layout.home_page_promotion, this.parent, false);
			promotion.setVisibility(View.GONE);
			promotionView = promotion.findViewById(R.id.promotion);
			promotionView.setOnClickListener(this);
			promotionImage = (ImageView)promotion.findViewById(R.id.promotion_image);
			promotionTime = (PromotionInfoView)promotion.findViewById(R.id.promotion_time);
			countDownTimer.setListener(this);
			this.rootView = promotionView;
		}
	}
	
	public final void setListener(PromotionVisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.promotion:
			final EventWatcherService stat = ServiceManager.getInstance().getEventWatcherService();
			// The tag holds the link URL from setPromotionInfo, or null when the info has none, so
			// a banner without a link does nothing on tap.
			if (v.getTag() instanceof String) {
				PluginUtils.openUri((String)v.getTag(), (Bundle) null);
				if (stat != null)
					stat.addEvent("luckybuy_hall", context.getString(R.string.stat_top_counter));
			}
			break;
		}
	}

	@Override
	public final void onTimeUp(Object item) {
		// Only this banner's own counter is acted on; any other item passed in is ignored.
		if (item == countDownTimer) {
			if (promotionView.getVisibility() == View.VISIBLE) {
				promotionView.setVisibility(View.GONE);
				if (listener != null)
					listener.onPromotionChanged();
			}
		}
	}

	@Override
	public final void onTimeUpdate(Object item) {
		if (countDownTimer == item) {
			promotionTime.setTime(countDownTimer.getLeftTimeMillis());
		}
	}
	
	PicLinkInfo promotionInfo;
	public final void setPromotionInfo(PicLinkInfo promotionInfo) {
		this.promotionInfo = promotionInfo;
		if (this.promotionInfo != null) {
			if (!PluginUtils.isNullOrEmpty(this.promotionInfo.getLinkUrl()))
				promotionView.setTag(this.promotionInfo.getLinkUrl());
			else
				promotionView.setTag(null);
			PicassoLoader.load(context, this.promotionInfo.getPicUrl(), "")
					.into(promotionImage, new PromotionImageCallback(this));
		}
		else {
			if (promotionView.getVisibility() == View.VISIBLE) {
				promotionView.setVisibility(View.GONE);
				if (listener != null)
					listener.onPromotionChanged();
			}
		}
	}

}
