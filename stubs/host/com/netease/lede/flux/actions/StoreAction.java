// Stands in for the maker's lede flux StoreAction: a store's change notice to its views, carrying only an int code.
package com.netease.lede.flux.actions;

public class StoreAction {
    private final int type;

    public StoreAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
