/*
 * Maps the JSON text onto a RechargeAmountsResponse; createResult supplies an empty one before
 * parsing starts.
 */
package plugin.luckybuy;

public final class LuckyBuyShareParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new RechargeAmountsResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
        RechargeAmountsResponse result = JsonMapper.getInstance().fromJson(text, RechargeAmountsResponse.class);
        // Null from the mapper becomes a new RechargeAmountsResponse marked -1004, which triggers
        // the XML fallback.
        if (result == null) {
            result = new RechargeAmountsResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
