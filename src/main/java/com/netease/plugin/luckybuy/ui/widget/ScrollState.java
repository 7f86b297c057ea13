package com.netease.plugin.luckybuy.ui.widget;

/**
 * Scroll state of HorizontalListView.
 */
enum ScrollState {
    IDLE, TOUCH_SCROLL, FLING
}
