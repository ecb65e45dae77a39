package com.ds.partner.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services the host app hands to the partner SDK, by name (the interface's class name). A
 * {@link ServiceCreator} registered instead of a service makes it on the first request.
 */
public class ServiceManager {
    private static final Map<String, Object> services = new ConcurrentHashMap<>();
    private static final Map<String, ServiceCreator<?>> creators = new ConcurrentHashMap<>();

    public static void registerService(String name, Object service) {
        if (name == null || service == null) return;
        services.put(name, service);
    }

    public static void registerService(String name, ServiceCreator<?> creator) {
        if (name == null || creator == null) return;
        services.remove(name);
        creators.put(name, creator);
    }

    public static synchronized Object getService(String name) {
        if (name == null) return null;
        Object service = services.get(name);
        if (service == null) {
            ServiceCreator<?> creator = creators.get(name);
            if (creator != null && (service = creator.create()) != null) {
                services.put(name, service);
            }
        }
        return service;
    }
}
