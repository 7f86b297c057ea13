/*
 * Response wrapping one PeriodSummary, typed RESPONSE_PK_LIST_ITEM (26) by default; the second
 * constructor lets a caller reuse it under another type.
 */
package plugin.luckybuy;

public class PkListItemResponse extends BaseResponse {
    private PeriodSummary productInfo;

    public PkListItemResponse() {
        super(RESPONSE_PK_LIST_ITEM);
    }

    public PkListItemResponse(int responseType) {
        super(responseType);
    }

    public PeriodSummary getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(PeriodSummary productInfo) {
        this.productInfo = productInfo;
    }
}
