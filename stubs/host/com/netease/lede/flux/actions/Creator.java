// Stands in for the maker's lede flux Creator: hands each posted action to the public @Flux methods of the objects registered with it, and to those taken with registerAll by any creator.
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
    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();
    /** Taken with registerAll: these also get every action any other creator posts. */
    private static final CopyOnWriteArrayList<Object> ALL = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        if (subscriber != null) subscribers.addIfAbsent(subscriber);
    }

    public void registerAll(Object subscriber) {
        register(subscriber);
        if (subscriber != null) ALL.addIfAbsent(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        ALL.remove(subscriber);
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
        // Iterates a snapshot in registration order (own ones first); skips anyone unregistered by an earlier handler.
        List<Object> targets = new ArrayList<>(subscribers);
        for (Object other : ALL) if (!targets.contains(other)) targets.add(other);
        for (Object subscriber : targets) {
            if (!subscribers.contains(subscriber) && !ALL.contains(subscriber)) continue;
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
