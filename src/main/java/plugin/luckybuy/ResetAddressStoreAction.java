/*
 * StoreAction passing 0 upward; protected constructor limits creation to this package.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

public final class ResetAddressStoreAction extends StoreAction
{
    protected ResetAddressStoreAction()
    {
        super(0);
    }
}
