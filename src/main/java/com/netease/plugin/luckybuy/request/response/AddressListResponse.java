/*
 * Exposes a public, initially empty list of AddressInfo for a RESPOSNE_ADDRESS_LIST response.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.AddressInfo;

import java.util.ArrayList;

public class AddressListResponse extends LotteryResponse {

	/**
	 * A public field with no accessors, so code fills and reads it directly, and it can be
	 * reassigned, including to null.
	 */
	public ArrayList<AddressInfo> addressList = new ArrayList<AddressInfo>();

	public AddressListResponse() {
		super(RESPOSNE_ADDRESS_LIST);
	}
}
