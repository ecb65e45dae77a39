/*
 * Base class for socket requests: a subclass supplies the event name and the JSON body, and emit
 * hooks the matching response listener onto the socket before sending. emit(listener,
 * readyCallback) first needs a connected socket from mAction; otherwise it reports
 * SOCKET_NO_CONNECT to the listener and sends nothing. It then lets the subclass fill the
 * listener, registers it once for its response event, builds the params and sends them. When a
 * ready callback is given, onReady runs on the main thread before the send. A NoEmitException from
 * getRequestJson is logged and stops the send.
 */
package net.fennora.sytaren.im.protocol.socket.request.parent;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

/**
 * 描述：socket请求父类
 *      抽离socket请求公共逻辑
 *
 */
public abstract class SocketRequest {

    public static final String TAG = "IM-SocketRequest";
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public ISocketRequestAction mAction;

    public SocketRequest(ISocketRequestAction action) {
        mAction = action;
    }

    /**
     * Throws NoEmitException when url is null or empty; event only appears in the message. A
     * subclass can call it from getRequestJson to cancel the send.
     */
    public void checkRequestParams(String event, String url) throws NoEmitException {
        if (TextUtils.isEmpty(url)) {
            throw new NoEmitException(String.format("%s request params error %s:%s", getRequestEvent(), event, url));
        }
    }

    public static void LOG(int logLevel, String functionName, @Nullable JSONObject json) {
        LogUtil.LOG(logLevel, TAG, functionName + ":" + (json == null ? "{}" : json));
    }

    public static void LOG(int logLevel, String functionName, String msg) {
        LogUtil.LOG(logLevel, TAG, functionName + ":" + msg);
    }

    /**
     * Default level for this request's logs; subclasses override it to change how verbosely they
     * log.
     */
    public int logLevel() {
        return 3;
    }

    /**
     * onReady runs before logging and sending; a RemoteException from it is only logged, and the
     * event is still sent.
     */
    public final void emit(@Nullable IReadyImActionCallback readyCallback,
                           @NonNull final Socket socket,
                           @Nullable JSONObject params) {
        if (readyCallback != null) {
            try {
                onReady(readyCallback);
            } catch (RemoteException ex) {
                L.e(TAG, ex);
            }
        }
        LOG(logLevel(), getRequestEvent(), params);
        // With no params the event is emitted with no arguments rather than with a null payload.
        if (params == null) {
            socket.emit(getRequestEvent());
        } else {
            socket.emit(getRequestEvent(), params);
        }
    }

    /**
     *
     * @param listener 默认回调接口
     */
    public void emit(@NonNull ResponseEmitterListener listener) {
        emit(listener, null);
    }

    /**
     *
     * @param listener 默认回调接口
     */
    public synchronized void emit(@NonNull ResponseEmitterListener listener,
                                  @Nullable final IReadyImActionCallback readyCallback) {
        // Synchronized, so the listener swap and the send for one call do not interleave with
        // another call on the same request object.
        final Socket socket = mAction.getSocket();
        if (socket == null || !socket.connected()) {
            listener.onSocketNoConnect(IResult.SOCKET_NO_CONNECT);
            return;
        }
        // The subclass copies request data into the listener here, before registration, so the
        // data is in place by the time the reply arrives.
        fillResponse(listener);
        // Removing the same listener first keeps a reused request from attaching it twice, which
        // would deliver each reply twice.
        socket.off(listener.getResponseEvent(), listener);
        socket.on(listener.getResponseEvent(), listener);
        try {
            // If this throws, the listener stays registered but nothing is emitted.
            final JSONObject params = getRequestJson();
            if (readyCallback == null) {
                emit(null, socket, params);
                return;
            }
            // onReady must run on the main thread: it is called directly when already there, or
            // else posted to MAIN_HANDLER, which delays the send until the main looper runs it.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                emit(readyCallback, socket, params);
            } else {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        emit(readyCallback, socket, params);
                    }
                });
            }
        } catch (NoEmitException ex) {
            L.e(TAG, ex);
            LOG(logLevel(), getRequestEvent(), ex.getMessage());
        }
    }

    public void fillResponse(ResponseEmitterListener response) {
        /* ignored */
    }

    /**
     * 扩展点：准备Ready
     */
    public void onReady(IReadyImActionCallback callback) throws RemoteException {
        /* ignored */
    }

    /**
     * 构造获取的请求参数
     */
    @Nullable
    public abstract JSONObject getRequestJson() throws NoEmitException;

    /**
     * Used as the emitted event name and as the log label.
     */
    @Nullable
    public abstract String getRequestEvent();
    /**
     * 请求参数不合法时抛出，此时不发送请求
     */
    public static class NoEmitException extends Exception {
        public NoEmitException(String msg) {
            super(msg);
        }
    }
}
