package com.galtator.exsocket.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.EngineDataCallback;
import com.galtator.exsocket.EngineService;
import com.galtator.exsocket.ResultParcel;
import com.galtator.exsocket.utils.DebugLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.galtator.exsocket.ExConstants.DEBUG_LOG;

/**
 * Client side of the bound engine service. Each request method is a no-op that returns null or
 * nothing unless the connection is up and a service proxy is held. A RemoteException is only
 * printed, so callers cannot tell a failed call from a disconnected one.
 */
public class EngineConnector {

    /**
     * Set by EngineServiceConnection, cleared by it and by unbindEngineService, and always together with service. It is not
     * volatile, so a reader on another thread may see a stale value.
     */
    public boolean connected = false;
    public EngineServiceConnection serviceConnection;
    public EngineService service;
    public Context mContext;
    /**
     * Keyed by the caller's listener object, so the same instance cannot register twice. The
     * wrapper holds the binder stub that must be passed again to unregister.
     */
    public final ArrayMap<OnEngineMessageListener, ListenerWrapper> messageListeners = new ArrayMap<>();
    /**
     * Keyed by hashCode rather than by the listener itself. Two distinct listeners with equal hash
     * codes collide, and the second is ignored as a duplicate.
     */
    public final ArrayMap<Integer, OnEngineConnectListener> connectListeners = new ArrayMap<>();
    public final Object messageLock = new Object();
    public final Object connectLock = new Object();
    // rom ids for which an "installing" response has been received
    public SparseArray<Boolean> boolArray = new SparseArray<>();

