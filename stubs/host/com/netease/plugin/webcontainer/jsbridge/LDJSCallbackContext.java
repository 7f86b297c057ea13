// Stand-in for the web container plug-in's JS callback (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class LDJSCallbackContext {

    private final WebView webView;
    private final String callbackName;

    /** callbackName is the page's JS function that takes the result. */
    public LDJSCallbackContext(WebView webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    /** Hands the result to the page's callback on the WebView's thread. */
    public void success(JSONObject result) {
        final String js = "javascript:" + callbackName + "(" + result + ");";
        webView.post(new Runnable() {
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
