/*
 * StoreAction whose constructor forwards its int argument unchanged to the superclass.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

public final class IndexedResetStoreAction extends StoreAction
{

    public IndexedResetStoreAction(int i)
    {
        super(i);
    }
}
