/*
 * Supplies a new home-page fragment on each call and ignores the context, giving the same result
 * as selector 1 of the general fragment service.
 */
package com.netease.plugin.luckybuy.serviceimpl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.netease.plugin.luckybuy.fragments.HomePageFragment;
import com.netease.plugin.luckybuy.service.LuckyBuyHomeFragmentService;

public class LuckyBuyHomeFragmentServiceImpl implements LuckyBuyHomeFragmentService {

    @Deprecated
    @Override
    public Fragment getHomeFragment(Context context) {
        return new HomePageFragment();
    }

}
