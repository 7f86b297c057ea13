/*
 * Response of type RESPONSE_PRIZE_CONFIRM_ADRESS_GOODS_USAGE (12) carrying one int, resId, which
 * starts at 0.
 */
package plugin.luckybuy;

public class PrizeAddressGoodsUsageResponse extends BaseResponse {
    private int resId;

    public PrizeAddressGoodsUsageResponse() {
        super(RESPONSE_PRIZE_CONFIRM_ADRESS_GOODS_USAGE);
        this.resId = 0;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
