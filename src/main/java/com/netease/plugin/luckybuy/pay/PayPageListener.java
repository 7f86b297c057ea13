/*
 * Web-container listener that PayDispatcher registers while a payment page is open. When a loaded
 * page's URL contains pay_payNotify, it broadcasts BroadcastActions.a with isWebPaied set to true.
 * When the web activity is destroyed, it broadcasts BroadcastActions.b. Both broadcasts stay
 * within the app's package.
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

final class PayPageListener implements WebViewEventListener {
    final Activity activity;

    PayPageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityCreate(TextView textview, Button button, WebView webview) {
    }

    @Override
    public final void onPageFinished(TextView textview, Button button, WebView webview, String url) {
        // Null or empty URLs are ignored. The test is a substring match, so any URL containing
        // pay_payNotify counts.
        if (!TextUtils.isEmpty(url) && url.contains("pay_payNotify")) {
            Intent intent = new Intent();
            intent.setAction(BroadcastActions.a);
            intent.putExtra("isWebPaied", true);
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public final void onPageStarted(TextView textview, Button button, WebView webview, String url) {
    }

    @Override
    public final void onActivityDestroy() {
        Intent intent = new Intent(BroadcastActions.b);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
