/*
 * Broadcast receiver tied to one MyLuckyBuyActivity: on the refresh broadcast it reloads that
 * activity's participations with the filter type currently selected, and it ignores every other
 * action.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.BroadcastActions;

final class MyLuckyBuyReceiver extends BroadcastReceiver {

	final MyLuckyBuyActivity activity;

	private MyLuckyBuyReceiver(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	MyLuckyBuyReceiver(MyLuckyBuyActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(BroadcastActions.REFRESH_ACTION)) {
			MyLuckyBuyActivity.reloadParticipations(activity, activity.filterType);
		}
	}
}
