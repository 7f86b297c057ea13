package com.netease.plugin.luckybuy.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PrizeUser;

/**
 * Opens the participation page of the clicked record's user for the fragment's product and period.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ProductDetailNewFragment fragment;

    ItemClickListener(ProductDetailNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows and the footer give a null item and are ignored.
        PrizeUser prizeUser = (PrizeUser) parent.getAdapter().getItem(position);
        if (prizeUser != null) {
            String url = "http://g.lottery.example/gotoParticipate?accountId=" + prizeUser.getAccountId()
                    + "&productId=" + fragment.productId + "&periodId=" + fragment.periodId;
            Bundle bundle = new Bundle();
            bundle.putString("title", fragment.context.getString(R.string.pd_join_info));
            PluginUtils.openUri(url, bundle);
        }
    }
}
