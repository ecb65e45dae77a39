/*
 * Runs one cloud lookup of calibration data for a VIN and passes the outcome back to a thread that
 * is waiting on a shared lock. run reads the cached BLE version, builds a BleMatchRequest and
 * hands a listener to RequestCenter. Every listener path writes a code into the first slot of the
 * shared results array; the success path also writes the data and type. It then sets done and
 * calls notifyAll while holding lock. The waiter must check done under the same lock before
 * waiting, so that a reply arriving before the wait is not missed.
 */
package com.quariria.key.business.calibrate.cloud;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.BleMatchRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.BleMatchDataBean;
import com.quariria.key.components.implementation.log.LogUtils;

final class FetchTask implements Runnable {
    private String vin;
    public final CalibrateQuery.CalibrateResult[] results;
    public final Object lock;
    /**
     * Set only inside synchronized(lock) by the listener. CalibrateQuery reads it under the same
     * lock to skip waiting when the reply has already arrived.
     */
    boolean done;

    public FetchTask(String vin, CalibrateQuery.CalibrateResult[] results, Object lock) {
        this.vin = vin;
        this.results = results;
        this.lock = lock;
    }

    @Override
    public final void run() {
        String bleVersion = BleCalibrateCache.getInstance().getBleVersion();
        LogUtils.i(this, "\u84dd\u7259\u5b9a\u4f4d\u7b97\u6cd5\u7248\u672c\uff1a" + bleVersion);
        BleMatchRequest request = new BleMatchRequest(vin, bleVersion);

        RequestCenter.getBleCalibrateData(request, new DisposeDataListener() {
            @Override
            public final void onSuccess(Object responseObj) {
                final String clearJson = ((SimpleResponse) responseObj).getClearJson();
                LogUtils.d(this, "getBleCalibrateData result = " + clearJson);

                // An empty body gives code 3003. The same code is used for an unparsable body, a
                // missing signalVal and a transport failure, so the waiting side sees one code for
                // all of these.
                if (TextUtils.isEmpty(clearJson)) {
                    results[0].code = 3003;
                    synchronized (lock) {
                        FetchTask.this.done = true;
                        FetchTask.this.lock.notifyAll();
                    }
                    return;
                }

                try {
                    Gson gson = new Gson();
                    BleMatchDataBean bleMatchBean = gson.fromJson(clearJson, BleMatchDataBean.class);
                    // Success needs a non-null bean with a non-empty signalVal. Only then are
                    // calibrationData and type filled; on any other path they keep their defaults
                    // of null and 0.
                    if (bleMatchBean != null && com.quariria.key.util.TextUtils.isNotEmpty(bleMatchBean.getSignalVal())) {
                        results[0].code = 0;
                        results[0].calibrationData = bleMatchBean.getSignalVal();
                        results[0].type = bleMatchBean.getType();
                    } else {
                        results[0].code = 3003;
                    }
                } catch (Exception e) {
                    results[0].code = 3003;
                }
                synchronized (lock) {
                    FetchTask.this.done = true;
                    FetchTask.this.lock.notifyAll();
                }
            }

            @Override
            public final void onFailure(OkHttpException failuer) {
                results[0].code = 3003;
                synchronized (lock) {
                    FetchTask.this.done = true;
                    FetchTask.this.lock.notifyAll();
                }
            }
        });
    }
}
