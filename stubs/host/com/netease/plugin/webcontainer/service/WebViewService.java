// Stand-in for the web container plug-in's web page service (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.service;

public interface WebViewService {

    void setWebViewEventListener(WebViewEventListener listener);
}
