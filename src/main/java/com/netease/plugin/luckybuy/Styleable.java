package com.netease.plugin.luckybuy;

/**
 * Attribute id arrays read by position, like AttrIds. The ids follow AttrIds' last one
 * (0x7f010015); res/values/public.xml must pin the matching attrs to them.
 */
public final class Styleable {
    /** CustomViewPagerIndicator: 0 color, 1 height, 2 width, 3 gap. */
    public static final int[] CustomViewPagerIndicator = {0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019};
}
