package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

/**
 * One page of a category's goods, posted by ProductListHandler.
 */
public final class ProductPageAction extends CreatorAction<ProductPageResult> {
    public ProductPageAction(ProductPageResult result) {
        super(result);
    }
}
