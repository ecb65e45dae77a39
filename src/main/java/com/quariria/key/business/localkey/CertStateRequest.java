/*
 * Runs a certificate-status query for one certificate's serial number and reports a yes/no verdict
 * through a one-element array and a lock, both owned by the caller. The caller starts it on its
 * own thread and waits on the lock until done turns true. A parsed status list sets the verdict
 * from its first entry. A network failure gives true only for error code 3100.
 */
package com.quariria.key.business.localkey;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.bean.CertStatusBean;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security.cert.model.CertificateInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-use worker: it holds one certificate and signals completion once on the shared lock.
 */
final class CertStateRequest implements Runnable {

    private CertificateInfo key;
    /**
     * Slot 0 receives the verdict and is written before done is set, so a waiter woken by
     * notifyAll reads the final value.
     */
    public final boolean[] result;
    public final Object lock;
    /**
     * Written only inside synchronized (lock), and read by the waiter under the same lock, so a
     * notify sent before the waiter reaches wait is not lost.
     */
    boolean done;

    public CertStateRequest(CertificateInfo key, boolean[] result, Object lock) {
        this.key = key;
        this.result = result;
        this.lock = lock;
    }

    @Override
    public final void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(this.key.serialNumber);
        RequestCenter.requestCertState(list, new DisposeDataListener() {
            @Override
            public final void onSuccess(Object responseObj) {
                SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                String data = simpleResponse.getClearJson();
                LogUtils.v(KeyValidityChecker.getTag(),
                        "获取证书状态结果：" + data);
                if (TextUtils.isEmpty(data)) {
                    result[0] = false;
                    synchronized (lock) {
                        done = true;
                        lock.notifyAll();
                    }
                }

                try {
                    Type listType = new CertStatusListType().getType();
                    Gson g = new GsonBuilder().create();
                    List<CertStatusBean> certStatusList = g.fromJson(data, listType);
                    // Status 1 maps to false and any other value maps to true, so 0 or 2 both give
                    // true; an empty list also counts as true.
                    if (certStatusList.size() > 0) {
                        result[0] = certStatusList.get(0).certStatus != 1;
                    } else {
                        result[0] = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result[0] = false;
                }
                synchronized (lock) {
                    done = true;
                    lock.notifyAll();
                }
            }

            @Override
            public final void onFailure(OkHttpException failureEvent) {
                // Only error code 3100 yields true; every other failure code yields false.
                if (failureEvent.getErrorCode() == 3100) {
                    result[0] = true;
                } else {
                    result[0] = false;
                }
                synchronized (lock) {
                    done = true;
                    lock.notifyAll();
                }
            }
        });
    }

}
