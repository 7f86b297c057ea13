/*
 * Web-container listener that broadcasts BroadcastActions.b after every page load, plus
 * BroadcastActions.a when the URL contains pay_payNotify. Unlike PayPageListener, it sends nothing
 * on destroy and adds no isWebPaied extra.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.webcontainer.service.WebViewEventListener;

import plugin.luckybuy.BroadcastActions;

final class PayResultWebListener implements WebViewEventListener {
    final Activity activity;

    PayResultWebListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityCreate(TextView textview, Button button, WebView webview) {
    }

    @Override
    public final void onPageFinished(TextView textview, Button button, WebView webview, String url) {
        // This is sent before the URL check, so receivers of b hear about every finished page, the
        // notify page included.
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.b);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);

        if (!TextUtils.isEmpty(url) && url.contains("pay_payNotify")) {
            Intent intent2 = new Intent();
            intent2.setAction(BroadcastActions.a);
            intent2.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent2);
        }
    }

    @Override
    public final void onPageStarted(TextView textview, Button button, WebView webview, String url) {
    }

    @Override
    public final void onActivityDestroy() {
    }
}
