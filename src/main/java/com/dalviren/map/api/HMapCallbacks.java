package com.dalviren.map.api;

/** Map answers delivered later. */
public interface HMapCallbacks {
    interface AddressCallback {
        void onAddressResolved(String result, String address);
    }
}
