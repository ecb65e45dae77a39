// Stand-in for the FastBle fork the digital-key SDK ships as com.brinorix.fastble: connection control
// through the com.clj.fastble stand-in's manager.
package com.brinorix.fastble;

import com.brinorix.fastble.data.BleDevice;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void disconnect(BleDevice device) {
        com.clj.fastble.BleManager.getInstance().disconnect(device);
    }
}
