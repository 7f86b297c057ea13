/*
 * Carries a list of AddressInfo entries as a BaseResponse.
 */
package plugin.luckybuy;

import java.util.ArrayList;

public class AddressListInfo extends BaseResponse {
	/**
	 * Starts null, and the getter returns null until the setter has run.
	 */
	private ArrayList<AddressInfo> addressList;

	public AddressListInfo() {
		super(4);
	}

	public ArrayList<AddressInfo> getAddressList() {
		return addressList;
	}

	public void setAddressList(ArrayList<AddressInfo> addressList) {
		this.addressList = addressList;
	}
}
