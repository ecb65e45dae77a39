/*
 * Tracks the device call state and passes ringing, answered and ended events to registered
 * IPhoneListener objects. startListen, run on the main thread, picks the mechanism: when both the
 * app's target SDK and the device are at API 31 or above it needs READ_PHONE_STATE and registers a
 * TelephonyCallback, plus a broadcast receiver that only logs call broadcasts; otherwise it uses
 * PhoneStateListener. Either callback updates the incoming and outcoming flags, then notifies a
 * copy of the listener list. Ringing and answering also call imReleaseCache on VoiceBridge, and
 * call end sends the phone_end broadcast. stopListen undoes the registration and empties the
 * listener list.
 */
package net.fennora.sytaren.common.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Set;
import java.util.Vector;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.utils.L;

/**
 * the utils of phone listen
 */

public class PhoneListenerUtils {
    public static final String TAG = "PhoneListenerUtils";
    /**
     * The application context is kept, so the process-wide singleton does not hold on to an
     * Activity.
     */
    private final Context context;
    private static PhoneListenerUtils instance;
    /**
     * The notify methods iterate a copy of this list, so listeners can add or remove themselves
     * from inside their callbacks.
     */
    @NonNull
    private final Vector<IPhoneListener> listeners = new Vector<>();
    /**
     * Set on RINGING, cleared on IDLE.
     */
    private boolean incoming = false;
    /**
     * Set on OFFHOOK, cleared on IDLE.
     */
    private boolean outcoming = false;
    /**
     * Becomes true only when startListen actually registers a callback; a denied READ_PHONE_STATE
     * leaves it false.
     */
    private boolean listenPhoneState = false;
    /**
     * Written on every state change by the older listener, possibly with null or an empty string;
     * the API 31+ callback never writes it, so on that path it holds whatever setPhoneNumber last
     * stored.
     */
    public String phoneNumber;
    @Nullable
    private TelephonyManager telephonyManager;

    @Nullable
    private MyPhoneStateListener phoneStateListener;

    @Nullable
    private MyTelephonyCallback telephonyCallback;

    @Nullable
    private PhoneStateReceiver stateReceiver;

