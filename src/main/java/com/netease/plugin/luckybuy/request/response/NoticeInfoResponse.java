package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.Advertisement;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class NoticeInfoResponse extends LotteryResponse {

	private List<Advertisement> advertisement = new ArrayList<Advertisement>();

	public NoticeInfoResponse() {
		super(RESPONSE_NOTICE_INFO);
	}

	public List<Advertisement> getAdvertisement() {
		return advertisement;
	}

	/**
	 * Filled from the "notices" key. It starts empty, but an explicit null from the server
	 * replaces it.
	 */
	@JsonProperty(value = "notices")
	public void setAdvertisement(List<Advertisement> advertisement) {
		this.advertisement = advertisement;
	}

}
