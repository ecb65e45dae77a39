// Stand-in for the vivo car-link SDK entry CarLinkSDK (the service is absent; see AbsBleDetector).
package com.vivo.car.networking.sdk;

import com.vivo.car.networking.sdk.nearby.api.ble.AbsBleDetector;

public class CarLinkSDK {
    private static final CarLinkSDK INSTANCE = new CarLinkSDK();
    private AbsBleDetector detector;

    public static CarLinkSDK getInstance() {
        return INSTANCE;
    }

    public void initBleDetector(AbsBleDetector detector) {
        this.detector = detector;
    }
}
