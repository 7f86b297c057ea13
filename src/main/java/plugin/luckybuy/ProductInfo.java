/*
 * Holds product data for the current period: IDs, names, counts, award data, purchase limits and
 * countdown values. Most fields have package access, so same-package code can read them directly.
 * Only getCoinsPerTime and getProductImages add behavior, a clamp and a lazy default, and direct
 * field reads skip both. ProductSummary carries a subset of the same purchase fields with the same
 * clamp.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品相关信息
 */
public final class ProductInfo {

	/**
	 * 商品id
	 */
	String productId;

	String cancelDesc;

	private String productImgUrl;

	public final String getProductImgUrl() {
		return productImgUrl;
	}

	public final void setProductImgUrl(String productImgUrl) {
		this.productImgUrl = productImgUrl;
	}

	/**
	 * 商品当前期数ID
	 */
	String periodId;

	/**
	 * 剩余时间
	 */
	int leftSeconds;

	/**
	 * 开奖时间
	 */
	String awardTime;

	String latestPeriodId;

	/**
	 * 商品名称
	 */
	String productName;

	/**
	 * 商品描述
	 */
	String productDesc;

	/**
	 * 商品总份数
	 */
	int totalTimes;

	
	/**
	 * Plain value with a default of 0; neither its getter nor its setter checks it against
	 * totalTimes or remainTimes.
	 */
	int limitTimes;
	
	public final int getLimitTimes() {
		return limitTimes;
	}

	public final void setLimitTimes(int limitTimes) {
		this.limitTimes = limitTimes;
	}

	/**
	 * 商品剩余份数
	 */
	int remainTimes;

	/**
	 * Starts at 1, so an object built without this field still reports one coin per time.
	 */
	int coinsPerTime = 1;
	
	/**
	 * Clamps zero and negative values to 1. Example: after setCoinsPerTime(0) or
	 * setCoinsPerTime(-3) it returns 1; after setCoinsPerTime(5) it returns 5. Callers through the
	 * getter always get a positive value.
	 */
	public final int getCoinsPerTime() {
		return coinsPerTime <= 0 ? 1 : coinsPerTime;
	}

	public final void setCoinsPerTime(int coinsPerTimes) {
		this.coinsPerTime = coinsPerTimes;
	}

	public final String getCancelDesc() {
		return cancelDesc;
	}

	public final void setCancelDesc(String cancelDesc) {
		this.cancelDesc = cancelDesc;
	}

	/**
	 * Defaults to 1, but unlike coinsPerTime the getter returns whatever was set, including 0 or a
	 * negative value.
	 */
	int minTimes = 1;

	public final int getMinTimes() {
		return minTimes;
	}

	public final void setMinTimes(int minTimes) {
		this.minTimes = minTimes;
	}

	/**
	 * 商品图片列表
	 */
	List<String> productImages;

	/**
	 * 中奖夺宝码
	 */
	String awardNumber;

	/**
	 * 商品当前状态
	 */
	int status;

	public final String getProductId() {
		return productId;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final String getPeriodId() {
		return periodId;
	}

	public final void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public final int getLeftSeconds() {
		return leftSeconds;
	}

	public final void setLeftSeconds(int leftSeconds) {
		this.leftSeconds = leftSeconds;
	}

	public final String getAwardTime() {
		return awardTime;
	}

	public final void setAwardTime(String awardTime) {
		this.awardTime = awardTime;
	}

	public final String getLatestPeriodId() {
		return latestPeriodId;
	}

	public final void setLatestPeriodId(String latestPeriodId) {
		this.latestPeriodId = latestPeriodId;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getProductDesc() {
		return productDesc;
	}

	public final void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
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

	/**
	 * Creates and stores an empty list on the first call when none was set. It returns the live
	 * list, not a copy.
	 */
	public final List<String> getProductImages() {
		if (productImages == null) {
			productImages = new ArrayList<String>();
		}
		return productImages;
	}

	public final void setProductImages(List<String> productImages) {
		this.productImages = productImages;
	}

	public final String getAwardNumber() {
		return awardNumber;
	}

	public final void setAwardNumber(String awardNumber) {
		this.awardNumber = awardNumber;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	int defaultTimes;

	/**
	 * Has no default, so getTimesList returns null until setTimesList is called. After that it
	 * returns the same array, so changes to that array change this object.
	 */
	int[] timesList;

	public final int getDefaultTimes() {
		return defaultTimes;
	}

	public final void setDefaultTimes(int defaultTimes) {
		this.defaultTimes = defaultTimes;
	}

	public final int[] getTimesList() {
		return timesList;
	}

	public final void setTimesList(int[] timesList) {
		this.timesList = timesList;
	}
	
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
	
	/**
	 * Joins the name, the description and the status; a null name or description prints as "null".
	 */
	@Override
	public final String toString() {
		return productName + ", " + productDesc + ", status=" + status;
	}

}
