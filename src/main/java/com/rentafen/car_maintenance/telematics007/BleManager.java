/*
 * Forwards Bluetooth events from the SDK control manager to app listeners. The static part is
 * wired through init, which registers a BLE state receiver and a pin-code receiver. Each
 * successful event goes to every listener in sBleEventListeners, and errors are only logged. The
 * instance part works separately: pinCodeCallback relays each pin-code result or error to every
 * receiver held in pinCodeCallbackSet.
 */
package com.rentafen.car_maintenance.telematics007;

import android.content.Context;

import com.rentafen.car_maintenance.telematics007.callback.BleEventListener;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙管理
 */
public class BleManager {
    public static final String TAG = "xyz-BleManager";

    /**
     * Copy-on-write list: the loops in init iterate over a snapshot, so a listener may add or
     * remove itself during a callback without a ConcurrentModificationException.
     */
    public static List<BleEventListener> sBleEventListeners = new CopyOnWriteArrayList<>();

    public static void init(Context context, MegaBleControlManager bleControlManager) {
        Log.e(TAG, "init BleManager ");
        bleControlManager.registerBleStateReceiver(new MegaResponseCallback<BleState>() {
            @Override
            public void done(BleState bleState, MegaException e) {
                if (e != null) {
                    Log.e(TAG, e.getMessage());
                } else {

                    for (BleEventListener listener: sBleEventListeners) {
                        listener.onBleState(bleState);
                    }

                    Log.e(TAG, "bleState : " + bleState.getDescription());

                }
            }
        });

        bleControlManager.registerPinCodeReceiver(new MegaResponseCallback<String>() {
            @Override
            public void done(String s, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "registerPinCodeReceiver e="+e.toString());
                } else {
                    for (BleEventListener listener: sBleEventListeners) {
                        listener.onBlePareCode(s);
                    }

                    Log.i(TAG, "配对码: " + s);
                }
            }
        });
    }

    public static void addBleEventListener(BleEventListener listener) {
        // Null and already-present listeners (compared by equals) are ignored, so one listener is
        // not notified twice per event.
        if (listener != null && !sBleEventListeners.contains(listener)) {
            sBleEventListeners.add(listener);
        }
    }


    public static void removeBleEventListener(BleEventListener listener) {
        // Passing null clears every listener, not just one.
        if (listener == null) {
            sBleEventListeners.clear();
        } else {
            sBleEventListeners.remove(listener);
        }
    }

    /**
     * HashSet: equal receivers collapse into one, and the relay order is unspecified.
     */
    public Set<MegaResponseCallback<String>> pinCodeCallbackSet = new HashSet<>();

    public MegaResponseCallback<String> pinCodeCallback = new MegaResponseCallback<String>() {
        @Override
        public void done(String s, MegaException e) {
            if (pinCodeCallbackSet == null)return;
            Iterator it = pinCodeCallbackSet.iterator();
            while (it.hasNext()) {
                MegaResponseCallback<String> item = (MegaResponseCallback<String>)it.next();
                // The value and the error are both passed through unchanged, so each receiver has
                // to check e itself.
                item.done(s,e);
            }
        }
    };

    public MegaResponseCallback<String> getPinCodeCallback() {
        return pinCodeCallback;
    }

    public void registerPinCodeReceiver(MegaResponseCallback<String> receiver)
    {
        if(receiver == null)return;
        pinCodeCallbackSet.add(receiver);
    }

    public void removePinCodeReceiver(MegaResponseCallback<String> receiver) {
        if(receiver == null) return;
        pinCodeCallbackSet.remove(receiver);
    }

}
