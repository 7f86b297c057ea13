/*
 * Holds one recharge card's id, password and recharge link. Each starts as an empty string, so an
 * unset value reads as empty rather than null, though a setter can still store null.
 */
package plugin.luckybuy;

public final class RechargeCard {
    private String cardId = "";
    private String cardPwd = "";
    private String rechargeUrl = "";

    public final String getCardId() {
        return cardId;
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public final String getCardPwd() {
        return cardPwd;
    }

    public final void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public final String getRechargeUrl() {
        return rechargeUrl;
    }

    public final void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }
}
