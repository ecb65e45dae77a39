package com.bigkoo.kataframework.http.observer;

/**
 * Older name of {@link HttpResultObserver}, kept by the telematics screens.
 */
public class HttpObserver<T> extends HttpResultObserver<T> {
}
