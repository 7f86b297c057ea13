/*
 * Holds five public int tables, each a final array whose elements are filled one by one in its own
 * static initializer. The initializers run once, in declaration order, when the class is first
 * loaded, so every table is complete before any outside code can read it. Each position in a table
 * keeps the value assigned to that index.
 */
package com.netease.plugin.luckybuy;

public final class AttrIds {
    public static final int[] styleAttrs = new int[2];

    static {
        styleAttrs[0] = 2130771971;
        styleAttrs[1] = 2130771972;
    }

    public static final int[] layoutAttrs = new int[7];

    static {
        layoutAttrs[0] = 2130771973;
        layoutAttrs[1] = 2130771974;
        layoutAttrs[2] = 2130771975;
        layoutAttrs[3] = 2130771976;
        layoutAttrs[4] = 2130771977;
        layoutAttrs[5] = 2130771978;
        layoutAttrs[6] = 2130771979;
    }

    public static final int[] themeAttrs = new int[4];

    static {
        themeAttrs[0] = 16842976;
        themeAttrs[1] = 16843049;
        themeAttrs[2] = 16843685;
        themeAttrs[3] = 2130771980;
    }

    public static final int[] frameAttrs = new int[7];

    static {
        frameAttrs[0] = 2130771981;
        frameAttrs[1] = 2130771982;
        frameAttrs[2] = 2130771983;
        frameAttrs[3] = 2130771984;
        frameAttrs[4] = 2130771985;
        frameAttrs[5] = 2130771986;
        frameAttrs[6] = 2130771987;
    }

    public static final int[] badgeAttrs = new int[4];

    static {
        badgeAttrs[0] = 2130771969;
        badgeAttrs[1] = 2130771970;
        badgeAttrs[2] = 2130771988;
        badgeAttrs[3] = 2130771989;
    }
}
