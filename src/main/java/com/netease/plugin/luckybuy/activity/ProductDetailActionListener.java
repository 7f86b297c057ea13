package com.netease.plugin.luckybuy.activity;

import plugin.luckybuy.ParticipationListener;
import plugin.luckybuy.TimesPresenter;

final class ProductDetailActionListener implements ParticipationListener {

    @Override
    public final void onJoinStarted() {
        // Requests the times for the current product and period, passing the activity's hashCode
        // as the third argument.
        TimesPresenter presenter = new TimesPresenter(this.activity.eventBus);
        presenter.requestTimesAt(this.activity.productModel.getProductId(),
                this.activity.productModel.getPeriodId(),
                this.activity.hashCode());
    }

    @Override
    public final void onNavigateToParticipation() {
        // Going to participation clears the refresh flag.
        this.activity.setNeedsRefresh(false);
    }

    @Override
    public final void onSoldOut() {
        // A finishing activity does not redraw its title bar after a sold-out event.
        if (!activity.isFinishing()) {
            this.activity.ensureTitleBar();
        }
    }

    private final ProductDetailActivity activity;

    ProductDetailActionListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
}
