/*
 * Logs how long the stages of one operation take, using one static list of timestamps. Call
 * startTiming first, then logStage for each stage, and logTotal at the end.
 */
package com.quariria.key.business.workflow;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;

import java.util.ArrayList;

public final class StageTimer {
    /**
     * Shared by all callers; startTiming clears it, so two operations timed at once would mix
     * their marks.
     */
    private static ArrayList<Long> timestamps = new ArrayList<>();

    public static void startTiming(String prefix) {
        LogUtils.d("TimeLog", prefix);
        timestamps.clear();
        timestamps.add(System.currentTimeMillis());
    }

    public static void logStage(String prefix) {
        long now = System.currentTimeMillis();
        // Without a prior mark, previous is 0, so the logged duration equals the current epoch
        // time in milliseconds.
        long previous = timestamps.size() == 0 ? 0L : timestamps.get(timestamps.size() - 1);
        LogUtils.d("TimeLog", DKString.format(prefix + ", 上一阶段耗时时长:%d毫秒", now - previous));
        timestamps.add(now);
    }

    public static void logTotal(String prefix) {
        long now = System.currentTimeMillis();
        long previous = timestamps.size() == 0 ? 0L : timestamps.get(timestamps.size() - 1);
        LogUtils.d("TimeLog", DKString.format(prefix + ", 上一阶段耗时时长:%d毫秒", now - previous));
        // Example: start at 1000, a stage at 1250 logs 250, and a total at 1400 logs 150 and then
        // 400.
        previous = timestamps.size() == 0 ? 0L : timestamps.get(0);
        LogUtils.d("TimeLog", DKString.format(prefix + ", 总时长:%d毫秒", now - previous));
        timestamps.add(now);
    }
}
