/*
 * On click, records a share tracking event and builds a landing URL for the stored product. That
 * URL, with the share title, content and an image address, goes through ShareCreator to form a
 * share URL, which is then opened.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ShareCreator;

final class ProductShareClickListener implements View.OnClickListener {

    /**
     * 分享按钮点击响应
     */
    public final void onClick(View view) {
        // 统计分享事件
        PluginUtils.trackEvent("hlg_share",
                this.activity.getResources().getString(
                        R.string.lucky_buy_product_detail));
        // Product 42 gives a landing URL ending in luckyShare.html?productId=42.
        String str = "http://g.lottery-app.example/luckyShare.html?productId="
                + this.activity.store.getProductId();
        // The landing URL is the last argument, after the title, content and image address.
        String shareUrl = ShareCreator.buildShareUrl(
                this.activity.getString(R.string.share_title),
                this.activity.getString(R.string.share_content),
                "http://img.lottery-cdn.example/"
                        + "caipiao_info/images/headFigure/"
                        + "pictureToUrl2016-11/201511061"
                        + "6TT84815706.png", str).toString();

        PluginUtils.openUri(shareUrl, null);
    }

    private final ProductDetailActivity activity;

    ProductShareClickListener(
            ProductDetailActivity paramProductDetailActivity) {
        this.activity = paramProductDetailActivity;
    }
}
