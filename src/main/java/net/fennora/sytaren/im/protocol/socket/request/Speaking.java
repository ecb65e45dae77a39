/*
 * Builds and sends the "speaking" event, which carries an audio chunk with its id, a shortened
 * timestamp and optional format hints. The no-argument emit takes the socket from mAction, skips
 * disconnected sockets, logs at level 2, and emits either the JSON or the bare event. setAudio
 * must come before emit.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Speaking extends SocketRequest {

    public Speaking(ISocketRequestAction action) {
        super(action);
        new SimpleDateFormat("mm:ss:SSS", Locale.getDefault());
    }

    /**
     * 直接发送, 不回调结果
     */
    public synchronized void emit() {

        final Socket socket = mAction.getSocket();

        // A null or disconnected socket ends the call with no log and no error report, so that
        // audio chunk is dropped.
        if (socket == null || !socket.connected()) {
            return;
        }

        try {
            JSONObject requestJson = getRequestJson();

            LOG(logLevel(), getRequestEvent(), requestJson);
            if (requestJson == null) {
                socket.emit(getRequestEvent());
            } else {
                socket.emit(getRequestEvent(), requestJson);
            }

        } catch (NoEmitException e) {
            // A null audio array lands here: the reason is logged twice, once through L.e and once
            // through LOG, and nothing is sent.
            L.e("IM-SocketRequest", e);
            LOG(logLevel(), getRequestEvent(), e.getMessage());
        }
    }

    @Override
    public int logLevel() {
        return 2;
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "speaking";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {

        if (audio == null) {
            throw new NoEmitException("audio is null");
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("audio", audio);
            json.put("id", id);
            // Only the last six decimal digits of time are sent: 1712345678901 becomes 678901, and
            // a negative time keeps its sign.
            json.put("t", time % 1000000L);
            // freq defaults to 0, which is not 8000, so an unset frequency is still sent as "f":0;
            // only exactly 8000 is left out.
            if (freq != 8000)
                json.put("f", freq);
            // Only a channel of exactly 2 is sent; 1, 0 or any other value omits "ch".
            if (channel == 2)
                json.put("ch", channel);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }

        return json;
    }

    private byte[] audio;

    /**
     * audio byte数组
     *
     * @param audio
     */
    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    private long time;

    public void setTime(long time) {
        this.time = time;
    }

    private int id;

    /**
     * 必填
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    private int freq;

    /**
     * 选填
     *
     * @param freq
     */
    public void setFreq(int freq) {
        this.freq = freq;
    }

    private int channel;

    /**
     * 选填
     * @param channel
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setVolume(long vol) {

    }

    public void setMul(float mul){

    }
}
