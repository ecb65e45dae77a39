package com.bigkoo.kataframework.bean;

/**
 * Older name of the reply envelope, used by the telematics presenters; same fields as HttpResult.
 */
public class HttpResponse<T> extends HttpResult<T> {
}
