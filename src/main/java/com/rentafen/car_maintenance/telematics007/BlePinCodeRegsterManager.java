/*
 * Enum singleton that fans one pin-code callback out to many receivers. Whoever talks to the
 * pairing-code source hands it getPinCodeCallback(), and every receiver registered through
 * registerPinCodeReceiver then gets the same code and exception, including error results.
 * Receivers live in a HashSet, so each is called once per event in no fixed order, and null
 * arguments to register or remove are ignored.
 */
package com.rentafen.car_maintenance.telematics007;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public enum BlePinCodeRegsterManager {
    INSTANCE
    ;

    private Set<MegaResponseCallback<String>> pinCodeCallbackSet = new HashSet<>();

    private MegaResponseCallback<String> pinCodeCallback = new MegaResponseCallback<String>() {
        @Override
        public void done(String s, MegaException e) {
            if (pinCodeCallbackSet == null)return;
            Iterator it = pinCodeCallbackSet.iterator();
            while (it.hasNext()) {
                MegaResponseCallback<String> item = (MegaResponseCallback<String>)it.next();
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
