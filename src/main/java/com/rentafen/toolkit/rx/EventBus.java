package com.rentafen.toolkit.rx;

/**
 * App-wide event bus (posts go through {@link RxBus}).
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        RxBus.getInstance().post(event);
    }
}
