/*
 * Calls homepage/list_header.html, adding accountId only when PluginUtils has a non-empty user
 * name, and reads the reply with AutoParticipateParser.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class HomeListHeaderRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser newParserFactory() {

		return new AutoParticipateParser();
	}

	public void retryIfNeeded() {
		apiPath = "homepage/list_header.html";
		String userName = PluginUtils.getUserName();
		if (!TextUtils.isEmpty(userName)) {
			params.put("accountId", userName);
		}
		execute();
	}

}
