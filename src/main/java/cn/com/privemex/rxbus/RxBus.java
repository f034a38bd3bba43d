/*
 * Delivers int-coded events to annotated methods of registered objects by reflection. register
 * scans an object's class chain once and stores the methods it finds. post queues one task on the
 * main looper; that task walks every stored method, works out the method's code from its
 * annotation, and invokes each one whose code matches. Registration and dispatch share one
 * ConcurrentHashMap, so an object may register or unregister while a dispatch is iterating.
 */
package cn.com.privemex.rxbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event bus keyed by an int code. post(code, event) calls, on the main thread, every
 * {@link RxSubscribe} method with that code, of every registered object, whose parameter type
 * accepts the event.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Keys are the registered objects themselves, and values are their annotated one-argument
     * methods; an object with no such methods is still stored, with an empty list.
     */
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Walks from the runtime class up to but not including Object, so annotated methods
        // declared in superclasses are found, private ones included.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(RxSubscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // Registering the same object again replaces its list instead of adding a second entry, so
        // one post never calls it twice.
        subscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(int code, Object event) {
        // The scan runs later on the main thread, so an object registered after post but before
        // the task runs still receives the event.
        mainHandler.post(() -> {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    RxSubscribe subscribe = method.getAnnotation(RxSubscribe.class);
                    // code wins over value unless code is left at -1; a method with both left at
                    // -1 answers posts made with code -1.
                    int methodCode = subscribe.code() != -1 ? subscribe.code() : subscribe.value();
                    // isInstance is false for a null event, so posting null reaches no method; the
                    // containsKey check skips an object that an earlier handler in this same
                    // dispatch unregistered.
                    if (methodCode == code && method.getParameterTypes()[0].isInstance(event)
                            && subscribers.containsKey(entry.getKey())) {
                        invoke(method, entry.getKey(), event);
                    }
                }
            }
        });
    }

    /**
     * A subscriber that throws is logged, and the event still reaches the others.
     */
    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            // For an exception thrown inside the subscriber, the logged throwable is its own
            // exception, unwrapped from InvocationTargetException; access errors have no cause and
            // are logged as they are.
            Log.e("RxBus", "subscriber " + method + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }
}
