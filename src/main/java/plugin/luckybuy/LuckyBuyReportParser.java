/*
 * Maps the JSON text onto a StaticBannerResponse; createResult supplies an empty one before
 * parsing starts.
 */
package plugin.luckybuy;

public final class LuckyBuyReportParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new StaticBannerResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
    	StaticBannerResponse result = JsonMapper.getInstance().fromJson(text,
    			StaticBannerResponse.class);
        // Null from the mapper becomes a new StaticBannerResponse marked -1004, which triggers the
        // XML fallback.
        if (result == null) {
            result = new StaticBannerResponse();
            result.setResult(-1004);
        }

        return result;
    }
}
