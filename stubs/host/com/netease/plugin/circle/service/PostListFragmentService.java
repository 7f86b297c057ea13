// Stand-in for the circle plug-in's post list service (the real one ships with that plug-in).
package com.netease.plugin.circle.service;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface PostListFragmentService {

    /** The product's post list, or null. */
    Fragment getPostListFragment(Context context, String productId);
}
