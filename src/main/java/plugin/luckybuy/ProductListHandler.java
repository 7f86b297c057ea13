/*
 * Handles a product list response for HomeCreator: a ProductPageResult is posted as a
 * ProductPageAction, after its goods type is filled in from the requested type when the response
 * has none; other responses are dropped.
 */
package plugin.luckybuy;

final class ProductListHandler implements LotteryCompletionListener {

    final HomeCreator owner;
    private String goodsType;

    public ProductListHandler(HomeCreator owner, String type) {
        this.owner = owner;
        goodsType = type;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse baseresponse)
    {
        if(baseresponse instanceof ProductPageResult)
        {
            ProductPageResult productpageresult = (ProductPageResult)baseresponse;
            // Fall back to the requested goods type when the response carries none
            if(PluginUtils.isNullOrEmpty(productpageresult.getGoodsType()))
                productpageresult.setGoodsType(goodsType);
            // Prints to standard output each time this action is posted.
            System.out.println("creator post getProductList action");
            owner.post(new ProductPageAction(productpageresult));
        }
    }
}
