/*
 * Shows one static banner image with an optional countdown. setBanners uses only the first entry:
 * it loads the entry's picture, stores its link as the image tag for onClick and starts a
 * CountDownCounter with its remaining seconds. The counter calls back through onTimeUpdate, which
 * refreshes the countdown text, and onTimeUp, which stops the counter and passes code 2 to the
 * TimeUpListener. pauseCountdown and resumeCountdown stop and restart the same counter.
 */
package plugin.luckybuy;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.CountdownTextView;

import java.util.List;

public final class StaticBannerHolder extends AdViewHolder implements View.OnClickListener, CountDownListener {
    private ImageView bannerImage;
    private CountdownTextView countdownView;
    /**
     * One counter per holder; its listener is set to this holder in the constructor only when the
     * views are inflated there.
     */
    private CountDownCounter countdown = new CountDownCounter();
    private int timeUpCode;
    private TimeUpListener timeUpListener;
    private List<PicLinkEntity> bannerList;
    /**
     * Field initializers run after super(parent) returns, so this reads context as the base
     * constructor left it; the width fixes the banner height in setBanners.
     */
    private final int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

    public StaticBannerHolder(ViewGroup parent) {
        super(parent);

        if (null == rootView) {
            final View view = LayoutInflater.from(context).inflate(R.layout.home_page_staticbanner, this.parent, false);
            view.setVisibility(View.GONE);

            rootView = view.findViewById(R.id.static_banner_root);
            bannerImage = (ImageView) view.findViewById(R.id.static_banner_imageview);
            bannerImage.setOnClickListener(this);
            countdownView = (CountdownTextView) view.findViewById(R.id.static_banner_countdown_tv);

            countdown.setListener(this);
        }
    }

    //set Countdown timeup Listener

    public final void setTimeUpListener(TimeUpListener timeUpListener) {
        // Setting a listener also fixes the code it later receives at time-up; clearTimeUpListener
        // leaves the code as it is.
        this.timeUpCode = 2;
        this.timeUpListener = timeUpListener;
    }

    public final void clearTimeUpListener() {
        this.timeUpListener = null;
    }

    @Override
    public final void onTimeUp(Object motion) {
        // Events from any object other than this holder's counter are ignored.
        if (motion == countdown) {
            countdown.stop();
            if (timeUpListener != null) {
                timeUpListener.onTimeUp(timeUpCode);
            }
        }
    }

    @Override
    public final void onTimeUpdate(Object motion) {
        if (motion == countdown)
            countdownView.setTime(countdown.getLeftTimeMillis());
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.static_banner_imageview:
                PluginUtils.trackEvent("luckybuy_hall_static_banner", context.getResources().getString(R.string.static_banner));
                // The tag holds the first banner's link or null, so a banner without a link is
                // tracked but opens nothing.
                if ((v.getTag() instanceof String)) {
                    PluginUtils.openUri((String) v.getTag(), null);
                }
                break;
        }
    }


    public final void pauseCountdown() {
        if (null != countdown)
            countdown.stop();
    }

    public final void resumeCountdown() {
        if (null != countdown)
            countdown.start();
    }


    public final void setBanners(List<PicLinkEntity> banners) {
        this.bannerList = banners;
        if (this.bannerList == null) {
            rootView.setVisibility(View.GONE);
        } else if (this.bannerList.size() == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // The height is 28% of the screen width; for example, a 1080 px screen gives 302 px
            // (302.4 truncated by the int cast).
            layoutParams.height = (int) (0.28 * screenWidth);
            rootView.setLayoutParams(layoutParams);
            rootView.requestLayout();

            // Select the first banner to show
            PicassoLoader.load(context, bannerList.get(0).getPicUrl(), "ic_default_static_banner")
                    .config(Bitmap.Config.RGB_565).into(bannerImage);
            // The tag is cleared when the link is empty, so a tap cannot open a link left by an
            // earlier banner.
            if (!PluginUtils.isNullOrEmpty(banners.get(0).getLinkUrl())) {
                bannerImage.setTag(banners.get(0).getLinkUrl());
            } else {
                bannerImage.setTag(null);
            }

            // fill the countdown
            if (this.bannerList != null && this.bannerList.size() > 0) {
                long leftSecond = this.bannerList.get(0).getLeftSeconds();
                // Zero or negative seconds stop the counter and hide the text; otherwise seconds
                // become milliseconds, for example 90 s becomes 90000 ms, before the counter
                // starts.
                if (leftSecond <= 0) {
                    countdown.stop();
                    countdownView.setVisibility(View.GONE);
                } else {
                    countdownView.setVisibility(View.VISIBLE);
                    countdown.setLeftTimeMillis(leftSecond * 1000).start();
                }
            }
        }
    }
}
