/*
 * Adds no data of its own; it only tags the inherited status fields with
 * RESPOSNE_ADDRESS_ADD_MODIFY.
 */
package com.netease.plugin.luckybuy.request.response;

public class AddressAddModifyResponse extends LotteryResponse {

	public AddressAddModifyResponse() {
		super(RESPOSNE_ADDRESS_ADD_MODIFY);
	}

}
