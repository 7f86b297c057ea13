/*
 * Carries period and product identifiers as strings and four int counters: default, remaining,
 * latest remaining and total times. It uses type code 16. The ints read 0 and the strings read
 * null until set.
 */
package com.netease.plugin.luckybuy.request.response;

public class ProductRemainResponse extends LotteryResponse {

    private String periodId;
    private String  latestPeriod;
    private  int defaultTimes;
    /**
     * No relation among the counters is enforced here; a value above totalTimes or below zero is
     * stored exactly as given.
     */
    private int remainTimes;
    private int latestRemainTimes;
    private int totalTimes;
    private String productId;

    public ProductRemainResponse() {
        super(16);
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getLatestPeriod() {
        return latestPeriod;
    }

    public void setLatestPeriod(String latestPeriod) {
        this.latestPeriod = latestPeriod;
    }

    public int getDefaultTimes() {
        return defaultTimes;
    }

    public void setDefaultTimes(int defaultTimes) {
        this.defaultTimes = defaultTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public int getLatestRemainTimes() {
        return latestRemainTimes;
    }

    public void setLatestRemainTimes(int latestRemainTimes) {
        this.latestRemainTimes = latestRemainTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
