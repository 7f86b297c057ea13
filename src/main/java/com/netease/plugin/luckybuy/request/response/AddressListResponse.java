package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.AddressModel;

import java.util.ArrayList;

public class AddressListResponse extends LotteryResponse {

	/**
	 * A public field, so Jackson can bind it without a setter. It starts empty.
	 */
	public ArrayList<AddressModel> addressList = new ArrayList<AddressModel>();

	public AddressListResponse() {
		super(RESPOSNE_ADDRESS_LIST);
	}
}
