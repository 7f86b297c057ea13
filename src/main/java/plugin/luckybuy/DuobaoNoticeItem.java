/*
 * Plain data holder for one notice entry, with setters that shape two values. The nickname is
 * shortened to a weighted display width, and the click URL is built from product id and period
 * whenever both are set.
 */
package plugin.luckybuy;

public final class DuobaoNoticeItem {
    private int type;
    private String content;
    private String productName;
    private int leftSeconds;
    private String nickName;
    private String clickUrl;
    /**
     * productId and period start as empty strings, so getClickUrl returns the stored clickUrl
     * until both are given values.
     */
    private String productId = "";
    private String period = "";

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final int getLeftSeconds() {
        return leftSeconds;
    }

    public final void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(String nickName) {
        // nickName must be non-null. Each char counts as width 2 if it does not survive a round
        // trip through byte, which means any char at or above 128, and as width 1 otherwise.
        char[] chars = nickName.toCharArray();
        int length = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != (char) (byte) chars[i])
                length += 2;
            else
                length += 1;
            // Once the running width passes 14, the text is cut before the previous char and an
            // ellipsis is added. With 16 ASCII chars the limit is passed at i=14, so 13 chars are
            // kept. With 8 CJK chars it is passed at i=7 (width 16), so 6 chars are kept.
            if (length > 14) {
                this.nickName = nickName.substring(0, i - 1) + '\u2026';
                return;
            }
        }
        this.nickName = nickName;
    }

    public final String getClickUrl() {
        // With productId "42" and period "7", this returns "hyg_commodity?id=42&period=7". If
        // either value is empty, the stored clickUrl is returned, and that may be null.
        if (!PluginUtils.isNullOrEmpty(getProductId()) && !PluginUtils.isNullOrEmpty(getPeriod())) {
            return "hyg_commodity?id=" + getProductId() + "&period=" + getPeriod();
        } else {
            return clickUrl;
        }
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final String getPeriod() {
        return period;
    }

    public final void setPeriod(String period) {
        this.period = period;
    }
}
