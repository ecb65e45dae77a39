/*
 * Typed ValueCallback for results, adding no methods of its own.
 */
package com.bilibili.app.comm.bh.callback;

import android.webkit.ValueCallback;

public interface ResultCallback<T> extends ValueCallback<T> {
}
