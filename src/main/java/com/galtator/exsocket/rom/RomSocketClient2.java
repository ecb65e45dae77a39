package com.galtator.exsocket.rom;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.utils.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The ROM side's connection to the engine (ExEngine), kept open by ExRomService. A container ROM reaches the
 * engine's "ex_engine" socket through the socket dir the engine links into the VM (/dev/socket/socket). A
 * KERNEL ROM asks the engine's "ex_engine_krn_port" socket for the port of its loopback server (one length
 * byte, then the port as four little-endian bytes, as ExEngine.PortWriter writes it) and connects there.
 * Messages go out through one RomSocketClient, which identifies itself with the ROM's build number;
 * answers land in the result queue.
 */
public class RomSocketClient2 {
    private static final String TAG = "exvmosR";
    public static final String SOCKET_DIR = "/dev/socket/socket/";

    public final LinkedBlockingQueue<Object> resultQueue;
    public final int buildNumber;
    public final boolean kernel;
    public volatile RomSocketClient client;

    public RomSocketClient2(LinkedBlockingQueue<Object> resultQueue, int buildNumber, boolean kernel) {
        this.resultQueue = resultQueue;
        this.buildNumber = buildNumber;
        this.kernel = kernel;
        new Thread(this::connect, "ExConnect").start();
    }

    /** Opens the connection; a failure is logged and leaves the client unconnected until reconnect(). */
    public final synchronized void connect() {
        try {
            if (kernel) {
                Socket socket = new Socket(InetAddress.getLoopbackAddress(), readKernelPort());
                client = new RomSocketClient(null, socket, "engine", resultQueue, buildNumber);
            } else {
                LocalSocket localSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);
                localSocket.connect(new LocalSocketAddress(SOCKET_DIR + "ex_engine", LocalSocketAddress.Namespace.FILESYSTEM));
                client = new RomSocketClient(localSocket, null, "engine", resultQueue, buildNumber);
            }
        } catch (Exception e) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.e(TAG, "connect to engine failed " + e);
            }
        }
    }

    public final int readKernelPort() throws IOException {
        LocalSocket portSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);
        try {
            portSocket.connect(new LocalSocketAddress(SOCKET_DIR + "ex_engine_krn_port", LocalSocketAddress.Namespace.FILESYSTEM));
            InputStream in = portSocket.getInputStream();
            int length = in.read();
            if (length != 4) {
                throw new IOException("bad port length " + length);
            }
            int port = 0;
            for (int i = 0; i < 4; i++) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("port cut short");
                }
                port |= (b & 0xff) << (8 * i);
            }
            return port;
        } finally {
            portSocket.close();
        }
    }

    /** Closes the connection and opens it again. */
    public void reconnect() {
        RomSocketClient old = client;
        client = null;
        if (old != null) {
            old.close();
        }
        new Thread(this::connect, "ExReconnect").start();
    }

    /**
     * Sends the message to the engine. There is one connection, so the target the caller names (a ROM id or
     * message type) does not pick another one; a message sent while unconnected is dropped.
     */
    public void dispatch(int target, RomMessage message) {
        RomSocketClient c = client;
        if (c == null) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "engine not connected, dropped message " + message.mRequest + " for " + target);
            }
            return;
        }
        c.enqueueRequest(message);
    }

    /** A message of the given type carrying one int. */
    public void sendEvent(int type, int value) {
        RomMessage message = new RomMessage(type);
        message.mParcel.writeInt(value);
        dispatch(0, message);
    }

    /** The engine answered the ping with this serial: the missed-pong count starts again. */
    public void sendText(String serial) {
        RomSocketClient c = client;
        if (c != null) {
            c.processHeartBeat(serial);
        }
    }

    /** The ping with this serial went unanswered; returns how many did in a row. */
    public int updatePingRetryCount(String serial) {
        RomSocketClient c = client;
        return c == null ? Integer.MAX_VALUE : c.countPongTimeout(serial);
    }
}
