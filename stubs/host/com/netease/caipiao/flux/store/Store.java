// Stands in for the maker's caipiao flux Store: posts its events to the registered views' onEvent* methods (EventBus 2 naming).
package com.netease.caipiao.flux.store;

import de.greenrobot.event.EventBus;

public class Store {
    private final EventBus bus = new EventBus();

    public void register(Object view) {
        if (!bus.isRegistered(view)) bus.register(view);
    }

    public void unregister(Object view) {
        bus.unregister(view);
    }

    public void post(Object event) {
        if (event != null) bus.post(event);
    }
}
