/*
 * Maps the JSON text onto a PkListItemResponse; createResult supplies an empty one before parsing
 * starts.
 */
package plugin.luckybuy;

public final class LuckyBuyBannerParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new PkListItemResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
    	PkListItemResponse result = JsonMapper.getInstance().fromJson(text,
    			PkListItemResponse.class);
        // Null from the mapper becomes a new PkListItemResponse marked -1004, which triggers the
        // XML fallback.
        if (result == null) {
            result = new PkListItemResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
