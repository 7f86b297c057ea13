/*
 * A plain bean filled through its setters with no logic of its own, so every rule on these values
 * lives in the code that reads it.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of mixparticipantHistory.html: the user's profile and one page of participations.
 * As with BaseResponse, a body without a result counts as success.
 */
public class LuckyBuyUser {

    /**
     * The default of 100 stays unless the body sets a result; an error code from the server
     * replaces it through setResult.
     */
    private int result = 100;
    private String resultDesc;
    private String nickName;
    private String imageUrl;
    private String duobaoUid;
    /**
     * The balance is held as text, so any arithmetic on it needs parsing first.
     */
    private String coin;
    private int couponCount;
    /**
     * Starts as an empty list, so a body without details yields an empty page rather than null;
     * setDetails can still store null.
     */
    private List<GoodsDetail> details = new ArrayList<GoodsDetail>();
    private boolean more;
    private String bottomText;
    private String shortLinkUrl;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDuobaoUid() {
        return duobaoUid;
    }

    public void setDuobaoUid(String duobaoUid) {
        this.duobaoUid = duobaoUid;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this object.
     */
    public List<GoodsDetail> getDetails() {
        return details;
    }

    public void setDetails(List<GoodsDetail> details) {
        this.details = details;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getShortLinkUrl() {
        return shortLinkUrl;
    }

    public void setShortLinkUrl(String shortLinkUrl) {
        this.shortLinkUrl = shortLinkUrl;
    }
}
