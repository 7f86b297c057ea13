package com.netease.plugin.luckybuy.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PrizeUser;

final class ParticipateRecordsItemClickListener implements AdapterView.OnItemClickListener {
    private final ParticipateRecordsFragment fragment;

    ParticipateRecordsItemClickListener(ParticipateRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrizeUser prizeUser = (PrizeUser) parent.getAdapter().getItem(position);
        // A null adapter item is ignored and nothing is opened.
        if (prizeUser != null) {
            String url = "http://g.lottery.example/gotoParticipate?accountId=" + prizeUser.getAccountId() + "&productId="
                    + fragment.pRStore.getProductId() + "&periodId=" + fragment.pRStore.getPeriodId();
            Bundle bundle = new Bundle();
            bundle.putString("title", fragment.context.getString(R.string.pd_join_info));
            PluginUtils.openUri(url, bundle);
        }
    }
}
