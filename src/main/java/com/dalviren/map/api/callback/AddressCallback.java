package com.dalviren.map.api.callback;

/** A reverse-geocoding answer: the address and its detail (both empty when unknown). */
public interface AddressCallback {
    void onAddress(String address, String detail);
}
