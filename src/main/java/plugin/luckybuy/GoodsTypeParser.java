/*
 * Maps a JSON body onto a ProductPageResult and stamps it with the goods type given at
 * construction.
 */
package plugin.luckybuy;

public final class GoodsTypeParser extends TextResponseParser {
    /**
     * The constructor replaces the empty default with its argument, which may be null.
     */
    String goodsType = "";

    public GoodsTypeParser(String goodsType) {
        super();
        this.goodsType = goodsType;
    }

    @Override
    public final BaseResponse createResult() {
        ProductPageResult result = new ProductPageResult();
        result.setGoodsType(goodsType);
        return result;
    }

    @Override
    public final BaseResponse parseText(String text) {
        ProductPageResult result = JsonMapper.getInstance().fromJson(text,
                ProductPageResult.class);
        // A null mapping becomes a new result marked -1004, which starts the XML-tag fallback in
        // TextResponseParser.parse.
        if (result == null) {
            result = new ProductPageResult();
            result.setResult(-1004);
        }
        result.setGoodsType(goodsType);

        return result;
    }
}
