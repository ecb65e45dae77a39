/*
 * Defines the "stopSpeak" socket request, which has no payload, and overrides the listener-based
 * emit to choose the thread the send runs on. Without a connected socket the listener gets
 * SOCKET_NO_CONNECT. Otherwise the inherited three-argument emit is called directly when there is
 * no callback, or on the main thread when there is one.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

/**
 * 停止说话
 */
public class StopSpeak extends SocketRequest {

    public StopSpeak(ISocketRequestAction action) {
        super(action);
    }

    @Override
    public synchronized void emit(@NonNull final ResponseEmitterListener listener, @Nullable final IReadyImActionCallback callback) {

        final Socket socket = mAction.getSocket();

        if (socket == null || !socket.connected()) {
            listener.onSocketNoConnect(IResult.SOCKET_NO_CONNECT);
            return;
        }

        try {
            final JSONObject requestJson = getRequestJson();
            // With no callback, the three-argument emit runs on whatever thread called this
            // method.
            if (callback == null) {
                emit(null, socket, requestJson);
            } else {
                // On the main thread the emit runs at once; from any other thread it is posted to
                // MAIN_HANDLER and runs later, after this synchronized method has returned. socket
                // and requestJson are final so the Runnable can capture them.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    emit(callback, socket, requestJson);
                } else {
                    // 回调需在主线程发出
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            emit(callback, socket, requestJson);
                        }
                    });
                }
            }
        } catch (NoEmitException e) {
            L.e("IM-SocketRequest", e);
            LOG(logLevel(), getRequestEvent(), e.getMessage());
        }
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "stopSpeak";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        return null;
    }
}
