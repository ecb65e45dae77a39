package net.fennora.sytaren.sdk_communication;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 16-byte head of a custom-protocol payload, read from and written into the payload array itself
 * (little-endian ints): request sequence at 0, response sequence at 4, sub command at 8, channel at 12.
 * A payload shorter than 16 bytes reads as zeros and takes no writes.
 */
public class CustomDataHead {

    public static final int SIZE = 16;

    @Nullable
    private final ByteBuffer buffer;

    public CustomDataHead(@Nullable byte[] data) {
        buffer = data != null && data.length >= SIZE ? ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN) : null;
    }

    private int get(int index) {
        return buffer == null ? 0 : buffer.getInt(index);
    }

    private void put(int index, int value) {
        if (buffer != null) {
            buffer.putInt(index, value);
        }
    }

    public int getSendReq() {
        return get(0);
    }

    public void setSendReq(int req) {
        put(0, req);
    }

    public void setResponseSeq(int seq) {
        put(4, seq);
    }

    public int getCmdType() {
        return get(8);
    }

    public void setCmdType(int cmd) {
        put(8, cmd);
    }

    public int getChannel() {
        return get(12);
    }

    public void setChannel(int channel) {
        put(12, channel);
    }
}
