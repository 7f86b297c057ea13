/*
 * Fetches the category list with error toasts turned off; CategoryResultParser reads the reply
 * into CategoryListInfo.
 */
package plugin.luckybuy;

public final class CategoryListRequest extends BaseLotteryRequest {

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new CategoryResultParser();
    }

    public final void loadCategoryList() {
        setShowErrorMessage(false);
        apiPath = "category/category_list.html";
        execute();
    }

}
