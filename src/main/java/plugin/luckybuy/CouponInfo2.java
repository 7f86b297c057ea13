/*
 * Describes one coupon as a flat record: amounts kept as strings, a type code and a status code,
 * validity times, applicability flags, a spend threshold and a link for using it. available() is
 * the only member that interprets the status code, and it does so against the STATUS_ constants.
 * Every other member stores and returns its value unchanged.
 */
package plugin.luckybuy;

import java.math.BigDecimal;

public class CouponInfo2 {

    /**
     * A value for couponType; no member here reads it.
     */
    public static final int TYPE_THRESHOLD = 1; //门槛券

    /**
     * Values for the status field; only STATUS_AVAILABLE is tested in this class, through
     * available().
     */
    public static final int STATUS_AVAILABLE = 1; //可用券
    public static final int STATUS_FROZEN = 2; //被冻结券
    public static final int STATUS_INVALID = 3; //失效券
    private String couponId;
    /**
     * The amounts are strings, so any arithmetic on them needs parsing first; only threshold is
     * numeric.
     */
    private String couponAmount;
    private String remainAmount;

    private int couponType;
    private int status;
    private int couponTag;

    private String activeTime;
    private String expireTime;

    private String couponName;

    private boolean isNotSuit;
    private int notSuitCounts;

    private String ruleDesc;
    private String couponApplyDesc;

    /**
     * BigDecimal keeps the amount exact; it defaults to null, so a caller must check for null
     * before comparing against it.
     */
    private BigDecimal threshold; // 满多少元使用

    /**
     * Starts at -1, which is distinct from any non-negative index a caller may set.
     */
    private int position = -1;

    private String useLinkUrl; // 点击“去使用”调转的页面


    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(final String couponId) {
        this.couponId = couponId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(final String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(final String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(final int couponType) {
        this.couponType = couponType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public int getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(final int couponTag) {
        this.couponTag = couponTag;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(final String activeTime) {
        this.activeTime = activeTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(final String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(final String couponName) {
        this.couponName = couponName;
    }

    public boolean isNotSuit() {
        return isNotSuit;
    }

    /**
     * The boolean is exposed as isNotSuit()/setNotSuit, so bean tools see the property as notSuit,
     * not isNotSuit.
     */
    public void setNotSuit(final boolean notSuit) {
        isNotSuit = notSuit;
    }

    public int getNotSuitCounts() {
        return notSuitCounts;
    }

    public void setNotSuitCounts(final int notSuitCounts) {
        this.notSuitCounts = notSuitCounts;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(final String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getCouponApplyDesc() {
        return couponApplyDesc;
    }

    public void setCouponApplyDesc(final String couponApplyDesc) {
        this.couponApplyDesc = couponApplyDesc;
    }

    public BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(final BigDecimal threshold) {
        this.threshold = threshold;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public String getUseLinkUrl() {
        return useLinkUrl;
    }

    public void setUseLinkUrl(final String useLinkUrl) {
        this.useLinkUrl = useLinkUrl;
    }

    /**
     * True only when status equals STATUS_AVAILABLE (1). A frozen (2), invalid (3) or never-set
     * (0) status gives false.
     */
    public boolean available() {
        return status == STATUS_AVAILABLE;
    }
}
