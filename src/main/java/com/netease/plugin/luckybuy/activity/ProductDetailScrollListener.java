/*
 * Fades the product detail title bar in as the content scrolls. The offset is the absolute top of
 * the adapter's view. Within titleHeight the background alpha follows the offset and the title
 * text and dividers stay invisible. Past it the bar turns opaque white with everything shown.
 * isPaused records that the opaque state was applied, so it is set only once.
 */
package com.netease.plugin.luckybuy.activity;

import android.graphics.Color;
import android.view.View;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.ReadyCheck;

final class ProductDetailScrollListener implements ReadyCheck {

    @Override
    public final boolean isReady() {
        int scrollOffset = Math.abs(this.activity.productDetailAdapter.getView()
                .getTop());
        if (scrollOffset <= this.activity.titleHeight) {
            // The float cast comes before the division, so with titleHeight 200 and offset 50 the
            // value is 50/200*255 = 63.75, giving alpha 63; offset 0 is fully transparent.
            float alphaValue = (float) scrollOffset / this.activity.titleHeight * 255.0F;
            this.activity.titleLayout.setBackgroundColor(Color.argb((int) alphaValue,
                    255, 255, 255));
            this.activity.titleLayout.findViewById(R.id.title_text).setVisibility(
                    4);
            this.activity.titleLayout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            this.activity.titleLayout.findViewById(R.id.left_divider)
                    .setVisibility(View.INVISIBLE);
            this.activity.isPaused = false;
        } else if (!this.activity.isPaused) {

            // -1 is opaque white as an ARGB int.
            this.activity.titleLayout.setBackgroundColor(-1);
            this.activity.titleLayout.findViewById(R.id.title_text).setVisibility(
                    View.VISIBLE);
            this.activity.titleLayout.findViewById(R.id.divider).setVisibility(
                    View.VISIBLE);
            this.activity.titleLayout.findViewById(R.id.left_divider)
                    .setVisibility(View.VISIBLE);
            this.activity.isPaused = true;
        }

        // Always reports false, whatever the scroll offset.
        return false;
    }

    private final ProductDetailActivity activity;

    ProductDetailScrollListener(ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }
}
