/*
 * Maps the JSON text onto a NoticeResponse; createResult supplies an empty one before parsing
 * starts.
 */
package plugin.luckybuy;

public final class LuckyBuyStatusParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new NoticeResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
        NoticeResponse result = JsonMapper.getInstance().fromJson(text, NoticeResponse.class);
        // Null from the mapper becomes a new NoticeResponse marked -1004, which triggers the XML
        // fallback.
        if (result == null) {
            result = new NoticeResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
