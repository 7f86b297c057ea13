/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface WidgetMarker {
}
