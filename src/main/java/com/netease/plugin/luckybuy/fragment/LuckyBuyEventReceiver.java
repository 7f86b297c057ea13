/*
 * Routes broadcasts to a MyLuckyBuyFragment by comparing the intent action with a fixed set of
 * action strings and then using the fragment's fields and methods. Depending on the action, it
 * re-requests participant info, redraws the header, starts a pull refresh if an account is logged
 * in, or stores a per-user recharge tip flag.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.tech.baseservice.AccountInfo;

import plugin.luckybuy.LuckyBuyNotifier;
import plugin.luckybuy.LuckyBuyUtils;
import com.netease.plugin.luckybuy.framework.ServiceManager;

final class LuckyBuyEventReceiver extends BroadcastReceiver {
	private LuckyBuyEventReceiver(MyLuckyBuyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Package-visible entry point; the byte argument is not used.
	LuckyBuyEventReceiver(MyLuckyBuyFragment fragment, byte unused) {
		this(fragment);
	}
	final MyLuckyBuyFragment fragment;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The action is compared with equals, so every delivered intent must carry an action;
		// actions that match no branch have no effect.
		String action = intent.getAction();
		if (action.equals(LuckyBuyNotifier.PROXT$NOTIFIER)) {
			// Passes 0 as the tab, where the win notification below passes the fragment's current
			// tab.
			fragment.requestParticioantInfo(fragment.mType,0, true);
		} else if (action.equals("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE")) {
			fragment.fillHeaderView();
		} else if (action.equals("HOST_user_info_update")) {
			fragment.fillHeaderView();
		} else if (action.equals(LuckyBuyNotifier.WIN$NOTIFIER)) {
			fragment.requestParticioantInfo(fragment.mType,fragment.mCurTab, true);
		} else if(action.equals("intent.action.REFRESH_MY_YYG_PAGE")||action.equals("com.netease.tech.intent.action.LOGGED_IN")){
			// Both the refresh-page action and the logged-in action do nothing while no account is
			// logged in.
			if(LuckyBuyUtils.getLoggedInAccount()!=null){
				fragment.refreshRoot.startRefresh();
			}
		} else if(action.equals(LuckyBuyNotifier.RECHARGE$NOTIFIER)){
            AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
            // The key has the user name appended, so a user "abc" gets the key
            // "recharge_popup_tips" followed by "abc" and each account keeps its own flag. Nothing
            // is written without prefs or a non-empty name.
            if(fragment.pref !=null && accountInfo !=null && !LuckyBuyUtils.isEmpty(accountInfo.getUserName())){
            	fragment.recharge_popup_tips_user = accountInfo.getUserName();
            	fragment.recharge_popup_tips = true;
                fragment.pref.edit().putBoolean("recharge_popup_tips"+accountInfo.getUserName(), true).commit();
            }
            // Runs for every recharge notification, even when the user check above fails.
            fragment.cs50popupTipIv.setVisibility(View.GONE);
		}
	}

}
