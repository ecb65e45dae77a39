/*
 * Empty marker interface that declares no methods.
 */
package com.bilibili.app.comm.bh.callback;

public interface WebViewMarker {
}
