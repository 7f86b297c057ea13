/*
 * CreatorAction that passes the given ProductListPage unchanged to its superclass constructor as
 * payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class ProductListPageAction extends CreatorAction<ProductListPage>
{
    public ProductListPageAction(ProductListPage commodityListInfoResult)
    {
        super(commodityListInfoResult);
    }

}
