/*
 * Response of type RESPONSE_PRODUCT_REMAIN_INFO (16) describing remaining times for a product
 * period. It holds the product and period ids, the latest period, and the remain, latest remain,
 * total and default counts. It only stores values: nothing here computes remainTimes from
 * totalTimes or checks that one stays at or below the other.
 */
package plugin.luckybuy;

public class ProductRemainInfoResponse extends BaseResponse {
    private int defaultTimes;
    /**
     * latestPeriod and latestRemainTimes sit beside periodId and remainTimes as a second set of
     * values; the class never compares the two periods.
     */
    private String latestPeriod;
    private int latestRemainTimes;
    private String periodId;
    private String productId;
    private int remainTimes;
    private int totalTimes;

    public ProductRemainInfoResponse() {
        super(RESPONSE_PRODUCT_REMAIN_INFO);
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
