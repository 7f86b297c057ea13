/*
 * Summarises one product period for purchase: ids, name, link, total and remaining counts, and the
 * purchase options (default count, quick-pick list, speed flag, countdown, personal limit,
 * minimum, coins per time). It mirrors the purchase fields of ProductDetailInfo.Product, but its
 * fields are private, so every read goes through the getters.
 */
package com.netease.plugin.luckybuy.types;

public class ProductInfo{
	private String productId;
	private String productName;
	private String periodId;
	private int totalTimes;
	private int remainTimes;
	private String productUrl;

	private int defaultTimes;//默认购买次数
	private int[] timesList;//快捷选择次数
	private int ifSpeedField;//是否为抢购商品
	private int countDownSeconds;//秒封盘

	private int limitTimes; //个人限制购买
	/**
	 * Starts at 1; the setter stores any value and the getter returns it unclamped.
	 */
	private int minTimes=1;//起购次数

	/**
	 * Starts at 1; getCoinsPerTime raises any stored value below 1 to 1, for example 0 becomes 1.
	 */
	private int coinsPerTime = 1 ;

	public int getLimitTimes() {
		return limitTimes;
	}

	public void setLimitTimes(int limitTimes) {
		this.limitTimes = limitTimes;
	}
	public int getCoinsPerTime(){
		return coinsPerTime >=1?coinsPerTime:1;
	}
	public void setCoinsPerTime(int coinsPerTime){
		this.coinsPerTime = coinsPerTime;
	}
	public int getMinTimes(){
		return minTimes;
	}

	public void setMinTimes(int minTimes){
		this.minTimes = minTimes;
	}

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPeriodId() {
		return periodId;
	}
	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}
	public int getTotalTimes() {
		return totalTimes;
	}
	public void setTotalTimes(int totalTimes) {
		this.totalTimes = totalTimes;
	}
	public int getRemainTimes() {
		return remainTimes;
	}
	public void setRemainTimes(int remainTimes) {
		this.remainTimes = remainTimes;
	}
	public String getProductUrl() {
		return productUrl;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	public int getDefaultTimes() {
		return defaultTimes;
	}
	public void setDefaultTimes(int defaultTimes) {
		this.defaultTimes = defaultTimes;
	}
	/**
	 * May be null, since nothing creates the array; when it is set, the same array reference is
	 * returned, so edits by a caller show up here.
	 */
	public int[] getTimesList() {
		return timesList;
	}
	public void setTimesList(int[] timesList) {
		this.timesList = timesList;
	}
	public int getIfSpeedField() {
		return ifSpeedField;
	}
	public void setIfSpeedField(int ifSpeedField) {
		this.ifSpeedField = ifSpeedField;
	}
	public int getCountDownSeconds() {
		return countDownSeconds;
	}
	public void setCountDownSeconds(int countDownSeconds) {
		this.countDownSeconds = countDownSeconds;
	}
}
