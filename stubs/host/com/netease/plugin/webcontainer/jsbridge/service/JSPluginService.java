// Stand-in for the web container plug-in's JS plug-in registry (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.jsbridge.service;

import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

public interface JSPluginService {

    void addJSPlugin(String name, LDJSPlugin plugin);

    void addJsMapping(String pluginName, String action, String jsMethod, boolean arg1, boolean arg2);
}
