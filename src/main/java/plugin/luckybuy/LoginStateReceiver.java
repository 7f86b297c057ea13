/*
 * Listens for the login-succeeded and login-cancelled broadcasts so that a join started while
 * logged out can go ahead after login. A success broadcast submits the join only when the panel is
 * waiting for login and an account is now present. A cancel broadcast unregisters this receiver.
 */
package plugin.luckybuy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class LoginStateReceiver extends ManagedReceiver {
    /**
     * 登录成功action
     */
    private String loggedInAction;
    /**
     * 取消登录
     */
    private String loggedCancelAction;
    /**
     * 参与面板
     */
    final ParticipationPanel panel;

    protected LoginStateReceiver(ParticipationPanel panel, Context context) {
        super(context);
        this.loggedInAction = "com.netease.tech.intent.action.LOGGED_IN";
        this.loggedCancelAction = "com.netease.tech.intent.action.LOGGED_CANCEL";
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // checkLoginAndJoin sets awaitingLogin when credentials are missing, so a login that
        // happens without a pending join places no order.
        if (loggedInAction.equals(intent.getAction()) && panel.awaitingLogin) {
            if (PluginUtils.getLoggedInAccount() != null) {
                panel.submitJoin();
            }
        } else if (loggedCancelAction.equals(intent.getAction())) {
            unregister();
        }
    }

    @Override
    protected final void setupFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(loggedInAction);
        filter.addAction(loggedCancelAction);
        // Registration happens here, so both actions are heard only after register runs this
        // setup.
        context.registerReceiver(this, filter);
    }

}
