/*
 * Maps the JSON text of an address-list reply to an AddressListInfo with JsonMapper; when mapping
 * yields null, it returns an empty AddressListInfo with result -1004.
 */
package plugin.luckybuy;

final class AddressListParser extends TextResponseParser {

	final AddressListRequest owner;

	AddressListParser(AddressListRequest owner) {
		this.owner = owner;
	}

	@Override
	public BaseResponse createResult() {

		return new AddressListInfo();
	}

	@Override
	public BaseResponse parseText(String text) {

		AddressListInfo response = JsonMapper.getInstance().fromJson(text,
				AddressListInfo.class);
		if (response == null) {

			response = new AddressListInfo();
			response.setResult(-1004);

		}

		return response;
	}

}
