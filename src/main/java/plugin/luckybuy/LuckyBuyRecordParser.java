/*
 * Maps the JSON text onto a PublishedListResult; createResult supplies an empty one before parsing
 * starts.
 */
package plugin.luckybuy;

public final class LuckyBuyRecordParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new PublishedListResult();
    }

    @Override
    public final BaseResponse parseText(String text) {
        PublishedListResult result = JsonMapper.getInstance().fromJson(text,
                PublishedListResult.class);
        // Null from the mapper becomes a new PublishedListResult marked -1004, which triggers the
        // XML fallback.
        if (result == null) {
            result = new PublishedListResult();
            result.setResult(-1004);
        }

        return result;
    }
}
