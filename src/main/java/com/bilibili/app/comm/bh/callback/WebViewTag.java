/*
 * Empty tag interface; WebViewTagObserver extends it.
 */
package com.bilibili.app.comm.bh.callback;

public interface WebViewTag {

}
