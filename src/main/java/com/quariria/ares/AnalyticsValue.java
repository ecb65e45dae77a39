package com.quariria.ares;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parameters of one analytics event, built by chained put calls; values are kept as text. */
public class AnalyticsValue {
    private final Map<String, String> values = new LinkedHashMap<>();

    public AnalyticsValue put(String key, Object value) {
        values.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
