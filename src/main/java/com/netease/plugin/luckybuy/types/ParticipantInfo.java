/*
 * Holds one participation order row as plain fields, each with a getter and setter, and declares
 * the int codes that status, dataSource and prizeStatus are meant to carry. Nothing in the class
 * checks that those fields hold one of the declared codes, and setters store whatever they
 * receive. The only derived read is getCoinsPerTime, which never returns less than 1. Rows from
 * either data source use this same class, with the pk-prefixed fields and orderId beside the
 * general ones.
 */
package com.netease.plugin.luckybuy.types;

public class ParticipantInfo {
    //订单状态定义----　start
    public static final int GOODS_STATE_GOING = 1;
    public static final int GOODS_STATE_WAIT = 2;
    public static final int GOODS_STATE_OPEN = 3;
    public static final int GOODS_STATE_CANCEL = 4;
    public static final int GOODS_STATE_FAILED = 5;
    //订单状态定义---------　end
    public static final int DATA_SOURCE_HYG = 1;
    public static final int DATA_SOURCE_PK = 2;
    //奖品状态定义-----start
    public static final int PRIZE_STATE_WAIT = 0;
    public static final int PRIZE_STATE_MISS = 1;
    public static final int PRIZE_STATE_HIT = 2;
    //奖品状态定义-----end
    private String productId;//商品Id
    private String periodId;//期号Id
    private String productName;//商品名称
    private String detailUrl;//购买详情链接
    private int status; //订单状态
    private String productImgUrl;//商品图片
    private int totalCount;//待开奖总人次
    private int participantCount;//参与人次
    private String awarderNickname;//中奖者昵称
    private String awardNumber;//中奖号码
    private int remainCount;//倒计时到期时剩余人次
    /**
     * Starts at 1, but setMinTimes stores any value, including 0 or negatives, and getMinTimes
     * returns it unclamped, unlike getCoinsPerTime.
     */
    private int minTimes=1;//起购人次,最小购买人次
    /**
     * As an int this countdown tops out at 2,147,483,647 ms, about 24.8 days; the value is stored
     * as given and nothing here counts it down.
     */
    private int remainMillSeconds;//开奖倒计时剩余毫秒数
    private int coinsPerTime=1;
    private int matchCount;//匹配钻数量
    private int prizeStatus;//奖品领取状态



    /**
     * Clamps on read rather than on write: a stored 0 or -3 comes back as 1, while a stored 5
     * comes back as 5, so the field and the getter can disagree.
     */
    public int getCoinsPerTime(){
        return coinsPerTime >=1?coinsPerTime:1;
    }
    /**
     * Stores the raw value, including values below 1; the lower bound is applied only in the
     * getter.
     */
    public void setCoinsPerTime(int coinsPerTime){
        this.coinsPerTime = coinsPerTime;
    }

    /**
     * Award status and award time are kept as strings and are never parsed or checked against the
     * int status codes.
     */
    private String awardStatus;//中奖状态
    private String awardTime;//揭晓时间
    private String awardOrderId;//揭晓订单号，用来跳转订单详情

    /**
     * An int that should hold DATA_SOURCE_HYG or DATA_SOURCE_PK; no default is assigned, so it
     * starts at 0.
     */
    private int dataSource;//订单数据源 1--表示好运购 2--表示PK对战
    private String commonConfirmUrl;//第三方订单对标钻订单的中间地址
    private String refundDesc;//退款描述
    private int awardParticipantCount;//中奖者参与人次


    /************************************=========PK对战信息==========*************************************/
    private String pkDetailUrl;//PK详情跳转地址
    private String pkParticipateUrl;//PK参与状态跳转地址
    private String pkProductStatusDes;//PK商品状态文案描述
    private String orderId;//订单ID

    public int getDataSource(){
        return dataSource;
    }
    public void setDataSource(int dataSource){
        this.dataSource = dataSource;
    }

    public String getCommonConfirmUrl(){
        return commonConfirmUrl;
    }
    public void setCommonConfirmUrl(String commonConfirmUrl){
        this.commonConfirmUrl = commonConfirmUrl;
    }

    public String getRefundDesc(){
        return refundDesc;
    }
    public void setRefundDesc(String refundDesc){
        this.refundDesc = refundDesc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAwardOrderId() {
        return awardOrderId;
    }

    public void setAwardOrderId(String awardOrderId) {
        this.awardOrderId = awardOrderId;
    }

    public int getRemainMillSeconds() {
        return remainMillSeconds;
    }

    public void setRemainMillSeconds(int remainMillSeconds) {
        this.remainMillSeconds = remainMillSeconds;
    }

    public String getAwarderNickname() {
        return awarderNickname;
    }

    public void setAwarderNickname(String awarderNickname) {
        this.awarderNickname = awarderNickname;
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

    public String getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public int getMinTimes() {
        return minTimes;
    }

    public void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public int getAwardParticipantCount(){
        return awardParticipantCount;
    }
    public void setAwardParticipantCount(int awardParticipantCount){
        this.awardParticipantCount = awardParticipantCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the raw int; compare it with the PRIZE_STATE codes, where 0 means waiting.
     */
    public int getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public String getPkDetailUrl() {
        return pkDetailUrl;
    }

    public void setPkDetailUrl(String pkDetailUrl) {
        this.pkDetailUrl = pkDetailUrl;
    }

    public String getPkParticipateUrl() {
        return pkParticipateUrl;
    }

    public void setPkParticipateUrl(String pkParticipateUrl) {
        this.pkParticipateUrl = pkParticipateUrl;
    }

    public String getPkProductStatusDes() {
        return pkProductStatusDes;
    }

    public void setPkProductStatusDes(String pkProductStatusDes) {
        this.pkProductStatusDes = pkProductStatusDes;
    }
}
