/*
 * CreatorAction that passes the given DeleteAddressInfo straight to super as its payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class DeleteAddressInfoAction extends CreatorAction<DeleteAddressInfo>
{
    public DeleteAddressInfoAction(DeleteAddressInfo luckyBuyInfo)
    {
        super(luckyBuyInfo);
    }
}
