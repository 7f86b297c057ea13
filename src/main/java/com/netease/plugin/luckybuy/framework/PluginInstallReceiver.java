/*
 * Reacts to two broadcasts. A bundle-installed action whose package extra is the web container
 * plugin and whose "update" extra is true re-registers PayPlugin and EuroPayPlugin. The
 * pay-success action starts a 5-second countdown, and its TimeUpHandler sends the delayed
 * notification when time runs out.
 */
package com.netease.plugin.luckybuy.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.CountDownCounter;
import plugin.luckybuy.CountDownListener;
import plugin.luckybuy.EuroPayPlugin;
import plugin.luckybuy.PayPlugin;

/**
 * 监听插件安装广播以及延时通知广播
 */
final class PluginInstallReceiver extends BroadcastReceiver {

	final MyActivator activator;

	private PluginInstallReceiver(MyActivator activator) {
		this.activator = activator;
	}

	PluginInstallReceiver(MyActivator activator, byte unused) {
		this(activator);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED".equals(action)) {
			//接收插件安装消息
			if("com.netease.plugin.webcontainer".equals(intent.getStringExtra("Bundle-PackageName"))){
				//检测到插件更新，重新注册插件
				System.out.println("**********PLUGIN_WEBVIEW_ID 插件更新重新注册");
				// The extra defaults to false, so an install broadcast without "update" registers
				// nothing.
				if(intent.getBooleanExtra("update",false)){
					//支付,重新注册支付插件
					PayPlugin.registerPlugin();
					EuroPayPlugin.registerPlugin();
				}
			}
		}else if(BroadcastActions.paySuccessAction.equals(action)){
			//收到广播，使用倒计时器，5秒后再发消息得了
			CountDownListener listener = new TimeUpHandler(this);
			// The countdown is 5000 ms; the listener sends the follow-up broadcast only when the
			// countdown ends.
			new CountDownCounter()
					.setLeftTimeMillis(5000L)
					.useSlowRefresh()
					.setListener(listener)
					.start();
		}
	}
}
