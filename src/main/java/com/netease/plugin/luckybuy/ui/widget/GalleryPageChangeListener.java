/*
 * Keeps the gallery's dot indicators in step with the ViewPager: on each page selection it
 * highlights the dot for the selected image and resets every other dot, and it ignores scroll
 * callbacks.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.support.v4.view.ViewPager;

import com.netease.plugin.luckybuy.R;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureGalleryView gallery;

    GalleryPageChangeListener(PictureGalleryView gallery) {
        this.gallery = gallery;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {

        // Wraps the pager position onto the image list; for example, position 5 with 3 images
        // lights indicator child 2. Indicator child i stands for image i.
        position = position % gallery.images.length;
        int i;
        for (i = 0; i < gallery.indicatorLayout.getChildCount(); i++) {
            if (i == position) {
                gallery.indicatorLayout.getChildAt(i)
                        .setBackgroundResource(R.drawable.point_focus);
            } else {
                gallery.indicatorLayout.getChildAt(i)
                        .setBackgroundResource(R.drawable.point_normal);
            }
        }

    }
}
