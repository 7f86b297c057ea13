/*
 * Empty marker interface that declares no methods.
 */
package com.netease.plugin.luckybuy.pay;

public interface PayMarker {
}
