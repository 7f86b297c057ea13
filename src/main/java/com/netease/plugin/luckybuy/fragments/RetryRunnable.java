package com.netease.plugin.luckybuy.fragments;

/**
 * Reloads the product detail once its countdown has ended, if the fragment is still attached.
 */
final class RetryRunnable implements Runnable {
    private final ProductDetailNewFragment fragment;

    RetryRunnable(ProductDetailNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null) {
            fragment.refresh();
        }
    }
}
