package com.netease.plugin.luckybuy.activity;

final class ProductDetailRefreshTask implements Runnable {

    public final void run() {
        // Runnable that calls eventBus.share with the current product and period ids when run.
        this.activity.eventBus.share(
                this.activity.productModel.getProductId(),
                this.activity.productModel.getPeriodId());
    }

    private final ProductDetailActivity activity;

    ProductDetailRefreshTask(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
}
