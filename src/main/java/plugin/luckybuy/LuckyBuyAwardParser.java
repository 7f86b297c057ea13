/*
 * Maps the JSON text onto a ProductListPage; createResult supplies an empty one before parsing
 * starts.
 */
package plugin.luckybuy;

public final class LuckyBuyAwardParser extends TextResponseParser {
    @Override
    public final BaseResponse createResult() {
        return new ProductListPage();
    }

    @Override
    public final BaseResponse parseText(String text) {
    	ProductListPage result = JsonMapper.getInstance().fromJson(text,
    			ProductListPage.class);
        // Null from the mapper becomes a new ProductListPage marked -1004, which triggers the XML
        // fallback.
        if (result == null) {
            result = new ProductListPage();
            result.setResult(-1004);
        }

        return result;
    }
}
