package net.fennora.sytaren.ec.twinspace;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.utils.L;

/**
 * Periodic cache check of the twin space while it is powered on: measures the apps' cache, stores
 * the total in the twin-space manager and raises the reminder-size and low-storage warnings.
 */
public class TwinSpaceSchedule {
    private static final String TAG = "TwinSpaceSchedule";
    /** First check one minute after start, then every ten minutes. */
    private static final long FIRST_DELAY_MS = 60 * 1000L;
    private static final long PERIOD_MS = 10 * 60 * 1000L;

    private static final TwinSpaceSchedule INSTANCE = new TwinSpaceSchedule();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    @Nullable
    private ScheduledFuture<?> task;

    private TwinSpaceSchedule() {
    }

    public static TwinSpaceSchedule getInstance() {
        return INSTANCE;
    }

    /** Starts the periodic check; does nothing while it already runs. */
    public synchronized void start() {
        if (task != null && !task.isDone()) {
            return;
        }
        L.d(TAG, "start");
        task = executor.scheduleAtFixedRate(this::checkCache, FIRST_DELAY_MS, PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        L.d(TAG, "stop");
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }

    /** Restarts the timer, e.g. after the cache was cleared. */
    public synchronized void startCheckCache() {
        stop();
        start();
    }

    private void checkCache() {
        final ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        manager.getTwinSpaceCacheInfo(new TwinSpaceCacheCallback() {
            @Override
            public void onTwinSpaceCacheInfo(List<TwinSpaceApp> list) {
                long total = 0;
                if (list != null) {
                    for (TwinSpaceApp app : list) {
                        total += app.getCacheSize();
                    }
                }
                L.d(TAG, "checkCache total: " + total);
                if (manager instanceof TwinSpaceManager) {
                    ((TwinSpaceManager) manager).setTotalCacheSize(total);
                }
                if (manager.isTotalStorageOverflow()) {
                    manager.dispatchReachRemindSize();
                }
                if (manager.isStorageNotEnough()) {
                    manager.dispatchStorageNotEnough(true);
                }
            }

            @Override
            public void onTwinSpaceCacheClear() {
            }
        });
    }
}
