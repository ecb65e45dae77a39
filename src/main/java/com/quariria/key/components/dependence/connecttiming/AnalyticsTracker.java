package com.quariria.key.components.dependence.connecttiming;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.dharma.StrategyManager;
import com.quariria.key.tools.DKWorkHandler;

/**
 * 车辆连接埋点上报
 *
 */
public final class AnalyticsTracker extends ConnectTimingTracker {

    /**
     * Shared by reportStateEvent and ConnectEventTask; advanced only through nextIndex.
     */
    private long eventIndex = 0L;

    /**
     * 获取自身实例
     * @return 自身实例
     */
    public static AnalyticsTracker getInstance() {
        return AnalyticsTracker.InstanceHolder.getInstance();
    }

    /**
     * 上报事件到平台，附带连接ID
     * @param eventName 事件名
     * @param value     事件的值
     */
    public final void reportEvent(final String eventName, final AnalyticsValue value) {
        if (StrategyManager.getInstance().isBaseCollectEnabled()) {
            final AnalyticsTracker tracker = this;
            DKWorkHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    // connect_id is read when the task runs, so a reset between post and run tags
                    // the event with the new ID; the caller's value is changed in place.
                    value.put("connect_id", tracker.getConnectId());
                    AnalyticsOps.addExecuteEvent(eventName, value);
                }
            });
        }
    }

    /** Same as reportEvent; the name the logging helpers call it by. */
    public final void track(final String eventName, final AnalyticsValue value) {
        reportEvent(eventName, value);
    }

    /**
     * 上报状态事件到平台
     * @param eventName 事件名
     * @param vehicleId 车辆ID
     * @param state     状态
     * @param errorCode 错误码
     * @param msg       返回信息
     */
    public final void reportStateEvent(final String eventName, final String vehicleId, final String state, final String errorCode, final String msg) {
        if (StrategyManager.getInstance().isBaseCollectEnabled()) {
            final AnalyticsTracker tracker = this;
            DKWorkHandler.getInstance().post(new Runnable() {

                @Override
                public final void run() {
                    AnalyticsOps.addExecuteEvent(eventName,
                            new AnalyticsValue()
                                    .put("vehicle_id", vehicleId)
                                    .put("state", state)
                                    .put("index", Long.valueOf(nextIndex(tracker)))
                                    .put("error_code", errorCode)
                                    .put("connect_id", tracker.getConnectId())
                                    .put("msg", msg));
                }
            });
        }
    }

    /**
     * 上报事件到平台，附带自增索引
     * @param eventName 事件名
     * @param value     事件的值
     */
    public final void reportIndexedEvent(final String eventName, final AnalyticsValue value) {
        if (StrategyManager.getInstance().isBaseCollectEnabled()) {
            DKWorkHandler.getInstance().post(new ConnectEventTask(this, value, eventName));
        }
    }

    /**
     * 获取自增长的索引
     * @param tracker 跟踪对象
     * @return 自增长的索引
     */
    public static long nextIndex(AnalyticsTracker tracker) {
        // Wraps back to 0 so the next index is 1 instead of overflowing negative. No locking:
        // shown callers use it from tasks posted to DKWorkHandler.
        if (tracker.eventIndex >= Long.MAX_VALUE) {
            tracker.eventIndex = 0L;
        }
        return ++tracker.eventIndex;
    }

    /** Wall-clock start of the connection being timed (startTiming / ensureStarted). */
    private long timingStartTime;

    /** Wall-clock start of the current stage (scan, auth, verify); reset by each stage mark. */
    private long stageStartTime;

    /** VIN of the connected vehicle and of the vehicle the events are tracked for. */
    private String connectVin;
    private String trackingVin;

    /** Same as reportEvent; the name the connector calls it by. */
    public final void report(final String eventName, final AnalyticsValue value) {
        reportEvent(eventName, value);
    }

    /** Same as reportIndexedEvent: the event carries the next index. */
    public final void logEvent(final String eventName, final AnalyticsValue value) {
        reportIndexedEvent(eventName, value);
    }

    /** Starts timing a new connection: a new connect id, and both clocks start now. */
    public final void startTiming() {
        newConnectId();
        markConnectStart();
        timingStartTime = System.currentTimeMillis();
        stageStartTime = timingStartTime;
    }

    /** Starts timing only when no connection is being timed yet. */
    public final void ensureStarted() {
        if (timingStartTime == 0L || getConnectId().isEmpty()) {
            startTiming();
        }
    }

    /** Restarts the stage clock, so the next stage time counts from here. */
    public final void flush() {
        stageStartTime = System.currentTimeMillis();
    }

    public final void markAuthStart() {
        stageStartTime = System.currentTimeMillis();
    }

    public final void markVerifyStart() {
        stageStartTime = System.currentTimeMillis();
    }

    /** Time since the scan started (startTiming), in ms. */
    public final long getScanElapsedTime() {
        return System.currentTimeMillis() - timingStartTime;
    }

    /** Time since the last stage mark, in ms; the next stage counts from now. */
    public final long getStageElapsedTime() {
        long now = System.currentTimeMillis();
        long elapsed = now - stageStartTime;
        stageStartTime = now;
        return elapsed;
    }

    /** Time since the connection timing started, in ms. */
    public final long getElapsedTime() {
        return System.currentTimeMillis() - timingStartTime;
    }

    /** Current wall-clock time in ms; the event "time" of the auth and connect reports. */
    public final long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public final long currentTime() {
        return getCurrentTime();
    }

    public final long getTimestamp() {
        return getCurrentTime();
    }

    public final long getTimestampMs() {
        return getCurrentTime();
    }

    public final void setConnectVin(String vin) {
        this.connectVin = vin;
    }

    public final String getConnectVin() {
        return connectVin;
    }

    public final void setTrackingVin(String vin) {
        this.trackingVin = vin;
    }

    public final String getTrackingVin() {
        return trackingVin;
    }

    /**
     * 构造
     */
    private AnalyticsTracker() {
    }

    /**
     * 类的单例对象
     */
    public static final class InstanceHolder {
        /**
         * Created eagerly when the holder class is initialised; JVM class initialisation makes
         * this a single instance.
         */
        private static AnalyticsTracker instance = new AnalyticsTracker();

        public static AnalyticsTracker getInstance() {
            return instance;
        }
    }

}
