package com.netease.plugin.luckybuy.widget;

/**
 * Callback contract with one no-argument method, onLoad, returning nothing.
 */
public interface LoadListener {
    void onLoad();
}
