/*
 * Enum singleton that fans a single BLE state callback out to a set of receivers, in the same way
 * as the pin-code relay. The callback returned by getBleStateCallback logs an SDK error and stops
 * there, so receivers only ever see successful states. Registration and removal ignore null, and
 * the HashSet stores each receiver once and calls them in no fixed order.
 */
package com.rentafen.car_maintenance.telematics007;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public enum BleStateRegsterManager {
    INSTANCE
    ;

    private Set<MegaResponseCallback<BleState>> bleStateCallbackSet = new HashSet<>();
    private MegaResponseCallback<BleState> bleStateCallback = new MegaResponseCallback<BleState>() {
        @Override
        public void done(BleState bleState, MegaException e) {
            if (e != null) {
                Log.e("xyz","registerBleStateReceiver e="+e.toString());
            } else {
             if (bleStateCallbackSet == null )return;
                Iterator it = bleStateCallbackSet.iterator();
                while (it.hasNext()) {
                    MegaResponseCallback<BleState> item = (MegaResponseCallback<BleState>)it.next();
                    // e is always null on this branch, so receivers need not check it.
                    item.done(bleState,e);
                }
            }
        }
    };

    public MegaResponseCallback<BleState> getBleStateCallback()
    {
        return bleStateCallback;
    }

    public void registerBleStateReceiver(MegaResponseCallback<BleState> receiver)
    {
        if(receiver == null)return;
        bleStateCallbackSet.add(receiver);
    }

    public void removeBleStateReceiver(MegaResponseCallback<BleState> receiver) {
        if(receiver == null) return;
        bleStateCallbackSet.remove(receiver);
    }

}
