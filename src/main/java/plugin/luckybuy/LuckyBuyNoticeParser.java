/*
 * Maps the JSON text onto a ShortcutPayResponse; createResult supplies an empty one before parsing
 * starts.
 */
package plugin.luckybuy;

public final class LuckyBuyNoticeParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new ShortcutPayResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
        ShortcutPayResponse result = JsonMapper.getInstance().fromJson(text, ShortcutPayResponse.class);
        // Null from the mapper becomes a new ShortcutPayResponse marked -1004, which triggers the
        // XML fallback.
        if (result == null) {
            result = new ShortcutPayResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
