/*
 * Drives one accepted connection with two threads: DataSender takes EngineMessages from a blocking
 * queue and writes each as a 4-byte length followed by the marshalled parcel, and DataReceiver
 * reads the same framing and posts the decoded fields as a Map on the server's handler. Both
 * threads start in the constructor, so a session is live as soon as it is built. Each inbound
 * frame starts with a type int (only 0 is handled), then a what code and a uuid string; what 9
 * registers the session and what 15 carries a result. `close` closes the socket and sets both
 * workers' flags, with the sender woken by a queued message.
 */
package com.galtator.exsocket.plugin;

import android.net.LocalSocket;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import com.galtator.exsocket.engine.EngineMessage;
import com.galtator.exsocket.utils.DebugLog;
import com.galtator.exsocket.utils.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class PluginSession implements Closeable {
    public LocalSocket socket;
    public String name;
    public DataSender sender;
    public DataReceiver receiver;


    public PluginSession(LocalSocket socket, Handler handler, String name) {
        this.socket = socket;
        // The sender thread starts before the receiver exists; the receiver gets `this` so a
        // registration frame can hand the session to the server.
        this.sender = new DataSender(socket);
        this.name = name;
        new Thread(sender, "PluginSender-" + name).start();
        this.receiver = new DataReceiver(socket, handler, this);
        new Thread(receiver, "PluginReceiver-" + name).start();
    }

    public void send(EngineMessage message) {
        sender.enqueue(message);
    }


    @Override
    public void close() throws IOException {
        if (PluginServer.isDebug()) {
            DebugLog.d("exvmosplugin", "session close ");
        }
        // The socket is closed first, then the workers are flagged; each worker checks its flag
        // only between frames.
        IoUtil.close(socket);
        IoUtil.close(sender);
        IoUtil.close(receiver);
    }


    public static class DataReceiver implements Closeable, Runnable {
        public LocalSocket socket;
        public Handler handler;
        public PluginSession session;
        public boolean closed = false;

        public DataReceiver(LocalSocket socket, Handler handler, PluginSession session) {
            this.socket = socket;
            this.handler = handler;
            this.session = session;
        }

        @Override
        public void run() {

            InputStream inputStream = null;
            try {
                inputStream = socket.getInputStream();
                // Ends when the flag is set, when `readFrame` returns null on end of stream or a
                // negative length, or when an exception escapes.
                while (!closed) {
                    byte[] data = readFrame(inputStream);
                    if (data != null) {
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(data, 0, data.length);
                        // `unmarshall` leaves the position at the end, so it is reset to 0 before
                        // fields are read.
                        parcel.setDataPosition(0);
                        dispatch(parcel);
                        parcel.recycle();
                    }else{
                        break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtil.close(inputStream);
                if (PluginServer.isDebug()) {
                    DebugLog.d("exvmosplugin", "session DataReceiver close ");
                }
            }
        }

        public final void dispatch(Parcel parcel) {
            // Frames whose leading int is not 0 are skipped silently.
            int msgType = parcel.readInt();
            switch (msgType) {
                case 0:
                    try {
                        dispatch(parcel, msgType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

        public final void dispatch(Parcel parcel, int msgType) throws Exception {
            int what = parcel.readInt();
            String uuid = parcel.readString();
            Message msg = handler.obtainMessage();
            msg.what = what;
            Map m = new HashMap();
            // Any other `what` is still posted with an empty map, which the server's callback
            // ignores.
            switch (what) {
                case 9:
                    initPluginSession(parcel, msg, m);
                    break;
                case 15:
                    result(parcel, m, uuid);
                    break;
            }
            msg.obj = m;
            msg.sendToTarget();
        }

        private void result(Parcel parcel, Map m, String uuid) {
            // Payload order is action, romId, data, and it must match the order the writer uses.
            int action = parcel.readInt();
            int romId = parcel.readInt();
            String data = parcel.readString();
            m.put("action", action);
            m.put("romId", romId);
            // The frame's uuid is stored as "serial", which `handleResult` passes on to the
            // ResultParcel.
            m.put("serial", uuid);
            m.put("data", data);
        }

        private void initPluginSession(Parcel parcel, Message msg, Map m) {
            int romId = parcel.readInt();
            String processName = parcel.readString();
            m.put("romId", romId);
            m.put("processName", processName);
            // Passes this session so `cacheSession` can index it by romId and process name.
            m.put("session", session);

        }

        // Frame: 4-byte big-endian length followed by the marshalled parcel
        public final byte[] readFrame(InputStream inputStream) throws IOException {
            byte[] buf = new byte[4];
            int remaining = buf.length;
            int offset = 0;
            // `read` may return fewer bytes than asked, so it loops until all 4 length bytes
            // arrive; end of stream (-1) yields null.
            do {
                int sz = inputStream.read(buf, offset, remaining);
                if (sz < 0) {
                    if (PluginServer.isDebug()) {
                        DebugLog.d("exvmosplugin", "length read fail");
                    }
                    return null;
                }
                offset += sz;
                remaining -= sz;
            } while (remaining > 0);

            // Big-endian decode: bytes 00 00 01 2C give 300. A first byte of 0x80 or higher gives
            // a negative value, which is rejected below.
            int len = ((buf[0] & 0xFF) << 24)
                    | ((buf[1] & 0xFF) << 16)
                    | ((buf[2] & 0xFF) << 8)
                    | ((buf[3] & 0xFF));
            if (len < 0) {
                if (PluginServer.isDebug()) {
                    DebugLog.d("exvmosplugin", "invalid frame length " + len);
                }
                return null;
            }
            // the frame is collected as it arrives, so memory grows only with the bytes actually received
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
            // A zero length gives an empty buffer and skips the loop, returning an empty array
            // rather than null, so the receive loop carries on.
            byte[] chunk = new byte[Math.min(len, 8192)];
            remaining = len;
            while (remaining > 0) {
                // Each read is capped at `remaining`, so it never consumes bytes that belong to
                // the next frame.
                int sz = inputStream.read(chunk, 0, Math.min(remaining, chunk.length));
                if (sz < 0) {
                    if (PluginServer.isDebug()) {
                        DebugLog.d("exvmosplugin", "data read fail");
                    }
                    return null;
                }
                out.write(chunk, 0, sz);
                remaining -= sz;
            }

            return out.toByteArray();
        }

        @Override
        public void close() throws IOException {
            // Only sets the flag; a receiver blocked in `read` stays there until data or end of
            // stream arrives.
            this.closed = true;
        }
    }

    public static class DataSender implements Closeable, Runnable {

        public LocalSocket socket;
        /**
         * Length-header scratch buffer, reused for every frame and touched only by the sender
         * thread.
         */
        public byte[] buf = new byte[4];
        public boolean closed = false;
        /**
         * Unbounded, so `put` in `enqueue` does not block for capacity.
         */
        public LinkedBlockingQueue<EngineMessage> queue = new LinkedBlockingQueue<EngineMessage>();

        public DataSender(LocalSocket socket) {
            this.socket = socket;
        }

        public void enqueue(EngineMessage message) {
            try {
                queue.put(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {

            OutputStream outputStream = null;
            try {
                outputStream = socket.getOutputStream();
                while (!closed) {
                    EngineMessage msg = queue.take();
                    // The `closed` check keeps the wake-up message from `close`, and anything
                    // queued after it, from being written.
                    if (msg != null && !closed) {
                        byte[] data = msg.parcel.marshall();
                        // The length is written big-endian to match `readFrame`: 300 becomes 00 00
                        // 01 2C.
                        buf[0] = (byte) ((data.length >> 24) & 0xff);
                        buf[1] = (byte) ((data.length >> 16) & 0xff);
                        buf[2] = (byte) ((data.length >> 8) & 0xff);
                        buf[3] = (byte) ((data.length) & 0xff);
                        // Header and body are separate writes; only this thread writes the stream,
                        // so frames do not interleave.
                        outputStream.write(buf);
                        outputStream.write(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtil.close(outputStream);
                if (PluginServer.isDebug()) {
                    DebugLog.d("exvmosplugin", "session Sender close ");
                }
            }
        }

        @Override
        public void close() throws IOException {
            this.closed = true;
            // wakes the sender thread blocked in take()
            enqueue(new EngineMessage(0));
        }
    }

}
