/*
 * Holds one product period as a flat record: product identity and image, join counts and limits,
 * the user's order and prize state, the draw outcome and several links. The public constants name
 * values for dataSource, status and prizeStatus, but no member here compares against them, so any
 * code that reads those fields must apply the constants itself. getCoinsPerTime is the only
 * accessor that changes a value on the way out. Every other getter returns its field exactly as
 * set.
 */
package plugin.luckybuy;

public final class GoodsDetail {
    /**
     * Values for dataSource. The field starts at 0, which matches neither constant.
     */
    public static final int DATA_SOURCE_HYG = 1;
    public static final int DATA_SOURCE_PK = 2;

    private int dataSource;
    private String commonConfirmUrl;
    private String refundDesc;

    private String detailUrl;//详情页链接
    private String awardOrderId;
    private String pkProductStatusDes;
    /**
     * An int of milliseconds can hold at most 2,147,483,647 ms, about 24.8 days, so a longer
     * countdown would not fit.
     */
    private int remainMillSeconds; //剩余时间（毫秒）
    private String awarderNickname; //获奖用户昵称
    private String awardNumber; //获奖号码
    private String awardTime;//开奖时间
    /**
     * Unlike status, this draw state is a string, so it cannot be compared directly with the
     * GOODS_STATE_ constants.
     */
    private String awardStatus;//开奖状态

    private String productImgUrl; //商品头图
    /**
     * Stored on its own; it is not derived from totalCount minus participantCount.
     */
    private int remainCount; // 剩余可参与次数
    /**
     * Starts at 1, so a record that never sets it reports 1 rather than 0.
     */
    private int minTimes = 1;  // 最小参与次数
    private String productId;
    private String periodId;
    private String productName;
    private int status;

    private int participantCount; //参与人次
    /**
     * The three counts are separate values, and nothing here keeps them consistent, for example
     * participantCount at most totalCount.
     */
    private int awardParticipantCount; // 幸运人次
    private int totalCount; // 总人次

    /**
     * Stored as given, including 0 or negative values; the getter applies the at-least-1 rule.
     */
    private int coinsPerTime = 1; // 每次消耗的币数，不大于0时按1计
    private String orderId; //订单号

    private int prizeStatus; // 0:待开奖 1:未中奖 2:中奖
    private int matchCount;//对阵场次

    // 对阵url
    private String pkDetailUrl;

    // 对阵url
    private String pkParticipateUrl;

    /**
     * Maps any value of 0 or below to 1. For example, a stored -3 or 0 reads as 1, while 5 reads
     * as 5. Because the floor is applied here, a caller that multiplies by this value never gets a
     * zero or negative cost.
     */
    public final int getCoinsPerTime() {
        return coinsPerTime <= 0 ? 1 : coinsPerTime;
    }

    public final void setCoinsPerTime(int coinsPerTime) {
        this.coinsPerTime = coinsPerTime;
    }


    /**
     * Returns the raw source code. A value of 0 means it was never set, since neither DATA_SOURCE_
     * constant is 0.
     */
    public final int getDataSource() {
        return dataSource;
    }

    public final void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public final String getCommonConfirmUrl() {
        return commonConfirmUrl;
    }

    public final void setCommonConfirmUrl(String commonConfirmUrl) {
        this.commonConfirmUrl = commonConfirmUrl;
    }


    public final String getRefundDesc() {
        return refundDesc;
    }

    public final void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final String getAwardOrderId() {
        return awardOrderId;
    }

    public final void setAwardOrderId(String awardOrderId) {
        this.awardOrderId = awardOrderId;
    }

    public final int getRemainMillSeconds() {
        return remainMillSeconds;
    }

    public final void setRemainMillSeconds(int remainMillSeconds) {
        this.remainMillSeconds = remainMillSeconds;
    }

    public final String getAwarderNickname() {
        return awarderNickname;
    }

    public final void setAwarderNickname(String awarderNickname) {
        this.awarderNickname = awarderNickname;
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

    public final String getAwardStatus() {
        return awardStatus;
    }

    public final void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
    }

    /**
     * Values for status, separate from the PRIZE_STATE_ values used with prizeStatus. The two sets
     * overlap numerically (1 and 2 appear in both), so the right set has to be chosen by field.
     */
    public static final int GOODS_STATE_GOING = 1; //正在预购
    public static final int GOODS_STATE_WAIT = 2; //等待开奖
    public static final int GOODS_STATE_OPEN = 3; //已经开奖
    public static final int GOODS_STATE_CANCEL = 4;
    public static final int GOODS_STATE_FAILED = 5;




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

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final int getParticipantCount() {
        return participantCount;
    }

    public final void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public final int getMinTimes() {
        return minTimes;
    }

    public final void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    public final int getRemainCount() {
        return remainCount;
    }

    public final void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }


    public final String getProductImgUrl() {
        return productImgUrl;
    }

    public final void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public final int getAwardParticipantCount() {
        return awardParticipantCount;
    }

    public final void setAwardParticipantCount(int awardParticipantCount) {
        this.awardParticipantCount = awardParticipantCount;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final int getPrizeStatus() {
        return prizeStatus;
    }

    public final void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public final int getMatchCount() {
        return matchCount;
    }

    public final void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public final String getPkDetailUrl() {
        return pkDetailUrl;
    }

    public final void setPkDetailUrl(String pkDetailUrl) {
        this.pkDetailUrl = pkDetailUrl;
    }

    public final String getPkParticipateUrl() {
        return pkParticipateUrl;
    }

    public final void setPkParticipateUrl(String pkParticipateUrl) {
        this.pkParticipateUrl = pkParticipateUrl;
    }

    public final String getPkProductStatusDes() {
        return pkProductStatusDes;
    }

    public final void setPkProductStatusDes(String pkProductStatusDes) {
        this.pkProductStatusDes = pkProductStatusDes;
    }

    /**
     * Values for prizeStatus that match the 0/1/2 codes noted on that field; PRIZE_STATE_HIT is
     * code 2.
     */
    public static final int PRIZE_STATE_WAIT = 0;//待开奖
    public static final int PRIZE_STATE_MISS = 1;//未中奖
    public static final int PRIZE_STATE_HIT = 2;
}
