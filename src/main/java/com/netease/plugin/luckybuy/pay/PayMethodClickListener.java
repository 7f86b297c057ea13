/*
 * Reads the PayChannel stored as the clicked view's tag and passes it to
 * ShortcutPayActivity.showPayChannelHint. Every view given this listener must carry such a tag.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

import plugin.luckybuy.PayChannel;

final class PayMethodClickListener implements View.OnClickListener {
    final ShortcutPayActivity activity;

    PayMethodClickListener(ShortcutPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PayChannel payItem = (PayChannel) v.getTag();
        ShortcutPayActivity.showPayChannelHint(activity, payItem);
    }
}
