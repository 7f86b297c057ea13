/*
 * Broadcast receiver that turns each incoming action into a refresh on the owning
 * MyLuckyBuyFragment. Pay-success and prize actions re-request participant info, avatar or
 * user-info changes redraw the header, and refresh or login actions start a pull-to-refresh. The
 * recharge-popup action records that the tip was shown.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.tech.baseservice.AccountInfo;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.PluginUtils;
import com.netease.plugin.luckybuy.framework.ServiceManager;

/**
 * Receives the broadcasts that make {@link MyLuckyBuyFragment} refresh its content.
 */
final class LuckyBuyActionReceiver extends BroadcastReceiver {

  final MyLuckyBuyFragment fragment;

  LuckyBuyActionReceiver(MyLuckyBuyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Pay success always reloads tab 0, while the prize action reloads whichever tab
    // fragment.mCurTab holds.
    if (action.equals(BroadcastActions.paySuccessAction)) {
      // 支付成功，需要刷新夺宝记录
      fragment.requestParticioantInfo(fragment.mType, 0, true);
    } else if (action.equals("com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE")) {
      fragment.fillHeaderView();
    } else if (action.equals("HOST_user_info_update")) {
      fragment.fillHeaderView();
    } else if (action.equals(BroadcastActions.hygPrizeAction)) {
      fragment.requestParticioantInfo(fragment.mType, fragment.mCurTab, true);
    } else if (action.equals("intent.action.REFRESH_MY_YYG_PAGE")
        || action.equals("com.netease.tech.intent.action.LOGGED_IN")) {
      // The reload runs only while an account is logged in.
      if (PluginUtils.getLoggedInAccount() != null) {
        fragment.refreshRoot.triggerRefresh();
      }
    } else if (action.equals(BroadcastActions.charge50PopupShowAction)) {
      AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
      // The shown flag is stored per user, under the key recharge_popup_tips followed by the user
      // name, and commit writes it at once.
      if (null != fragment.pref && null != accountInfo && !PluginUtils.isNullOrEmpty((CharSequence) accountInfo.getUserName())) {
        fragment.recharge_popup_tips_user = accountInfo.getUserName();
        fragment.recharge_popup_tips = true;
        fragment.pref.edit().putBoolean("recharge_popup_tips" + accountInfo.getUserName(), true).commit();
      }
      // The tip icon is hidden even when preferences or the account are missing and nothing was
      // saved.
      fragment.cs50popupTipIv.setVisibility(View.GONE);
    }
  }
}
