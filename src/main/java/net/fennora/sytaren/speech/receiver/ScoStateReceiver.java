/*
 * Tracks Bluetooth SCO audio state from system broadcasts and reacts to it. On a disconnect while
 * Bluetooth capture is wanted, it asks ScoStateManager to reset SCO, capped by a retry counter.
 * Once a connection has lasted 500 ms, it clears the counter and notifies registered listeners on
 * a pool thread. The latest state is kept in scoState, which the broadcast thread writes and the
 * listener task reads to stop notifying early. A listener that returns true from onScoConnected is
 * dropped after that call.
 */
package net.fennora.sytaren.speech.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

public class ScoStateReceiver extends BroadcastReceiver {

    /**
     * Starts as disconnected. After each accepted broadcast it holds the broadcast's state extra,
     * or SCO_AUDIO_STATE_ERROR when the extra is absent.
     */
    private int scoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    private final List<OnScoConnectListener> listeners = new ArrayList<>();

    public int getScoState() {
        return scoState;
    }

    /**
     * Counts SCO resets since the last stable connection; disconnects stop resetting once it
     * reaches 10. Starting at 5 means only five resets (counts 5 through 9) can happen before the
     * first stable connection.
     */
    private int retryCount = 5;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            return;
        }
        // Broadcasts that arrive with neither a headset nor an A2DP device connected are dropped
        // without updating scoState.
        if (!BluetoothUtil.isBlueToothHeadsetConnected() && !BluetoothUtil.isBlueToothA2DPConnected()) {
            return;
        }
        int state = scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                AudioManager.SCO_AUDIO_STATE_ERROR);
        L.d(ScoStateReceiver.class.getSimpleName(), "sco state = " + state);
        if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
            L.d(ScoStateReceiver.class.getSimpleName(), "sco disconnect!, isInPhoneState = " + (PhoneListenerUtils.getInstance(context).isIncoming() || PhoneListenerUtils.getInstance(context).isOutcoming()) + ", supportBluetoothVoice = " + EngineManager.getSettings().supportBluetoothVoice());
            // A disconnect within 500 ms of a connect cancels the pending reset. The counter is
            // then not cleared, and listeners are never told of that short-lived connection.
            CBThreadPoolExecutor.removeOnMainDelayRunnable(resetRetryRunnable);
            if (ScoStateManager.getInstance().needCollectByBluetooth()) {
                if (retryCount >= 10) return;
                ScoStateManager.getInstance().resetBluetoothScoState(true);
                retryCount ++;
            }
        } else if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            // Delayed by 500 ms so that only a connection surviving that long resets the counter
            // and notifies listeners.
            CBThreadPoolExecutor.runOnMainThread(resetRetryRunnable, 500L);
        }
    }

    private final Runnable resetRetryRunnable = () -> {
        retryCount = 0;
        notifyScoConnectedListeners();
    };


    private void notifyScoConnectedListeners() {
        synchronized (listeners) {
            // The task below runs on a pool thread and takes the same lock while it reads and
            // walks the listener list; the blocking silence playback runs outside the lock.
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(()->{
                synchronized (listeners) {
                    if (listeners.isEmpty()) return;
                }
                ScoStateManager.getInstance().acquireMusicPlayEventForBlueTooth(1.0F, true);
                synchronized (listeners) {
                    Iterator<OnScoConnectListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        // Checked before each listener, so a disconnect arriving mid-walk stops
                        // the remaining notifications; those listeners stay registered.
                        if (scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) return;
                        if (listeners.isEmpty()) return;
                        OnScoConnectListener listener = iterator.next();
                        if (listener != null) {
                            // Returning true means the listener is done: it is removed and will
                            // not be called on the next connection.
                            boolean consume = listener.onScoConnected();
                            if (consume && listeners.contains(listener)) {
                                try {
                                    iterator.remove();
                                } catch (Exception e) {
                                    L.e(ScoStateReceiver.class.getSimpleName(), e);
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    public void registerScoStateListener(OnScoConnectListener listener) {
        if (null == listener) return;
        // Duplicates are ignored, so a listener is called at most once per connection.
        if (listeners.contains(listener)) return;
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Drops every listener, including any that is still waiting for a connection.
     */
    public void onBreakAll() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public interface OnScoConnectListener {
        boolean onScoConnected();

        /**
         * 蓝牙sco断开回调
         */
        boolean onScoDisconnect();
    }
}
