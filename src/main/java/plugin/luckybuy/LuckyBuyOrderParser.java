/*
 * Maps the JSON text onto a LatestPublishedItemResponse; createResult supplies an empty one before
 * parsing starts.
 */
package plugin.luckybuy;

public final class LuckyBuyOrderParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new LatestPublishedItemResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
        LatestPublishedItemResponse result = JsonMapper.getInstance().fromJson(text,
                LatestPublishedItemResponse.class);
        // Null from the mapper becomes a new LatestPublishedItemResponse marked -1004, which
        // triggers the XML fallback.
        if (result == null) {
            result = new LatestPublishedItemResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
