/*
 * Reacts to participation events for a ProductDetailActivity. Join start requests times for the
 * stored product and period. Navigating to participation clears the refresh flag. A sold-out event
 * reloads the page.
 */
package com.netease.plugin.luckybuy.activity;

import plugin.luckybuy.ParticipationListener;
import plugin.luckybuy.TimesPresenter;

final class ProductDetailActionListener implements ParticipationListener {

    @Override
    public final void onJoinStarted() {
        // A new presenter is built per join over the activity's dispatcher, and the activity's
        // hashCode is passed as the last argument.
        TimesPresenter presenter = new TimesPresenter(this.activity.dispatcher);
        presenter.requestTimesAt(this.activity.store.getProductId(),
                this.activity.store.getPeriodId(),
                this.activity.hashCode());
    }

    @Override
    public final void onNavigateToParticipation() {
        // Clears the flag so the detail page does not reload because of this navigation.
        this.activity.setNeedsRefresh(false);
    }

    @Override
    public final void onSoldOut() {
        // A finishing activity does not reload after a sold-out event.
        if (!activity.isFinishing()) {
            this.activity.refreshAll();
        }
    }

    private final ProductDetailActivity activity;

    ProductDetailActionListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
}
