package com.galtator.exsocket.engine;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.Parcelable;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.utils.DebugLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;

public class ExEngine implements EngineMarker {

    public ConcurrentHashMap<Integer, EngineSession> mSessionMap = new ConcurrentHashMap<Integer, EngineSession>();
    public LocalServerSocket mLocalServerSocket = null;
    public ServerSocket mServerSocket = null;
    public LocalSocket mLocalSocket = null;
    public static ExEngine INSTANCE = null;
    public int mExPort = 0;
    public String mSocketPath;
    public Handler mHandler;

    public ExEngine(Handler handler) {
        this.mHandler = handler;
    }

    public void setSocketPath(String path) {
        this.mSocketPath = path;
    }

    public void startServices() {
        // 本地sock
        new Thread(new LocalServer("ex_engine")).start();
        // inet_sock
        new Thread(new InetServer()).start();
        // boardcast_port
        new Thread(new PortBroadcastServer("ex_engine_krn_port")).start();
    }

    public class LocalServer implements Runnable {

        public int sessionId;

        public String mSocketName;

        public LocalServer(String socketName) {
            this.mSocketName = socketName;
        }

        @Override
        public void run() {
            try {
                mLocalSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng",
                            "server " + mSocketPath + mSocketName);
                }
                File file = new File(mSocketPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                new File(mSocketPath + mSocketName).delete();
                mLocalSocket.bind(new LocalSocketAddress(mSocketPath + mSocketName, LocalSocketAddress.Namespace.FILESYSTEM));
                mLocalServerSocket = new LocalServerSocket(mLocalSocket.getFileDescriptor());

                for (;;) {
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", "ready");
                    }
                    LocalSocket accept = mLocalServerSocket.accept();
                    if (accept != null) {
                        new EngineSession(accept, null, "exvmoseng",
                                mHandler, sessionId);
                    } else {
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.d("exvmoseng", "server socket error");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class InetServer implements Runnable {

        public int sessionId;

        @Override
        public void run() {
            try {
                mServerSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                mExPort = mServerSocket.getLocalPort();
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "moe_ex : exPort = " + mExPort);
                }

                while (true) {
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", "ready");
                    }
                    Socket accept = mServerSocket.accept();
                    if (accept != null) {
                        new EngineSession(null, accept, "exvmoseng",
                                mHandler, sessionId);
                    } else {
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.d("exvmoseng",
                                    "inet server socket error");
                        }
                    }
                }
            } catch (Exception e) {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.e("exvmoseng", "create inet server socket err");
                }
                e.printStackTrace();
            }
        }
    }

    public class PortBroadcastServer implements Runnable {

        public String socketName;
        public LocalSocket localSocket;
        public LocalServerSocket localServerSocket;

        public PortBroadcastServer(String socketName) {
            this.socketName = socketName;
        }

        @Override
        public void run() {
            try {
                localSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng",
                            "abstract server " + mSocketPath + socketName);
                }
                File file = new File(mSocketPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                new File(mSocketPath + socketName).delete();
                localSocket.bind(new LocalSocketAddress(mSocketPath + socketName, LocalSocketAddress.Namespace.FILESYSTEM));
                localServerSocket = new LocalServerSocket(localSocket.getFileDescriptor());

                while (true) {
                    try {
                        LocalSocket accept = localServerSocket.accept();
                        if (accept != null) {
                            if (ExConstants.DEBUG_LOG) {
                                DebugLog.d("exvmoseng",
                                        "abstract server " + socketName + " accept a connect");
                            }
                            new Thread((new PortWriter(accept))).start();
                        } else {
                            if (ExConstants.DEBUG_LOG) {
                                DebugLog.d("exvmoseng",
                                        "PortBroadcastServer socket error");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class PortWriter implements Runnable {

        public LocalSocket socket;

        public PortWriter(LocalSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                // wait until the inet server has its port
                while (mExPort == 0) {
                    try {
                        Thread.sleep(2000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                OutputStream outputStream = socket.getOutputStream();
                byte[] len = new byte[4];
                byte[] portlen = new byte[1];
                int exPortTmp = mExPort;
                portlen[0] = '\u0004';
                len[3] = (byte) (exPortTmp >> 24 & 255);
                len[2] = (byte) (exPortTmp >> 16 & 255);
                len[1] = (byte) (exPortTmp >> 8 & 255);
                len[0] = (byte) (exPortTmp & 255);
                outputStream.write(portlen);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "ExKrnPortSession 写入字长4");
                }
                outputStream.write(len);
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng",
                            "ExKrnPortSession 写入端口:" + exPortTmp);
                }
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendCommand(int sessionId, int command) {
        dispatchMessage(sessionId, new EngineMessage(command));
    }

    public void sendParcel(int sessionId, int command, Parcelable parcelable) {
        EngineMessage engineMessage = new EngineMessage(command);
        engineMessage.parcel.writeParcelable(parcelable, 0);
        dispatchMessage(sessionId, engineMessage);
    }

    public String sendRequest(int sessionId, int command, Parcelable parcelable) {
        EngineMessage engineMessage;
        if (command == 3) {
            ArgsParcel argsParcel = (ArgsParcel) parcelable;
            engineMessage = new EngineMessage(command, parcelable, argsParcel.mDesc);
        } else {
            engineMessage = new EngineMessage(command, parcelable);
        }
        dispatchMessage(sessionId, engineMessage);
        return engineMessage.uuid;
    }

    public void dispatchMessage(int sessionId, EngineMessage engineMessage) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", "session send " + sessionId + " mSessionMap " + mSessionMap);
        }
        EngineSession session = mSessionMap.get(sessionId);
        if (session != null) {
            session.enqueue(engineMessage);
        } else {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmoseng", "session lost");
            }
        }
    }

    public void putSession(int sessionId, EngineSession engineSession) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng",
                    "cacheEngineSession " + sessionId + "<----->" + engineSession);
        }

        if (mSessionMap.containsKey(sessionId)) {
            mSessionMap.remove(sessionId);
            mSessionMap.put(sessionId, engineSession);
        } else {
            mSessionMap.put(sessionId, engineSession);
        }
    }

    public void broadcastRequest(int port, int command, Parcelable parcelable) {
        if (mSessionMap != null) {
            for (Integer localPort : mSessionMap.keySet()) {
                sendRequest(localPort, command, parcelable);
            }
        }
    }

    public void broadcast(int command, Parcelable parcelable) {
        if (mSessionMap != null) {
            for (Integer localPort : mSessionMap.keySet()) {
                EngineSession session = mSessionMap.get(localPort);
                if (session != null) {
                    EngineMessage engineMessage = new EngineMessage(command);
                    engineMessage.parcel.writeParcelable(parcelable, 0);
                    session.enqueue(engineMessage);
                } else {
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmoseng", "broadcast failure");
                    }
                }
            }
        }
    }
}
