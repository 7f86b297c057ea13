/*
 * Handles the bitmap load for one gallery banner: it counts the finished load, stores the bitmap
 * size on its banner item, shows the gallery once every image has reported, and then removes
 * itself from the gallery's pending targets.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.graphics.Bitmap;

import plugin.luckybuy.BannerItem;
import plugin.luckybuy.BitmapTarget;

final class GalleryBitmapTarget extends BitmapTarget {
    final PictureGalleryView gallery;
    final BannerItem imageView;

    GalleryBitmapTarget(PictureGalleryView gallery, String url, BannerItem imageView) {
        super(url);
        this.gallery = gallery;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // The counter goes up even for a null bitmap, so a failed load still counts toward the
        // total.
        gallery.loadIndex++;
        if (bitmap != null) {
            imageView.setBitmapWidth(bitmap.getWidth());
            imageView.setBitmapHeight(bitmap.getHeight());
        }
        if (gallery.loadIndex == gallery.images.length) {
            gallery.showImages();
        }
        gallery.targets.remove(this);
    }
}