    /**
     * Sends -26 through query, while the other report methods use cancel.
     */
    public void reportCancel(int rom) {
        if (connected && service != null) {
            try {
                service.query(rom, -26);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void reportAbort(int rom) {
        if (connected && service != null) {
            try {
                service.cancel(rom, -25);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void reportSuccess(int rom) {
        if (connected && service != null) {
            try {
                service.cancel(rom, 1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendText(int rom, String data) {
        if (connected && service != null) {
            try {
                service.submit(rom, 10, new ArgsParcel(rom, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendTypedMessage(int rom, int mediaType, String data) {
        if (connected && service != null) {
            try {
                service.submit(rom, mediaType, new ArgsParcel(rom, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendQuery(int rom, String data) {
        if (connected && service != null) {
            try {
                service.submit(rom, 17, new ArgsParcel(rom, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendSignal(int rom) {
        if (connected && service != null) {
            try {
                service.cancel(rom, 16);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The range travels as one string joined by an underscore, for example s=3, e=10 gives "3_10".
     */
    public void sendRangeInfo(int rom, int s, int e) {
        if (connected && service != null) {
            try {
                service.submit(rom, 48, new ArgsParcel(rom, s + "_" + e));
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The same value is sent in both string slots of the parcel.
     */
    public void sendIntPair(int rom, int c) {
        if (connected && service != null) {
            try {
                service.submit(rom, 49, new ArgsParcel(rom, String.valueOf(c), String.valueOf(c)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the service's reply string, or null when disconnected or when the remote call fails.
     */
    public String requestWithParams(int rom, String s1, String s2, int flags) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 3, new ArgsParcel(flags, s1, s2));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void sendTaggedValue(int rom, String data, int flags) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 13, new ArgsParcel(flags, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both strings are joined with a semicolon into a single field. A semicolon inside s1 makes
     * the split point ambiguous on the receiving side.
     */
    public void sendJoinedPair(int rom, String s1, String s2) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 39, new ArgsParcel(0, s1 + ";" + s2));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendIntValue(int rom, int flags) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 4, new ArgsParcel(flags, null));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public String queryDeviceInfo(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 44, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryEngineState(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 45, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryProcessInfo(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 46, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryPackageInfo(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 47, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryRomStatus(int rom, int flags) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 52, new ArgsParcel(0, String.valueOf(flags), String.valueOf(flags)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryVersion(int rom, String data) {
        if (connected && service != null) {
            try {
                // String.valueOf turns a null data into the text "null" rather than passing null.
                return service.invoke(rom, 53, new ArgsParcel(0, String.valueOf(data), String.valueOf(data)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Unlike invoke, the command code here goes inside the ArgsParcel and the third argument is a
     * separate value. queryPhoneState puts the code in the third argument instead.
     */
    public String queryServerState(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invokeWithParams(
                        rom,
                        new String[]{"system_server"},
                        1,
                        new ArgsParcel(56, data, data)
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryPhoneState(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invokeWithParams(
                        rom,
                        new String[]{"com.android.phone"},
                        57,
                        new ArgsParcel(0, data, data)
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryServerInfo(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invokeWithParams(
                        rom,
                        new String[]{"system_server"},
                        3,
                        new ArgsParcel(58, data, data)
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryMemoryInfo(int rom, String data) {
        if (connected && service != null) {
            try {
                return service.invokeWithParams(
                        rom,
                        new String[]{"system_server"},
                        1,
                        new ArgsParcel(60, data, data)
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void sendFlaggedText(int rom, String data, int flags) {
        if (connected && service != null) {
            try {
                service.submit(rom, 54, new ArgsParcel(flags, data, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBoundText(int rom, String data) {
        if (connected && service != null) {
            try {
                service.submit(rom, 55, new ArgsParcel(0, data, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public String sendIntCommand(int rom, int flags, int state) {
        if (connected && service != null) {
            try {
                // state and flags map to the two int slots of the parcel. Note the order in which
                // they are passed.
                String v = service.invoke(rom, 2, new ArgsParcel(state, flags, null));
                Log.d("exvmoseng", "onReceiveResult generate uuid " + v);
                return v;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String requestUuid(int rom) {
        if (connected && service != null) {
            try {
                String v = service.invoke(rom, 38, new ArgsParcel(0, null));
                Log.d("exvmoseng", "onReceiveResult generate uuid " + v);
                return v;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryRomConfig(int rom) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 59, new ArgsParcel(0, null));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryRomLog(int rom) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 61, new ArgsParcel(0, null));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String queryEngineResult(int rom, String data, int flags) {
        if (connected && service != null) {
            try {
                return service.invoke(rom, 118, new ArgsParcel(flags, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void sendConfig(int rom, String data) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 5, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendSetting(int rom, String data) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 29, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendStateValue(int rom, String data, int state) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 23, new ArgsParcel(state, 0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendOption(int rom, String data) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 36, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendActionText(int rom, String data) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 41, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendReset(int rom, String data) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 43, new ArgsParcel(0, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendTimedRequest(int rom, int state, String data, int flags) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 6, new ArgsParcel(state, flags, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendLaunchRequest(int rom, String data) {
        if (connected && service != null) {
            try {
                service.invoke(rom, 50, new ArgsParcel(rom, data, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendStopRequest(int rom, String data) {
        if (connected && service != null) {
            try {
                service.submit(rom, 51, new ArgsParcel(rom, data, data));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the inject request, then waits briefly for the matching result. The outcome is false
     * unless this rom has reported the installing response (9) and not yet 24.
     */
    public boolean injectBackCode(int rom) {
        sendTimedRequest(rom, 3, "key_vmos_back_code_inject", 1);
        return waitForBackCode(rom, "key_vmos_back_code_inject");
    }

    public void sendCommand(int rom, int response) {
        if (connected && service != null) {
            try {
                service.query(rom, response);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void dispatchResult(ResultParcel result) {
        if (connected && service != null) {
            try {
                service.reportResult(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /** The engine service class this client works with, kept for the caller. */
    public Class serviceClass;

    public void setServiceClass(Class cls) {
        this.serviceClass = cls;
    }

    /**
     * Does nothing when already connected. A null ComponentName from startService means the
     * service could not be found, and it is only logged.
     */
    public void startEngineService(Class cls) {
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "startEnginExchangeService enginconnected " + connected);
        }
        if (!connected) {
            Intent intent = new Intent(mContext, cls);
            try {
                ComponentName cn = mContext.startService(intent);
                if (cn == null) {
                    if (DEBUG_LOG) {
                        DebugLog.d("exvmoseng", "Failed to start EnginExchangeService");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call while not connected creates a fresh connection object and replaces the previous
     * one. A binding made by an earlier call is then no longer reachable for unbind.
     */
    public void bindEngineService(Class cls) {
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "connectEnginExchangeService enginconnected " + connected);
        }
        if (!connected) {
            Intent intent = new Intent(mContext, cls);
            serviceConnection = new EngineServiceConnection();
            boolean status = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!status) {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "Failed to connect to EnginExchangeService.");
                }
            }
        }
    }


    /**
     * Skipped while not connected, so unbinding before onServiceConnected arrives leaves the
     * binding in place.
     */
    public void unbindEngineService() {
        if (connected && serviceConnection != null) {
            mContext.unbindService(serviceConnection);
            service = null;
            connected = false;
            synchronized (messageLock) {
                messageListeners.clear();
            }
        }
    }

    public void stopEngineService(Class cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.stopService(intent);
    }

    /**
     * Runs under connectLock. A listener that adds or removes connect listeners from this callback
     * modifies the map during iteration.
     */
    public final void notifyConnected() {
        synchronized (connectLock) {
            for (OnEngineConnectListener listener : connectListeners.values()) {
                listener.onEngineConnected();
            }
        }
    }

    /**
     * Each listener is isolated by try/catch, so one throwing listener does not stop the rest from
     * being notified. notifyConnected has no such guard.
     */
    public final void notifyDisconnected() {
        synchronized (connectLock) {
            for (OnEngineConnectListener listener : connectListeners.values()) {
                try {
                    listener.onEngineDisconnected();
                } catch (Exception e) {
                    Log.d("exvmoseng", "Error in onEngineDisconnected.", e);
                }
            }
        }

    }

    public void addConnectListener(OnEngineConnectListener listener) {
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "Attempted to addOnEngineConnectListener enginListener " + listener);
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener connect  may not be null");
        }
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "Attempted to addOnEngineConnectListener>>>");
        }
        synchronized (connectLock) {
            // Looks up by hash code. A different listener that shares the hash is treated as
            // already added.
            final OnEngineConnectListener old = connectListeners.get(listener.hashCode());
            if (old != null) {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "Attempted to add engine connect listener twice, ignoring.");
                }
                return;
            }
            try {
                connectListeners.put(listener.hashCode(), listener);
            } catch (Exception e) {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "Error in addOnEngineConnectListener." + e);
                }
            }
        }
    }

    public void removeConnectListener(OnEngineConnectListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "Attempted to removeOnEngineConnectListener");
        }
        synchronized (connectLock) {
            OnEngineConnectListener l = connectListeners.remove(listener.hashCode());
        }
    }

    /**
     * Silently returns before the null check when disconnected, so a null listener only throws
     * once connected. The local map entry is added only after remote registration succeeds, so a
     * failed register leaves no stale wrapper.
     */
    public void addMessageListener(int rom, OnEngineMessageListener listener) {
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "rom:" + rom + " addOnEngineMessageListener" + connected + "   >>>>  " + service);
        }
        if (!connected || service == null) {
            return;
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        synchronized (messageLock) {
            final ListenerWrapper existing = messageListeners.get(listener);
            if (existing != null) {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "Attempted to add engine listener twice, ignoring.");
                }
                return;
            }
            final ListenerWrapper wrapper = new ListenerWrapper(listener);
            try {
                service.registerCallback(rom, wrapper.resultReceiver);
                messageListeners.put(listener, wrapper);
            } catch (RemoteException e) {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "Error in addOnEngineMessageListener." + e);
                }
            }
        }
    }

    public void removeMessageListener(int rom, OnEngineMessageListener listener) {
        if (DEBUG_LOG) {
            DebugLog.d("exvmoseng", "rom:" + rom + "," + "removeOnEngineMessageListener" + connected + "   >>>>  " + service);
        }
        if (!connected || service == null) {
            return;
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        synchronized (messageLock) {
            // The local entry is removed even if the remote unregister then fails.
            ListenerWrapper wrapper = messageListeners.remove(listener);
            if (DEBUG_LOG) {
                DebugLog.d("exvmoseng", "removeOnEngineMessageListener wrapper  >>>>  " + wrapper);
            }
            if (wrapper != null) {
                try {
                    service.unregisterCallback(rom, wrapper.resultReceiver);
                } catch (RemoteException e) {
                    if (DEBUG_LOG) {
                        DebugLog.d("exvmoseng", "Error in removeOnEngineMessageListener." + e);
                    }
                }
            }
        }
    }

    public boolean backCodeResult = false;

    public Object backCodeLock = new Object();

    /**
     * Waits up to 100 ms for onBackCodeResult. It returns the negation of backCodeResult, so a "1"
     * reply yields false. A timeout with no reply returns the negated previous value, not a fresh
     * one.
     */
    public final boolean waitForBackCode(int rom, String waitFor) {
        if ("key_vmos_back_code_inject".equals(waitFor)) {
            try {
                // indexOfKey is checked first because get returns null for an absent key, and
                // unboxing that null would throw.
                if (boolArray.indexOfKey(rom) >= 0
                        && boolArray.get(rom)) {
                    synchronized (backCodeLock) {
                        try {
                            backCodeLock.wait(100L);
                            return !backCodeResult;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only a result with response 20 and mediaType 3 counts as the back-code answer. Any other
     * result leaves the waiter to time out.
     */
    public final void onBackCodeResult(ResultParcel result) {
        if (result.response == 20 && result.mediaType == 3) {
            synchronized (backCodeLock) {
                backCodeResult = "1".equals(result.data);
                backCodeLock.notifyAll();
            }
        }
    }


    /**
     * Command codes of the requests below, by request name. The engine's codes for these requests
     * are not in this project, so the table is empty: a send without a code is not sent (only
     * logged), a request whose callers read null as "no answer" returns null, and a request whose
     * callers would wait for an answer throws UnsupportedOperationException (every caller catches
     * it and answers with its own default). Codes must not be guessed into it.
     */
    public static final Map<String, Integer> REQUEST_CODES = Collections.unmodifiableMap(new HashMap<String, Integer>());

    /** The engine's command code for the named request, or -1 when it is not known. */
    public static int requestCode(String name) {
        Integer code = REQUEST_CODES.get(name);
        return code == null ? -1 : code;
    }

    public final void sendNamed(String name, int rom, ArgsParcel args) {
        int code = requestCode(name);
        if (code < 0) {
            if (DEBUG_LOG) {
                DebugLog.d("exvmoseng", "no command code for " + name + ", not sent");
            }
            return;
        }
        if (connected && service != null) {
            try {
                service.submit(rom, code, args);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final String invokeNamed(String name, int rom, ArgsParcel args, boolean nullIfUnknown) {
        int code = requestCode(name);
        if (code < 0) {
            if (nullIfUnknown) {
                return null;
            }
            throw new UnsupportedOperationException("no engine command code for " + name);
        }
        if (connected && service != null) {
            try {
                return service.invoke(rom, code, args);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Tells the VM that a file was pushed to path (a path inside the VM). */
    public void sendPath(int rom, String path) {
        sendNamed("send_path", rom, new ArgsParcel(0, path));
    }

    /** Tells the VM that a file was copied to path (a path inside the VM). */
    public void notifyCopied(int rom, String path) {
        sendNamed("notify_copied", rom, new ArgsParcel(0, path));
    }

    public void setVmProperty(int rom, int type, String key, int value) {
        sendNamed("set_vm_property", rom, new ArgsParcel(type, value, key));
    }

    public void sendClipboardText(int rom, String text) {
        sendNamed("clipboard_text", rom, new ArgsParcel(0, text));
    }

    public void setWindowFlag(int rom, int flags) {
        sendNamed("window_flag", rom, new ArgsParcel(flags, null));
    }

    public void sendKeyEvent(int rom, int action, int keyCode) {
        sendNamed("key_event", rom, new ArgsParcel(action, keyCode, null));
    }

    public void sendSerialNumber(int rom, String serialNumber) {
        sendNamed("serial_number", rom, new ArgsParcel(0, serialNumber));
    }

    public void sendLanguage(int rom, String language) {
        sendNamed("language", rom, new ArgsParcel(0, language));
    }

    public void requestForceStop(int rom, String json, int flags) {
        sendNamed("force_stop", rom, new ArgsParcel(flags, json));
    }

    public void requestCustom(int rom, int type, String data, int flags) {
        sendNamed("custom", rom, new ArgsParcel(type, flags, data));
    }

    public void requestContentObserver(int rom, String json) {
        sendNamed("content_observer", rom, new ArgsParcel(0, json));
    }

    public void requestStartIntent(int rom, String json) {
        sendNamed("start_intent", rom, new ArgsParcel(0, json));
    }

    public void requestComponentState(int rom, String json) {
        sendNamed("component_state", rom, new ArgsParcel(0, json));
    }

    public void requestLocation(int rom, String json) {
        sendNamed("location", rom, new ArgsParcel(0, json));
    }

    public void requestBroadcast(int rom, String json, int userId) {
        sendNamed("broadcast", rom, new ArgsParcel(userId, json));
    }

    public void requestWallpaper(int rom, String path) {
        sendNamed("wallpaper", rom, new ArgsParcel(0, path));
    }

    public void requestCellInfo(int rom, String json) {
        sendNamed("cell_info", rom, new ArgsParcel(0, json));
    }

    public void requestWifiScan(int rom, String json) {
        sendNamed("wifi_scan", rom, new ArgsParcel(0, json));
    }

    public void requestGnssStatus(int rom, String json) {
        sendNamed("gnss_status", rom, new ArgsParcel(0, json));
    }

    /** The caller then waits for "uninstall_app_" + pkg, so an unknown code throws. */
    public void requestUninstall(int rom, String pkg, int userId) {
        invokeNamed("uninstall", rom, new ArgsParcel(userId, pkg), false);
    }

    public void requestScreenshot(int rom) {
        invokeNamed("screenshot", rom, new ArgsParcel(0, null), false);
    }

    /** Returns the id the answer (a list of package names) is filed under in FutureCache. */
    public String requestAppList(int rom, int type, int userId) {
        return invokeNamed("app_list", rom, new ArgsParcel(type, userId, null), true);
    }

    public String requestAppString(int rom, String pkg, int userId) {
        return invokeNamed("app_string", rom, new ArgsParcel(userId, pkg), true);
    }

    public String queryPropValue(int rom, int type) {
        return invokeNamed("prop_value", rom, new ArgsParcel(type, null), true);
    }

    public String requestScreenInfo(int rom) {
        return invokeNamed("screen_info", rom, new ArgsParcel(0, null), true);
    }

    public String requestPidsJson(int rom, String json) {
        return invokeNamed("pids_pss", rom, new ArgsParcel(0, json), false);
    }

    public String requestQuery(int rom, String json) {
        return invokeNamed("query", rom, new ArgsParcel(0, json), false);
    }

    public String requestScan(int rom, String json) {
        return invokeNamed("scan", rom, new ArgsParcel(0, json), false);
    }

    public String requestExec(int rom, String command) {
        return invokeNamed("exec", rom, new ArgsParcel(0, command), false);
    }

    public String requestServiceInvoke(int rom, String json) {
        return invokeNamed("service_invoke", rom, new ArgsParcel(0, json), false);
    }

    public String requestPids(int rom) {
        return invokeNamed("pids", rom, new ArgsParcel(0, null), false);
    }

    public String requestVmPid(int rom) {
        return invokeNamed("vm_pid", rom, new ArgsParcel(0, null), false);
    }

    /** Whether the engine reports the VM as running; false when that cannot be asked. */
    public boolean isRunning(int rom) {
        return "1".equals(invokeNamed("is_running", rom, new ArgsParcel(0, null), true));
    }

    public boolean isConnected() {
        return connected && service != null;
    }

    public interface OnEngineMessageListener {
        void onResult(ResultParcel result);

        void onMessage(int rom, int mediaType, int errno, List data);
    }

    public interface OnEngineConnectListener {
        void onEngineConnected();

        void onEngineDisconnected();
    }

    /**
     * Bridges binder callbacks to one listener. They run on binder threads, not the caller's
     * thread.
     */
    public final class ListenerWrapper {
        public final OnEngineMessageListener listener;
        public final EngineDataCallback.EngineDataCallbackStub resultReceiver = new EngineDataCallback.EngineDataCallbackStub() {
            @Override
            public void onDataReceived(int rom, int mediaType, int errno, List data) throws RemoteException {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "OnEngineMessageListener capture >>>>>>." + rom + " list " + data);
                }
                listener.onMessage(rom, mediaType, errno, data);
            }

            @Override
            public void onResult(ResultParcel result) throws RemoteException {
                if (DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "onReceiveResult center result>>>>>>." + result);
                }
                // The listener is called before boolArray is updated and before the back-code
                // waiter is woken, so a slow listener delays both.
                listener.onResult(result);
                // Response 9 marks the rom as installing, and response 24 clears the mark. Only
                // marked roms can wait for a back-code result.
                if (result.response == 9) {
                    boolArray.put(result.romId, true);
                }

                if (result.response == 24
                        && boolArray.indexOfKey(result.romId) >= 0) {
                    boolArray.remove(result.romId);
                }
                onBackCodeResult(result);
            }
        };

        public ListenerWrapper(OnEngineMessageListener listener) {
            this.listener = listener;
        }
    }

    public class EngineServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (DEBUG_LOG) {
                DebugLog.d("exvmoseng", "EnginExchangeService onServiceConnected.");
            }
            // connected is set before service is assigned. Both are checked together elsewhere, so
            // a caller cannot act on a half-set state through the guard.
            connected = true;
            service = EngineService.EngineServiceStub.asInterface(binder);
            notifyConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (DEBUG_LOG) {
                DebugLog.d("exvmoseng", "EnginExchangeService onServiceDisconnected.");
            }
            // service is cleared before connected, for the same reason.
            service = null;
            connected = false;
            synchronized (messageLock) {
                messageListeners.clear();
            }
            notifyDisconnected();
        }
    }
}
