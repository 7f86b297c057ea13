/*
 * Broadcast receiver bound to one HYGPayActivity that reacts to pay success, pay close, another
 * pay page opening and user info updates. On success it stops the countdown, logs an event, may
 * open a follow-up page, stores the new-user and protocol flags, and closes the activity.
 * setupFilter declares the actions it listens for.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.ManagedReceiver;
import plugin.luckybuy.PluginUtils;

final class PayResultReceiver extends ManagedReceiver {
    final HYGPayActivity activity;

    protected PayResultReceiver( HYGPayActivity hygPayActivity, final Context context ) {
        super( context );
        activity = hygPayActivity;
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        EventWatcherService eventWatcherService;
        String s = intent.getAction();
        if( s.equals( BroadcastActions.ACTION_PAY_SUCCESS ) ) {
            // 支付成功
            if( activity.payHandler instanceof CouponPaySection && activity.countdownLayout != null && activity.countdownLayout.getVisibility() == View.VISIBLE ) {
                activity.countDownTimer.stop();
                activity.countdownLayout.setVisibility(View.GONE);
                // 重新调整标题的位置
                LinearLayout layout = (LinearLayout) activity.findViewById( R.id.header_container);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.topMargin = activity.headerTopMargin;
                layout.setLayoutParams(layoutParams);
            }
            eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
            if(eventWatcherService != null) {
                eventWatcherService.addEvent("hyg_pay", activity.getString(R.string.pay_success));
            }
            // At most one follow-up runs. A pending partake with a pay-after URL opens it through
            // PluginUtils, and an EuroPayMethod section opens it through the UI bus when one is
            // available. Otherwise, a web payment with a countdown above zero goes to the confirm
            // partake page. A missing or non-numeric countdown parses to -1, so that branch is
            // skipped.
            if( !TextUtils.isEmpty( activity.payAfterUrl ) && activity.hasPendingPartake() ) {
                PluginUtils.openUri(activity.payAfterUrl, (Bundle) null);
            } else if( !TextUtils.isEmpty( activity.payAfterUrl ) && activity.payHandler instanceof EuroPayMethod ) {
                UIBusService uiBusService = ServiceManager.getInstance().getUIBusService();
                if (uiBusService != null) {
                    uiBusService.openUri(activity.payAfterUrl, null);
                }
            } else if( intent.getBooleanExtra( "isWebPaied", false ) && PluginUtils.parseIntOrDefault( (String) activity.getParam("producdt_parti_countDown"), -1 ) > 0 ) {
                // 网页支付完成且有倒计时，进入确认参与页
                activity.goConfirmPartake();
            }
            // 支付成功后不再是新用户
            new PrefStore(activity.getApplicationContext()).putValue( "NEW_USER_FOR_YYG", "0" );
            // 缓存使用的用户协议勾选状态
            activity.prefs.putValue(activity.protocolPrefKey, activity.protocolChecked ? "1" : "0");
            // Every success ends here, after any follow-up page has been opened and both flags are
            // stored.
            activity.finish();
        } else if( s.equals( BroadcastActions.ACTION_CLOSE_PAY ) ) {
            // 关闭支付页
            activity.finish();
        } else if( "intent.action.PAY_ACTIVITY_OPENED".equals( s ) ) {
            // 处理重复启动问题
            if( activity.hashCode() != intent.getIntExtra( "hashCode", -1 ) ) {
                activity.finish();
            }
        } else if("HOST_user_info_update".equals(s)) {
            // 用户信息变更后刷新
            activity.refreshEpayBankTitle();
        }
    }

    @Override
    protected final void setupFilter() {
        filter.addAction( BroadcastActions.ACTION_PAY_SUCCESS );
        filter.addAction( "com.netease.plugin.webcontainer_ACTION_END" );
        filter.addAction( BroadcastActions.ACTION_CLOSE_PAY );
        filter.addAction( "intent.action.PAY_ACTIVITY_OPENED" );
        filter.addAction( "HOST_user_info_update" );
    }

}
