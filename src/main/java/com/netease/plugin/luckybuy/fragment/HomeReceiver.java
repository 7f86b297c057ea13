/*
 * Broadcast receiver that ties the home page fragment to app-wide events. register and unregister
 * guard each other with a flag, so repeated calls are harmless. onReceive sends each action to the
 * fragment: the host page's lifecycle events, refreshes on login, logout and explicit refresh
 * requests, and show or close events for the gallery module and the product list's to-top control.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import plugin.luckybuy.ConfigValues;

final class HomeReceiver extends BroadcastReceiver
{
    final HomePageFragment fragment;
    private boolean registered;

    /**
     * Starts unregistered; the flag is the only record of whether the context holds this receiver.
     */
    private HomeReceiver(HomePageFragment homepagefragment)
    {
        super();
        registered = false;
        fragment = homepagefragment;
    }


    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    HomeReceiver(HomePageFragment homepagefragment, byte byte0)
    {
        this(homepagefragment);
    }

    public final void register()
    {
        // Without this guard, a second register call would add the receiver to the context again.
        if (!registered)
        {
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("part_activity");
            // Besides the fixed strings, the filter takes one action name that is read from
            // ConfigValues.firstValue when register runs.
            intentfilter.addAction(ConfigValues.firstValue);
            intentfilter.addAction("com.netease.tech.intent.action.LOGGED_IN");
            intentfilter.addAction("com.netease.tech.intent.action.LOGGED_OUT");
            intentfilter.addAction("HomePageFragment.intent.action.REFRESH_HLG_HOME_PAGE");
            intentfilter.addAction("intent.action.SHOW_CSVIEW");
            intentfilter.addAction("intent.action.CLOSE_CSVIEW");
            intentfilter.addAction("intent.action.SHOW_FLOATINGVIEW");
            intentfilter.addAction("intent.action.CLOSE_FLOATINGVIEW");
            // The receiver is registered on the fragment's context, so unregister must use that
            // same context.
            fragment.context.registerReceiver(this, intentfilter);
            registered = true;
        }
    }

    public final void unregister()
    {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag check keeps repeated or early calls safe.
        if (registered)
        {
            fragment.context.unregisterReceiver(this);
            registered = false;
        }
    }

    public final void onReceive(Context context, Intent intent)
    {
        // For part_activity only events whose currentPage is page_home are used; the actionType
        // extra then selects resume, pause or refresh, and any other value is ignored.
        if ("part_activity".equals(intent.getAction()))
        {
            if ("page_home".equals(intent.getStringExtra("currentPage")))
            {
                String s = intent.getStringExtra("actionType");
                if ("actionType_resume".equals(s))
                {
                    fragment.resume();
                } else
                if ("actionType_pause".equals(s))
                {
                    fragment.pause();
                } else
                if ("actionType_refresh".equals(s))
                {
                    fragment.refreshView.triggerRefresh();
                    return;
                }
            }
        } else
        if ("com.netease.tech.intent.action.LOGGED_IN".equals(intent.getAction()) || "com.netease.tech.intent.action.LOGGED_OUT".equals(intent.getAction()) || "HomePageFragment.intent.action.REFRESH_HLG_HOME_PAGE".equals(intent.getAction()))
        {
            fragment.refreshView.triggerRefresh();
        } else
        if ("intent.action.SHOW_CSVIEW".equals(intent.getAction()))
        {
            // These CSVIEW actions are passed on to the gallery module.
            fragment.galleryModule.onCsViewShown();
        } else
        if ("intent.action.CLOSE_CSVIEW".equals(intent.getAction()))
        {
            fragment.galleryModule.onCsViewClosed();
        } else
        if ("intent.action.SHOW_FLOATINGVIEW".equals(intent.getAction()))
        {
            // While the floating view is shown the to-top control is turned off, and it comes back
            // when the floating view closes.
            fragment.productListModule.setIsShowToTop(false);
        } else
        if ("intent.action.CLOSE_FLOATINGVIEW".equals(intent.getAction()))
        {
            fragment.productListModule.setIsShowToTop(true);
            return;
        }
    }
}
