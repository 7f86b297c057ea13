package com.netease.plugin.luckybuy.activity;

/**
 * Runnable that refreshes the PK data of the current product.
 *
 */
final class PkRefreshRunnable implements Runnable {
    final PkDetailActivity activity;

    PkRefreshRunnable(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void run() {
        // The product id is read at run time, so a delayed run uses the current product.
        activity.pkDataManager.refresh(activity.productId, 2);
	}
}
