package com.netease.plugin.luckybuy.widget;

/**
 * Empty interface; AnimatedPopupWindow holds a field of this type.
 */
public interface PopupCallback {
}
