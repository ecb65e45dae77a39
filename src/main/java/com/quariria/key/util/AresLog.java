/*
 * Sends analytics events about key status and connection results through the shared
 * AnalyticsTracker singleton. Each event has an empty event name and carries the tracker's current
 * connect id. The connect methods first store the vehicle id in AnalyticsOps, and the success path
 * also stores the key id there.
 */
package com.quariria.key.util;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.events.EventCodes;
import com.quariria.key.exception.QuaririaException;

/**
 * @Description: Ares日志数据收集工具类
 */

public class AresLog {

    /**
     * When isOnline is true, e is never read, so it may be null. When it is false, e must be
     * non-null because its error code and message are read. The state field is "1" or "0", and
     * type is always "0".
     */
    public static void logKeyStatus(String vin, boolean isOnline, QuaririaException e) {
        AnalyticsTracker.getInstance().track("",
                new AnalyticsValue()
                        .put("vehicle_id", vin)
                        .put("state", isOnline?"1":"0")
                        .put("error_code", isOnline?"":e.getErrorCode())
                        .put("type", "0")
                        .put("connect_id", AnalyticsTracker.getInstance().getConnectId())
                        .put("msg", isOnline?"钥匙在线检测有效":"钥匙在线检测无效，".concat(e.getErrorMsg())));
    }


    /**
     * 日志收集,连接服务成功
     */
    public static void logConnectSuccess(String vin, String keyId, long time) {
        // The vin and key id are stored in AnalyticsOps before the event is built, so they are set
        // even if tracking fails.
        AnalyticsOps.setVin(vin);
        AnalyticsOps.setKeyId(keyId);
        AnalyticsTracker.getInstance().track("",
                new AnalyticsValue()
                        .put("vehicle_id", vin)
                        .put("state", "1")
                        .put("times", String.valueOf(time))
                        .put("error_code", EventCodes.EMPTY_EVENT_CODE)
                        .put("connect_id", AnalyticsTracker.getInstance().getConnectId()));
    }

    /**
     * 日志收集,连接服务失败
     */
    public static void logConnectFail(String vin, QuaririaException e) {
        // Only the vin is stored here. A key id set by an earlier successful connect is left as it
        // was.
        AnalyticsOps.setVin(vin);
        AnalyticsTracker.getInstance().track("",
                new AnalyticsValue()
                        .put("vehicle_id", vin)
                        .put("connect_id", AnalyticsTracker.getInstance().getConnectId())
                        .put("state", "0")
                        .put("error_code", String.valueOf(e.getErrorCode())));
    }

}
