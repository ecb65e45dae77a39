/*
 * Keeps one reverse control connection per pair, a set of control execute threads, an unbounded
 * queue of outgoing commands that is handed to every reverse connection it creates, a table of
 * receive processors keyed by command id, and three lists of connect and disconnect callbacks.
 * startNewReverseControlThread starts a connection, or replaces it in the background when the same
 * client reconnects. addSendCmdIfConnected enqueues commands only while that connection is
 * running, and quits it once the backlog reaches MAX_CLOSE_QUEUE_SIZE. release quits the reverse
 * connection and every control thread but leaves the queue and callbacks in place, so the next
 * connection picks up whatever is still queued.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TIPS_RESULT;
import net.fennora.sytaren.sdk_communication.PXC.ECP_RECEIVE_HEART_BEAT;
import net.fennora.sytaren.utils.L;

/**
 * Process Executable file communication pair creator.
 *
 */

public abstract class PXCBasePair {
    /**
     * 最大命令队列长度
     */
    public static int MAX_QUEUE_SIZE = 100;
    /**
     * 队列长度超过这个就断开
     */
    public static int MAX_CLOSE_QUEUE_SIZE = 1 * 1000;
    /**
     * socket timeout.
     */
    public static final int SOCKET_SO_TIMEOUT = 3000;
    /**
     * result of push step return success.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int RET_SUCCESS = 1;
    /**
     * result of push step return waiting next step execute signal.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int RET_WAITING = 2;
    /**
     * result of push step return failure.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int RET_FAILURE = -1;

    /**
     * common tag.
     */
    public final String TAG;
    /**
     * Android context.
     */
    public Context mContext;
    /**
     * 命令队列, 待发送的命令在这里排队, 然后由 ReverseServerCtrlExecuteConnection 从这里读取数据.
     */
    @NonNull
    public final LinkedBlockingQueue<SendCmdProcessor> mCmdQueue = new LinkedBlockingQueue<>();
    /**
     * 正在执行的控制命令处理线程, 在 addControlExecuteThread 添加, removeControlExecuteThread 移除.
     */
    public final Collection<ServerCtrlExecuteThread> mCtrlThreads = Collections.synchronizedCollection(new ArrayList<ServerCtrlExecuteThread>());
    /**
     * 反向控制命令处理线程,单线程.
     */
    @Nullable
    private ReverseServerCtrlExecuteConnection mReverseServerCtrlExecuteConnection;
    /**
     * 命令集合.
     */
    @NonNull
    private SparseArray<ReceiveCmdProcessor> mReceiveCMDProcessors = new SparseArray<>();
    /**
     * this class callback.
     */
    @NonNull
    public IPxcCallback mPxcCallback;

    /**
     * Created with the pair and initialised at the end of the constructor, after the built-in
     * receive processors are registered; getCustomProtocolHandler returns this same instance for
     * the pair's whole life.
     */
    private PxcCustomProtocolHandler mPxcCustom = new PxcCustomProtocolHandler();

    /**
     * 远程主机地址
     */
    public String mRemoteHostAddress;

    /**
     * Each list is wrapped in a synchronized collection, and the dispatch methods iterate while
     * holding the list's own lock; entries whose removeWhenExecute() is true are dropped after
     * their first run.
     */
    private final Collection<RemoveableRunnable> mOnDisconnect = Collections.synchronizedCollection(new ArrayList<RemoveableRunnable>());
    private final Collection<RemoveableRunnable> mOnDisconnectBeforeSetFlag = Collections.synchronizedCollection(new ArrayList<RemoveableRunnable>());
    private final Collection<RemoveableRunnable> mOnConnect = Collections.synchronizedCollection(new ArrayList<RemoveableRunnable>());

