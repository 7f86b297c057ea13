/*
 * Describes one coupon as a bean: ids, amounts, dates and texts as strings, the threshold as
 * BigDecimal, and int codes for type, status and tag. Only status is interpreted in this class,
 * through available().
 */
package com.netease.plugin.luckybuy.types;

import java.math.BigDecimal;

public class Coupon {
    /**
     * Status codes for the status field; available() tests only STATUS_AVAILABLE, so callers tell
     * frozen from invalid by reading getStatus.
     */
    public static final int STATUS_AVAILABLE = 1;
    public static final int STATUS_FROZEN = 2;
    public static final int STATUS_INVALID = 3;
    /**
     * Code for couponType; it is separate from the status codes, which also use the value 1 but
     * for a different field.
     */
    public static final int TYPE_THRESHOLD = 1;

    private String couponId;
    /**
     * Amounts are kept as strings exactly as received; only threshold is a BigDecimal, so
     * arithmetic on the amounts needs parsing first.
     */
    private String couponAmount;
    private String remainAmount;
    private int couponType;
    private int status;
    private int couponTag;
    private String couponName;
    private String activeTime;
    private String expireTime;
    /**
     * The boolean isNotSuit maps to the bean property notSuit through isNotSuit() and
     * setNotSuit(); notSuitCounts is stored separately and is not derived from it.
     */
    private boolean isNotSuit;
    private int notSuitCounts;
    // 优惠券使用规则
    private String ruleDesc;
    // 优惠券应用说明
    private String couponApplyDesc;
    // 优惠券适用门槛
    private BigDecimal threshold;
    //位置
    private int position = -1;
    //使用链接
    private String useLinkUrl;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(int couponTag) {
        this.couponTag = couponTag;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public boolean isNotSuit() {
        return isNotSuit;
    }

    public void setNotSuit(boolean isNotSuit) {
        this.isNotSuit = isNotSuit;
    }

    public int getNotSuitCounts() {
        return notSuitCounts;
    }

    public void setNotSuitCounts(int notSuitCounts) {
        this.notSuitCounts = notSuitCounts;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getCouponApplyDesc() {
        return couponApplyDesc;
    }

    public void setCouponApplyDesc(String couponApplyDesc) {
        this.couponApplyDesc = couponApplyDesc;
    }

    public BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(BigDecimal threshold) {
        this.threshold = threshold;
    }

    /**
     * Reads -1 until setPosition runs, which keeps an unset position apart from any index from 0
     * up.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUseLinkUrl() {
        return useLinkUrl;
    }

    public void setUseLinkUrl(String useLinkUrl) {
        this.useLinkUrl = useLinkUrl;
    }

    /**
     * True only when status is 1; a new Coupon with status 0, or one with status 2 or 3, returns
     * false.
     */
    public boolean available() {
        return status == STATUS_AVAILABLE;
    }

}
