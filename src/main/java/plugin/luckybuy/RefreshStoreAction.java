/*
 * StoreAction whose no-argument constructor passes 0 to its superclass.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

public final class RefreshStoreAction extends StoreAction
{
    public RefreshStoreAction()
    {
        super(0);
    }
}
