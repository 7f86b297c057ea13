/*
 * Summarizes one product in a period: IDs, name, URL, counts and the same purchase settings as
 * ProductInfo. Its fields are private, so reads go through the getters. coinsPerTime and minTimes
 * start at 1, and getCoinsPerTime clamps values of 0 or below back to 1. All other fields keep
 * Java defaults until they are set.
 */
package plugin.luckybuy;

public final class ProductSummary {
	private String productId;
    private String productName;
    private String periodId;
    private int totalTimes;
    private int remainTimes;
    private String productUrl;
    private int limitTimes;
    private int coinsPerTime = 1;
	private int minTimes = 1;
    
    public final int getLimitTimes() {
		return limitTimes;
	}

	public final void setLimitTimes(int limitTimes) {
		this.limitTimes = limitTimes;
	}

	/**
	 * Example: setCoinsPerTime(0) followed by getCoinsPerTime() returns 1, while
	 * setCoinsPerTime(2) gives 2. The stored field still holds the value given, so only the getter
	 * applies the floor.
	 */
	public final int getCoinsPerTime() {
		return coinsPerTime <= 0 ? 1 : coinsPerTime;
	}

	public final void setCoinsPerTime(int coinsPerTimes) {
		this.coinsPerTime = coinsPerTimes;
	}

	/**
	 * No clamp is applied here, so a minTimes set to 0 is returned as 0.
	 */
	public final int getMinTimes() {
		return minTimes;
	}

	public final void setMinTimes(int minTimes) {
		this.minTimes = minTimes;
	}

	public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final String getPeriodId() {
        return periodId;
    }

    public final void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public final int getTotalTimes() {
        return totalTimes;
    }

    public final void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public final int getRemainTimes() {
        return remainTimes;
    }

    public final void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public final String getProductUrl() {
        return productUrl;
    }

    public final void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
    
    private int defaultTimes;
    
    private int[] timesList;

    public final int getDefaultTimes() {
    	return defaultTimes;
    }

    public final void setDefaultTimes(int defaultTimes) {
    	this.defaultTimes = defaultTimes;
    }

    /**
     * Returns the stored array itself, or null when it was never set.
     */
    public final int[] getTimesList() {
    	return timesList;
    }

    public final void setTimesList(int[] timesList) {
    	this.timesList = timesList;
    }
    
    /**
     * Plain int that is stored as given; no code here checks its value.
     */
    private int ifSpeedField;
    
    private int countDownSeconds;
    

    public final int getIfSpeedField() {
		return ifSpeedField;
	}

	public final void setIfSpeedField(int ifSpeedField) {
		this.ifSpeedField = ifSpeedField;
	}

	public final int getCountDownSeconds() {
		return countDownSeconds;
	}

	public final void setCountDownSeconds(int countDownSeconds) {
		this.countDownSeconds = countDownSeconds;
	}

}
