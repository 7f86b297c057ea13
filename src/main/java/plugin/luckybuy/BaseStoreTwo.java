/*
 * Common StoreAction base whose subclasses all pass 0 to StoreAction.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

public class BaseStoreTwo extends StoreAction {

    protected BaseStoreTwo() {
        super(0);
    }

}
