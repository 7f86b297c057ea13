/*
 * BaseResponse holding a list of strings; its constructor passes 6 to the base.
 */
package plugin.luckybuy;

import java.util.ArrayList;

public class DeleteAddressInfo extends BaseResponse {
	public DeleteAddressInfo() {
		super(6);
	}

	/**
	 * Starts empty; the getter returns whatever the setter last stored, null included.
	 */
	private ArrayList<String> deleteAddressList = new ArrayList<String>();

	public ArrayList<String> getDeleteAddressList() {
		return deleteAddressList;
	}

	public void setDeleteAddressList(ArrayList<String> deleteAddressList) {
		this.deleteAddressList = deleteAddressList;
	}
}
