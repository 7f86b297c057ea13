/*
 * Shows a banner gallery that stays hidden until items are supplied, and turns its pages with a
 * countdown counter. Each time the counter reaches zero, the gallery moves one page forward and
 * the counter is restarted for five seconds. This happens only while the gallery holds more than
 * one child view.
 */
package plugin.luckybuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.PictureGalleryView;

public final class GalleryHolder extends AdViewHolder implements CountDownListener {

    private PictureGalleryView galleryView;
    // 用于定时切换轮播图
    private CountDownCounter autoScrollTimer = new CountDownCounter();

    public GalleryHolder(ViewGroup parent) {
        super(parent);

        if (rootView == null) {
            rootView = LayoutInflater.from(this.context)
                    .inflate(R.layout.home_page_gallery, this.parent, false)
                    .findViewById(R.id.picture_gallery_root);
            rootView.setVisibility(View.GONE);
            galleryView = (PictureGalleryView) rootView.findViewById(R.id.picture_gallery);
            ((PictureGalleryView) galleryView)
                    .setImageAdapter(new GalleryPagerAdapter(this.context, R.drawable.luckybuy_default_homepage_gallery));
            ((PictureGalleryView) galleryView).markAsHallSource();

            // Set up with zero time left, so a startAutoScroll before any items are set reaches
            // onTimeUp almost at once.
            autoScrollTimer.setListener(this).setLeftTimeMillis(0).useSlowRefresh();
        }
    }

    public final void startAutoScroll() {
        autoScrollTimer.useSlowRefresh().start();
    }

    public final void stopAutoScroll() {
        autoScrollTimer.stop();
    }

    @Override
    public final void onTimeUp(Object timer) {
        if (timer == autoScrollTimer) {
            // 如果有轮播图, 开启定时器
            if (galleryView.getChildCount() > 1) {
                // The page index is only incremented here; how an index past the last page is
                // handled is left to PictureGalleryView.
                int nextPage = galleryView.getCurrentPage() + 1;
                galleryView.setCurrentPage(nextPage);
                autoScrollTimer.setLeftTimeMillis(5 * 1000).start();
            }
        }
    }

    @Override
    public final void onTimeUpdate(Object timer) {
        // nothing to do
    }

    public final void setGalleryItems(BannerItem[] items) {
        // Null or empty input hides both views and leaves the timer as it is.
        if (PluginUtils.isNullOrEmpty(items)) {
            // 如果没有轮播图, 隐藏轮播区域
            rootView.setVisibility(View.GONE);
            galleryView.setVisibility(View.GONE);
        } else {
            galleryView.setImages(items);
            rootView.setVisibility(View.VISIBLE);
            galleryView.setVisibility(View.VISIBLE);
            // Each non-empty call starts a fresh five-second wait before the first page turn.
            autoScrollTimer.setLeftTimeMillis(5 * 1000).start();
        }
    }
}
