/*
 * Item click handler for participate records. It builds a participate URL from the clicked row's
 * TextHolder text, used as the account id, and from the store's product and period ids. It then
 * opens the URL with a bundle that holds a localized title.
 */
package com.netease.plugin.luckybuy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.LuckyBuyUtils;
import plugin.luckybuy.TextHolder;

final class ParticipateItemClickListener implements AdapterView.OnItemClickListener
{
    final ParticipateRecordsFragment fragment;

    ParticipateItemClickListener(ParticipateRecordsFragment participaterecordsfragment)
    {
        super();
        fragment = participaterecordsfragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // getItem is cast straight to TextHolder, so every item in this adapter must be a
        // TextHolder or null.
        TextHolder textholder = (TextHolder)adapterview.getAdapter().getItem(i);
        // A null item is ignored and opens nothing.
        if (textholder != null)
        {
            String s = (new StringBuilder("http://g.lottery.example/gotoParticipate?accountId=")).append(textholder.getText()).append("&productId=").append(fragment.pRStore.getProductId()).append("&periodId=").append(fragment.pRStore.getPeriodId()).toString();
            Bundle bundle = new Bundle();
            // The title key holds the part_again string from the fragment's context.
            bundle.putString("title", fragment.context.getString(R.string.part_again));
            LuckyBuyUtils.openUri(s, bundle);
        }
    }
}
