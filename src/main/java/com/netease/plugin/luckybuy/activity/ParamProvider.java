/*
 * Looks up a parameter by string key, with the returned type taken from the caller.
 */
package com.netease.plugin.luckybuy.activity;

public interface ParamProvider {
    <T> T getParam(String key);
}
