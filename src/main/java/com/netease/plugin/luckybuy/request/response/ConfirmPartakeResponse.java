/*
 * Carries one int status for a RESPONSE_CONFIRM_PARTAKE response; it is separate from the
 * inherited result code and stays 0 until set.
 */
package com.netease.plugin.luckybuy.request.response;

public class ConfirmPartakeResponse extends LotteryResponse {

	private int status = 0;

	public ConfirmPartakeResponse() {
		super(RESPONSE_CONFIRM_PARTAKE);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
