/*
 * Single query reporting whether something is ready.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface ReadyCheck {
    boolean isReady();
}
