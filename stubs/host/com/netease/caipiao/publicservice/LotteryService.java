// Stand-in for the host app's lottery service (the real one ships with the host).
package com.netease.caipiao.publicservice;

import android.net.Uri;

public interface LotteryService {

    void autoLogin();

    void autoLogin(Uri uri);

    void logoutForPlugin();

    void showCS50Window();

    boolean isUseHttpDns();
}
