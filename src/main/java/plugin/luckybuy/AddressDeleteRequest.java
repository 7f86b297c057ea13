/*
 * Deletes addresses by joining their ids into one addressIds param, set beside accountId and
 * sessionId, then calling execute(). The list is also kept in addressIds so that
 * AddressDeleteParser can attach it to the result.
 */
package plugin.luckybuy;

import java.util.ArrayList;

public final class AddressDeleteRequest extends BaseLotteryRequest {

	ArrayList<String> addressIds = new ArrayList<String>();

	@Override
	protected XmlResponseParser newParserFactory() {

		return new AddressDeleteParser(this);
	}

	public void deleteAddresses(String userId, String token,
			ArrayList<String> delAddrList) {
		apiPath = "address/address_delete.html";
		addressIds = delAddrList;

		params.put("accountId", userId);
		params.put("sessionId", token);
		// Commas go only between ids, so ids 7 and 9 give "7,9" and an empty list gives an empty
		// string.
		StringBuilder addrIdsBuilder = new StringBuilder();
		int size = delAddrList.size();
		for (int i = 0; i < size; i++) {
			addrIdsBuilder.append(delAddrList.get(i));
			if (i != size - 1) {

				addrIdsBuilder.append(",");
			}
		}
		params.put("addressIds", addrIdsBuilder.toString());
		execute();
	}

}
