/*
 * Holds runnables that must wait for the voice connection and runs them on the main thread when
 * onEasyConnect(true) is called. The queue is a static synchronized list shared by the singleton
 * and DelayClear. addOnEasyConnectedDelay also schedules DelayClear for 10 s later, which empties
 * the queue if it still holds anything. Flushing the queue cancels that delayed clear.
 * onEasyConnect(false) does nothing, so queued runnables keep waiting.
 */
package net.fennora.sytaren.speech.utils;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class EasyConnectListenerForVoice {
    /**
     * Every compound action (check-then-add, iterate-then-clear) locks on this list itself, which
     * is the same lock Collections.synchronizedList uses for its own methods.
     */
    private final static List<Runnable> pendingRunnables = Collections.synchronizedList(new ArrayList<>());

    private EasyConnectListenerForVoice() {
    }

    public static List getPendingRunnables() {
        return pendingRunnables;
    }

    /**
     * Runnables are posted to the main thread, not run inline, so they execute after this method
     * returns. The list is cleared while still under the lock, so a runnable added meanwhile waits
     * for the lock and then for the next connect.
     */
    private void runPendingOnMainThread() {
        synchronized (pendingRunnables) {
            for (Runnable runnable : pendingRunnables) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                });
            }
            pendingRunnables.clear();
            // Cancels the scheduled DelayClear so it cannot fire after this flush. This works
            // because the same delayClear instance is both scheduled and removed.
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(delayClear);
        }
    }

    /**
     * Runs on the executor after the 10000 ms delay. The emptiness check happens outside the lock
     * and the clear inside it, so runnables added in between are dropped too.
     */
    public static class DelayClear implements Runnable {
        private DelayClear() {
        }

        @Override
        public void run() {
            if (!getPendingRunnables().isEmpty()) {
                synchronized (getPendingRunnables()) {
                    L.e("EasyConnectListenerForVoice", "DelayClear size = " + getPendingRunnables().size());
                    getPendingRunnables().clear();
                }
            }
        }
    }

    private final DelayClear delayClear = new DelayClear();
    private static EasyConnectListenerForVoice instance;

    /**
     * Creates the instance lazily, checking a second time under the class lock so concurrent first
     * calls build only one instance.
     */
    public static EasyConnectListenerForVoice getInstance() {
        if (instance == null) {
            synchronized (EasyConnectListenerForVoice.class) {
                if (instance == null) {
                    instance = new EasyConnectListenerForVoice();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are rejected by equals through contains, so adding the same Runnable twice still
     * runs it only once.
     */
    public void addOnEasyConnected(Runnable runnable) {
        synchronized (pendingRunnables) {
            if (!pendingRunnables.contains(runnable)) {
                pendingRunnables.add(runnable);
            }
        }
    }

    public void addOnEasyConnectedDelay(Runnable runnable) {
        addOnEasyConnected(runnable);
        // The runnable is queued first, then a clear is scheduled 10000 ms later. If no connect
        // flushes the queue before then, the runnable is discarded without running.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(delayClear, 10000);
    }

    /**
     * The flag only gates the work: false leaves the queue untouched. On true, key_mwv_for_ec is
     * stored as true if the car supports echo cancellation, or supports it via the phone, or debug
     * MVW is enabled. Then the queue is flushed.
     */
    public void onEasyConnect(boolean isSupportEchoCancellation) {
        if (isSupportEchoCancellation) {
            Application mApplication = MainApplication.getInstance();
            PXCService pxcService = PXCService.getInstance(mApplication);
            PXCForCar pxcForCar = pxcService.getPXCForCar();
            boolean supportDecreaseNoise = pxcForCar.isSupportEchoCancellation() || pxcForCar.isSupportEchoCancellationViaPhone() ||
                    DebugManager.get().isEnableMVW();
            L.d("EasyConnectListenerForVoice", "supportDecreaseNoise = " + supportDecreaseNoise);
            SpUtil.put(MainApplication.getInstance(), "key_mwv_for_ec", supportDecreaseNoise);
            runPendingOnMainThread();
        }
    }
}
