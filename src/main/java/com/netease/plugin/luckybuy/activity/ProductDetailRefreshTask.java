package com.netease.plugin.luckybuy.activity;

final class ProductDetailRefreshTask implements Runnable {

    public final void run() {
        // Runnable that calls dispatcher.share with the current product and period ids when run.
        this.activity.dispatcher.share(
                this.activity.store.getProductId(),
                this.activity.store.getPeriodId());
    }

    private final ProductDetailActivity activity;

    ProductDetailRefreshTask(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
}
