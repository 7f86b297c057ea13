/*
 * Maps the JSON text onto a CustomTemplateResponse; createResult supplies an empty one before
 * parsing starts.
 */
package plugin.luckybuy;

public final class LuckyBuyDetailParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new CustomTemplateResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
        CustomTemplateResponse result = JsonMapper.getInstance().fromJson(text,
                CustomTemplateResponse.class);
        // Null from the mapper becomes a new CustomTemplateResponse marked -1004, which triggers
        // the XML fallback.
        if (result == null) {
            result = new CustomTemplateResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
