/*
 * Single query reporting whether something can be scrolled right now.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface ScrollableCheck {
    boolean isScrollable();
}
