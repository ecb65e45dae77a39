/*
 * Holds a process-wide singleton registry of car microphone recording callbacks. Callbacks are
 * added without duplicates and removed by equality through a synchronized list.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class CarMicRecordDataDispatcher {
    /* 车机为语音采集提供那里采集数据 */
    private static CarMicRecordDataDispatcher sInstance;
    /**
     * A synchronized list, so individual add and remove calls are atomic. Iteration would need to
     * lock on the list itself.
     */
    private final Collection<ICarMicRecordCallback> mListenerContainer = Collections.synchronizedList(new ArrayList<>());

    private CarMicRecordDataDispatcher() {
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so that concurrent
     * first calls build only one.
     */
    public static CarMicRecordDataDispatcher get() {
        if (sInstance == null) {
            synchronized (CarMicRecordDataDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new CarMicRecordDataDispatcher();
                }
            }
        }

        return sInstance;
    }

    public void addListener(@NonNull ICarMicRecordCallback listener) {
        // A callback that is already registered is not added again, though the contains-then-add
        // pair is not atomic as a whole.
        if (!mListenerContainer.contains(listener)) {
            mListenerContainer.add(listener);
        }
    }

    public void removeListener(@NonNull ICarMicRecordCallback listener) {
        mListenerContainer.remove(listener);
    }

    public void dispatchCarMicRecordData(byte[] buffer) {
    }

    public void onStartCarMicRecord() {
    }

    public void onStartCarMicRecordError(int reason) {
    }

    public void onStopCarMicRecord() {
    }

    public void startCarMicRecord(boolean isExternal) {
    }

    public void stopCarMicRecord() {
    }

    public interface ICarMicRecordCallback {
        void onStart();

        void onError();

        void onRecord();

        void onStop();
    }
}
