package com.netease.plugin.luckybuy.ui.widget;

/**
 * 下拉刷新的Layout
 *
 */
public interface ILoadingLayout {

    /**
     * 设置当前状态
     *
     * @param state
     */
    void setState(State state);

    /**
     * 获取目前下拉状态
     */
    State getState();

    /**
     * 移动Loading layout的距离
     */
    void onPull(float scaleOfLayout);

    /**
     * 获取layout的size
     */
    int getContentSize();

    /**
     * The pull states a loading layout moves through. setState takes one, and getState returns the
     * current one.
     */
    enum State {

        NONE,
        // 正常状态
        RESET,
        // 下拉刷新
        PULL_TO_REFRESH,
        // 释放刷新
        RELEASE_TO_REFRESH,
        // 刷新
        REFRESHING,
        // 正在加载
        @Deprecated
        LOADING,
        // 没有更多数据
        NO_MORE_DATA;

    }
}
