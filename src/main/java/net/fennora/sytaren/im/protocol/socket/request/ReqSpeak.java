/*
 * Sends a "reqSpeak" request and watches for it timing out. Each setType gives the request a new
 * UUID, which fillResponse hands, with type and style, to the ReqSpeakResp listener. The
 * one-argument emit arms a 5-second timer on ReqSpeakHandler, clearMessage cancels it, and if it
 * fires a timeout report goes out with the current room id. The two-argument emit makes the
 * listener the only one on its response event and moves callback-bearing sends onto the main
 * thread.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import java.util.UUID;

import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.dao.ReqSpeakErrorReport;
import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.ReqSpeakResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请说话
 */
public class ReqSpeak extends SocketRequest {

    /**
     * Message code for the timeout; handleMessage ignores any other value of what.
     */
    private static final int MSG_EXCEED = 1;

    /**
     * Delay in milliseconds between emit and the timeout report, that is 5 seconds.
     */
    private static final long TIMEOUT_DURATION = 5000;
    private int type;
    private int style;
    private UUID uuid;
    /**
     * Handler bound to this request. emit clears its queue before scheduling, so repeated emits
     * restart the countdown rather than queueing several reports.
     */
    private Handler handler = new ReqSpeakHandler(this);

    public ReqSpeak(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "reqSpeak";
    }

    /**
     * A body is sent only when type is 1, holding a fixed fromDevice value; any other type emits
     * "reqSpeak" with no payload.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        JSONObject jsonObject = null;
        if (type == 1) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("fromDevice", "ylfk");
            } catch (JSONException e) {
                L.e("IM-SocketRequest", e);
            }
        }
        return jsonObject;
    }

    /**
     * The listener must be a ReqSpeakResp. It gets the UUID from the last setType, or null if
     * setType was never called.
     */
    @Override
    public void fillResponse(ResponseEmitterListener mListener) {
        ReqSpeakResp resp = (ReqSpeakResp) mListener;
        resp.setUuid(uuid);
        resp.setType(type);
        resp.setStyle(style);
    }

    /**
     * Restarts the timer after handing off to the parent emit: pending messages are removed, then
     * MSG_EXCEED is scheduled TIMEOUT_DURATION later. For example, emits at 0 ms and 3000 ms leave
     * a single report due at 8000 ms, unless clearMessage runs first.
     */
    @Override
    public void emit(ResponseEmitterListener mListener) {
        super.emit(mListener);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_EXCEED, TIMEOUT_DURATION);
    }

    /**
     * socket.off with only the event name drops every listener on that response event before
     * mListener is added, so only the latest listener hears the reply. The listener is filled and
     * registered before the payload is built. A missing or disconnected socket skips both steps
     * and reports SOCKET_NO_CONNECT. Threading of the send matches ReqOwnerSpeak: direct when
     * there is no callback or the caller is already on the main thread, otherwise posted to
     * MAIN_HANDLER.
     */
    @Override
    public synchronized void emit(@NonNull ResponseEmitterListener mListener, @Nullable final IReadyImActionCallback callback) {
        final Socket socket = mAction.getSocket();
        if (socket != null && socket.connected()) {
            fillResponse(mListener);
            socket.off(mListener.getResponseEvent());
            socket.on(mListener.getResponseEvent(), mListener);
            try {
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
                                emitOnMainThread(ReqSpeak.this, callback, socket, json);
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
     * Static bridge used by the posted Runnable to call the inherited three-argument emit on the
     * main thread.
     */
    public static void emitOnMainThread(ReqSpeak o, IReadyImActionCallback callback, Socket socket, JSONObject json) {
        o.emit(callback, socket, json);
    }

    /**
     * Each call replaces uuid with a fresh random UUID. Since fillResponse runs inside emit, the
     * listener receives whichever UUID is current at emit time, so set the type once per request.
     */
    public void setType(int type) {
        this.type = type;
        this.uuid = UUID.randomUUID();
        System.currentTimeMillis();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Cancels a pending timeout report, along with any other queued message or callback on this
     * handler.
     */
    public void clearMessage() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class ReqSpeakHandler extends WeakReferenceHandler<ReqSpeak> {

        public ReqSpeakHandler(ReqSpeak instance) {
            super(instance);
        }

        /**
         * Drops the message when mWeakReferenceInstance no longer yields the request. On
         * MSG_EXCEED it reports "Request timeout" using the context and current room id taken from
         * the request's action.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReqSpeak ins = mWeakReferenceInstance.get();
            if (ins == null) return;
            if (msg.what == MSG_EXCEED) {
                Context context = ins.mAction.getContext();
                ReqSpeakErrorReport.get().report2Server(context, "Request timeout", ins.mAction.getCurrentRoomId());
            }
        }
    }
}
