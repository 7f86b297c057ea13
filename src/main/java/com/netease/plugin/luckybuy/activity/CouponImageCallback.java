/*
 * Picasso callback for the recharge lead image in MyCouponActivity. On success it scales the image
 * to the full screen width, keeping its aspect ratio, then shows it and makes it clickable through
 * a CouponPageClickListener. On error it clears the stored image URL and link and hides the view.
 */
package com.netease.plugin.luckybuy.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;

final class CouponImageCallback implements Callback {
    final MyCouponActivity activity;

    CouponImageCallback(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        Drawable drawable = activity.leadRechargeImage.getDrawable();
        // The cast requires the drawable on the view to be a BitmapDrawable.
        Bitmap bitmapDrawable = ((BitmapDrawable) drawable).getBitmap();

        int height = bitmapDrawable.getHeight();
        int width = bitmapDrawable.getWidth();

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        // Multiplication comes before integer division, so the height is floored: a 750x300 bitmap
        // on a 1080-pixel screen gets 1080 * 300 / 750 = 432 pixels.
        activity.leadRechargeImage.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth, screenWidth * height / width));
        activity.leadRechargeImage.setVisibility(View.VISIBLE);
        // The click handler is attached only after a successful load, and it reads leadLink
        // through this callback.
        activity.leadRechargeImage.setOnClickListener(new CouponPageClickListener(this));
    }

    @Override
    public final void onError() {
        // Clearing the URL and link keeps the activity from holding on to a lead whose image
        // failed to load.
        activity.leadImageUrl = "";
        activity.leadLink = "";
        activity.leadRechargeImage.setVisibility(View.GONE);
    }
}
