/*
 * Describes one published or pending draw result: period and product ids, counts, the winner's
 * nickname and number, times and a status code. Counts, deadline and status are longs while the
 * status codes are ints; comparisons still work because Java widens the int constants to long.
 * Setters store values unchecked.
 */
package com.netease.plugin.luckybuy.types;

public class PublishedInfo {
	/**
	 * The three status codes are 2, 3 and 4; a fresh object has status 0, which matches none of
	 * them.
	 */
	public static final int STATUS_DEADLINE = 0x02;//截止
	public static final int STATUS_PUBLISEHD = 0x03;//已公布
	public static final int STATUS_PUBLISHING = 0x04;//即将公布;
	private String duobaoUid;
	/**
	 * Held as a long here, whereas the other product classes in this package use an int for their
	 * minTimes.
	 */
	private long minTimes;
	private String periodId;
	private String productId;
	private long participateCount;
	private String pictureUrl;
	private String awardNumber;
	private String awardTime;
	private String productName;
	private String awarderNickname;
	/**
	 * The predicted award time is a string while deadline is a long; nothing in this class
	 * converts between them.
	 */
	private String predictAwardTime;
	private long totalTimes;
	/**
	 * Stored as given with no unit conversion; it starts at 0 when unset.
	 */
	private long deadline;//截止时间
	private String zoneImgUrl;
	/**
	 * Compare with the STATUS_ constants; setStatus accepts any long.
	 */
	private long status;

	public String getDuobaoUid(){
		return duobaoUid;
	}
	public void setDuobaoUid(String duobaoUid){
		this.duobaoUid = duobaoUid;
	}
	public long getMinTimes(){
		return minTimes;
	}
	public void setMinTimes(long minTimes){
		this.minTimes = minTimes;
	}
	public String getPeriodId() {
		return periodId;
	}
	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public long getParticipateCount() {
		return participateCount;
	}
	public void setParticipateCount(long participateCount) {
		this.participateCount = participateCount;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public String getAwardNumber() {
		return awardNumber;
	}
	public void setAwardNumber(String awardNumber) {
		this.awardNumber = awardNumber;
	}
	public String getAwardTime() {
		return awardTime;
	}
	public void setAwardTime(String awardTime) {
		this.awardTime = awardTime;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getAwarderNickname() {
		return awarderNickname;
	}
	public void setAwarderNickname(String awarderNickname) {
		this.awarderNickname = awarderNickname;
	}
	public String getPredictAwardTime() {
		return predictAwardTime;
	}
	public void setPredictAwardTime(String predictAwardTime) {
		this.predictAwardTime = predictAwardTime;
	}
	public long getTotalTimes() {
		return totalTimes;
	}
	public void setTotalTimes(long totalTimes) {
		this.totalTimes = totalTimes;
	}
	public long getDeadline() {
		return deadline;
	}
	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}
	public String getZoneImgUrl() {
		return zoneImgUrl;
	}
	public void setZoneImgUrl(String zoneImgUrl) {
		this.zoneImgUrl = zoneImgUrl;
	}
	public long getStatus() {
		return status;
	}
	public void setStatus(long status) {
		this.status = status;
	}
}
