package com.netease.plugin.luckybuy.service;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The plug-in's home page fragment for the host.
 */
public interface LuckyBuyHomeFragmentService {

    Fragment getHomeFragment(Context context);
}
