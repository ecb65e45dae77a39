/*
 * Posted by CalibrateTask through MainHandler: it marks the VIN as notified and then calls both
 * onCalibrateRequest overloads on the connect listener.
 */
package com.quariria.key.business.calibrate.multi;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.runtime.VehicleConnectDelegate;

final class NotifyCalibrateTask implements Runnable {
    private String vin;

    public NotifyCalibrateTask(String vin) {
        this.vin = vin;
    }

    @Override
    public final void run() {
        // Later CalibrateTasks for this VIN read this mark and skip the notification.
        BleCalibrateCache.getInstance().setHasNotifyCalibrate(InitBusiness.getContext(), vin);
        VehicleConnectDelegate.getInstance().getListener().onCalibrateRequest();
        VehicleConnectDelegate.getInstance().getListener().onCalibrateRequest(vin);
    }
}
