/*
 * Runnable that stamps an event's values with the owner's next index and then sends the event to
 * the analytics platform; the trackers post it to the work handler.
 */
package com.quariria.key.components.dependence.connecttiming;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;

/**
 * 车辆事件上报任务
 *
 */
final class ConnectEventTask implements Runnable {
    private String eventName; //事件名
    private AnalyticsValue value;
    private AnalyticsTracker owner; //持有者

    public ConnectEventTask(AnalyticsTracker owner, AnalyticsValue value, String eventName) {
        this.owner = owner;
        this.value = value;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        // The index is taken when the task runs, not when it is built, so index order follows the
        // order in which the worker runs tasks; the value object passed in is changed in place.
        value.put("index", AnalyticsTracker.nextIndex(this.owner));
        AnalyticsOps.addExecuteEvent(this.eventName, this.value);
    }
}
