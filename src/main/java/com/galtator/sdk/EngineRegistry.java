/*
 * Keeps a process-wide registry that links this app process to a server binder obtained from a
 * content provider and to per-VM engine clients. connectProvider calls the provider, turns the
 * returned binder into an IVMOSServer, registers an event callback under this process name and
 * only then stores the server. getServer waits for a running connection attempt or starts one
 * before handing the server out. Engine clients are cached by vmId, taken from the engine the
 * server holds or newly connected when missing or disconnected. Server events come back through
 * onServerEvent, which routes them to surface listeners, to the main-event-thread handler or to
 * the main thread.
 */
package com.galtator.sdk;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.core.VMOSProviderCreatedReceiver;
import com.galtator.core.VmosEngine;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.VMOSStateInfo;
import com.galtator.provider.ProviderQueries;
import com.galtator.provider.ProviderUris;
import com.galtator.sdk.interfaces.ForegroundServiceProxy;
import com.galtator.sdk.listeners.OnVMOSEngineSurfacePreparedListener;
import com.galtator.sdk.listeners.OnVMOSEventCallback;
import com.galtator.server.IVMOSEventCallback;
import com.galtator.server.IVMOSServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类作为虚拟机与客户端通信的代理，处理客户端与provider之间的通信。
 */
public class EngineRegistry {

    /**
     * Set by getInstance; the public constructor still allows other instances, each starting its
     * own event thread.
     */
    public static EngineRegistry instance;

