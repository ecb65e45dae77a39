package com.dalviren.map.api.callback;

/** A reverse-geocoding answer: a short address and the full one (both empty when unknown). */
public interface GeocodeCallback {
    void onResult(String shortAddress, String fullAddress);
}
