// Stands in for the maker's lede flux Creator: one bus, so each posted action reaches the public @Flux methods of the objects registered with any creator (the stores check the view hash codes the actions carry); a Store keeps its views on a bus of its own.
package com.netease.lede.flux.actions;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.lede.flux.exception.FluxException;
import com.netease.lede.flux.ledebus.Flux;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Creator {
    private static final Map<Class<?>, List<Method>> HANDLERS = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<Object> ALL = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Object> subscribers;

    public Creator() {
        this(false);
    }

    /** ownBus: for a Store's views, which get only what their own store posts. */
    protected Creator(boolean ownBus) {
        subscribers = ownBus ? new CopyOnWriteArrayList<>() : ALL;
    }

    public void register(Object subscriber) {
        if (subscriber != null) subscribers.addIfAbsent(subscriber);
    }

    public void registerAll(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivers at once on the main thread; from any other thread the delivery is queued to the main looper. */
    public void post(final Object action) {
        if (action == null) return;
        Looper main = Looper.getMainLooper();
        if (main != null && Looper.myLooper() != main) {
            new Handler(main).post(() -> dispatch(action));
        } else {
            dispatch(action);
        }
    }

    private void dispatch(Object action) {
        // Iterates a snapshot in registration order; skips anyone unregistered by an earlier handler.
        for (Object subscriber : new ArrayList<>(subscribers)) {
            if (!subscribers.contains(subscriber)) continue;
            for (Method method : handlers(subscriber.getClass())) {
                if (!method.getParameterTypes()[0].isInstance(action)) continue;
                try {
                    method.invoke(subscriber, action);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    String message = subscriber.getClass().getSimpleName() + "." + method.getName();
                    Log.e("Flux", message, cause);
                    // A failing exception handler is only logged, so failures never loop.
                    if (!(action instanceof ExceptionAction)) {
                        ExceptionCreator.getInstance().post(new ExceptionAction(new FluxException(message, cause)));
                    }
                }
            }
        }
    }

    private static List<Method> handlers(Class<?> type) {
        List<Method> found = HANDLERS.get(type);
        if (found == null) {
            found = new ArrayList<>();
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(Flux.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    found.add(method);
                }
            }
            HANDLERS.put(type, found);
        }
        return found;
    }
}
