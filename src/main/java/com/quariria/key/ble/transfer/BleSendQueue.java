/*
 * Serializes BLE characteristic writes so that at most one write is in flight. enqueue appends a
 * task and calls sendNext when idle. sendNext claims the isSending flag under the instance lock,
 * polls a task and snapshots the generation. The write callback forwards the result to the task's
 * own callback, then onTaskFinished frees the flag and starts the next task. reset raises the
 * generation and empties the queue, so callbacks from writes begun earlier no longer touch the
 * flag.
 */
package com.quariria.key.ble.transfer;

import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class BleSendQueue {
    /**
     * Writes are serialized: only one task is handed to AppDependencyRegistry at a time, and the next starts
     * from the write callback.
     */
    private final Queue<SendTask> sendQueue = new ConcurrentLinkedDeque<>();
    private volatile boolean isSending = false;
    /**
     * Raised by reset; a write callback whose captured value differs is ignored.
     */
    private int generation = 0;

    public final void reset() {
        synchronized (this) {
            generation++;
            isSending = false;
            sendQueue.clear();
        }
    }

    public final void enqueue(final BleDevice2 target, final String address,
                 final String characteristicUuid, final byte[] data, final WriteCallback callback) {

        SendTask sendTask = new SendTask();
        sendTask.target = target;
        sendTask.address = address;
        sendTask.characteristicUuid = characteristicUuid;
        sendTask.data = data;
        sendTask.callback = callback;
        sendQueue.add(sendTask);

        // isSending is volatile; sendNext checks and claims it under the lock, and the queue
        // itself is concurrent.
        if (!isSending) {
            sendNext();
        } else {
            LogUtils.i(this,"now has data is on sending state");
        }
    }

    private void sendNext() {
        final SendTask task;
        final int gen;
        synchronized (this) {
            // Checking and setting isSending inside one lock keeps two callers from both starting
            // a write.
            if (isSending) {
                return;
            }
            task = sendQueue.poll();
            if (task == null) {
                return;
            }
            isSending = true;
            gen = generation;
        }
        AppDependencyRegistry.getInstance().writeCharacteristic(task.target, task.address, task.characteristicUuid, task.data, new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // The task's callback runs before the next queued write is started.
                task.callback.onWriteSuccess(current, total, justWrite);
                onTaskFinished(gen);
            }

            @Override
            public void onWriteFailure(WriteError e) {
                task.callback.onWriteFailure(e);
                onTaskFinished(gen);
            }
        });
    }

    private void onTaskFinished(int gen) {
        synchronized (this) {
            // Example: a write starts at generation 0, reset raises it to 1, and a new write
            // starts; the late callback of the first write carries 0 and returns, leaving the
            // second write's claim intact.
            if (gen != generation) {
                return;
            }
            isSending = false;
        }
        sendNext();
    }

    /**
     * Clears the flag with no generation check, then tries to start the next task.
     */
    public static void onSendFinished(BleSendQueue queue) {
        synchronized (queue) {
            queue.isSending = false;
        }
        queue.sendNext();
    }

    public static final class SendTask {
        public BleDevice2 target;

        public String address;

        public String characteristicUuid;

        public byte[] data;

        public WriteCallback callback;
    }
}
