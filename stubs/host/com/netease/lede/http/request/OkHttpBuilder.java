// Stand-in for the host library's holder of the shared OkHttpClient (the real one ships with the host).
// With -Dluckybuy.server=HOST:PORT set, requests go through that address as an HTTP proxy, so they reach
// the local stand-in server (stubs/server) under their own host names; read per request, so it may change.
package com.netease.lede.http.request;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

public final class OkHttpBuilder {

    private static OkHttpClient client;

    /** The shared client, or null until built. */
    public static synchronized OkHttpClient getOkHttpClient() {
        return client;
    }

    public static synchronized void build(OkHttpClient.Builder builder, String name) {
        client = builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String server = System.getProperty("luckybuy.server");
                if (server == null || server.isEmpty())
                    return ProxySelector.getDefault() == null ? Collections.singletonList(Proxy.NO_PROXY)
                            : ProxySelector.getDefault().select(uri);
                int colon = server.lastIndexOf(':');
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)))));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        }).build();
    }
}
