/*
 * CreatorAction that passes the given ProductDetailResponse straight to its superclass constructor
 * as its payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class ProductDetailResponseAction extends CreatorAction<ProductDetailResponse>
{
    public ProductDetailResponseAction(ProductDetailResponse productDetailInfo)
    {
        super(productDetailInfo);
    }
}
