/*
 * A dedicated thread owns one client socket and drains a shared command queue one entry at a time,
 * writing each command and, when the command wants a reply, reading and dispatching it. While the
 * queue stays empty it keeps the link checked by alternating heartbeat commands with an
 * unknown-command probe, and a failed heartbeat, read or mismatched reply ends the loop. On exit
 * the finally block notifies the owning pair before and after closing the socket, then gives every
 * still-queued command its onRemove callback. quit() is meant for another thread: it sets the
 * shared flag, closes the socket and may enqueue an interrupt command so a blocked poll returns at
 * once.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.sdk_communication.PXC.ECP_SEND_HEART_BEAT;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.model.SoTimeout;

class ReverseServerCtrlExecuteConnection extends Thread {
    private Context mContext;
    private AbstractSocket clientSocket;
    private PXCBasePair mPXCNode;
    private String TAG;
    @NonNull
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Producers put commands here; this thread takes them one at a time, so commands reach the
     * socket in queue order.
     */
    private final LinkedBlockingQueue<SendCmdProcessor> mCmdQueue;

    public ReverseServerCtrlExecuteConnection(Context context, AbstractSocket clientSocket,
                                              LinkedBlockingQueue<SendCmdProcessor> cmdQueue,
                                              PXCBasePair PXCBasePair) throws SocketException {
        super(PXCBasePair.TAG + "-P2C");
        this.TAG = PXCBasePair.TAG + "-P2C";
        this.clientSocket = clientSocket;
        // Timeout precedence: an explicit SoTimeout object wins, otherwise USB IP hosts get 6000
        // and all others 9000; this value bounds every waitResponse in run().
        SoTimeout soTimeoutObj = clientSocket.getSoTimeoutObj();
        L.d(TAG,"soTimeoutObj = " + soTimeoutObj);
        if(soTimeoutObj != null){
            this.clientSocket.setSoTimeout(soTimeoutObj.soTimeout);
        } else if(AbstractSocket.isUSBIP(this.clientSocket.getHostAddress())){ // shorter timeout for USB IP connections
            this.clientSocket.setSoTimeout(6000);
        } else {
            this.clientSocket.setSoTimeout(9000);
        }

        mContext = context;
        mCmdQueue = cmdQueue;
        mPXCNode = PXCBasePair;
        setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
    }

    @Override
    public void run() {
        int timeout = clientSocket.getSoTimeout();
        L.d(TAG, String.format("[%s, %s] -> run() timeout:%s", getId(), getName(), timeout));

        try {
            int heartBeat = 0;
            ECP_SEND_HEART_BEAT heartBeatCmd = new ECP_SEND_HEART_BEAT(mContext);
            OutputStream out = clientSocket.getOutputStream();
            InputStream in = clientSocket.getInputStream();
            // Probe with command code 0; its onResponse logs any reply type other than the
            // unsupported reply, which it treats as the normal answer to an unknown command.
            final SendCmdProcessor mSendUnknownCmd = new SendCmdProcessor(mContext) {
                @Override
                public int onResponse() {
                    int type = mCmdResp.getCmdType();
                    // 0x80000010: unsupported reply
                    if (type != -2147483632) {
                        L.e(TAG, getName() + " toast mSendUnSupport 0x" + Integer.toHexString(type));
                    }
                    return super.onResponse();
                }

                @Override
                public int getCMD() {
                    return 0;
                }

            };

            StringBuilder stringBuilder = new StringBuilder();
            while (!mQuit.get()) {
                // The builder is reused across iterations; clearing it keeps exactly one log line
                // per processed command.
                stringBuilder.setLength(0);
                SendCmdProcessor cmdNode = null;
                try {
                    // A null result after two seconds is what drives the idle branch below, so the
                    // heartbeat cadence follows this poll timeout.
                    cmdNode = mCmdQueue.poll(2, TimeUnit.SECONDS);
                    if (cmdNode != null) {
                        // -1: interrupt command queued by quit()
                        if(cmdNode.getCMD() == -1){
                            L.e(TAG, "ECP_INTERRUPT_CMD ");
                            break;
                        }
                        // Cost covers the send plus synchronous reply handling; anything above 60
                        // is logged at error level.
                        long l = System.currentTimeMillis();
                        int ret = cmdNode.sendCmd(out);
                        stringBuilder.append("process >>>>>>>>>>>>>>>>>:").append(cmdNode);
                        if (cmdNode.getResponseProcessType() != SendCmdProcessor.ResponseExecute.None) {
                            if (!handleResponse(cmdNode, in)) {
                                L.e(TAG, stringBuilder.append(" waitResponse ERROR >>>").toString());
                                // Throwing routes a bad reply into the catch below, which calls
                                // cmdNode.onError and ends the thread, so one mismatched reply
                                // drops the connection.
                                throw new SocketException("waitResponse error");
                            }
                        }
                        long cost = System.currentTimeMillis() - l;
                        stringBuilder.append(" rst:").append(ret);
                        stringBuilder.append(" queue size:").append(mCmdQueue.size());
                        stringBuilder.append(" cost ").append(cost);
                        if (cost > 60) {
                            L.e(TAG, stringBuilder.toString());
                        } else {
                            L.v(TAG, stringBuilder.toString());
                        }
                        // Resetting restarts the probe cycle: after a command, the next idle poll
                        // sees 0 and probes, and the following six idle polls send heartbeats.
                        heartBeat = 0;
                        continue;
                    }

                    // every seventh idle poll, starting with the first, probes with an unknown command
                    if (heartBeat++ % 7 != 0) {
                        heartBeatCmd.sendCmd(out);
                        Status s = heartBeatCmd.waitResponse(in);
                        L.v(TAG, "send >>>>>>>>> heartBeat " + heartBeat + " resp <<<<<<<<< " + s);
                        // A heartbeat timeout or any other non-OK status ends the connection
                        // through the catch below.
                        if (s == Status.TimeOut) {
                            throw new SocketTimeoutException("receive :" + s);
                        } else if (s != Status.OK) {
                            throw new SocketException("receive :" + s);
                        }
                    } else {
                        mSendUnknownCmd.sendCmd(out);

                        Status s = mSendUnknownCmd.waitResponse(in);
                        L.v(TAG, "send >>>>>>>>> unSupport resp <<<<<<<<< " + s);
                        // A non-OK status from the probe is only logged and the loop keeps going.
                        if (s == Status.OK) {
                            mSendUnknownCmd.onResponse();
                        }
                    }
                } catch (Throwable e) {
                    L.panic(TAG,e ,null);
                    if (cmdNode != null) {
                        cmdNode.onError(e);
                    }
                    break;
                }
            }
        } catch (IOException e) {
            L.panic(TAG,e ,null);
        } finally {
            // The pair is notified before the flag is set and the socket closed, then again
            // through onDisconnect afterwards.
            mPXCNode.mOnDisconnectBeforeSetFlag();
            mQuit.set(true);
            L.d(TAG, "exit thread and close socket:" + clientSocket);
            if (clientSocket != null) {
                clientSocket.close();
            }
            mPXCNode.onDisconnect();
            if (mCmdQueue != null) {
                // Commands left in the queue are never sent; each gets onRemove so its owner
                // learns it was dropped.
                synchronized (mCmdQueue) {
                    while (!mCmdQueue.isEmpty()) {
                        SendCmdProcessor node = mCmdQueue.poll();
                        if (node != null) {
                            node.onRemove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only on a non-OK read or an unexpected reply type; unsupported and error
     * replies count as handled and keep the connection up.
     */
    private boolean handleResponse(@NonNull SendCmdProcessor cmdNode, @NonNull InputStream in) throws SocketException {
        if (cmdNode.getResponseProcessType() == SendCmdProcessor.ResponseExecute.None) {
            return true;
        }

        Status s = cmdNode.waitResponse(in);
        switch (s) {
            case OK:
                int actResponseCmd = cmdNode.getResponseCmdType();
                // The reply code is the command code plus one, e.g. command 0x20 expects reply
                // 0x21.
                int expectResponseCmd = cmdNode.getCMD() + 1;
                if (actResponseCmd == expectResponseCmd) {
                    // success
                    if (cmdNode.getResponseProcessType() == SendCmdProcessor.ResponseExecute.SyncExecute) {
                        cmdNode.onResponse();
                    } else if (cmdNode.getResponseProcessType() == SendCmdProcessor.ResponseExecute.AsyncExecute) {
                        Runnable runnable = cmdNode.getResponseRunnable();
                        if (runnable != null) {
                            // AsyncExecute hands the runnable to the shared pool so this thread
                            // returns to the queue at once; a null runnable is skipped.
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(runnable);
                        }
                    }
                } else if (actResponseCmd == -2147483632) { // unsupported reply
                    cmdNode.unsupported();
                } else if (actResponseCmd == -2147483616) { // error reply
                    cmdNode.onResponseError();
                } else {
                    L.panic(TAG,null,cmdNode + " receive error status " + s + " reply CMD:0x" + Integer.toHexString(actResponseCmd));
                    return false;
                }
                break;
            default:
                L.panic(TAG,null,"read error:" + s);
                return false;
        }
        return true;
    }

    public void quit() {
        // Only the first quit() while running may enqueue the interrupt; later calls just close
        // the socket again.
        boolean needWakeupQueue = !mQuit.get();
        mQuit.set(true);
        clientSocket.close();

        // wakeup the queue poll
        try {
            long l = System.currentTimeMillis();
            // The interrupt goes in only when the queue is empty; otherwise poll returns a pending
            // command and the loop stops at its next mQuit check.
            if (needWakeupQueue && mCmdQueue.isEmpty()) {
                mCmdQueue.put(new SendInterruptCmd(mContext));
            }
            L.d(TAG, "quit cost:" + (System.currentTimeMillis() - l));
        } catch (InterruptedException e) {
            // no-op
        }
    }

    public boolean isQuit() {
        return mQuit.get();
    }

    /**
     * Appends three lines: tag with thread name, whether the loop is still running, and the
     * socket.
     */
    public void dump(@NonNull StringBuilder stringBuilder) {
        stringBuilder.append(TAG).append(":").append(getName()).append("\n");
        stringBuilder.append("running:").append(!mQuit.get()).append("\n");
        stringBuilder.append("socket:").append(clientSocket).append("\n");
    }

    /**
     * Delegates to the static pair comparison and logs both sockets when they differ.
     */
    public boolean isSameClientAddress(@NonNull AbstractSocket acceptSocket) {
        boolean isSame = PXCBasePair.isSameClientAddress(clientSocket,acceptSocket);
        if(!isSame){
            L.e(TAG,clientSocket + "!=" + acceptSocket);
        }
        return isSame;
    }
}
