/*
 * Loads the customised homepage modules, passing the refresh and no-refresh ids. The account id is
 * sent only when a logged-in user name is non-empty.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class HomepageModuleRequest extends BaseLotteryRequest {


    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyDetailParser();
    }

    public final void loadHomepageModule(String refreshId, String noRefreshId) {
        apiPath = "homepage/customize_module.html";
        String userName = PluginUtils.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            params.put("accountId", userName);
        }
        params.put("refreshId", refreshId);
        params.put("noRefreshId", noRefreshId);
        execute();
    }

}
