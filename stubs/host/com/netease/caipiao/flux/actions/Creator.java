// Stands in for the maker's caipiao flux creator base: posts actions to its registered stores' onEvent* methods (EventBus 2 naming).
package com.netease.caipiao.flux.actions;

import de.greenrobot.event.EventBus;

public class Creator {
    private final EventBus bus = new EventBus();

    public void register(Object store) {
        if (!bus.isRegistered(store)) bus.register(store);
    }

    public void unregister(Object store) {
        bus.unregister(store);
    }

    public void post(Object action) {
        if (action != null) bus.post(action);
    }
}
