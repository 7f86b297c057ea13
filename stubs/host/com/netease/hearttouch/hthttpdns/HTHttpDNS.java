// Stand-in for the host library's HTTP DNS resolver (the real one ships with the host). It knows no
// mappings, so the caller always falls back to an ordinary request (which -Dluckybuy.server routes).
package com.netease.hearttouch.hthttpdns;

import android.content.Context;

public final class HTHttpDNS {

    private static final HTHttpDNS INSTANCE = new HTHttpDNS();

    public static void init(Context context) {
    }

    public static HTHttpDNS getInstance() {
        return INSTANCE;
    }

    /** The IP for a host name, or null when there is none. */
    public String getInetAddressByHostName(String host) {
        return null;
    }
}
