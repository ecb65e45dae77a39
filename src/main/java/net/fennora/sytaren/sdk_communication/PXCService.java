/*
 * Runs one shared endpoint that accepts control connections, on a TCP port or on a filesystem Unix
 * socket, reads a command header from each, and hands the socket to one of six per-peer handler
 * objects. startListener or startVMListener opens a server socket and starts a ServerCtrlThread,
 * which loops on accept, reads a CmdBaseHead and calls handleConnect. handleConnect picks the
 * handler by command type, starts a worker or reverse-control thread, and answers by writing the
 * header back with its type raised by one. The mQuitListen flag is shared by every listener
 * thread; release sets it, releases the handlers and closes the TCP server socket.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.model.SoTimeout;

/**
 * Process-wide singleton that owns the handler objects and the listener sockets; a socket accepted
 * by either listener reaches the same handlers.
 */
public class PXCService {
    public static final String TAG = PXCService.class.getSimpleName();
    public static final int SOCKET_SO_TIMEOUT = 3000;
    private final Context mContext;
    private static PXCService sInstance;
    private final PXCForCar mPXCForCar;
    private final PXCForRV mPXCForRV;
    private final PXCForLHU mPXCForLHU;
    private final PXCForVM mPxcforVm;
    private final PXCForMCU mPxcForMCU;
    private final PXCForAutoTest mPXCForAutoTest;
    /**
     * Non-null once startVMListener has bound the local socket, after which further calls to
     * startVMListener return true without opening another one.
     */
    private LocalServerSocket mVmServerSocket;
    @NonNull
    private final AtomicBoolean mQuitListen = new AtomicBoolean(false);
    @NonNull
    private final PxcServiceCallBack mInnerPxcCallback = new PxcServiceCallBack() {
    };
    @NonNull
    private final CarActivateCallBack mInnerCarActivateCallback = new CarActivateCallBack();
    @Nullable
    private IPxcCallback mOuterPxcCallback;
    @Nullable
    private ServerSocket mServerCtrlSocket;

