/*
 * Saves one AddressInfo: with no address id it calls address_add, otherwise it calls
 * address_modify and sends the id too. Name, mobile, address, province and city are always put;
 * areaId is put only when non-empty; then execute() runs, and AddressSaveParser reads the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class AddressSaveRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser newParserFactory() {

		return new AddressSaveParser(this);
	}

	public void saveAddress(String accountId, String sessionId,
			AddressInfo info) {

		apiPath = TextUtils.isEmpty(info.getAddressId()) ? "address/address_add.html"
				: "address/address_modify.html";
		params.put("accountId", accountId);
		params.put("sessionId", sessionId);
		params.put("name", info.getName());
		params.put("mobile", info.getMobile());
		params.put("address", info.getAddress());
		params.put("provinceId", info.getProvinceId());
		params.put("cityId", info.getCityId());
		if (!TextUtils.isEmpty(info.getAreaId())) {
			params.put("areaId", info.getAreaId());
		}
		if (!TextUtils.isEmpty(info.getAddressId())) {
			params.put("addressId", info.getAddressId());
		}
		execute();

	}

}
