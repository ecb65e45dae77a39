package com.bilibili.app.comm.bh.callback;

/**
 * Handle of a client-certificate request; the web view waits until it is answered.
 */
public abstract class ClientCertCallback implements Cancelable {
}
