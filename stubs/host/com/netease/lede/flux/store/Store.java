// Stands in for the maker's lede flux Store: holds a view's data and posts StoreActions to the views registered with it.
package com.netease.lede.flux.store;

import com.netease.lede.flux.actions.Creator;

public class Store {
    protected int viewHashCode;
    private final Creator views = new Creator(true) {
    };

    public Store(int viewHashCode) {
        this.viewHashCode = viewHashCode;
    }

    public void register(Object view) {
        views.register(view);
    }

    public void unregister(Object view) {
        views.unregister(view);
    }

    public void post(Object storeAction) {
        views.post(storeAction);
    }
}
