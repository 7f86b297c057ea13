package com.netease.plugin.luckybuy.service;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The plug-in's fragments for the host; flags 0-4 pick one.
 */
public interface LuckyBuyFragmentService {

    Fragment getFragment(Context context, int flags);
}
