package com.netease.plugin.luckybuy.fragments;

/**
 * The callback ProductDetailWebFragment hands to WebViewWrapperService.installJsBridge, tied to
 * that fragment. The bridge calls nothing on it.
 */
final class JsBridgeCallback {
    final ProductDetailWebFragment fragment;

    JsBridgeCallback(ProductDetailWebFragment fragment) {
        this.fragment = fragment;
    }
}
