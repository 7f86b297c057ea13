/*
 * Aggregates everything a product detail view needs: a nested Product, the caller's
 * ParticipateInfo, a list of HistoryAward entries, the winning PrizeUser and three link strings.
 * The getters for nested objects and lists create an empty instance on the first read and store
 * it. Callers can therefore chain calls such as getProduct().getProductImages().add(url) without
 * null checks, and the additions persist. A setter given null simply brings back that lazy
 * creation on the next get.
 */
package com.netease.plugin.luckybuy.types;

import plugin.luckybuy.PrizeUser;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailInfo {
	private Product product;//商品的基本数据
	private ParticipateInfo participateInfo;//参与情况
	private String calculationDetailUrl;//计算规则Url
	private String imageTextUrl;//图文详情Url
	private String historyAwardUrl;//历史中奖Url

	/**
	 * Null until getHistoryAwards is first called or a list is set.
	 */
	private List<HistoryAward> historyAwards;//历史中奖记录

	private PrizeUser prizeUser; //商品中奖者信息

	/**
	 * Fields without a private modifier can be read and written directly by code in the same
	 * package. Doing so skips the coinsPerTime clamp and the lazy productImages list.
	 */
	public static class Product{
		String productId;//商品Id
		String productName;//商品名称
		String productDesc;//商品描述
		int status;//商品的状态
		int totalTimes;//总次数
		int remainTimes;//剩余次数
		List<String> productImages;//商品的图片
		String awardNumber;//中奖号码
		String awardTime;  //揭晓时间
		String latestPeriodId;//最新期号

		String periodId;//期号
		/**
		 * Both leftSeconds and countDownSeconds are plain ints set from outside; nothing here
		 * computes one from the other or ticks either down.
		 */
		int leftSeconds;//剩余倒计时时间
		int defaultTimes;//默认购买次数
		/**
		 * Unlike productImages, this array is never created lazily, so getTimesList can return
		 * null.
		 */
		int[] timesList;//快捷选择次数
		private int ifSpeedField;//是否为抢购商品
		private int countDownSeconds;//秒封盘

		int limitTimes;
		/**
		 * minTimes and coinsPerTime both start at 1; only coinsPerTime is clamped on read.
		 */
		int minTimes=1;//起购次数
		int coinsPerTime=1;
		String cancelDesc;

		public int getLimitTimes() {
			return limitTimes;
		}

		public void setLimitTimes(int limitTimes) {
			this.limitTimes = limitTimes;
		}

		/**
		 * A stored 0 or negative value reads as 1, and any value of 1 or more passes through.
		 */
		public int getCoinsPerTime(){
			return coinsPerTime >=1?coinsPerTime:1;
		}
		public void setCoinsPerTime(int coinsPerTime){
			this.coinsPerTime = coinsPerTime;
		}

		public String getCancelDesc(){
			return cancelDesc;
		}

		public void setCancelDesc(String cancelDesc){
			this.cancelDesc = cancelDesc;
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
		public String getPeriodId() {
			return periodId;
		}
		public void setPeriodId(String periodId) {
			this.periodId = periodId;
		}
		public int getLeftSeconds(){
			return leftSeconds;
		}
		public void setLeftSeconds(int leftSeconds){
			this.leftSeconds = leftSeconds;
		}
		public String getAwardTime() {
			return awardTime;
		}
		public void setAwardTime(String awardTime) {
			this.awardTime = awardTime;
		}
		public String getLatestPeriodId() {
			return latestPeriodId;
		}
		public void setLatestPeriodId(String latestPeriodId) {
			this.latestPeriodId = latestPeriodId;
		}
		public String getProductName() {
			return productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public String getProductDesc() {
			return productDesc;
		}
		public void setProductDesc(String productDesc) {
			this.productDesc = productDesc;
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
		/**
		 * Creates and stores an empty list on the first read, so items a caller adds stay on this
		 * Product.
		 */
		public List<String> getProductImages() {
			if(productImages == null){
				productImages = new ArrayList<String>();
			}
			return productImages;
		}
		public void setProductImages(List<String> productImages) {
			this.productImages = productImages;
		}
		public String getAwardNumber() {
			return awardNumber;
		}
		public void setAwardNumber(String awardNumber) {
			this.awardNumber = awardNumber;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public int getDefaultTimes() {
			return defaultTimes;
		}
		public void setDefaultTimes(int defaultTimes) {
			this.defaultTimes = defaultTimes;
		}
		/**
		 * Returns the stored array itself, so a caller that changes its elements changes this
		 * Product.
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
		@Override
		public String toString(){
			return "" + this.productName + ", " + this.productDesc + ", status=" + status;
		}

	}

	/**
	 * Describes the viewer's own participation; its package-private fields skip the lazy list when
	 * accessed directly.
	 */
	public static class ParticipateInfo{
		int status;//参与状态
		List<String> participateCodes;//参与详细信息列表，字符类型
		int participateTimes;//当前参与次数
		String myParticipateDetailUrl;//我的参与详细信息地址

		public String getMyParticipateDetailUrl(){
			return myParticipateDetailUrl;
		}
		public void setMyParticipateDetailUrl(String myParticipateDetailUrl){
			this.myParticipateDetailUrl = myParticipateDetailUrl;
		}

		public int getStatus(){
			return status;
		}
		public void setStatus(int status){
			this.status =status;
		}
		public int getParticipateTimes(){
			return participateTimes;
		}
		public void setParticipateTimes(int participateTimes){
			this.participateTimes = participateTimes;
		}
		/**
		 * Creates and stores an empty list on the first read; a later setParticipateCodes(null)
		 * brings back lazy creation.
		 */
		public List<String> getParticipateCodes(){
			if(participateCodes == null){
				participateCodes = new ArrayList<String>();
			}
			return participateCodes;
		}
		public void setParticipateCodes(List<String> participateCodes){
			this.participateCodes = participateCodes;
		}
	}

	/**
	 * One past winner entry, holding a nickname and an award time kept as a string.
	 */
	public static class HistoryAward{
		String prizeNickName;
		String awardTime;
		public String getPrizeNickName() {
			return prizeNickName;
		}
		public void setPrizeNickName(String prizeNickName) {
			this.prizeNickName = prizeNickName;
		}
		public String getAwardTime() {
			return awardTime;
		}
		public void setAwardTime(String awardTime) {
			this.awardTime = awardTime;
		}
	}

	/**
	 * Creates and keeps an empty Product on first access, whose minTimes and coinsPerTime start at
	 * 1.
	 */
	public Product getProduct() {
		if(product==null){
			product = new Product();
		}
		return product;
	}
	/**
	 * Passing null is allowed; the next getProduct call then builds a fresh empty Product.
	 */
	public void setProduct(Product product) {
		this.product = product;
	}
	/**
	 * Same lazy pattern: an empty ParticipateInfo with status 0 and no codes is created and kept.
	 */
	public ParticipateInfo getParticipateInfo() {
		if(participateInfo==null){
			participateInfo = new ParticipateInfo();
		}
		return participateInfo;
	}
	public void setParticipateInfo(ParticipateInfo participateInfo) {
		this.participateInfo = participateInfo;
	}
	/**
	 * Creates a default-constructed PrizeUser when unset and keeps it.
	 */
	public PrizeUser getPrizeUser(){
		if(prizeUser == null){
			prizeUser =  new PrizeUser();
		}
		return prizeUser;
	}

	public void setPrizeUser(PrizeUser prizeUser){
		this.prizeUser = prizeUser;
	}

	public String getCalculationDetailUrl() {
		return calculationDetailUrl;
	}
	public void setCalculationDetailUrl(String calculationDetailUrl) {
		this.calculationDetailUrl = calculationDetailUrl;
	}
	public String getImageTextUrl() {
		return imageTextUrl;
	}
	public void setImageTextUrl(String imageTextUrl) {
		this.imageTextUrl = imageTextUrl;
	}
	public String getHistoryAwardUrl() {
		return historyAwardUrl;
	}
	public void setHistoryAwardUrl(String historyAwardUrl) {
		this.historyAwardUrl = historyAwardUrl;
	}

	/**
	 * Creates and keeps an empty list on first access, so appended awards stay on this object.
	 */
	public List<HistoryAward> getHistoryAwards() {
		if(historyAwards == null){
			historyAwards = new ArrayList<HistoryAward>();
		}
		return historyAwards;
	}

	public void setHistoryAwards(List<HistoryAward> historyAwards) {
		this.historyAwards = historyAwards;
	}


}
