package com.quariria.key.listener;

import java.util.Map;

/** Vehicle status bytes converted by the status regulation: group to field values. */
public interface VehicleStatusDataListener {
    void onSuccess(Map<String, Map<String, Object>> status);
}
