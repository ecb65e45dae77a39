/*
 * Runnable that fetchKeyStatus starts on its own thread. It sends the key status request with a
 * KeyStatusListener that holds this fetcher, so the listener can fill in the shared response and
 * wake the thread waiting on the shared lock.
 */
package com.quariria.key.business.localkey;

import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.KeyStateRequest;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusResponse;

/**
 * 钥匙状态获取类
 */
final class KeyStatusFetcher implements Runnable {

    /**
     * 车辆识别码
     */
    private String vin;

    /**
     * 请求响应
     */
    public final KeyStatusResponse response;

    /**
     * 等待请求结果的锁
     */
    public final Object lock;

    /**
     * Constructor
     */
    public KeyStatusFetcher(String vin, KeyStatusResponse response, Object lock) {
        this.vin = vin;
        this.response = response;
        this.lock = lock;
    }

    @Override
    public final void run() {
        // Only sends the request; the result arrives later in KeyStatusListener.
        RequestCenter.requestKeyStatus(new KeyStateRequest(vin), new KeyStatusListener(this));
    }
}
