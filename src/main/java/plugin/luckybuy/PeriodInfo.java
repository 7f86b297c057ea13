/*
 * Holds one period of a product: identifiers, counts, award data and a countdown. Setting the
 * deadline also fixes an absolute end time by adding the deadline to the current clock.
 * getTimeUpMillis therefore stays meaningful while the object is kept around, and getDeadline
 * still returns the raw relative value.
 */
package plugin.luckybuy;

public final class PeriodInfo {
	/**
	 * These constants are int while the status field is long; a comparison against getStatus
	 * widens the constant, so 3 compares equal to 3L.
	 */
	public static final int STATUS_DEADLINE = 2;
	public static final int STATUS_PUBLISEHD = 3;
	public static final int STATUS_PUBLISHING = 4;
	
    private String duobaoUid;
    private String productId;
    private String periodId;
    private long participateCount;
    private String pictureUrl;
    private String awardNumber;
    private String awardTime;
    private String awarderNickname;
    private String predictAwardTime;
    private String productName;
    private long totalTimes;
    private long deadline;
    /**
     * Status code that is compared against the STATUS_ constants; values other than 2, 3 and 4
     * have no named constant here.
     */
    private long status;
    private long minTimes;
    private String zoneImgUrl;
    
    /**
     * Only setDeadline writes this field, so it stays 0 when setDeadline is never called.
     */
    private long timeUpMillis;
    
    public final String getDuobaoUid() {
        return duobaoUid;
    }
    
    public final void setDuobaoUid(String duobaoUid) {
        this.duobaoUid = duobaoUid;
    }
    
    public final long getMinTimes() {
    	return minTimes;
    }

    public final void setMinTimes(long minTimes) {
    	this.minTimes = minTimes;
    }

    public final String getPeriodId() {
        return periodId;
    }

    public final void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final long getParticipateCount() {
        return participateCount;
    }

    public final void setParticipateCount(long participateCount) {
        this.participateCount = participateCount;
    }

    public final String getPictureUrl() {
        return pictureUrl;
    }

    public final void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public final String getAwardNumber() {
        return awardNumber;
    }

    public final void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public final String getAwardTime() {
        return awardTime;
    }

    public final void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getAwarderNickname() {
        return awarderNickname;
    }

    public final void setAwarderNickname(String awarderNickname) {
        this.awarderNickname = awarderNickname;
    }

    public final String getPredictAwardTime() {
        return predictAwardTime;
    }

    public final void setPredictAwardTime(String predictAwardTime) {
        this.predictAwardTime = predictAwardTime;
    }

    public final long getTotalTimes() {
        return totalTimes;
    }

    public final void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }

    public final long getDeadline() {
        return deadline;
    }

    /**
     * Treats deadline as milliseconds still remaining. Example: if this is called when the clock
     * reads 1,000,000 with a deadline of 30,000, timeUpMillis becomes 1,030,000. Calling it again
     * later recomputes from the new clock time, so the end point moves even for the same deadline
     * value.
     */
    public final void setDeadline(long deadline) {
    	this.timeUpMillis = System.currentTimeMillis() + deadline;
        this.deadline = deadline;
    }

    public final String getZoneImgUrl() {
        return zoneImgUrl;
    }

    public final void setZoneImgUrl(String zoneImgUrl) {
        this.zoneImgUrl = zoneImgUrl;
    }

    public final long getStatus() {
        return status;
    }

    public final void setStatus(long status) {
        this.status = status;
    }

	/**
	 * Absolute end time in epoch milliseconds. Subtracting System.currentTimeMillis() gives the
	 * time still left, which turns negative once that time has passed.
	 */
	public final long getTimeUpMillis() {
		return timeUpMillis;
	}
}
