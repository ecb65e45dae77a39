package com.bilibili.app.comm.bh.callback;

/**
 * Handle of a page request the web view holds back (an SSL error or a JS dialog) until it is
 * answered.
 */
public interface SslErrorHandlerCallback extends Cancelable {
}
