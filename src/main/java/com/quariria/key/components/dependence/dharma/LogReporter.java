/*
 * Sends log lines to AnalyticsOps as numbered, tagged execute events under one event code. All
 * four record methods go through log, which drops the entry unless StrategyManager has log
 * collection enabled, then posts the numbering and truncation to DKWorkHandler.
 */
package com.quariria.key.components.dependence.dharma;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.implementation.events.EventCodes;
import com.quariria.key.components.implementation.events.EventRecorder;
import com.quariria.key.tools.DKWorkHandler;

/**
 * Class use analytics to report log to cloud.
 */
public final class LogReporter implements EventRecorder {
    /**
     * Sequence number for reported entries; the first index handed out is 1.
     */
    private long counter = 0L;

    /**
     * record log to AnalyticsOps.
     *
     * @param tag log tag
     * @param result log
     */
    @Override
    public final void recordResult(final String tag, final String result) {
        log(tag, result);
    }

    @Override
    public final void recordDetail(final String tag, final String detail) {
        log(tag, detail);
    }

    @Override
    public final void recordFailure(final String tag, final String failure) {
        log(tag, failure);
    }

    @Override
    public final void recordEvent(final String tag, final String event) {
        log(tag, event);
    }

    private void log(final String tag, final String log) {
        // The switch is checked when the entry is recorded, not when the posted task later runs.
        if (!StrategyManager.getInstance().isLogCollectEnabled()) {
            return;
        }
        DKWorkHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                long index = nextIndex();
                // the reported log is cut to at most 450 characters
                int maxLogLength = 450;
                // Sets the end of the substring: a 600-character log is cut to its first 450
                // characters, and a 100-character log keeps all 100.
                if (log.length() <= maxLogLength) {
                    maxLogLength = log.length();
                }
                AnalyticsOps.addExecuteEvent(EventCodes.PRIMARY_EVENT_CODE,
                        new AnalyticsValue()
                                .put("index", index)
                                .put("tag", tag)
                                .put("log", log.substring(0, maxLogLength)));
            }
        });
    }

    private long nextIndex() {
        // Wraps before the increment so ++ cannot overflow: at Long.MAX_VALUE the counter resets
        // to 0 and the next index is 1.
        if (counter >= Long.MAX_VALUE) {
            counter = 0;
        }
        return ++counter;
    }
}
