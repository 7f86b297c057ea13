/*
 * Opens the participation record of the tapped participant for the product and period held in the
 * ProductDetailActivity's store. The page title is passed as a bundle argument.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PrizeUser;

final class ParticipantItemClickListener implements AdapterView.OnItemClickListener {

    public final void onItemClick(AdapterView<?> adapterView, View paramView,
                                  int paramInt, long paramLong) {
        PrizeUser joinInfoObject = (PrizeUser) adapterView.getAdapter().getItem(
                paramInt);
        // Rows whose adapter item is null are ignored.
        if (joinInfoObject != null) {
            // For account 7, product 12 and period 3 the query reads
            // accountId=7&productId=12&periodId=3.
            StringBuilder urlString = new StringBuilder("http://g.lottery-app.example/gotoParticipate?");
            urlString.append("accountId=")
                    .append(joinInfoObject.getAccountId())
                    .append("&productId=")
                    .append(this.activity.store.getProductId())
                    .append("&periodId=")
                    .append(this.activity.store.getPeriodId());


            Bundle fragArgs = new Bundle();
            // The title bundle travels with the URI to openUri.
            fragArgs.putString("title", this.activity.getString(R.string.pd_join_info));

            PluginUtils.openUri(urlString.toString(), fragArgs);
        }
    }

    private final ProductDetailActivity activity;

    ParticipantItemClickListener(
            ProductDetailActivity paramProductDetailActivity) {
        this.activity = paramProductDetailActivity;
    }
}
