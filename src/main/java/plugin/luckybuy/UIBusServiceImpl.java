package plugin.luckybuy;

import android.net.Uri;
import android.os.Bundle;

import com.netease.plugin.luckybuy.framework.LuckyBuyUriRouter;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

/**
 * The string openUri is the only active method. It creates a new LuckyBuyUriRouter on each call
 * and returns that router's result. Registration calls and the config refresh do nothing, the Uri
 * overload always returns false, and verifyUri accepts every URI.
 */
public final class UIBusServiceImpl implements UIBusService {

    @Override
    public final void register(UIRouter uiRouter) {

    }

    public final void register(UIRouter uiRouter, int i) {

    }


    @Override
    public final void unregister(UIRouter uiRouter) {

    }

    @Override
    public final boolean openUri(String s, Bundle bundle) {
        return new LuckyBuyUriRouter().openUri(s, bundle);
    }

    public final boolean openUri(Uri uri, Bundle bundle) {
        return false;
    }

    public final boolean verifyUri(Uri uri) {
        return true;
    }

    public final void refreshOnlineConfig(String s) {

    }
}
