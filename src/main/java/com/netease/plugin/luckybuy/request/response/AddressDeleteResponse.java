/*
 * Holds a list of strings for a RESPOSNE_ADDRESS_DELETE response, alongside the inherited status
 * fields.
 */
package com.netease.plugin.luckybuy.request.response;

import java.util.ArrayList;

public class AddressDeleteResponse extends LotteryResponse {

	/**
	 * Starts empty, so callers can iterate without a null check unless setDeleteAddressList(null)
	 * was called.
	 */
	private ArrayList<String> deleteAddressList = new ArrayList<String>();

	public AddressDeleteResponse() {
		super(RESPOSNE_ADDRESS_DELETE);
	}

	public ArrayList<String> getDeleteAddressList() {
		return deleteAddressList;
	}

	public void setDeleteAddressList(ArrayList<String> deleteAddressList) {
		this.deleteAddressList = deleteAddressList;
	}

}
