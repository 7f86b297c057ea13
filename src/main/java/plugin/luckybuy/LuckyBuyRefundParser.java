/*
 * Maps the JSON text onto a ParticipateResult; createResult supplies an empty one before parsing
 * starts.
 */
package plugin.luckybuy;

public final class LuckyBuyRefundParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new ParticipateResult();
    }

    @Override
    public final BaseResponse parseText(String text) {
    	ParticipateResult result = JsonMapper.getInstance().fromJson(text,
    			ParticipateResult.class);
        // Null from the mapper becomes a new ParticipateResult marked -1004, which triggers the
        // XML fallback.
        if (result == null) {
            result = new ParticipateResult();
            result.setResult(-1004);
        }

        return result;
    }
}
