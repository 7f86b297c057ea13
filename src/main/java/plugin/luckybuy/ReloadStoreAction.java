/*
 * StoreAction whose no-argument constructor passes 1, not 0, to its superclass.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

public final class ReloadStoreAction extends StoreAction
{
    public ReloadStoreAction()
    {
        super(1);
    }
}
