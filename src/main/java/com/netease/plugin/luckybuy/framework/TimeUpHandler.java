/*
 * Countdown listener created by PluginInstallReceiver after a payment succeeds; when time runs out
 * it sends ACTION_DELAYED_NOTIFY through PluginUtils, and per-tick updates do nothing.
 */
package com.netease.plugin.luckybuy.framework;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.CountDownListener;
import plugin.luckybuy.PluginUtils;

final class TimeUpHandler implements CountDownListener {

	final PluginInstallReceiver receiver;

	TimeUpHandler(PluginInstallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onTimeUp(Object obj) {
		//发送广播
		PluginUtils.sendPackageBroadcast(BroadcastActions.ACTION_DELAYED_NOTIFY);
	}

	@Override
	public final void onTimeUpdate(Object obj) {
	}
}
