/*
 * Carries the list read from the JSON key "notices" into a field named advertisement, for a
 * RESPONSE_NOTICE_INFO response.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.DuobaoNoticeItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class NoticeInfoResponse extends LotteryResponse {

	private List<DuobaoNoticeItem> advertisement = new ArrayList<DuobaoNoticeItem>();

	public NoticeInfoResponse() {
		super(RESPONSE_NOTICE_INFO);
	}

	public List<DuobaoNoticeItem> getAdvertisement() {
		return advertisement;
	}

	/**
	 * The list starts empty, but a null from this setter replaces it, so getAdvertisement can
	 * return null.
	 */
	@JsonProperty(value = "notices")
	public void setAdvertisement(List<DuobaoNoticeItem> advertisement) {
		this.advertisement = advertisement;
	}

}
