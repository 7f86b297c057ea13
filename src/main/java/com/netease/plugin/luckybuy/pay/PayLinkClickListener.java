/*
 * Click handler bound to one pay channel. It passes that channel's URL to
 * ShortcutPayActivity.openWapPay, so each link view needs its own instance.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

import plugin.luckybuy.PayChannel;

final class PayLinkClickListener implements View.OnClickListener {
    final ShortcutPayActivity activity;

    final PayChannel payItem;

    PayLinkClickListener(ShortcutPayActivity activity, PayChannel payItem) {
        this.activity = activity;
        this.payItem = payItem;
    }

    @Override
    public final void onClick(View v) {
        activity.openWapPay(payItem.getUrl());
    }
}
