/*
 * Turns page events into the fragment's load state: a start shows the progress bar, a finish hides
 * it, and an error sets the net-error flag. Each event then calls updateEmptyView, so the fragment
 * redraws its panels from the current state.
 */
package com.netease.plugin.luckybuy.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads and switches to the net-error panel on a load error.
 */
final class ProductWebViewClient extends WebViewClient {
    private final ProductDetailWebFragment fragment;

    ProductWebViewClient(ProductDetailWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.mProgressBar.setVisibility(View.VISIBLE);
        fragment.updateEmptyView();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden on finish too, even if the progress never reached 100.
        fragment.mProgressBar.setVisibility(View.GONE);
        fragment.updateEmptyView();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Set before updateEmptyView so that call sees the error; nothing in this client clears
        // the flag.
        fragment.mNetErrorFlag = true;
        fragment.updateEmptyView();
    }
}
