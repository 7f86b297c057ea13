/*
 * Holds the details of a RESPONSE_PK_DETAIL_PRODUCT response. These cover product name and links,
 * a pair of second counts, a prizeTrend list, counts and descriptions for two sides labelled A and
 * B, the current and next period ids, and several threshold and limit values. Every accessor is a
 * plain get or set with no conversion, so values keep the form they were given. No setter here
 * carries a JSON annotation, so any binding depends on the default names derived from these
 * accessors.
 */
package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.PKPrizeDto;

import java.util.ArrayList;
import java.util.List;

public class PKDetailProductResponse extends LotteryResponse {

	private String productName;
	private String productPicLink;
	/**
	 * The two second counts are independent ints; nothing here checks that leftSeconds stays
	 * between 0 and totalSeconds.
	 */
	private int leftSeconds;
	private int totalSeconds;
	/**
	 * The only collection here. It starts empty, so getPrizeTrend returns an empty list rather
	 * than null unless a setter passes null.
	 */
	private List<PKPrizeDto> prizeTrend = new ArrayList<PKPrizeDto>();
	private int needParticipants;
	/**
	 * The counts for sides A and B are stored apart from needParticipants and the min and max
	 * limits. This class computes no total and checks no bound.
	 */
	private int participantsA;
	private int participantsB;
	/**
	 * Each side has a brief text and a detail text: four independent strings that stay null when
	 * unset.
	 */
	private String participantsADescBrief;
	private String participantsADescDetail;
	private String participantsBDescBrief;
	private String participantsBDescDetail;

	/**
	 * Period ids are kept as text, and nothing here parses them as numbers.
	 */
	private String periodId;
	private String nextPeriodId;
	private int minParticipants;
	private int maxParticipants;
	/**
	 * An int rather than a boolean, so any numeric value is kept as given; this class assigns no
	 * meaning to it.
	 */
	private int isStock;
	/**
	 * Of the three thresholds, only ratioThreshold is a String, so any numeric use needs parsing
	 * by the caller. timeThreshold and participantThreshold default to 0.
	 */
	private int timeThreshold;
	private String ratioThreshold;
	private String productLink;
	private int participantThreshold;

	/**
	 * Passes RESPONSE_PK_DETAIL_PRODUCT (22), so getResponseType identifies this class and result
	 * starts at STATUS_SUCCESS.
	 */
	public PKDetailProductResponse() {
		super(RESPONSE_PK_DETAIL_PRODUCT);
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPicLink() {
		return productPicLink;
	}

	public void setProductPicLink(String productPicLink) {
		this.productPicLink = productPicLink;
	}

	public int getLeftSeconds() {
		return leftSeconds;
	}

	public void setLeftSeconds(int leftSeconds) {
		this.leftSeconds = leftSeconds;
	}

	public int getTotalSeconds() {
		return totalSeconds;
	}

	public void setTotalSeconds(int totalSeconds) {
		this.totalSeconds = totalSeconds;
	}

	public List<PKPrizeDto> getPrizeTrend() {
		return prizeTrend;
	}

	public void setPrizeTrend(List<PKPrizeDto> prizeTrend) {
		this.prizeTrend = prizeTrend;
	}

	public int getNeedParticipants() {
		return needParticipants;
	}

	public void setNeedParticipants(int needParticipants) {
		this.needParticipants = needParticipants;
	}

	public int getParticipantsA() {
		return participantsA;
	}

	public void setParticipantsA(int participantsA) {
		this.participantsA = participantsA;
	}

	public int getParticipantsB() {
		return participantsB;
	}

	public void setParticipantsB(int participantsB) {
		this.participantsB = participantsB;
	}

	public String getParticipantsADescBrief() {
		return participantsADescBrief;
	}

	public void setParticipantsADescBrief(String participantsADescBrief) {
		this.participantsADescBrief = participantsADescBrief;
	}

	public String getParticipantsADescDetail() {
		return participantsADescDetail;
	}

	public void setParticipantsADescDetail(String participantsADescDetail) {
		this.participantsADescDetail = participantsADescDetail;
	}

	public String getParticipantsBDescBrief() {
		return participantsBDescBrief;
	}

	public void setParticipantsBDescBrief(String participantsBDescBrief) {
		this.participantsBDescBrief = participantsBDescBrief;
	}

	public String getParticipantsBDescDetail() {
		return participantsBDescDetail;
	}

	public void setParticipantsBDescDetail(String participantsBDescDetail) {
		this.participantsBDescDetail = participantsBDescDetail;
	}

	public String getPeriodId() {
		return periodId;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public String getNextPeriodId() {
		return nextPeriodId;
	}

	public void setNextPeriodId(String nextPeriodId) {
		this.nextPeriodId = nextPeriodId;
	}

	public int getMinParticipants() {
		return minParticipants;
	}

	public void setMinParticipants(int minParticipants) {
		this.minParticipants = minParticipants;
	}

	public int getMaxParticipants() {
		return maxParticipants;
	}

	public void setMaxParticipants(int maxParticipants) {
		this.maxParticipants = maxParticipants;
	}

	public int getIsStock() {
		return isStock;
	}

	public void setIsStock(int isStock) {
		this.isStock = isStock;
	}

	public int getTimeThreshold() {
		return timeThreshold;
	}

	public void setTimeThreshold(int timeThreshold) {
		this.timeThreshold = timeThreshold;
	}

	public String getRatioThreshold() {
		return ratioThreshold;
	}

	public void setRatioThreshold(String ratioThreshold) {
		this.ratioThreshold = ratioThreshold;
	}

	public String getProductLink() {
		return productLink;
	}

	public void setProductLink(String productLink) {
		this.productLink = productLink;
	}

	public int getParticipantThreshold() {
		return participantThreshold;
	}

	public void setParticipantThreshold(int participantThreshold) {
		this.participantThreshold = participantThreshold;
	}

}
