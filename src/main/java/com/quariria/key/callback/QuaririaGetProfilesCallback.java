package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

import java.util.Map;

/** The vehicle's personal settings: setting number to on/off. */
public interface QuaririaGetProfilesCallback {
    void onSuccess(Map<Integer, Boolean> profiles);

    void onError(QuaririaException exception);
}
