/*
 * Summarises one period of a product as a flat record: ids, name, picture link, seconds left,
 * participant count, a start slogan and a validity flag. Every accessor reads or writes its own
 * field with no checks or conversion.
 */
package plugin.luckybuy;

public final class PeriodSummary {

    /**
     * An int flag rather than a boolean, and its getter is named getIsValid, so bean tools see the
     * property as isValid. While unset it reads 0.
     */
    private int isValid;

    private String productId; // 商品ID
    private String periodId; //期号ID
    private String productName; //商品名称
    private String productPicLink; //头图连接URL
    /**
     * Measured in seconds, unlike the millisecond countdown in GoodsDetail, so converting between
     * the two means multiplying or dividing by 1000.
     */
    private int leftSeconds; //剩余时间
    private int participants; //参与人次
    private String startSlogan;//开始语

    public final int getIsValid() {
        return isValid;
    }

    public final void setIsValid(int isValid) {
        this.isValid = isValid;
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

    public final String getProductPicLink() {
        return productPicLink;
    }

    public final void setProductPicLink(String productPicLink) {
        this.productPicLink = productPicLink;
    }

    public final int getLeftSeconds() {
        return leftSeconds;
    }

    public final void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public final int getParticipants() {
        return participants;
    }

    public final void setParticipants(int participants) {
        this.participants = participants;
    }

    public final String getStartSlogan() {
        return startSlogan;
    }

    public final void setStartSlogan(String startSlogan) {
        this.startSlogan = startSlogan;
    }

}
