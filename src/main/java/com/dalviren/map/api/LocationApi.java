package com.dalviren.map.api;

import com.dalviren.map.api.model.HLocation;

/** One-shot locating (see {@link com.dalviren.map.base.MapLocator}). */
public interface LocationApi {
    interface LocationListener {
        boolean onLocationResult(HLocation result);
    }
}
