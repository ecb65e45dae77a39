package com.dalviren.map.api;

/** Reverse geocoding answers of the widget service. */
public interface GeocodeApi {
    interface AddressCallback {
        void onAddress(String address, String addressAlias);
    }
}
