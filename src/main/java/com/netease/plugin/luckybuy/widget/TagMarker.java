/*
 * Empty marker interface that declares no methods or constants.
 */
package com.netease.plugin.luckybuy.widget;

public interface TagMarker {
}
