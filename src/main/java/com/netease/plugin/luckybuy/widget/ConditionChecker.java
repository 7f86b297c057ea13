/*
 * Single-method contract reporting through isValid whether a condition currently holds.
 */
package com.netease.plugin.luckybuy.widget;

public interface ConditionChecker
{
    boolean isValid();
}
