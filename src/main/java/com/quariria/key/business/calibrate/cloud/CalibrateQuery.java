package com.quariria.key.business.calibrate.cloud;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.calibrate.multi.MultiCalibrateHelper;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.StringUtils;

/**
 * Blocking wrapper that starts a FetchTask and waits on a shared lock until it reports back or the
 * timeout passes.
 */
public final class CalibrateQuery {

    public static final class CalibrateResult {
        public int code;
        public String calibrationData;
        public int type;
    }

    /**
     * 阻塞方式获取云签校准数据
     *
     * @param timeout millisecond
     */
    public final CalibrateResult fetchCalibrationData(String vin, long timeout) {

        // One-element array so the worker thread fills in the same object the caller returns. Code
        // 1 is what the caller sees if the wait ends before the worker writes a result.
        final CalibrateResult[] result = {new CalibrateResult()};
        result[0].code = 1;
        final Object lock = new Object();
        String logTag = "getBleCalibrateData() vin:" + vin;
        LogUtils.d(MultiCalibrateHelper.class, logTag);

        // An empty vin returns 3000 and no network returns 4000, both without starting a thread.
        if (StringUtils.isEmpty(vin)) {
            result[0].code = 3000;
            return result[0];
        }

        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            result[0].code = 4000;
            return result[0];
        }
        FetchTask task = new FetchTask(vin, result, lock);
        new Thread(task).start();
        synchronized (lock) {
            try {
                // Skipped when FetchTask has already answered, else returns early when it calls
                // notifyAll. An interrupt is only logged and the current result is returned. A
                // timeout of 0 waits without limit.
                if (!task.done) {
                    lock.wait(timeout);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return result[0];
    }

}
