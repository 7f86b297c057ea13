/*
 * Opens the web page for resetting the payment password. The current account's token, id, user
 * name and session go into the page as query parameters.
 */
package com.netease.plugin.luckybuy.pay;

import android.os.Bundle;
import android.view.View;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;

import plugin.luckybuy.PluginUtils;

final class ForgetPasswordClickListener implements View.OnClickListener {
    final ShortcutPayActivity activity;

    ForgetPasswordClickListener(ShortcutPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        // Each value is URL-encoded before it goes into the format string, so characters such as &
        // or = inside it cannot split the query.
        PluginUtils.openUri(
                String.format("https://lottery.example/m/order/jumpToWyb_forgetPasswordJump.html?token=%s&id=%s&userName=%s&sessionId=%s",
                        PluginUtils.urlEncode(accountInfo.getToken()),
                        PluginUtils.urlEncode(accountInfo.getId()),
                        PluginUtils.urlEncode(accountInfo.getUserName()),
                        PluginUtils.urlEncode(accountInfo.getSession())), (Bundle) null);
    }
}
