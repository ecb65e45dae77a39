/*
 * Runs a local-socket server on its own thread, bound to a path in the filesystem namespace, and
 * wraps each accepted connection in a PluginSession. Session threads post decoded messages to
 * `handler`, which shares `replyHandler`'s looper, so `cacheSession` and `handleResult` run on
 * that looper's thread. A registration (what 9) files the session in `sessionMap` under its romId
 * and process name, and `send` later looks it up there to queue outgoing EngineMessages. A result
 * (what 15) is repacked into a ResultParcel and posted to `replyHandler`.
 */
package com.galtator.exsocket.plugin;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.ResultParcel;
import com.galtator.exsocket.engine.EngineMessage;
import com.galtator.exsocket.utils.DebugLog;
import com.galtator.exsocket.utils.IoUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginServer implements Runnable {
    /**
     * Bound to the socket path in `run`; its file descriptor is what `serverSocket` listens on.
     */
    public LocalSocket localSocket;

    /**
     * Read once per pass of the accept loop, so while `accept` is blocked, setting it has no
     * effect until the next connection arrives.
     */
    public boolean stopped;

    /**
     * Joined to `basePath` with no separator, so `basePath` needs a trailing separator: "/data/x/"
     * gives "/data/x/ex_plugin".
     */
    public String socketSuffix = "ex_plugin";
    public String basePath;
    public LocalServerSocket serverSocket;
    /**
     * Maps romId to process name to session; concurrent maps let `send` read from any thread while
     * `cacheSession` writes on the looper thread.
     */
    public ConcurrentHashMap<Integer, ConcurrentHashMap<String, PluginSession>> sessionMap = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, PluginSession>>();

    // 9: a plugin process registers its session, 15: a plugin reports an action result
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 9:
                    cacheSession(msg);
                    break;
                case 15:
                    handleResult(msg, what);
                    break;
            }
            // Returns true for every `what`, so unknown codes are consumed and dropped.
            return true;
        }
    };
    public Handler handler;
    public Handler replyHandler;


    public PluginServer(String basePath, Handler replyHandler) {
        this.basePath = basePath;
        this.replyHandler = replyHandler;
        // `replyHandler` must already have a looper; session callbacks then run on the same thread
        // that consumes replies.
        this.handler = new Handler(replyHandler.getLooper(), callback);
    }

    public void start() {
        new Thread(this).start();
    }


    @Override
    public void run() {
        try {
            localSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);
            if (isDebug()) {
                DebugLog.d("exvmosplugin", "server " + this.basePath + this.socketSuffix);
            }
            File path = new File(this.basePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File sockFile = new File(this.basePath + this.socketSuffix);
            // Binding a filesystem socket fails if the path already exists, so a file left by an
            // earlier run is removed first.
            if (sockFile.exists()) {
                sockFile.delete();
                if (isDebug()) {
                    DebugLog.d("exvmosplugin", "server socket file exists");
                }
            }
            localSocket.bind(new LocalSocketAddress(this.basePath + this.socketSuffix, LocalSocketAddress.Namespace.FILESYSTEM));
            serverSocket = new LocalServerSocket(localSocket.getFileDescriptor());

            while (!stopped) {
                if (isDebug()) {
                    DebugLog.d("exvmosplugin", "ready");
                }
                LocalSocket socket = serverSocket.accept();
                if (socket != null) {
                    // The new session is not kept here: it starts its own threads and is filed in
                    // `sessionMap` only once it receives a registration frame.
                    new PluginSession(socket, handler, "exvmosplugin");
                    if (isDebug()) {
                        DebugLog.d("exvmosplugin", "server socket accept suc");
                    }
                } else {
                    if (isDebug()) {
                        DebugLog.d("exvmosplugin", "server socket error");
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            if (isDebug()) {
                DebugLog.d("exvmosplugin", "server socket error ");
            }
        }
    }


    public final void handleResult(Message msg, int type) {
        Map<String, Object> m = (Map<String, Object>) msg.obj;
        // These unboxing casts need every key present; `DataReceiver.result` always puts all four.
        int action = (int) m.get("action");
        int romId = (int) m.get("romId");
        String processName = (String) m.get("serial");
        String result = (String) m.get("data");
        if (isDebug()) {
            DebugLog.d("exvmosplugin", "action: " + action + " data : " + result);
        }

        Message reply = replyHandler.obtainMessage(6035);
        // `type` is the `what` that routed here (15), carried into the parcel alongside the action
        // and the data string.
        reply.obj = new ResultParcel(romId, type, 0, -1, action, null, result, processName);
        reply.sendToTarget();
    }


    /**
     * Returns the uuid generated for the message; incoming result frames carry a uuid that
     * `handleResult` forwards as the last ResultParcel argument.
     */
    public String send(int romId, String[] vmNames, int action, Parcelable parcelable) {
        EngineMessage message = new EngineMessage(action, parcelable);
        send(romId, vmNames, message);
        return message.uuid;
    }

    public void send(int romId, String[] vmNames, EngineMessage message) {
        if (isDebug()) {
            DebugLog.d("exvmosplugin", "session send " + romId + " mSessionMap " + sessionMap);
        }
        // An unknown romId or process name only logs, and the message is dropped, not held for
        // later.
        ConcurrentHashMap<String, PluginSession> sessions = sessionMap.get(romId);
        if (sessions != null) {
            for (String vmName : vmNames) {
                PluginSession session = sessions.get(vmName);
                if (session != null) {
                    // The same message instance is queued to each named session, and each sender
                    // marshals its parcel on its own thread.
                    session.send(message);
                } else {
                    if (isDebug()) {
                        DebugLog.d("exvmosplugin", "session lost romId: " + romId + "  processName:" + vmName);
                    }
                }
            }
        } else {
            if (isDebug()) {
                DebugLog.d("exvmosplugin", "session lost romId: " + romId);
            }
        }
    }

    public final void cacheSession(Message msg) {
        Map<String, Object> m = (Map<String, Object>) msg.obj;
        int romId = (int) m.get("romId");
        String processName = (String) m.get("processName");
        if (isDebug()) {
            DebugLog.d("exvmosplugin", "cacheSession  romID :" + romId + " processName: " + processName);
        }
        PluginSession session = (PluginSession) m.get("session");
        ConcurrentHashMap<String, PluginSession> sessions = sessionMap.get(romId);
        // The inner map is created on the first registration of a romId.
        if (sessions == null) {
            sessions = new ConcurrentHashMap<String, PluginSession>();
            sessionMap.put(romId, sessions);
        }
        // An earlier session under the same process name is closed before it is replaced, so its
        // threads are told to stop.
        IoUtil.close(sessions.get(processName));
        sessions.put(processName, session);


    }

    /**
     * Gates every debug log in both classes.
     */
    public static boolean isDebug() {
        return ExConstants.DEBUG_LOG;
    }
}
