package plugin.luckybuy;

/**
 * Result of a paid participation (participateResult.html): 1 participated, -1 failed, 2 waiting
 * for automatic participation.
 */
public class ProductResult extends BaseResponse {

    private int status;

    public ProductResult() {
        super(RESPONSE_CONFIRM_PARTAKE);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
