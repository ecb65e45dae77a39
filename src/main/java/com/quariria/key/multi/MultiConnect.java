package com.quariria.key.multi;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.multi.business.getter.MultiConnectInfoGetter;
import com.quariria.key.multi.business.slave.SlaveBusinessManager;
import com.quariria.key.multi.business.slave.SlaveDeviceBusiness;
import com.quariria.key.multi.business.slave.model.SlaveDevice;

import java.util.List;

/**
 * One vehicle's multi-module connection: before the main module checks the phone's random, the
 * slave modules are told the random pair so that they can verify the phone too.
 */
public class MultiConnect {

    public interface GetRandomCallback {
        /** The slave modules have the random (or there are none); the main check may go on. */
        void onGetRandomResult();
    }

    public void verifyRandomData(final String vin, final GetRandomCallback callback) {
        new MultiConnectInfoGetter(vin, new MultiConnectInfoGetter.CallBack() {
            @Override
            public void onGetSlaveInfoReturn(boolean result, List<SlaveDevice> devices) {
                if (result && devices != null) {
                    for (SlaveDevice device : devices) {
                        SlaveDeviceBusiness business = SlaveBusinessManager.getInstance().get(device.getDeviceName());
                        business.init(InitBusiness.getContext(), vin, device.getDeviceName());
                        business.startConnect();
                        business.setRandom(device.getRandomA(), device.getRandomB());
                    }
                } else {
                    LogUtils.i("MultiConnect", "no slave module info, main module only");
                }
                callback.onGetRandomResult();
            }
        }).getMultiModuleRandom(vin);
    }
}
