/*
 * Response of type RESPONSE_PRIZE_CONFIRM_INFO (11) wrapping one PrizeOrder confirmation result,
 * which is null until setConfirmResult is called.
 */
package plugin.luckybuy;

public class PrizeConfirmResponse extends BaseResponse {
    private PrizeOrder confirmResult;

    public PrizeConfirmResponse() {
        super(RESPONSE_PRIZE_CONFIRM_INFO);
    }

    public PrizeOrder getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(PrizeOrder confirmResult) {
        this.confirmResult = confirmResult;
    }
}
