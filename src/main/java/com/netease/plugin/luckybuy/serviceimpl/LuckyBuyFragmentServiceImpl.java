/*
 * Maps an integer selector to a new support-library fragment for the lucky-buy plugin. Selectors 0
 * through 4 each pick one screen fragment. Any other value is logged as a debug event and answered
 * with a bare empty Fragment, so callers never receive null.
 */
package com.netease.plugin.luckybuy.serviceimpl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.netease.plugin.luckybuy.fragments.CategoryListFragment;
import com.netease.plugin.luckybuy.fragments.HomePageFragment;
import com.netease.plugin.luckybuy.fragments.LatestPublishedFragment;
import com.netease.plugin.luckybuy.fragments.MyLuckyBuyFragment;
import com.netease.plugin.luckybuy.fragments.PkListFragment;
import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;

import plugin.luckybuy.PluginUtils;

public final class LuckyBuyFragmentServiceImpl implements LuckyBuyFragmentService {
    /**
     * Each call builds a fresh instance, and the context argument is not read.
     */
    @Override
    public Fragment getFragment(final Context context, final int flags) {
        Fragment fragment;
        switch (flags) {
            case 0:
                fragment = new MyLuckyBuyFragment();
                break;
            case 1:
                fragment = new HomePageFragment();
                break;
            case 2:
                fragment = new PkListFragment();
                break;
            case 3:
                fragment = new CategoryListFragment();
                break;
            case 4:
                fragment = new LatestPublishedFragment();
                break;
            default:
                // An unknown selector such as 5 or -1 is reported with its value appended, then
                // falls back to an empty fragment.
                PluginUtils.trackEvent("DEBUG", "LuckyBuyFragmentServiceImpl:getFragment=" + flags);
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

}
