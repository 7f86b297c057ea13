/*
 * Click listener that finishes its ProductDetailActivity on any click of the view it is set on.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * 关闭监听
 */
final class ProductDetailCloseListener implements View.OnClickListener {

    public final void onClick(View v) {
        this.activity.finish();
    }

    private final ProductDetailActivity activity;

    ProductDetailCloseListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
}
