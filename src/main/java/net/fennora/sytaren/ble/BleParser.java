package net.fennora.sytaren.ble;

import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.ble.listener.OnBleToAppCallBack;

/** Holds the listeners that take the data the BLE device sends to the app. */
class BleParser {
    private final CopyOnWriteArrayList<OnBleToAppCallBack> listeners = new CopyOnWriteArrayList<>();

    void addListener(OnBleToAppCallBack callBack) {
        if (callBack != null) {
            listeners.addIfAbsent(callBack);
        }
    }

    void removeListener(OnBleToAppCallBack callBack) {
        listeners.remove(callBack);
    }
}
