// Stand-in for the analytics module's native store (JNI library not available): records are kept in a bounded in-memory queue, nothing is uploaded.
package com.quariria.ares.natives;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class AresNative {
    private static final int MAX_RECORDS = 500;
    private static final Deque<String[]> records = new ArrayDeque<>();
    private static final Map<String, String> values = new HashMap<>();
    private static String basicInfo;

    private AresNative() {
    }

    public static synchronized void native_init(String basicModelJson, OnSyncCompleteListener listener) {
        basicInfo = basicModelJson;
        if (listener != null) listener.onSyncComplete("");
    }

    public static synchronized void native_reload_configuration() {
    }

    public static synchronized void native_set_value(String key, String value) {
        values.put(key, value);
    }

    /** Keeps the newest MAX_RECORDS records. */
    public static synchronized void native_add_record(String record, int type, String msgId) {
        if (records.size() >= MAX_RECORDS) records.removeFirst();
        records.addLast(new String[]{msgId, String.valueOf(type), record});
    }

    public static synchronized void native_update(String appId, String appSecret, String vin, String uid) {
        values.put("appId", appId);
        values.put("vin", vin);
        values.put("uid", uid);
    }

}
