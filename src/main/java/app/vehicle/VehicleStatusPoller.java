/*
 * Polls one vehicle's status at a fixed rate and fans each result out to registered callbacks.
 * forVehicle binds the vehicle on the single shared instance. startPolling schedules a task that
 * calls getVehicleStatus with the internal fan-out callback, which forwards to every entry in
 * statusCallbacks. The single-thread executor is built on first start and kept; stopPolling
 * cancels only the task, leaving the executor and callbacks in place. forVehicle must run before
 * the first poll, since the task reads vehicle on each run.
 */
package app.vehicle;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VehicleStatusPoller {
    private ScheduledExecutorService executor;
    private ScheduledFuture pollingTask;
    private MegaVehicle vehicle;
    private final long defaultPeriod = 10000;
    /**
     * A HashSet, so registering the same callback twice keeps one entry.
     */
    private Set<MegaVehicleStatusCallback> statusCallbacks = new HashSet();
    /**
     * Period of the current schedule after clamping; startPolling compares against it to decide
     * whether to reschedule.
     */
    private long period = 10000;
    // Fans each polled status out to all registered callbacks.
    private MegaVehicleStatusCallback vehicleStatusCallback = new MegaVehicleStatusCallback() {
        @Override
        public void done(MegaVehicleStatus megaVehicleStatus, MegaException megaException) {
            // Nothing is forwarded while no callback is registered, though the status request
            // itself still ran.
            if (VehicleStatusPoller.this.statusCallbacks == null || VehicleStatusPoller.this.statusCallbacks.isEmpty()) {
                return;
            }
            for (MegaVehicleStatusCallback megaVehicleStatusCallback : VehicleStatusPoller.this.statusCallbacks) {
                megaVehicleStatusCallback.done(megaVehicleStatus, megaException);
            }
        }
    };

    public VehicleStatusPoller() {
    }

    private Runnable createStatusPoller(final MegaVehicleStatusCallback megaVehicleStatusCallback) {
        return new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                LogUtil.d("getVehicleStatus called run");
                // vehicle is read on every run, so a later forVehicle switches polling to the new
                // vehicle without rescheduling.
                VehicleStatusPoller.this.vehicle.getVehicleStatus(megaVehicleStatusCallback);
            }
        };
    }

    public static class VehicleStatusHolder {
        private static VehicleStatusPoller instance = new VehicleStatusPoller();

        private VehicleStatusHolder() {
        }

        public static VehicleStatusPoller getInstance() {
            return instance;
        }
    }

    public void addStatusCallback(MegaVehicleStatusCallback megaVehicleStatusCallback) {
        if (megaVehicleStatusCallback == null) {
            return;
        }
        this.statusCallbacks.add(megaVehicleStatusCallback);
    }

    private void setVehicle(MegaVehicle megaVehicle) {
        this.vehicle = megaVehicle;
    }

    public void startPolling(long periodMs, MegaNormalCallback megaNormalCallback) {
        ScheduledFuture scheduledFuture = this.pollingTask;
        // The check uses the unclamped argument. For example, startPolling(3000) never matches the
        // stored 10000, so it cancels and restarts the task on every call.
        if (scheduledFuture != null && periodMs == this.period) {
            if (megaNormalCallback != null) {
                megaNormalCallback.done(null);
                return;
            }
            return;
        }
        if (scheduledFuture != null) {
            // cancel(true) may interrupt a status request that is running at that moment.
            scheduledFuture.cancel(true);
        }
        // Periods below 10 seconds are raised to 10 seconds.
        if (periodMs < 10000) {
            periodMs = 10000;
        }
        this.period = periodMs;
        // Initial delay 0, so the first poll runs at once, e.g. periodMs=3000 becomes a 10000 ms
        // cycle starting now.
        this.pollingTask = schedulePolling(0L, periodMs, createStatusPoller(this.vehicleStatusCallback));
        if (megaNormalCallback != null) {
            megaNormalCallback.done(null);
        }
    }

    public void stopPolling(MegaNormalCallback megaNormalCallback) {
        ScheduledFuture scheduledFuture = this.pollingTask;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            // Clearing the future lets the next startPolling schedule again, even with an
            // unchanged period.
            this.pollingTask = null;
        }
        if (megaNormalCallback != null) {
            megaNormalCallback.done(null);
        }
    }

    private ScheduledFuture schedulePolling(long initialDelayMs, long periodMs, Runnable runnable) {
        if (this.executor == null) {
            // There is one thread, and scheduleAtFixedRate never overlaps runs, so a slow poll
            // delays the next one instead of running alongside it.
            this.executor = Executors.newScheduledThreadPool(1);
        }
        return this.executor.scheduleAtFixedRate(runnable, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public static VehicleStatusPoller forVehicle(MegaVehicle megaVehicle) {
        VehicleStatusPoller vehicleStatusHolder = VehicleStatusHolder.getInstance();
        vehicleStatusHolder.setVehicle(megaVehicle);
        return vehicleStatusHolder;
    }
}