    /**
     * Synchronized so concurrent first callers share one instance; only the context of the first
     * call is kept and later contexts are ignored.
     */
    public static synchronized PXCService getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new PXCService(context);
        }
        return sInstance;
    }

    private PXCService(Context context) {
        mContext = context;
        mPXCForCar = new PXCForCar(context, mInnerPxcCallback, mInnerCarActivateCallback);
        mPXCForRV = new PXCForRV(context, mInnerPxcCallback);
        mPXCForLHU = new PXCForLHU(context, mInnerPxcCallback);
        mPXCForAutoTest = new PXCForAutoTest(context, mInnerPxcCallback, mInnerCarActivateCallback);
        mPxcforVm = new PXCForVM(context,mInnerPxcCallback);
        mPxcForMCU = new PXCForMCU(context,mInnerPxcCallback);


        // Must follow handler creation, because the callbacks need the handler instances that were
        // just built.
        mInnerPxcCallback.setPxcForRV(mPXCForRV);
        mInnerPxcCallback.setPxcForCar(mPXCForCar);
        mInnerCarActivateCallback.setPxcForCar(mPXCForCar);
    }

    @NonNull
    public PXCForCar getPXCForCar() {
        return mPXCForCar;
    }

    @NonNull
    public PXCForRV getPXCForRV() {
        return mPXCForRV;
    }

    @NonNull
    public PXCForLHU getPXCForLHU() {
        return mPXCForLHU;
    }

    @NonNull
    public PXCForVM getPXCForVM(){return mPxcforVm;}

    @NonNull
    public PXCForAutoTest getPXCForAutoTest() {
        return mPXCForAutoTest;
    }

    public  @NonNull
    PXCForMCU getPXCForMCU(){
        return mPxcForMCU;
    }

    /**
     * Passes the flag on as the isUsb argument with no read timeout.
     */
    public synchronized boolean startListener(boolean isTcp) {
        return startListener(isTcp, null);
    }

    /**
     * Returns true both when a socket is already open and when a new one was opened; false only
     * when opening throws. It listens on port 10922 with a backlog of 1000; isUsb true binds to
     * all local addresses, false binds only to InetAddress.getLocalHost().
     */
    public synchronized boolean startListener(boolean isUsb, SoTimeout soTimeout) {
        L.d(TAG, "startListener: " + isUsb + ", soTimeout:" + soTimeout);
        boolean result = false;
        try {
            if (mServerCtrlSocket == null || mServerCtrlSocket.isClosed()) {
                // Cleared before the thread starts; after release had set it, a new thread would
                // otherwise leave its loop on the first pass.
                mQuitListen.set(false);
                mServerCtrlSocket = new ServerSocket(10922, 1000, isUsb ? null : InetAddress.getLocalHost());
                // The timeout may be null, as the one-argument overload passes.
                new ServerCtrlThread(new NetServerSocket(mServerCtrlSocket, soTimeout)).start();
            }
            result = true;
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return result;
    }

    /**
     * Close errors are swallowed and the field is cleared regardless, so the next startListener
     * opens a fresh socket; mQuitListen is left untouched.
     */
    public synchronized void stopListen() {
        if (mServerCtrlSocket != null) {
            try {
                L.d(TAG, "close server socket:" + mServerCtrlSocket.getLocalPort());
                mServerCtrlSocket.close();
            } catch (IOException ignore) {
            }
            mServerCtrlSocket = null;
        }
    }

    public synchronized boolean startVMListener(String dataPath) {
        boolean result = false;
        try {
            if (mVmServerSocket == null) {
               // Plain concatenation, so dataPath must end with a separator: "/data/" gives
               // "/data/dev/socket/socket_pxcforvm".
               String  socketPath = dataPath + "dev/socket/socket_pxcforvm";
                LocalSocket clientSocket = new LocalSocket();
                // Binds a LocalSocket to the filesystem path and reuses its file descriptor as the
                // listening descriptor of the LocalServerSocket.
                clientSocket.bind(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                mVmServerSocket = new LocalServerSocket(clientSocket.getFileDescriptor());
                L.d(TAG,"start LocalServerSocket "+socketPath);
                mQuitListen.set(false);

                new ServerCtrlThread(new UnixServerSocket(mVmServerSocket)).start();
            }
            result = true;
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return result;
    }

    /**
     * Covers only the car and RV handlers, separated by a blank line.
     */
    @NonNull
    public String dump() {
        return mPXCForCar.dump() + "\n\n" + mPXCForRV.dump();
    }

    public void release() {
        L.d(TAG, "release");
        // Set first so listener threads exit at their next check instead of dispatching into
        // handlers being released.
        mQuitListen.set(true);
        mPXCForCar.release();
        mPXCForRV.release();
        mPXCForLHU.release();
        mPxcforVm.release();
        mPxcForMCU.release();

        // Closes only the TCP server socket.
        stopListen();
    }

    public void setPxcCallback(IPxcCallback callback) {
        // Kept here for the connection notice in ServerCtrlThread and also handed to the inner
        // callback for the handlers.
        this.mOuterPxcCallback = callback;
        mInnerPxcCallback.setOuterPxcCallBack(callback);
    }

    public void setCarActivateCallback(@Nullable ICarActivateCallBack callback) {
        // Passed straight to the inner activation callback, which the car handler already holds,
        // so null is forwarded as given.
        this.mInnerCarActivateCallback.setOuterActivateCallback(callback);
    }

    /**
     * One instance per started listener; the TCP and local listeners both use it, wrapped as
     * NetServerSocket or UnixServerSocket.
     */
    public class ServerCtrlThread extends Thread {

        public AbstractServerSocket mServerSocket;

        public ServerCtrlThread(AbstractServerSocket serSocket) {
            super("PXCServerCtrlThread");
            mServerSocket = serSocket;
            setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        }

        @Override
        public void run() {
            boolean isNeedToBreak;
            if (mServerSocket == null) {
                return;
            }

            // Each pass either handles one connection and continues, or falls through to the
            // cleanup below and ends the thread; that happens when the quit flag is set, the
            // socket reports closed, accept returns null or anything outside the inner try throws.
            while (true) {
                if (!mQuitListen.get()) {
                    try {
                        if (!mServerSocket.isClosed()) {
                            L.d(TAG, "listening client " + mServerSocket);

                            // Reset for every connection so the finally block decides from this
                            // connection's outcome only.
                            isNeedToBreak = false;
                            AbstractSocket socket = mServerSocket.accept();
                            if (socket != null) {
                                if (mOuterPxcCallback != null) {
                                    // Fires before the header is read, so even connections with a
                                    // bad header trigger it.
                                    mOuterPxcCallback.onReceiveControlCommand();
                                }
                                try {
                                    CmdBaseHead head = new CmdBaseHead();
                                    head.setInputStream(socket.getInputStream());
                                    head.setOutputStream(socket.getOutputStream());
                                    // Only a header read with Status.OK is dispatched; any other
                                    // status leaves the socket to be closed below.
                                    Status status = head.read();
                                    L.d(TAG, "\n\nPXC ServerCtrlSocket ******************************* accept pxc:" + socket + ", status:" + status);
                                    if (status == Status.OK) {
                                        // True means a handler thread now owns the socket and it
                                        // must stay open.
                                        isNeedToBreak = handleConnect(head, socket);
                                    } else {
                                        L.e(TAG, "read error:" + status);
                                    }
                                } catch (Exception e) {
                                    L.e(TAG, e);
                                } finally {
                                    // the socket stays open only when a handler took it over
                                    if (!isNeedToBreak) {
                                        socket.close();
                                    }
                                }
                                continue;
                            }
                        }
                    } catch (Throwable e) {
                        L.e(TAG, e);
                    }
                }
                // need to break here
                if (mServerSocket != null) {
                    mServerSocket.close();
                    mServerSocket = null;
                }
                return;
            }
        }

        /**
         * Two shapes of case appear. Forward cases check isSameClientAddress, start a
         * ServerCtrlExecuteThread and register it with the handler; reverse cases call
         * startNewReverseControlThread, where -1 means failure and 2 means onConnect is not
         * scheduled. On success the reply is the header with its type plus one, 0x00010000
         * becoming 0x00010001, written after the thread has started. A false result, from an
         * unknown type or a refused peer, makes run close the socket; an IOException from here
         * propagates to run, which logs it and closes the socket.
         */
        private boolean handleConnect(@NonNull final CmdBaseHead head, @NonNull final AbstractSocket socket) throws IOException {
            boolean result = false;
            socket.setTcpNoDelay(true);
            StringBuilder logs = new StringBuilder("handleConnect:" + Integer.toHexString(head.getCmdType()));
            switch (head.getCmdType()) {
                // MCU forward-control connection.
                case 0x01060000:
                    if (mPxcForMCU.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread mcuControlThread = new ServerCtrlExecuteThread(mContext, socket, mPxcForMCU);
                        mcuControlThread.start();
                        mPxcForMCU.addControlExecuteThread(mcuControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(mcuControlThread.getId());
                        L.d(TAG, logs.toString());
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // MCU reverse-control connection; the thread id logged is the one the handler
                // reports after starting it.
                case 0x01070000:
                    int status = mPxcForMCU.startNewReverseControlThread(socket);
                    if (status != -1) {
                        result = true;
                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(mPxcForMCU.getThreadId());
                        L.d(TAG, logs.toString());
                        if (status != 2) {
                            // Runs on the shared pool so the listener thread can return to accept
                            // without waiting for onConnect.
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(mPxcForMCU::onConnect);
                        }
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }

                    break;
                // VM forward-control connection, same steps as the MCU case with the VM handler.
                case 0x01050000:
                    if (mPxcforVm.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread vmControlThread = new ServerCtrlExecuteThread(mContext, socket, mPxcforVm);
                        vmControlThread.start();
                        mPxcforVm.addControlExecuteThread(vmControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(vmControlThread.getId());
                        L.d(TAG, logs.toString());
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // VM reverse-control connection, same status rules as the MCU reverse case.
                case 0x01040000:
                    int vm = mPxcforVm.startNewReverseControlThread(socket);
                    if (vm != -1) {
                        result = true;
                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(mPxcforVm.getThreadId());
                        L.d(TAG, logs.toString());
                        if (vm != 2) {
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(mPxcforVm::onConnect);
                        }
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }

                    break;
                // LHU forward-control connection; it also records the peer address on the handler
                // after the reply has been written.
                case 0x01020000:
                    if (mPXCForLHU.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread lhuControlThread = new ServerCtrlExecuteThread(mContext, socket, mPXCForLHU);
                        lhuControlThread.start();
                        mPXCForLHU.addControlExecuteThread(lhuControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();

                        mPXCForLHU.mRemoteHostAddress = socket.getHostAddress();
                        logs.append(",start MU_CONN_TYPE_H2P new thread:").append(lhuControlThread.getId());
                        L.d(TAG, logs.toString());
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // LHU reverse-control connection; -1 refuses it and 2 skips onConnect.
                case 0x01010000:
                    int status2 = mPXCForLHU.startNewReverseControlThread(socket);
                    if (status2 != -1) {
                        result = true;
                        head.setCmdType(head.getCmdType() + 1);
                        head.write();

                        logs.append(",start new thread:").append(mPXCForLHU.getThreadId());
                        L.d(TAG, logs.toString());
                        if (status2 != 2) {
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(mPXCForLHU::onConnect);
                        }
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // Handled exactly like 0x01020000, including storing the peer address; only the
                // log label differs.
                case 0x01030000:
                    if (mPXCForLHU.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread lhuControlThread = new ServerCtrlExecuteThread(mContext, socket, mPXCForLHU);
                        lhuControlThread.start();
                        mPXCForLHU.addControlExecuteThread(lhuControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();

                        mPXCForLHU.mRemoteHostAddress = socket.getHostAddress();
                        logs.append(",start MU_CONN_TYPE_V2P new thread:").append(lhuControlThread.getId());
                        L.d(TAG, logs.toString());
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // Car forward-control connection; the peer address is stored on the handler only
                // after the reply has gone out.
                case 0x00010000:
                    if (mPXCForCar.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread carControlThread = new ServerCtrlExecuteThread(mContext, socket, mPXCForCar);
                        carControlThread.start();
                        mPXCForCar.addControlExecuteThread(carControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(carControlThread.getId());
                        L.d(TAG, logs.toString());

                        mPXCForCar.mRemoteHostAddress = socket.getHostAddress();
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // Car reverse-control connection, same status rules as the other reverse cases.
                case 0x00020000:
                    int status3 = mPXCForCar.startNewReverseControlThread(socket);
                    if (status3 != -1) {
                        result = true;
                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(mPXCForCar.getThreadId());
                        L.d(TAG, logs.toString());
                        if (status3 != 2) {
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(mPXCForCar::onConnect);
                        }
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // RV forward-control connection; unlike the car and LHU cases no peer address is
                // stored.
                case 0x00030000:
                    if (mPXCForRV.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread rvControlThread = new ServerCtrlExecuteThread(mContext, socket, mPXCForRV);
                        rvControlThread.start();
                        mPXCForRV.addControlExecuteThread(rvControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(rvControlThread.getId());
                        L.d(TAG, logs.toString());
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // RV reverse-control connection with the same -1 and 2 status handling.
                case 0x00040000:
                    int status1 = mPXCForRV.startNewReverseControlThread(socket);
                    if (status1 != -1) {
                        result = true;
                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(mPXCForRV.getThreadId());
                        L.d(TAG, logs.toString());
                        if (status1 != 2) {
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(mPXCForRV::onConnect);
                        }
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // Auto-test forward-control connection, run by a ServerCtrlExecuteThread bound to
                // the auto-test handler.
                case 0x00033000:
                    if (mPXCForAutoTest.isSameClientAddress(socket)) {
                        result = true;
                        ServerCtrlExecuteThread carControlThread = new ServerCtrlExecuteThread(mContext, socket, mPXCForAutoTest);
                        carControlThread.start();
                        mPXCForAutoTest.addControlExecuteThread(carControlThread);

                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(carControlThread.getId());
                        L.d(TAG, logs.toString());
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // Auto-test reverse-control connection, same status rules as the other reverse
                // cases.
                case 0x00034000:
                    int status4 = mPXCForAutoTest.startNewReverseControlThread(socket);
                    if (status4 != -1) {
                        result = true;
                        head.setCmdType(head.getCmdType() + 1);
                        head.write();
                        logs.append(",start new thread:").append(mPXCForAutoTest.getThreadId());
                        L.d(TAG, logs.toString());
                        if (status4 != 2) {
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(mPXCForAutoTest::onConnect);
                        }
                    } else {
                        logs.append(" fail!");
                        L.e(TAG, logs.toString());
                    }
                    break;
                // No reply is written and result stays false, so run closes the socket.
                default:
                    L.e(TAG, "invalid request head");
                    break;
            }
            return result;
        }
    }
}
