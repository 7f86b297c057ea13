package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class ProductListCreator extends Creator {

    public final void loadProductList(int page, String goodsType)
    {
        GoodsListRequest req = new GoodsListRequest();
        // The handler keeps goodsType to fill in responses that lack one.
        req.setListener(new ProductListHandler(this, goodsType));
        req.fetchGoodsList(page, goodsType);
    }
}
