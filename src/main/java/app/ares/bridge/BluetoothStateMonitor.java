/*
 * Watches Bluetooth adapter and screen broadcasts and turns adapter state changes into broadcasts
 * limited to this app's package. register stores a weak reference to the context and registers
 * both receivers, and unregister must later be given a context on which they were registered. When
 * the adapter turns on, the receiver posts a message that the handler turns into a broadcast 100
 * ms later, using the stored context. When it is turning off, the broadcast goes out at once with
 * the receiver's own context.
 */
package app.ares.bridge;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.logging.AliveLogger;

import java.lang.ref.WeakReference;

public class BluetoothStateMonitor {
    /**
     * Created eagerly when the class loads, so the handler below is built on the looper of the
     * thread that loads the class, and that thread must have one.
     */
    public static BluetoothStateMonitor instance = new BluetoothStateMonitor();
    /**
     * Weak, so the static singleton does not keep the context alive; register sets it and the
     * handler reads it.
     */
    public WeakReference<Context> contextRef;

    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{intent.getAction()});
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra yields 0, which matches none of the four cases, so such an
                // intent is only logged.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{"BluetoothAdapter.STATE_TURNING_ON"});
                        break;
                    case BluetoothAdapter.STATE_ON:
                        AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{"BluetoothAdapter.STATE_ON"});
                        // Delivered after 100 ms through the handler rather than at once; the
                        // action string travels in obj and is type-checked there.
                        Message message = new Message();
                        message.what = 257;
                        message.obj = "com.quariria.vck.alive.service.ACTION_BLUETOOTH_OPEN";
                        handler.sendMessageDelayed(message, 100);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Uses the receiver's own context, so this path does not depend on
                        // contextRef.
                        sendBroadcast(context, "com.quariria.vck.alive.service.ACTION_BLUETOOTH_OFF");
                        AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{"BluetoothAdapter.STATE_TURNING_OFF"});
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{"BluetoothAdapter.STATE_OFF"});
                        break;
                }
            }
        }
    };
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{intent.getAction()});
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
            }
        }
    };

    /**
     * Only what 257 with a String obj is acted on; returning false lets the Handler's own
     * handleMessage run afterwards, and that method does nothing here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 257) {
                if (msg.obj instanceof String) {
                    // The context may have been collected since register; in that case the
                    // broadcast is dropped.
                    if (contextRef.get() != null) {
                        sendBroadcast(contextRef.get(), (String) msg.obj);
                    }
                }
            }
            return false;
        }
    });

    public static BluetoothStateMonitor getInstance() {
        return instance;
    }

    public void register(Context context) {
        AliveLogger.logDebug(BluetoothStateMonitor.class, new Object[]{"register Receiver start..."});
        contextRef = new WeakReference<>(context);

        IntentFilter filterScreenWorker = new IntentFilter();
        filterScreenWorker.addAction(Intent.ACTION_SCREEN_OFF);
        filterScreenWorker.addAction(Intent.ACTION_SCREEN_ON);
        // All three actions reach screenReceiver, which only logs them.
        filterScreenWorker.addAction(Intent.ACTION_USER_PRESENT);
        filterScreenWorker.setPriority(1000);
        context.registerReceiver(screenReceiver, filterScreenWorker);

        IntentFilter filterBlueWorker = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Connection-state intents are logged by bluetoothReceiver but then skipped by its
        // ACTION_STATE_CHANGED check.
        filterBlueWorker.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filterBlueWorker.setPriority(1000);
        context.registerReceiver(bluetoothReceiver, filterBlueWorker);

    }

    /**
     * Both fields are set at construction, so both unregister calls run; the platform throws
     * IllegalArgumentException for a receiver not registered on this context, so register must
     * come first.
     */
    public void unregister(Context context) {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
        if (bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * Setting the package makes the broadcast reach only receivers in this app; both the receiver
     * and the delayed handler path send through here.
     */
    public final void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
