package com.lanrifen.common.http;

/**
 * Older name of {@link HttpServiceGenerator#create(Class)}: the same shared services.
 */
public class ApiFactory {

    public static <T> T create(Class<T> service) {
        return HttpServiceGenerator.create(service);
    }
}
