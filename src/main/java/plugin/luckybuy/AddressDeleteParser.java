/*
 * Maps the JSON reply of an address-delete call to a DeleteAddressInfo, and substitutes one with
 * result code -1004 when the mapping yields null.
 */
package plugin.luckybuy;

final class AddressDeleteParser extends TextResponseParser {

	final AddressDeleteRequest owner;

	AddressDeleteParser(AddressDeleteRequest owner) {
		this.owner = owner;
	}

	@Override
	public BaseResponse createResult() {

		return new DeleteAddressInfo();
	}

	@Override
	public BaseResponse parseText(String text) {

		DeleteAddressInfo deleteInfo = JsonMapper.getInstance().fromJson(text,
				DeleteAddressInfo.class);

		if (deleteInfo == null) {

			deleteInfo = new DeleteAddressInfo();
			deleteInfo.setResult(-1004);
		}
		// Both the parsed result and the fallback result carry the ids that the request sent, read
		// from the owner's addressIds field.
		deleteInfo.setDeleteAddressList(owner.addressIds);

		return deleteInfo;
	}

}
