package plugin.luckybuy;

import com.netease.lede.flux.actions.StoreAction;

/**
 * Common base for the four ProductCategoryStore events; every subclass passes 0 to StoreAction.
 */
public class BaseStore extends StoreAction {

    protected BaseStore() {
        super(0);
    }

}
