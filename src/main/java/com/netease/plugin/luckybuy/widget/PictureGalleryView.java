/*
 * FrameLayout subclass adding nothing but a protected constructor.
 */
package com.netease.plugin.luckybuy.widget;

import android.widget.FrameLayout;

public class PictureGalleryView extends FrameLayout {
    protected PictureGalleryView() {
        super(null);
    }
}
