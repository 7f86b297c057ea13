package com.netease.plugin.luckybuy.fragments;

import android.view.View;

/**
 * Click on the net-error panel: loads the last url again.
 */
final class RetryClickListener implements View.OnClickListener {
    private final ProductDetailWebFragment fragment;

    RetryClickListener(ProductDetailWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // onRender reloads the same url only while the error flag is set.
        fragment.mNetErrorFlag = true;
        fragment.onRender(fragment.url);
    }
}
