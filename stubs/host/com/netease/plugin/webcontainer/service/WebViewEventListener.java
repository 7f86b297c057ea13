// Stand-in for the web container plug-in's page event listener (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.service;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public interface WebViewEventListener {

    void onActivityCreate(TextView title, Button rightButton, WebView webView);

    void onPageStarted(TextView title, Button rightButton, WebView webView, String url);

    void onPageFinished(TextView title, Button rightButton, WebView webView, String url);

    void onActivityDestroy();
}
