/*
 * Singleton that wires the plugin's event objects together: a ProductCreator bus, a
 * FluxExceptionStore error listener and a ParticipationReceiver. start registers them in a chain,
 * and stop undoes the same registrations in the same order.
 */
package com.netease.plugin.luckybuy.context;

import com.netease.lede.flux.actions.ExceptionCreator;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import plugin.luckybuy.FluxExceptionStore;
import plugin.luckybuy.ProductCreator;

public final class EventCenter {

    ProductCreator eventBus;
    private ParticipationReceiver receiver;
    private int createdAt = -1;
    private FluxExceptionStore errorListener;
    private static EventCenter instance;

    private EventCenter() {
        // The creation time, truncated to an int, becomes hashCode. It is set first because the
        // FluxExceptionStore below is built from this.hashCode().
        createdAt = (int) System.currentTimeMillis();
        eventBus = new ProductCreator();
        errorListener = new FluxExceptionStore(this.hashCode());
        // Takes whatever context AppContext holds at this moment, which is null until
        // AppContext.init has run.
        receiver = new ParticipationReceiver(this, AppContext.getInstance().getContext());
    }

    @Override
    public final int hashCode() {
        return createdAt;
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    public final void start() {
        // Only the framework bundle registers with the shared ExceptionCreator.
        if (ServiceManager.getInstance().isFrameworkBundle()) {
            ExceptionCreator.getInstance().register(errorListener);
        }
        eventBus.register(errorListener);
        errorListener.register(this);
        receiver.register();
    }

    public final void stop() {
        if (ServiceManager.getInstance().isFrameworkBundle()) {
            ExceptionCreator.getInstance().unregister(errorListener);
        }
        eventBus.unregister(errorListener);
        errorListener.unregister(this);
        receiver.unregister();
    }

}