    /**
     * Assigned only after connectProvider has registered the event callback; read by
     * isServerConnected, getServer and getClient.
     */
    public IVMOSServer server;
    public VMOSProviderCreatedReceiver receiver;
    /**
     * The same class is returned for every vmId by getForegroundServiceProxy.
     */
    public Class<? extends ForegroundServiceProxy> foregroundServiceClass;

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from each creating a registry.
     */
    public static EngineRegistry getInstance() {
        if (instance == null) {
            synchronized (EngineRegistry.class) {
                if (instance == null) {
                    instance = new EngineRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a dedicated HandlerThread whose looper backs eventHandler, which onServerEvent uses
     * for a fixed set of event types.
     */
    public EngineRegistry() {
        final HandlerThread eventThread = new HandlerThread("main-event-thread");
        eventThread.start();
        eventHandler = new Handler(eventThread.getLooper());
    }

    /**
     * Keyed by vmId; entries are put by getClient, getOrConnectEngine and getOrCreateClient and
     * removed by onEngineDisconnected.
     */
    public final SparseArray<VMOSEngineClient> clients = new SparseArray<>();
    /**
     * Two levels, vmId to displayId to listener, so each display of a VM holds at most one
     * listener.
     */
    public final SparseArray<SparseArray<OnVMOSEngineSurfacePreparedListener>> surfaceListeners = new SparseArray<>();

    public final List<OnVMOSEventCallback> eventCallbacks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 在 main-event-thread 上派发部分事件 */
    public final Handler eventHandler;

    public void addEventCallback(OnVMOSEventCallback callback) {
        eventCallbacks.add(callback);
    }

    public void removeEventCallback(OnVMOSEventCallback callback) {
        eventCallbacks.remove(callback);
    }

    public void clearEventCallbacks() {
        eventCallbacks.clear();
    }

    /**
     * A null listener clears that display's entry; the per-VM map is created on the first non-null
     * put and is kept even after it becomes empty.
     */
    public void setSurfaceListener(int vmId, int displayId, OnVMOSEngineSurfacePreparedListener listener) {
        SparseArray<OnVMOSEngineSurfacePreparedListener> listeners = surfaceListeners.get(vmId);
        if (listener == null) {
            if (listeners != null) {
                listeners.remove(displayId);
            }
        } else {
            if (listeners == null) {
                listeners = new SparseArray<>();
                surfaceListeners.put(vmId, listeners);
            }
            listeners.put(displayId, listener);
        }
    }

    public void removeSurfaceListeners(int vmId) {
        surfaceListeners.remove(vmId);
    }

    /**
     * Any exception from the binder call, such as a dead remote process, counts as not connected.
     */
    public final boolean isServerConnected() {
        try {
            return server != null && server.isReady();
        } catch (Exception exception) {
            return false;
        }
    }

    public final boolean isClientConnected(VMOSEngineClient client) {
        return client != null && client.isConnected();
    }

    /**
     * Reconnects when the provider announces it was created, but only when no ready server exists,
     * so a working connection is not replaced.
     */
    public void registerProviderReceiver() {
        receiver = VMOSProviderCreatedReceiver.register(VMOSAppContext.getContext(), (context, intent) -> {
            if (!isServerConnected()) {
                connectProvider();
            }
        });
    }

    /**
     * Set under connectLock so only one thread runs a connection attempt at a time; getServer
     * polls it without the lock, which is why it is volatile.
     */
    public volatile boolean isConnecting = false;
    private final Object connectLock = new Object();

    public void connectProvider() {
        synchronized (connectLock) {
            // A caller arriving while another attempt runs returns at once without waiting; only
            // getServer waits for the attempt.
            if (isConnecting)
                return;
            isConnecting = true;
        }

        try {
            final long startTime = SystemClock.uptimeMillis();
            final Uri uri = ProviderUris.getContentUri(VMOSAppContext.getContext());
            // The provider answers with a Bundle carrying the server binder; a null binder makes
            // asInterface return null and ends in the NullPointerException below, which is only
            // logged.
            final Bundle result = VMOSAppContext.getContext().getContentResolver().call(uri, "connectProvider", null, null);
            final IVMOSServer mServer = IVMOSServer.Stub.asInterface(result.getBinder("vmos_server_binder"));
            if (mServer != null) {
                // The callback is registered before server is published, so events can reach
                // onServerEvent even before isServerConnected turns true.
                mServer.addEventCallback(VMOSAppContext.getProcessName(), new IVMOSEventCallback.Stub() {
                    @Override
                    public void onEvent(int index, int type, int state, Bundle data) throws RemoteException {
                        onServerEvent(index, type, state, data);
                    }
                });
                server = mServer;
                VMOSLogger.d("connect provider cost %dms - %s", SystemClock.uptimeMillis() - startTime,
                        Thread.currentThread().getName());
            } else {
                throw new NullPointerException("connect provider failure");
            }
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        // Reached after success or a logged failure, so later calls may try again.
        isConnecting = false;
    }

    public void setForegroundServiceProxy(Class<? extends ForegroundServiceProxy> foregroundServiceClass) {
        this.foregroundServiceClass = foregroundServiceClass;
    }

    /**
     * vmId is not used; all VMs share one proxy class.
     */
    public Class<? extends ForegroundServiceProxy> getForegroundServiceProxy(int vmId) {
        return foregroundServiceClass;
    }

    public void onEngineConnected(int vmId, VmosEngine engine, VMOSEngineClient client) {
        VMOSLogger.d("VMOSProviderClient - %d onVMOSEngineConnected, engine = %s, %s", vmId, engine,
                Thread.currentThread().getName());

        try {
            // getServer may wait up to about 3 s and may throw NullPointerException, which the
            // general catch logs; RemoteException is dropped silently.
            getServer().registerCallback(vmId, engine);
        } catch (RemoteException ignore) {

        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    public void onEngineDisconnected(int vmId) {
        // Only a VM with a cached client asks the server to stop its instance; an unknown vmId
        // does nothing.
        final int index = clients.indexOfKey(vmId);
        if (index >= 0) {
            clients.remove(vmId);

            VMOSLogger.d("VMOSProviderClient - %d onVMOSEngineDisconnected, %s", vmId, Thread.currentThread().getName());
            try {
                getServer().stopInstance(vmId);
            } catch (RemoteException ignore) {

            } catch (Exception e) {
                VMOSLogger.w(e);
            }
        }
    }

    @NonNull
    public IVMOSServer getServer() {
        final long s = SystemClock.uptimeMillis();
        // If another thread is connecting, this polls every 1 ms until isConnecting clears or 3000
        // ms pass, then uses whatever server holds; if no attempt runs, it connects on the calling
        // thread.
        if (!isServerConnected()) {
            if (isConnecting) {
                while (isConnecting && SystemClock.uptimeMillis() - s < 3000) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                connectProvider();
            }
        }
        final IVMOSServer mServer = server;
        if (mServer == null) {
            // The message carries the elapsed wait, for example about 3000ms after a timed-out
            // poll.
            throw new NullPointerException("provider client not connected (" + (SystemClock.uptimeMillis() - s) + "ms)");
        }
        return mServer;
    }

    public boolean hasClient(int vmId) {
        return clients.indexOfKey(vmId) >= 0;
    }

    /**
     * Returns the cached client when connected; otherwise asks the server for the engine it stored
     * for this vmId and caches a new client around it. With useServer false it uses server as it
     * stands and never connects or waits. On an exception or a null engine the old cached value,
     * which may be null or disconnected, is returned.
     */
    public VMOSEngineClient getClient(int vmId, boolean useServer) {
        VMOSEngineClient client = clients.get(vmId);
        try {
            final IVMOSServer mServer = useServer ? getServer() : server;
            if (!isClientConnected(client) && mServer != null) {
                final VmosEngine engine = mServer.getCallback(vmId);
                if (engine != null) {
                    client = new VMOSEngineClient(vmId, engine);
                    clients.put(vmId, client);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Synchronized on the registry so two threads do not both build a client for one vmId; when
     * neither the cache nor the server gives a connected client, a new one is connected directly,
     * and any exception yields null.
     */
    @Nullable
    public synchronized VMOSEngineClient getOrConnectEngine(int vmId) {
        try {
            VMOSEngineClient client = getClient(vmId, true);
            if (!isClientConnected(client)) {
                client = new VMOSEngineClient(vmId).connectEngine();
                clients.put(vmId, client);
            }
            return client;
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return null;
    }

    /**
     * Works like getOrConnectEngine, but first checks that VMOS knows this vmId and returns null
     * without connecting if it does not.
     */
    @Nullable
    public synchronized VMOSEngineClient getOrCreateClient(int vmId) {
        try {
            VMOSEngineClient client = getClient(vmId, true);
            if (!isClientConnected(client)) {
                // 未连接
                if (VMOS.get().findVMOS(vmId) == null) {
                    VMOSLogger.d("没有找到对应虚拟机：" + vmId);
                    return null;
                } else {
                    client = new VMOSEngineClient(vmId).connectEngine();
                    clients.put(vmId, client);
                }
            }
            return client;
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return null;
    }

    /** 收到引擎事件，向外派发事件 */
    public void onServerEvent(int vmId, int type, int state, Bundle info) {
        // Runs on the binder thread that delivered the callback, so it only posts work. Type 1006
        // with state 2002 goes only to surface listeners, never to eventCallbacks; type 1006 with
        // any other state goes to the main thread.
        if (2002 == state && 1006 == type) {
            // 通知 surface 准备好的监听
            notifySurfacePrepared(vmId);
        } else if (1011 == type ||
                1008 == type ||
                1014 == type ||
                1015 == type ||
                1026 == type
        ) {
            // 发送到 main-event-thread
            dispatchEvent(eventHandler, vmId, type, state, info);
        } else {
            // 发送到主线程
            dispatchEvent(mainHandler, vmId, type, state, info);
        }
    }

    /** 在指定的 Handler 上派发事件 */
    public final void dispatchEvent(Handler handler, int vmId, int type, int state, Bundle info) {
        // Nothing is posted when no callbacks exist; the list is read again when the Runnable
        // runs, so changes made in between are seen then.
        if (!eventCallbacks.isEmpty()) {
            handler.post(() -> {
                for (int i = 0; i < eventCallbacks.size(); i++) {
                    // Each callback's exception is caught and logged with its index, so one
                    // failing callback does not stop the rest.
                    try {
                        eventCallbacks.get(i).onReceivedEvent(vmId, type, state, info);
                    } catch (Exception e) {
                        VMOSLogger.w("callback vm event error : index = " + i + ", vmId = " + vmId +
                                ", type = " + type + ", state = " + state, e
                        );
                    }
                }
            });
        }
    }

    /** 通知该虚拟机的 surface 准备好的监听 */
    public final void notifySurfacePrepared(int vmId) {
        // Needs both a cached client and at least one listener; otherwise the event is only logged
        // as a warning and dropped.
        final VMOSEngineClient client = clients.get(vmId);
        final SparseArray<OnVMOSEngineSurfacePreparedListener> listeners = surfaceListeners.get(vmId);
        if (client != null && listeners != null && listeners.size() > 0) {
            // 回调到主线程
            mainHandler.post(() -> {
                // Iterates the live per-VM map when the post runs, while the client passed to each
                // listener is the one captured at notify time.
                for (int i = 0; i < listeners.size(); i++) {
                    OnVMOSEngineSurfacePreparedListener listener = null;
                    try {
                        listener = listeners.valueAt(i);
                        listener.onVMOSEngineSurfacePrepared(vmId, client);
                    } catch (Exception e) {
                        VMOSLogger.w("callback surface prepared listener error : listener = " + listener, e);
                    }
                }
            });
        } else {
            VMOSLogger.w("notify surface prepared error : vmId = " + vmId + ", client = " + client + ", listeners = " + listeners);
        }
    }

    @Nullable
    public VMOSStateInfo getVmState(final int vmId) {
        // Starts from the provider's stored state and overwrites its status with the engine status
        // unless that is 0.
        final VMOSStateInfo info = ProviderQueries.queryStateInfo(vmId);
        if (info != null) {
            // 以引擎状态为准
            final int status = getEngineStatus(vmId);
            if (status != 0) {
                info.setStatus(status);
            }
        }
        return info;
    }

    public final int getEngineStatus(int vmId) {
        // Returns 1 when the VM root directory is missing, without asking any engine; 0 when no
        // client is found; otherwise the client's own status. getClient here may block while
        // getServer connects.
        if (VMOSEnvironment.getVmRootDir(vmId).exists()) {
            final VMOSEngineClient client = getClient(vmId, true);
            if (client != null) {
                return client.getEngineStatus();
            }
            return 0;
        } else {
            return 1;
        }
    }

    public int getVmStatus(int vmId) {
        final int status = getEngineStatus(vmId);
        // A result of 0, as for a VM with a root directory but no client, falls back to the status
        // the provider reports.
        if (status == 0) {
            return ProviderQueries.queryStatus(vmId);
        }
        return status;
    }

}
