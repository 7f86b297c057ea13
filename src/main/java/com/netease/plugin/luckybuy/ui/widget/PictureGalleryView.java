/*
 * A banner carousel: a pager spans the width, with a row of indicator dots overlaid at the bottom
 * centre. setImages needs setImageAdapter to have been called first; it then starts one RGB_565
 * image load per BannerItem into a GalleryBitmapTarget and keeps those targets in targets.
 * showImages builds the dots, sets the pager height from the first image with known dimensions,
 * binds the adapter and the click and page-change listeners, and moves to a large starting page.
 * reportPageEvent sends a page position to the event watcher service only after markAsHallSource
 * has set sourceType to 1.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.luckybuy.BannerItem;
import plugin.luckybuy.BitmapTarget;
import plugin.luckybuy.GalleryPagerAdapter;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;

public class PictureGalleryView extends FrameLayout {

    GalleryPagerAdapter adapter;

    BannerItem[] images;
    HashMap<String, String> extraParams;

    /**
     * Holds one target per BannerItem, in image order, which keeps each target referenced while
     * its load is pending.
     */
    ArrayList<BitmapTarget> targets = new ArrayList<>();
    int sourceType;
    int loadIndex = 0;

    ScrollContentViewPagerEx viewPager;
    LinearLayout indicatorLayout;

    public PictureGalleryView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // The pager takes the full width with a content-defined height, anchored top-left;
        // showImages later replaces its layout params with an explicit height.
        viewPager = new ScrollContentViewPagerEx(getContext());

        LayoutParams viewPagerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPagerLp.gravity = Gravity.LEFT | Gravity.TOP;

        addView(viewPager, viewPagerLp);

        indicatorLayout=new LinearLayout(getContext());
        LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLp.gravity=Gravity.BOTTOM|Gravity.CENTER;
        // Margins are in pixels, so the dots sit 4 px above the bottom edge.
        indicatorLp.setMargins(0,0,0,4);
        addView(indicatorLayout,indicatorLp);
    }

    ViewClickListener pagerListener = new GalleryClickListener(this);

    /**
     * 图片加载完成后，生成指示点、按首张图片尺寸设置高度并绑定adapter
     */
    void showImages() {
        // Returns at once for a null or empty array, leaving visibility unchanged.
        if (images == null || images.length == 0) {
            return;
        }
        setVisibility(View.VISIBLE);
        indicatorLayout.removeAllViews();
        // Dots are built only for two or more images; each is 4dp square with a 4dp right gap, and
        // the first one starts focused.
        if (images.length > 1) {
            int dotSize = PluginUtils.dpToPx(getContext(), 4);
            for (int index = 0; index < images.length; index++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dotSize, dotSize);
                dotLp.rightMargin = dotSize;
                dot.setBackgroundResource(index == 0 ? R.drawable.point_focus : R.drawable.point_normal);
                indicatorLayout.addView(dot, dotLp);
            }
        }

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        boolean sized = false;
        // The first item with a known bitmap width sets the height: a 750x300 bitmap on a
        // 1080-pixel-wide screen gives 300 * 1080 / 750 = 432. Zero-width items met before it use
        // the placeholder's proportions; that branch does not set sized, so a later item with a
        // known width still overrides it.
        for (BannerItem item : images) {
            if (item.getBitmapWidth() != 0 && !sized) {
                int bitmapHeight = item.getBitmapHeight();
                int bitmapWidth = item.getBitmapWidth();
                viewPager.setLayoutParams(new LayoutParams(screenWidth,
                        bitmapHeight * screenWidth / bitmapWidth));
                sized = true;
            } else if (item.getBitmapWidth() == 0 && !sized) {
                // 没有图片尺寸时按默认图片的比例计算高度
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the placeholder's dimensions without allocating
                // its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), adapter.getPlaceholderRes(), options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                viewPager.setLayoutParams(new LayoutParams(screenWidth,
                        outHeight * screenWidth / outWidth));
            }
        }

        adapter.setImages(images);
        viewPager.setAdapter(adapter);
        viewPager.clickListener = pagerListener;
        viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
        // Starts at a multiple of the image count, e.g. page 300 for three images; getCurrentPage
        // returns this raw pager index.
        viewPager.setCurrentItem(images.length * 100);
        invalidate();
    }

    void reportPageEvent(int position) {
        EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
        // An event is sent only for a hall-sourced gallery (sourceType 1) and only when the
        // service manager provides an event watcher.
        if (service != null && sourceType == 1) {
            service.addEvent("luckybuy_hall_activity", String.valueOf(position));
        }
    }

    public final void setImageAdapter(GalleryPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置图片并开始加载，需先设置adapter
     */
    public final void setImages(BannerItem[] images) {
        this.images = images;
        // Without an adapter, the images are stored but nothing is loaded, and a later
        // setImageAdapter does not start the loads.
        if (adapter != null) {
            loadIndex = 0;
            targets.clear();

            for (BannerItem item : this.images) {
                GalleryBitmapTarget galleryImageTarget = new GalleryBitmapTarget(this,
                        item.getImgUrl(), item);
                targets.add(galleryImageTarget);
                PicassoLoader.loadScaled(getContext(), item.getImgUrl(), "")
                        .config(Bitmap.Config.RGB_565)
                        .into(galleryImageTarget);
            }

        }
    }

    public final int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public final void setCurrentPage(int index) {
        // Scrolls with animation to a raw pager index, the same numbering that getCurrentPage
        // returns.
        viewPager.setCurrentItem(index,true);
    }

    public final void markAsHallSource(){
        sourceType = 1;
    }
}
