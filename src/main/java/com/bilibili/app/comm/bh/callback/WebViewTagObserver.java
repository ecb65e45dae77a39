/*
 * Empty interface that only inherits the WebViewTag type.
 */
package com.bilibili.app.comm.bh.callback;

public interface WebViewTagObserver extends WebViewTag {

}
