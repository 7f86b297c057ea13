/*
 * Mirrors the page's load progress, 0 to 100, onto the fragment's progress bar, hiding the bar at
 * 100 and showing it for any lower value.
 */
package com.netease.plugin.luckybuy.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the progress bar with the page's load progress and hides it at 100.
 */
final class ProductWebChromeClient extends WebChromeClient {
    private final ProductDetailWebFragment fragment;

    ProductWebChromeClient(ProductDetailWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.mProgressBar.setProgress(newProgress);
        // A later lower value, as when another page starts loading, shows the bar again.
        fragment.mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
