package com.bigkoo.kataframework.http.observer;

/**
 * Untyped reply observer; the payload reaches onHttpSuccess as an Object.
 */
public class BaseObserver extends HttpResultObserver<Object> {
}
