/*
 * Fetches the home-page notice list with error messages suppressed and logs each send.
 * LuckyBuyStatusParser handles the reply.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.context.AppLog;

public final class NoticeInfoRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyStatusParser();
    }

    public final void retryIfNeeded() {
        AppLog.debug("NoticeInfoRequest", "ASYNC send");
        apiPath = "homepage/list_notice.html";
        this.setShowErrorMessage(false);
        execute();
    }
}
