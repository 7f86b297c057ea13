/*
 * Parses the category list JSON into CategoryListInfo. When parsing yields null it returns an
 * empty instance with result -1004, so callers always get an object.
 */
package plugin.luckybuy;

public final class CategoryResultParser extends TextResponseParser {

    @Override
    public final BaseResponse createResult() {
        return new CategoryListInfo();
    }

    @Override
    public final BaseResponse parseText(String text) {
        CategoryListInfo listInfo = JsonMapper.getInstance().fromJson(text, CategoryListInfo.class);
        if (listInfo == null) {
            listInfo = new CategoryListInfo();
            listInfo.setResult(-1004);
        }
        return listInfo;
    }

}
