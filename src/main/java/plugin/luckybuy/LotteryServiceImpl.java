/*
 * Implements LotteryService with mostly empty bodies and null or default return values. The one
 * active path is startWebView, which sends the URL to whatever activity answers a fixed intent
 * action. The constructor keeps the context and a new AccountInfo, but none of the shown methods
 * read them.
 */
package plugin.luckybuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.caipiao.publicservice.ActionDoneListener;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AccountInfo;

public final class LotteryServiceImpl implements LotteryService {
    private Context context;

    private AccountInfo accountInfo;

    public LotteryServiceImpl(Context context) {
        this.context = context;
        accountInfo = new AccountInfo();
    }

    public final void startWebView(Activity activity, String url, Bundle bundle) {
        // The intent carries only the action and a "url" extra. The Bundle argument is not
        // forwarded.
        Intent intent = new Intent();
        intent.setAction("com.netease.caipiao.WEB_ACTION");
        intent.putExtra("url", url);
        // If no activity handles the action, startActivity throws ActivityNotFoundException. It is
        // swallowed here, so the call does nothing and reports no error to the caller.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void autoLogin() {

    }

    @Override
    public final void autoLogin(Uri u) {

    }

    @Override
    public final void logoutForPlugin() {

    }

    @Override
    public final void showCS50Window() {
    }

    @Override
    public final boolean isUseHttpDns() {
        return false;
    }

    /**
     * Returns a new default-constructed GameInfo on each call rather than null, whatever gameEn
     * is.
     */
    public final GameInfo getGameInfo(String gameEn) {
        return new GameInfo();
    }

    public final String getCoinNum() {
        return null;
    }

    public final String getGameStrByGameEn(String gameEn) {
        return null;
    }

    public final void refreshAccount(ActionDoneListener listener) {
    }

    public final Bundle getExtraInfo() {
        return null;
    }

    public final String[] getMoreBonusRules(String s) {
        return null;
    }

    public final String getSource() {
        return null;
    }

    public final void setSource(String source) {
    }

    public final void updateNickName(String s, ActionDoneListener actionDoneListener) {
    }
}
