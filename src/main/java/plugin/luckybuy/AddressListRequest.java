/*
 * Fetches the address list by setting the address_list path, accountId and sessionId, then calling
 * execute(); AddressListParser maps the reply.
 */
package plugin.luckybuy;

public final class AddressListRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser newParserFactory() {

		return new AddressListParser(this);
	}

	public void loadAddressList(String accountId, String sessionId) {

		apiPath = "address/address_list.html";
		params.put("accountId", accountId);
		params.put("sessionId", sessionId);
		execute();

	}
}
