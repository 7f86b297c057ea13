package com.netease.plugin.luckybuy.widget;

/**
 * Contract exposing two boolean queries, isChecked and isSelectable, to implementers.
 */
public interface ToggleStateHolder {

    boolean isChecked();
    boolean isSelectable();

}
