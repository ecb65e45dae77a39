/*
 * Sends the "reqOwnerSpeak" event with no payload and passes the requested type and style to the
 * ReqOwnerSpeakResp listener. Its emit fills the listener first, then sends on the calling thread
 * or, if a callback is given and the caller is off the main thread, posts the send to
 * MAIN_HANDLER. A missing or disconnected socket is reported to the listener as SOCKET_NO_CONNECT.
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
import net.fennora.sytaren.im.protocol.socket.response.ReqOwnerSpeakResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

/**
 * 房主说话申请
 */
public class ReqOwnerSpeak extends SocketRequest {

    private int type;

    private int style;

    public ReqOwnerSpeak(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "reqOwnerSpeak";
    }

    /**
     * Always null, so the event never carries a body; type and style only reach the listener on
     * the client side.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        return null;
    }

    @Override
    public void fillResponse(ResponseEmitterListener mListener) {
        ReqOwnerSpeakResp resp = (ReqOwnerSpeakResp) mListener;
        resp.setType(type);
        resp.setStyle(style);
    }

    /**
     * The JSON is built before any thread hop, so the posted Runnable sends the payload captured
     * at call time. With no callback the send happens directly on the current thread. Unlike
     * ReqSpeak, this method does not register the listener on the socket; it only fills it.
     */
    @Override
    public synchronized void emit(@NonNull ResponseEmitterListener mListener, @Nullable final IReadyImActionCallback callback) {
        final Socket socket = mAction.getSocket();
        if (socket != null && socket.connected()) {
            try {
                fillResponse(mListener);
                final JSONObject json = getRequestJson();
                if (callback == null) {
                    emit(null, socket, json);
                } else {
                    if(Looper.getMainLooper().getThread() ==  Thread.currentThread()) {
                        emit(callback, socket, json);
                    } else {
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                emitOnMainThread(ReqOwnerSpeak.this, callback, socket, json);
                            }
                        });
                    }
                }
            } catch (NoEmitException e) {
                L.e("IM-SocketRequest", e);
                LOG(logLevel(), getRequestEvent(), e.getMessage());
            }
        } else {
            mListener.onSocketNoConnect(IResult.SOCKET_NO_CONNECT);
        }
    }

    /**
     * Static bridge used by the posted Runnable to call, on the main thread, the three-argument
     * emit that this class inherits.
     */
    public static void emitOnMainThread(ReqOwnerSpeak o, IReadyImActionCallback callback, Socket socket, JSONObject json) {
        o.emit(callback, socket, json);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(int type) {
        this.type = type;
    }
}
