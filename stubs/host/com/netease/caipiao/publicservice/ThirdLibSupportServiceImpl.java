// Stand-in for the host app's ThirdLibSupportService (the real one ships with the host and shares its
// library singletons), registered by FrameworkFactory.start. With -Dluckybuy.server=HOST:PORT set, its
// AsyncHttpClient sends every request through that address as an HTTP proxy, so the plug-in's requests
// reach the local stand-in server (stubs/server). The host's Picasso is not shared here (null).
package com.netease.caipiao.publicservice;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.squareup.picasso.Picasso;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class ThirdLibSupportServiceImpl implements ThirdLibSupportService {

    private AsyncHttpClient client;
    private String clientServer;

    /** One client per server address; a new one when the setting changes; none (the plug-in makes its own) without it. */
    @Override
    public synchronized AsyncHttpClient getAsyncHttpClient() {
        String server = System.getProperty("luckybuy.server");
        if (server == null || server.isEmpty())
            return null;
        if (client == null || !server.equals(clientServer)) {
            int colon = server.lastIndexOf(':');
            // AsyncHttpClient 1.4.7 hands its one HttpContext to every request, so requests running at once read each
            // other's connection from it ("Connection has been shut down"): each request gets a context of its own over it.
            client = new AsyncHttpClient() {
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient http, HttpContext shared, HttpUriRequest request,
                        String contentType, ResponseHandlerInterface handler, Context context) {
                    return super.newAsyncHttpRequest(http, new BasicHttpContext(shared), request, contentType, handler, context);
                }
            };
            client.setProxy(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
            clientServer = server;
        }
        return client;
    }

    @Override
    public Picasso getPicasso(Context context) {
        return null;
    }
}
