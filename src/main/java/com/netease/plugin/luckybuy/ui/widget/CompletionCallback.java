/*
 * Single-method callback signalling that an operation has finished.
 */
package com.netease.plugin.luckybuy.ui.widget;

public interface CompletionCallback {
    void onComplete();
}
