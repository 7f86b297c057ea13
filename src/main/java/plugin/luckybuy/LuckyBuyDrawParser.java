/*
 * Maps the JSON text onto a ProductDetailResponse; createResult supplies an empty one before
 * parsing starts.
 */
package plugin.luckybuy;

public final class LuckyBuyDrawParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new ProductDetailResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
    	ProductDetailResponse result = JsonMapper.getInstance().fromJson(text,
    			ProductDetailResponse.class);
        // Null from the mapper becomes a new ProductDetailResponse marked -1004, which triggers
        // the XML fallback.
        if (result == null) {
            result = new ProductDetailResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