    private PhoneListenerUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    private TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            if (this.context != null) {
                telephonyManager = (TelephonyManager) this.context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
        }
        return telephonyManager;
    }

    /**
     * The first caller's context decides the instance; contexts passed in later calls are ignored.
     */
    public static PhoneListenerUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneListenerUtils.class) {
                if (instance == null) {
                    instance = new PhoneListenerUtils(context);
                }
            }
        }
        return instance;
    }

    public synchronized void addPhoneListener(IPhoneListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * True from RINGING or OFFHOOK until IDLE clears both flags.
     */
    public boolean isInPhoneCallState() {
        return isIncoming() || isOutcoming();
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isListenPhoneState() {
        return listenPhoneState;
    }

    public boolean isOutcoming() {
        return outcoming;
    }

    public synchronized void removePhoneListener(IPhoneListener listener) {
        listeners.remove(listener);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Registration is posted to the main thread, so it finishes after this method returns. The
     * newer path needs both targetSdkVersion and the running OS at S (31) or higher; an app
     * targeting 30 on a newer device still uses PhoneStateListener.
     */
    public void startListen() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            TelephonyManager manager = getTelephonyManager();
            if (manager == null) {
                return;
            }
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (this.context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    listenPhoneState = false;
                    L.d(TAG, "not have permission READ_PHONE_STATE");
                } else {
                    // The callback object is created once and reused. The receiver is created and
                    // registered only when none is held, so a repeated startListen does not
                    // register it a second time.
                    if (telephonyCallback == null) {
                        telephonyCallback = new MyTelephonyCallback();
                    }

                    // Call-state changes are delivered on the main thread through the context's
                    // main executor.
                    manager.registerTelephonyCallback(this.context.getMainExecutor(), telephonyCallback);

                    if (stateReceiver == null) {
                        stateReceiver = new PhoneStateReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                        context.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
                    }
                    listenPhoneState = true;
                }
            } else {
                if (phoneStateListener == null) {
                    phoneStateListener = new MyPhoneStateListener();
                }
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                listenPhoneState = true;
            }
            L.d(TAG, "startListener");
        });
    }

    /**
     * Unregistration is posted to the main thread, but listeners.clear() runs at once on the
     * calling thread. Callers therefore have to add their listeners again after a later
     * startListen.
     */
    public void stopListen() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            TelephonyManager manager = getTelephonyManager();
            if (manager == null) {
                return;
            }
            // Uses the same SDK test as startListen, so it unregisters whichever objects that path
            // registered. The fields are nulled so the next startListen creates fresh ones.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (telephonyCallback != null) {
                    manager.unregisterTelephonyCallback(telephonyCallback);
                    telephonyCallback = null;
                }

                if (stateReceiver != null) {
                    context.unregisterReceiver(stateReceiver);
                    stateReceiver = null;
                }
            } else {
                if (phoneStateListener != null) {
                    manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    phoneStateListener = null;
                }
            }
            listenPhoneState = false;
            L.d(TAG, "stopListen");
        });
        listeners.clear();
    }


    /**
     * Iterates a snapshot of the list, then calls imReleaseCache on the VoiceBridge
     * implementation.
     */
    private void notifyPhoneRinging() {
        final Vector<IPhoneListener> clone = new Vector<>(listeners);
        for (IPhoneListener listener : clone) {
            if (listener != null) {
                listener.onPhoneRinging(phoneNumber);
            }
        }

        VoiceBridge.getImpl().imReleaseCache();
    }

    private void notifyPhoneAnswer() {
        final Vector<IPhoneListener> clone = new Vector<>(listeners);
        for (IPhoneListener listener : clone) {
            if (listener != null) {
                listener.onPhoneAnswer(phoneNumber);
            }
        }

        VoiceBridge.getImpl().imReleaseCache();
    }

    public static final String PHOEN_END = "phone_end";
    /**
     * After the listeners, sends an Intent with action PHOEN_END through sendBroadcast on the
     * application context.
     */
    private void notifyPhoneEnd() {
        final Vector<IPhoneListener> clone = new Vector<>(listeners);
        for (IPhoneListener listener : clone) {
            if (listener != null) {
                listener.onPhoneEnd();
            }
        }

        context.sendBroadcast(new Intent().setAction(PHOEN_END));
    }


    public final class MyPhoneStateListener extends PhoneStateListener {

        private MyPhoneStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            String has_number;
            if (incomingNumber != null && incomingNumber.length() > 0) {
                has_number = "has number";
            } else {
                has_number = "not has number";
            }

            L.d(TAG, String.format("api:%s onCallStateChanged() state:%s, %s",
                    Build.VERSION.SDK_INT,
                    state,
                    has_number));

            // Stored as given, even when null or empty, replacing any earlier number.
            phoneNumber = incomingNumber;

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    L.d(TAG, "CALL_STATE_IDLE");
                    incoming = false;
                    outcoming = false;
                    notifyPhoneEnd();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    L.d(TAG, "CALL_STATE_OFFHOOK");
                    // Off-hook sets outcoming for both dialled and answered calls and leaves
                    // incoming untouched, so an answered incoming call has both flags true until
                    // IDLE.
                    outcoming = true;
                    notifyPhoneAnswer();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    L.d(TAG, "CALL_STATE_RINGING");
                    incoming = true;
                    notifyPhoneRinging();
                    break;
                default:
                    break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

        private MyTelephonyCallback() {
        }

        /**
         * Handles the states the same way as MyPhoneStateListener, but this callback receives no
         * number, so listeners get the previous phoneNumber.
         */
        @Override
        public void onCallStateChanged(int state) {
            L.d(TAG, String.format("api:%s (>=31) onCallStateChanged() state:%s",
                    Build.VERSION.SDK_INT,
                    state));

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    L.d(TAG, "CALL_STATE_IDLE");
                    incoming = false;
                    outcoming = false;
                    notifyPhoneEnd();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    L.d(TAG, "CALL_STATE_OFFHOOK");
                    outcoming = true;
                    notifyPhoneAnswer();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    L.d(TAG, "CALL_STATE_RINGING");
                    incoming = true;
                    notifyPhoneRinging();
                    break;
                default:
                    break;
            }
        }
    }

    public final class PhoneStateReceiver extends BroadcastReceiver {

        private PhoneStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.w(TAG, "action: " + intent.getAction());
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keys = extras.keySet();
                if (keys != null && keys.size() > 0) {
                    for (String key : keys) {
                        L.v(TAG, "key:" + key + " value:" + extras.get(key));
                    }
                    return;
                }
            }
            L.w(TAG, "extras null");
        }
    }

}
