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
