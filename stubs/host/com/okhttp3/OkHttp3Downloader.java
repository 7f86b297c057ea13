// Stand-in for the host's Picasso OkHttp3 downloader; hands on to com.jakewharton.picasso's.
package com.okhttp3;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.IOException;

public class OkHttp3Downloader implements Downloader {

    private final Downloader downloader;

    public OkHttp3Downloader(Context context) {
        downloader = new com.jakewharton.picasso.OkHttp3Downloader(context);
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        return downloader.load(uri, networkPolicy);
    }

    @Override
    public void shutdown() {
        downloader.shutdown();
    }
}
