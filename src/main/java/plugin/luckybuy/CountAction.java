/*
 * CreatorAction carrying a ProductPageResult payload plus an extra int, returned unchanged by
 * getCount.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class CountAction extends CreatorAction<ProductPageResult>
{
    private int count;

    public CountAction(ProductPageResult productPageInfo, int i)
    {
        super(productPageInfo);
        count = i;
    }

    public final int getCount()
    {
        return count;
    }
}
