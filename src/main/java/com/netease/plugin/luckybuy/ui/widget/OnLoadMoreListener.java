/*
 * Load-more callback adding a single onLoad method to OnLoadListener.
 */
package com.netease.plugin.luckybuy.ui.widget;

/**
 * 加载更多的回调
 *
 */
public interface OnLoadMoreListener extends OnLoadListener {

    void onLoad();

}
