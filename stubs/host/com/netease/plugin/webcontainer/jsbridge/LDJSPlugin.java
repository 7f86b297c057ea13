// Stand-in for the web container plug-in's JS bridge plug-in base (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.jsbridge;

import android.webkit.WebView;

public class LDJSPlugin {

    /** Set by the container when the plug-in is attached to a page. */
    public WebView webView;

    /** Runs a JS action; true when handled. The base handles none. */
    public boolean execute(String action, LDJSParams args, LDJSCallbackContext callbackContext) {
        return false;
    }
}
