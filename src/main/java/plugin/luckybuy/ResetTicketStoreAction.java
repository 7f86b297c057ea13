/*
 * StoreAction whose no-argument constructor passes 0 to its superclass.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

public final class ResetTicketStoreAction extends StoreAction
{

    public ResetTicketStoreAction()
    {
        super(0);
    }
}
