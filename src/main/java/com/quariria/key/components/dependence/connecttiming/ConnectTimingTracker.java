/*
 * Keeps the id and wall-clock timestamps of one vehicle connection and turns them into stage
 * durations. The durations are logged and, when base collection is enabled, posted as indexed
 * analytics events through the shared AnalyticsTracker instance. Each mark method stores a start
 * time, and the matching measure method stores an end time and returns the difference. Some stages
 * count from the end of the stage before, so their calls must run in order: challenge then
 * response, and request then total then login info.
 */
package com.quariria.key.components.dependence.connecttiming;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.dharma.StrategyManager;
import com.quariria.key.components.implementation.events.EventCodes;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKWorkHandler;

import java.util.UUID;

/**
 * 记录本次连接耗时
 *
 */
public abstract class ConnectTimingTracker {
    /**
     * Empty until newConnectId or resetConnectId runs; the events built here send it as
     * connect_id.
     */
    private String connectId = "";
    private long connectStartTime;
    private long connectEndTime;
    private long loginStartTime;
    private long loginEndTime;
    private long handshakeStartTime;
    private long handshakeEndTime;
    private long challengeStartTime;
    private long challengeEndTime;
    private long responseEndTime;
    private long requestStartTime;
    private long requestEndTime;
    private long totalEndTime;

    public final String getConnectId() {
        return connectId;
    }

    /**
     * 每次车辆连接都是一个新的ID
     */
    public final void newConnectId() {
        connectId = UUID.randomUUID().toString();
    }

    public final void markConnectStart() {
        connectStartTime = System.currentTimeMillis();
    }

    public final long measureConnectDuration() {
        connectEndTime = System.currentTimeMillis();
        // Example: a mark at 1000 and this call at 1450 return 450, and 1450 is kept as the end.
        return connectEndTime - connectStartTime;
    }

    public final long markLoginStart() {
        loginStartTime = System.currentTimeMillis();
        return loginStartTime;
    }

    public final long measureLoginDuration() {
        loginEndTime = System.currentTimeMillis();
        return loginEndTime - loginStartTime;
    }

    public final void markHandshakeStart() {
        handshakeStartTime = System.currentTimeMillis();
    }

    public final long measureHandshakeDuration() {
        handshakeEndTime = System.currentTimeMillis();
        return handshakeEndTime - handshakeStartTime;
    }

    public final void markChallengeStart() {
        challengeStartTime = System.currentTimeMillis();
    }

    public final long measureChallengeDuration() {
        challengeEndTime = System.currentTimeMillis();
        return challengeEndTime - challengeStartTime;
    }

    public final long measureResponseDuration() {
        responseEndTime = System.currentTimeMillis();
        // Counts from the challenge end stored by measureChallengeDuration, not from a start mark,
        // so that call must come first.
        return responseEndTime - challengeEndTime;
    }

    public final void markRequestStart() {
        requestStartTime = System.currentTimeMillis();
    }

    public final long measureRequestDuration() {
        requestEndTime = System.currentTimeMillis();
        return requestEndTime - requestStartTime;
    }

    public final long measureTotalDuration() {
        totalEndTime = System.currentTimeMillis();
        // Counts from the end stored by measureRequestDuration.
        return totalEndTime - requestEndTime;
    }

    public final void reportLoginInfoTime(String vehicleId) {
        // Counts from the end stored by measureTotalDuration, so this is the time since the total
        // mark.
        long costTime = System.currentTimeMillis() - totalEndTime;
        LogUtils.i("TimeShown", vehicleId + "-->" + "登录信息耗时：" + costTime + "毫秒");
        logTimeRecord(vehicleId, "登录信息耗时", costTime);
    }

    public final void reportConnectTotalTime(String vehicleId) {
        long costTime = System.currentTimeMillis() - connectStartTime;
        LogUtils.i("TimeShown", vehicleId + "-->" + "车辆连接总耗时：" + costTime + "毫秒");
        logTimeRecord(vehicleId, "车辆连接总耗时", costTime);
        // A second event, besides the one logTimeRecord posts, records the successful connect; the
        // task is always built but is posted only when base collection is on.
        ConnectEventTask task = new ConnectEventTask(
                AnalyticsTracker.InstanceHolder.getInstance(),
                new AnalyticsValue().put("vehicle_id", vehicleId).put("msg", "vehicle connect success").put("connect_id", connectId),
                EventCodes.SECONDARY_EVENT_CODE);
        if (StrategyManager.getInstance().isBaseCollectEnabled()) {
            DKWorkHandler.getInstance().post(task);
        }
    }

    public final void resetConnectId() {
        // Has the same effect as newConnectId: a fresh random UUID replaces the current id.
        connectId = UUID.randomUUID().toString();
    }

    private void logTimeRecord(String vehicleId, String phase, long costTime) {
        // Example: vehicle V1 with a cost of 120 gives "V1,<phase>,120", which is logged under
        // TimeCollect and also sent as msg.
        String line = vehicleId.concat(",").concat(phase).concat(",").concat(String.valueOf(costTime));
        LogUtils.i("TimeCollect", line);
        ConnectEventTask task = new ConnectEventTask(
                AnalyticsTracker.InstanceHolder.getInstance(),
                new AnalyticsValue().put("vehicle_id", vehicleId).put("msg", line).put("connect_id", connectId),
                EventCodes.SECONDARY_EVENT_CODE);
        if (StrategyManager.getInstance().isBaseCollectEnabled()) {
            DKWorkHandler.getInstance().post(task);
        }
    }
}
