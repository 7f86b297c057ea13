// Stand-in for the host app's shared third-party library service (the real one ships with the host).
package com.netease.caipiao.publicservice;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

public interface ThirdLibSupportService {

    /** The host's client, or null. */
    AsyncHttpClient getAsyncHttpClient();

    /** The host's Picasso, or null. */
    Picasso getPicasso(Context context);
}
