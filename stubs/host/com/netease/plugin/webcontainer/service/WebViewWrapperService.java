// Stand-in for the web container plug-in's JS bridge installer (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.service;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebViewWrapperService {

    void installJsBridge(Activity activity, WebView webView, Object callback,
            WebChromeClient chromeClient);

    void uninstallJsBridge(WebView webView);
}
