package com.netease.plugin.luckybuy.widget;

/**
 * Callback contract whose onRefresh method receives a RefreshableView argument.
 */
public interface RefreshListener {
    void onRefresh(RefreshableView refreshableView);
}
