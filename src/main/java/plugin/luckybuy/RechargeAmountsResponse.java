/*
 * Response bean typed RESPONSE_RECHARGE_AMOUNT through the BaseResponse constructor.
 */
package plugin.luckybuy;

/**
 * The recharge amounts offered (recharge/default_amounts.html) and the one preselected.
 */
public class RechargeAmountsResponse extends BaseResponse {

    /**
     * Has no default, so it is null until set; defaultAmount is 0 until set.
     */
    private int[] amountList;
    private int defaultAmount;

    public RechargeAmountsResponse() {
        super(RESPONSE_RECHARGE_AMOUNT);
    }

    public int[] getAmountList() {
        return amountList;
    }

    public void setAmountList(int[] amountList) {
        this.amountList = amountList;
    }

    public int getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }
}
