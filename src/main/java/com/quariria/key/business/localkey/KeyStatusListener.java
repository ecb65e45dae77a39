/*
 * Callback for the key status request. It writes the result into the fetcher's shared response and
 * then calls notifyAll on the fetcher's lock, which releases fetchKeyStatus. The response is
 * written before the synchronized block, so the waiting thread sees the new values once it
 * reacquires the lock.
 */
package com.quariria.key.business.localkey;

import com.google.gson.Gson;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * 钥匙状态获取回调
 */
final class KeyStatusListener implements DisposeDataListener {

    /**
     * 钥匙状态获取任务
     */
    private KeyStatusFetcher fetcher;

    /**
     * Constructor
     */
    public KeyStatusListener(KeyStatusFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(Object object) {
        String data = ((SimpleResponse) object).getClearJson();
        LogUtils.d("DigitalKeyManager", "get server key status result:" + data);
        KeyStatusBean keyStatusBean;
        try {
            // If parsing fails the bean is set to null but the error code is still 0, so callers
            // must check the bean as well as the code.
            keyStatusBean = new Gson().fromJson(data,
                    KeyStatusBean.class);
        } catch (Exception e) {
            LogUtils.e("DigitalKeyManager", "转换KeyStatusBean出错" + e.toString());
            keyStatusBean = null;
        }
        fetcher.response.setKeyStatusBean(keyStatusBean);
        fetcher.response.setErrorCode(0);
        synchronized (fetcher.lock) {
            fetcher.lock.notifyAll();
        }
    }

    @Override
    public void onFailure(OkHttpException throwable) {
        LogUtils.d("DigitalKeyManager", "get server key status failure, the error code is "
                + throwable.getErrorCode());
        // On failure only the error code is set, and the bean is left unchanged.
        fetcher.response.setErrorCode(throwable.getErrorCode());
        synchronized (fetcher.lock) {
            fetcher.lock.notifyAll();
        }
    }
}
