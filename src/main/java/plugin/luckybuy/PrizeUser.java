/*
 * A plain bean filled through setters. All ten fields are Strings, counts and times included, so
 * callers format or parse them themselves and a missing value stays null.
 */
package plugin.luckybuy;

/**
 * A participant of a period: the winner of a detail page or one participation record. orderId is
 * the cursor of the next records page; totalTimes is shown as text.
 */
public class PrizeUser {

    private String orderId;
    private String accountId;
    private String nickname;
    private String photoUrl;
    private String area;
    private String userIp;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    private String createTime;
    /**
     * Held as text rather than an int, so no numeric check happens here.
     */
    private String totalTimes;
    private String duobaoUid;
    private String participateDetailUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getDuobaoUid() {
        return duobaoUid;
    }

    public void setDuobaoUid(String duobaoUid) {
        this.duobaoUid = duobaoUid;
    }

    public String getParticipateDetailUrl() {
        return participateDetailUrl;
    }

    public void setParticipateDetailUrl(String participateDetailUrl) {
        this.participateDetailUrl = participateDetailUrl;
    }
}
