/*
 * Requests the home-page static banner, adding the current user name as accountId only when it is
 * non-empty. LuckyBuyReportParser reads the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class StaticBannerRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyReportParser();
    }

    public final void retryIfNeeded() {
        apiPath = "homepage/static_banner.html";

        String userName;
        if (!TextUtils.isEmpty(userName = PluginUtils.getUserName())) {
            params.put("accountId", userName);
        }

        execute();
    }
}
