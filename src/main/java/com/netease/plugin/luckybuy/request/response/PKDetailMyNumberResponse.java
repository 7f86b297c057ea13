/*
 * Wraps a single int, mynumber, for a RESPONSE_PK_DETAIL_MYNUMBER response; it reads 0 when never
 * set.
 */
package com.netease.plugin.luckybuy.request.response;

public class PKDetailMyNumberResponse extends LotteryResponse {

	private int mynumber;

	public PKDetailMyNumberResponse() {
		super(RESPONSE_PK_DETAIL_MYNUMBER);
	}

	public int getMynumber() {
		return mynumber;
	}

	public void setMynumber(int mynumber) {
		this.mynumber = mynumber;
	}

}
