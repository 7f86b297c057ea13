/*
 * Holds the state of one prize order: what the product is, the delivery address and logistics,
 * card or coin payouts, share details and the time of each step. prizeStatus is a numeric code
 * that four predicates interpret: doesSelectCard, doesSelectBean, hasShared and hasGaveUp each
 * test it against fixed values, while isRealProduct tests prizeType instead. Some strings start as
 * empty rather than null, and getCardInfos creates an empty list on first use, so those members
 * return null only if a caller sets null.
 */
package plugin.luckybuy;

import java.util.ArrayList;

public final class PrizeOrder {

    /**
     * prizeType has a setter but no getter; it is read only through isRealProduct.
     */
    private int prizeType;
    private String explainUrl;
    /**
     * Starts at 0, so an order with no coin payout reads 0 and needs no null check.
     */
    private int awardCoins = 0; //领币数量
    /**
     * rechargeText, rechargeDetailText, confirmAddressTime, confirmGoodsTime and shareTime start
     * as empty strings, so they read as empty rather than null until set. Every other string field
     * here starts as null.
     */
    private String rechargeText = "";
    private String addressName;
    private String mobile;

    /**
     * Left null at construction; getCardInfos fills it lazily.
     */
    private ArrayList<RechargeCard> cardInfos;

    private String rechargeDetailText = "";
    private String addressId;
    private int prizeStatus;
    private String prizeTime;

    private ShareInfo wxShareInfo;
    private String confirmAddressTime = "";
    private String confirmGoodsTime = "";
    private String provinceId;
    private String cityId;
    private String areaId;
    private String distributeTime;
    private String shareTime = "";
    private String shareId;
    private String productId;

    private String productName;
    private int participateTimes;
    private String logisticsInfo;

    private String giveUpTime;
    private String giveUpPrizeReason;
    private String productImageUrl;
    private String address;
    private String waybillNumber;
    private String orderId;
    private String periodId;

    public final ShareInfo getWxShareInfo() {
        return wxShareInfo;
    }

    /**
     * Stores the ShareInfo reference as given; null is accepted and returned unchanged.
     */
    public final void setWxShareInfo(ShareInfo wxShareInfo) {
        this.wxShareInfo = wxShareInfo;
    }


    /**
     * True for status 6 or 7. Status 7 also makes hasShared true, so a single code can satisfy
     * both predicates.
     */
    public final boolean doesSelectCard() {
        return this.prizeStatus == 6 ||
                this.prizeStatus == 7;
    }


    /**
     * True for status 10 or 11. As with the card check, 11 overlaps with hasShared.
     */
    public final boolean doesSelectBean() {
        return this.prizeStatus == 10 || this.prizeStatus == 11;
    }

    /**
     * True for status 4, 7 or 11, so it overlaps doesSelectCard at 7 and doesSelectBean at 11.
     * Status 4 matches none of the other predicates.
     */
    public final boolean hasShared() {
        return this.prizeStatus == 4 || this.prizeStatus == 7 || this.prizeStatus == 11;
    }


    public final void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }


    public final int getPrizeStatus() {
        return prizeStatus;
    }


    /**
     * A new status value changes the results of all four status predicates at once.
     */
    public final void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }


    public final String getAddressName() {
        return addressName;
    }


    public final void setAddressName(String addressName) {
        this.addressName = addressName;
    }


    public final String getMobile() {
        return mobile;
    }


    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public final String getAddressId() {
        return addressId;
    }


    public final void setAddressId(String addressId) {
        this.addressId = addressId;
    }


    public final String getProvinceId() {
        return provinceId;
    }


    public final void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }


    public final String getCityId() {
        return cityId;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public final String getAreaId() {
        return areaId;
    }

    public final void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getLogisticsInfo() {
        return logisticsInfo;
    }

    public final void setLogisticsInfo(String logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public final String getWaybillNumber() {
        return waybillNumber;
    }

    public final void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public final String getPrizeTime() {
        return prizeTime;
    }

    public final void setPrizeTime(String prizeTime) {
        this.prizeTime = prizeTime;
    }

    public final String getConfirmAddressTime() {
        return confirmAddressTime;
    }

    public final void setConfirmAddressTime(String confirmAddressTime) {
        this.confirmAddressTime = confirmAddressTime;
    }


    /**
     * True only for status 9, which none of the other status predicates accept, so an order with
     * this status is never also reported as shared or as selecting a card or beans.
     */
    public final boolean hasGaveUp() {
        return (this.prizeStatus == 9);
    }

    public final String getDistributeTime() {
        return distributeTime;
    }

    public final void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }

    public final String getGiveUpTime() {
        return giveUpTime;
    }

    public final void setGiveUpTime(String giveUpTime) {
        this.giveUpTime = giveUpTime;
    }

    public final String getGiveUpPrizeReason() {
        return giveUpPrizeReason;
    }

    public final void setGiveUpPrizeReason(String giveUpPrizeReason) {
        this.giveUpPrizeReason = giveUpPrizeReason;
    }

    public final String getConfirmGoodsTime() {
        return confirmGoodsTime;
    }

    public final void setConfirmGoodsTime(String confirmGoodsTime) {
        this.confirmGoodsTime = confirmGoodsTime;
    }

    public final String getShareTime() {
        return shareTime;
    }

    public final void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public final String getShareId() {
        return shareId;
    }

    public final void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Compares prizeType, not prizeStatus. prizeType starts at 0, so an order whose type was never
     * set is not treated as a real product.
     */
    public final boolean isRealProduct() {
        return prizeType == 1;
    }

    public final String getExplainUrl() {
        return explainUrl;
    }

    public final void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public final int getAwardCoins() {
        return awardCoins;
    }

    public final void setAwardCoins(int awardCoins) {
        this.awardCoins = awardCoins;
    }

    public final String getRechargeText() {
        return rechargeText;
    }

    public final void setRechargeText(String rechargeText) {
        this.rechargeText = rechargeText;
    }

    /**
     * Creates and keeps an empty list when none is stored, so repeated calls return the same list
     * and adding to it changes this object's state. A later setCardInfos(null) brings back this
     * lazy path.
     */
    public final ArrayList<RechargeCard> getCardInfos() {
        if (cardInfos == null) { //未设置时提供空列表作为默认值
            cardInfos = new ArrayList<RechargeCard>();
        }
        return cardInfos;
    }

    /**
     * Stores the given list itself, so later changes the caller makes show through getCardInfos.
     */
    public final void setCardInfos(ArrayList<RechargeCard> cardInfos) {
        this.cardInfos = cardInfos;
    }

    public final String getRechargeDetailText() {
        return rechargeDetailText;
    }

    public final void setRechargeDetailText(String rechargeDetailText) {
        this.rechargeDetailText = rechargeDetailText;
    }

    public final String getProductImageUrl() {
        return productImageUrl;
    }

    public final void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }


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

    public final int getParticipateTimes() {
        return participateTimes;
    }

    public final void setParticipateTimes(int participateTimes) {
        this.participateTimes = participateTimes;
    }
}
