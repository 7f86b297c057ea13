// Stand-in for the web container plug-in's JS call arguments (the real one ships with that plug-in).
package com.netease.plugin.webcontainer.jsbridge;

import org.json.JSONObject;

public class LDJSParams {

    private final JSONObject params;

    public LDJSParams(JSONObject params) {
        this.params = params;
    }

    /** The argument's value, or null when the page did not pass it. */
    public Object jsonParamForkey(String key) {
        return params == null ? null : params.opt(key);
    }
}