    /**
     * @param tag common tag
     */
    public PXCBasePair(Context context, String tag, @NonNull IPxcCallback pxcCallback) {
        this.TAG = tag;
        this.mContext = context;
        this.mPxcCallback = pxcCallback;
        // Heartbeat and custom-protocol commands are registered for every pair; a subclass that
        // registers a processor with the same command id replaces these.
        registerReceiveCommand(new ECP_RECEIVE_HEART_BEAT(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CUSTOM_PROTOCOL(this, pxcCallback));
        mPxcCustom.init(this);
    }

    /**
     * register control channel. do nothing if it has registered in list.
     *
     * @param thread control channel.
     */
    public void addControlExecuteThread(ServerCtrlExecuteThread thread) {
        // A thread equal to one already present is not added a second time.
        if (!mCtrlThreads.contains(thread)) {
            synchronized (mCtrlThreads) {
                mCtrlThreads.add(thread);
            }
        }
    }

    /***
     * 清除控制线程, 永久退出
     * @param thread 控制线程
     */
    public void removeControlExecuteThread(ServerCtrlExecuteThread thread) {
        synchronized (mCtrlThreads) {
            mCtrlThreads.remove(thread);
        }
    }

    /**
     * 是否正在连接
     *
     * @return 反向控制通道是否连接
     */
    public boolean isConnecting() {
        // Only the reverse connection decides this; the control threads in mCtrlThreads are not
        // consulted.
        return mReverseServerCtrlExecuteConnection != null && !mReverseServerCtrlExecuteConnection.isQuit();
    }

    /**
     * Whether the connected car reports that it is reversing; links that do not report it answer
     * false.
     */
    public boolean isCarReversing() {
        return false;
    }

    /**
     * register receive command esl processor.
     *
     * @param c command esl processor.
     */
    public void registerReceiveCommand(@Nullable ReceiveCmdProcessor c) {
        if (c != null) {
            // SparseArray.append behaves like put when the key is not the largest, so a second
            // processor with the same command id replaces the first.
            mReceiveCMDProcessors.append(c.getCMD(), c);
        }
    }

    /**
     * remove receive command esl processor.
     *
     * @param c command esl processor.
     */
    @SuppressWarnings("unused")
    public void removeReceiveCommand(@Nullable ReceiveCmdProcessor c) {
        if (c != null) {
            // Removal is by command id, so it drops whatever processor currently holds that id,
            // even if it is a different instance from c.
            mReceiveCMDProcessors.remove(c.getCMD());
        }
    }

    /**
     * release all connect.
     */
    public synchronized void release() {
        L.d(TAG, "release");
        if (mReverseServerCtrlExecuteConnection != null) {
            mReverseServerCtrlExecuteConnection.quit();
            // Clearing the field makes isConnecting false and sends the next
            // startNewReverseControlThread call down its first branch.
            mReverseServerCtrlExecuteConnection = null;
        }
        synchronized (mCtrlThreads) {
            for (ServerCtrlExecuteThread c : mCtrlThreads) {
                c.quit();
            }
            mCtrlThreads.clear();
        }
        // mCmdQueue is not cleared here, so commands already queued are sent by the next reverse
        // connection.
        mRemoteHostAddress = null;
    }


    @NonNull
    public SparseArray<ReceiveCmdProcessor> getCmdProcessor() {
        // Returns the live table, so callers see later registrations and removals.
        return mReceiveCMDProcessors;
    }

    /**
     * call when reverse server control socket has connected.
     *
     * @param socket reverse server connection.
     */
    public synchronized int startNewReverseControlThread(@NonNull final AbstractSocket socket) throws SocketException {
        // With no connection, or only one that has quit, a new one starts right away and
        // RET_SUCCESS is returned.
        if (mReverseServerCtrlExecuteConnection == null || mReverseServerCtrlExecuteConnection.isQuit()) {
            //新开线程
            mReverseServerCtrlExecuteConnection = new ReverseServerCtrlExecuteConnection(mContext, socket, mCmdQueue, this);
            mReverseServerCtrlExecuteConnection.start();
            L.d(TAG, "start new " + mReverseServerCtrlExecuteConnection.getName() + ", id:" + mReverseServerCtrlExecuteConnection.getId());
            return RET_SUCCESS;
        } else if (mReverseServerCtrlExecuteConnection.isSameClientAddress(socket)) {
            //这里等待之前处理的执行完毕,再开新的
            final ReverseServerCtrlExecuteConnection old = mReverseServerCtrlExecuteConnection;
            // The replacement runs on the pool so the caller is not blocked, and RET_WAITING is
            // returned at once.
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                long time = System.currentTimeMillis();
                // The connection being replaced is captured above; if another call or release
                // changes the field in the meantime, no replacement is started here and this
                // socket is closed.
                old.quit();
                try {
                    // Waits up to 10 s for the old thread to end, then a further 1 s, so the new
                    // connection starts between about 1 s and 11 s after the old one is told to
                    // quit.
                    old.join(10 * 1000);
                    //等待旧的receiver线程退出
                    Thread.sleep(1 * 1000);
                    ReverseServerCtrlExecuteConnection conn;
                    synchronized (this) {
                        // If release or another call has changed the field during the wait, this
                        // socket is closed and nothing is started.
                        if (mReverseServerCtrlExecuteConnection != old) {
                            socket.close();
                            return;
                        }
                        // The swap happens under the pair's monitor, the same lock release and
                        // this method hold, so neither can interleave with it.
                        conn = new ReverseServerCtrlExecuteConnection(mContext, socket, mCmdQueue, this);
                        mReverseServerCtrlExecuteConnection = conn;
                        conn.start();
                    }
                    // Connect callbacks run only after the lock is released.
                    onConnect();
                    L.d(TAG, "start new " + conn.getName() + " cost:" + (System.currentTimeMillis() - time));
                } catch (Exception e) {
                    // Interruption during join or sleep ends up here and is only logged, so no
                    // replacement is started.
                    L.e(TAG, e);
                }
            });
            return RET_WAITING;
        } else {
            L.e(TAG, "close socket because not same client address");
            // A different client address starts nothing and changes no state.
            return RET_FAILURE;
        }
    }


    public void addDisconnectCallBack(@NonNull RemoveableRunnable runnable) {
        // Duplicates are detected through equals, so the same runnable is not queued twice.
        if (!mOnDisconnect.contains(runnable)) {
            mOnDisconnect.add(runnable);
        }
    }

    public void addDisconnectBeforeSetFlagCallBack(@NonNull RemoveableRunnable runnable) {
        if (!mOnDisconnectBeforeSetFlag.contains(runnable)) {
            mOnDisconnectBeforeSetFlag.add(runnable);
        }
    }

    public void removeDisconnectCallBack(@NonNull RemoveableRunnable runnable) {
        mOnDisconnect.remove(runnable);
    }

    public void addConnectCallBack(@NonNull RemoveableRunnable runnable) {
        if (!mOnConnect.contains(runnable)) {
            mOnConnect.add(runnable);
        }
    }

    public void removeConnectCallBack(@NonNull RemoveableRunnable runnable) {
        mOnConnect.remove(runnable);
    }

    /**
     * add cmd to queue if connected.
     *
     * @param cmd cmd.
     * @return true if success.
     */
    public boolean addSendCmdIfConnected(SendCmdProcessor cmd) {
        //两轮车临时不发这个信息
        if (BuildConfigBridge.getImpl().isMotoOrEasyRide() && cmd instanceof ECP_P2C_VR_TIPS_RESULT) {
            L.d(TAG, "两轮车临时不发ECP_P2C_VR_TIPS_RESULT");
            // The blocked command is reported as not sent, the same result a caller gets when
            // disconnected.
            return false;
        }
        try {
            // The size is read before this put, so both limits apply to the backlog ahead of this
            // command: with 101 queued the command is still added and onPxcQueueTooBig fires
            // because 101 > 100; with 1000 queued it is rejected.
            int queueSize = mCmdQueue.size();
            if (isConnecting() && queueSize < MAX_CLOSE_QUEUE_SIZE) {
                // The queue has no capacity bound, so put does not wait here.
                mCmdQueue.put(cmd);
                if (queueSize > MAX_QUEUE_SIZE) {
                    L.e(TAG, "Queue size big:" + queueSize);
                    if (mPxcCallback != null) {
                        mPxcCallback.onPxcQueueTooBig();
                    }
                }
                return true;
            } else {
                if (queueSize >= MAX_CLOSE_QUEUE_SIZE) {
                    L.e(TAG, "Queue size too big!:" + queueSize);
                    if (mReverseServerCtrlExecuteConnection != null) {
                        // Quitting makes isConnecting false; the queue keeps its contents, so each
                        // later call repeats this quit and callback while at least 1000 commands
                        // remain.
                        mReverseServerCtrlExecuteConnection.quit();
                    }
                    if (mPxcCallback != null) {
                        mPxcCallback.onPxcCloseByQueueTooBig();
                    }
                } else {
                    // Only logs; the control-thread state is printed though it plays no part in
                    // the condition.
                    L.d(TAG, "connection disconnected! " + mCtrlThreads.isEmpty() + " or " + (mReverseServerCtrlExecuteConnection == null || mReverseServerCtrlExecuteConnection.isQuit()) + ", cmd:" + cmd);
                }
            }
        } catch (Exception e) {
            // An interrupt during put or any other exception is logged and reported as false.
            L.e(TAG, e);
        }
        return false;
    }

    public void removeNotSendFromQueue(Class<?>... classes) {
        synchronized (mCmdQueue) {
            // Matches are collected first and removed afterwards, so the queue is not changed
            // while it is being iterated.
            List<SendCmdProcessor> removeIts = new ArrayList<>();
            for (SendCmdProcessor cmd : mCmdQueue) {
                for (Class<?> cls : classes) {
                    // Exact class comparison, so subclasses of the given classes stay queued.
                    if (cmd.getClass() == cls) {
                        removeIts.add(cmd);
                    }
                }
            }
            for (SendCmdProcessor cmd : removeIts) {
                mCmdQueue.remove(cmd);
                // Each removed command is told through onRemove that it will not be sent.
                cmd.onRemove();
            }
        }
    }

    @Nullable
    public String dump() {
        // The count is read before the lock, then each control thread and the reverse connection
        // append their own lines to the builder.
        StringBuilder sb = new StringBuilder();
        sb.append("Cnt:");
        sb.append(mCtrlThreads.size());
        sb.append("\n");
        synchronized (mCtrlThreads) {
            for (ServerCtrlExecuteThread s : mCtrlThreads) {
                s.dump(sb);
            }
        }
        if (mReverseServerCtrlExecuteConnection == null) {
            sb.append("RSCtrl :");
            sb.append("null");
            sb.append("\n");
        } else {
            mReverseServerCtrlExecuteConnection.dump(sb);
        }
        return sb.toString();
    }

    /**
     * 判断是否是从同一个远程地址来的连接
     *
     * @param socket 连接socket
     * @return 是否是同一个地址
     */
    public boolean isSameClientAddress(@NonNull AbstractSocket socket) {
        synchronized (mCtrlThreads) {
            // An empty set counts as the same address; otherwise only the first thread in
            // iteration order is compared.
            return mCtrlThreads.isEmpty() || mCtrlThreads.iterator().next().isSameClientAddress(socket);
        }
    }

    /**
     * 判断是否是同一个远程地址来的连接
     *
     * @param main    原始连接
     * @param compare 判断的连接
     * @return 是否是同一个地址
     */
    public static boolean isSameClientAddress(@Nullable AbstractSocket main, @NonNull AbstractSocket compare) {
        // A missing or closed original socket accepts any incoming socket as the same client.
        if (main == null || main.isClosed()) return true;
        return main.isSameClientAddress(compare);
    }

    /**
     * 当反向控制数据通道退出时调用, 由子类重写.
     *
     * @param threadId 退出的线程 id
     */
    public void onControlThreadQuit(long threadId) {

    }

    /**
     * 当反向控制数据通道连接状态改变时调用, 由子类重写.
     *
     * @param connected true: 已连接， false: 已断开
     */
    public void onCtrlPipeConnected(boolean connected) {

    }

    /**
     * 分发反向数据通道已经退出
     */
    @CallSuper
    public void mOnDisconnectBeforeSetFlag() {
        L.d(TAG, "onDisconnectBeforeSetFlag ,cnt:" + mOnDisconnectBeforeSetFlag.size());
        synchronized (mOnDisconnectBeforeSetFlag) {
            ArrayList<RemoveableRunnable> removes = new ArrayList<>();
            for (RemoveableRunnable i : mOnDisconnectBeforeSetFlag) {
                // An exception from a runnable propagates and skips the rest of the list, unlike
                // onConnect.
                i.run();
                if (i.removeWhenExecute()) {
                    removes.add(i);
                }
            }
            // Removal is deferred until the loop ends to keep the iteration intact.
            for (RemoveableRunnable i : removes) {
                mOnDisconnectBeforeSetFlag.remove(i);
            }
        }
    }

    /**
     * 分发反向数据通道已经退出
     */
    @CallSuper
    public void onDisconnect() {
        L.d(TAG, "onDisconnect ,cnt:" + mOnDisconnect.size());
        synchronized (mOnDisconnect) {
            ArrayList<RemoveableRunnable> removes = new ArrayList<>();
            for (RemoveableRunnable i : mOnDisconnect) {
                i.run();
                if (i.removeWhenExecute()) {
                    removes.add(i);
                }
            }
            for (RemoveableRunnable i : removes) {
                mOnDisconnect.remove(i);
            }
        }
    }

    /**
     * 分发反向数据通道连接成功
     */
    @CallSuper
    public void onConnect() {
        L.d(TAG, "onConnect ,cnt:" + mOnConnect.size());
        synchronized (mOnConnect) {
            ArrayList<RemoveableRunnable> removes = new ArrayList<>();
            for (RemoveableRunnable i : mOnConnect) {
                try {
                    // Each runnable is isolated, so one failure neither stops the rest nor keeps a
                    // run-once entry in the list.
                    i.run();
                } catch (Throwable e) {
                    L.e(TAG, e);
                }
                if (i.removeWhenExecute()) {
                    removes.add(i);
                }
            }
            for (RemoveableRunnable i : removes) {
                mOnConnect.remove(i);
            }
        }
    }

    /**
     * 获取反向控制线程 id
     *
     * @return 反向控制线程 id
     */
    public long getThreadId() {
        if (mReverseServerCtrlExecuteConnection != null) {
            // After quit the connection keeps its id here until it is replaced or release clears
            // it; -1 means no connection object.
            return mReverseServerCtrlExecuteConnection.getId();
        }
        return -1;
    }

    public String getRemoteHostAddress() {
        // Set to null by release.
        return mRemoteHostAddress;
    }

    public PxcCustomProtocolHandler getCustomProtocolHandler() {
        return mPxcCustom;
    }
}
