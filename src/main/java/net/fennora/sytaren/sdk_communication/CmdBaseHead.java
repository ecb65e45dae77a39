/*
 * Frames messages on a stream as a 16-byte little-endian header followed by an optional payload.
 * The header holds the command at offset 0, the total length at offset 4, and a check value at
 * offset 8 that must equal command XOR length; the accessors never touch bytes 12–15. read() fills
 * the header and then the payload from mInputStream, and write() fills in the length and check
 * value before sending header and payload through a buffered mOutputStream. Both streams must be
 * set before read or write is called. read() reuses the payload array whenever it is large enough,
 * so getByteData() can be longer than getByteDataLength().
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import net.fennora.sytaren.utils.L;

/**
 * 数据流基础格式
 */
public class CmdBaseHead {
    public static final String TAG = "CmdBaseHead";
    /**
     * Raw header bytes, shared with the ByteBuffer view below, so the accessors and the stream
     * reads and writes see the same 16 bytes.
     */
    private final byte[] mRealByteBuffer = new byte[16];
    private final ByteBuffer mByteBuffer = ByteBuffer.wrap(mRealByteBuffer).order(ByteOrder.LITTLE_ENDIAN);
    @Nullable
    private byte[] mByteData;
    /**
     * Number of valid payload bytes, which may be fewer than mByteData.length when read() reuses a
     * larger array.
     */
    private int mByteDataLength;
    public InputStream mInputStream;
    public OutputStream mOutputStream;

    // 获取Cmd
    public int getCmdType() {
        return mByteBuffer.getInt(0);
    }

    // 设置Cmd
    public void setCmdType(int cmd) {
        mByteBuffer.putInt(0, cmd);
    }

    // 获取Length
    public int getLength() {
        return mByteBuffer.getInt(4);
    }

    // 设置Length
    public void setLength(int length) {
        mByteBuffer.putInt(4, length);
    }

    public int getMagic() {
        return mByteBuffer.getInt(8);
    }

    @Nullable
    public byte[] getByteData() {
        return mByteData;
    }

    public int getByteDataLength() {
        return mByteDataLength;
    }

    public void setInputStream(@NonNull InputStream is) {
        mInputStream = is;
    }

    public void setOutputStream(@NonNull OutputStream os) {
        // Buffering lets the separate header and payload writes in write() leave as one flush.
        mOutputStream = new BufferedOutputStream(os);
    }

    @NonNull
    public Status read() {
        try {
            if (!receiveByteArray(mInputStream, 16, mRealByteBuffer)) {
                return Status.ReadHeadError;
            }
        } catch (SocketTimeoutException tt) {
            return Status.TimeOut;
        } catch (IOException e) {
            L.e(TAG, e);
            return Status.ReadHeadError;
        }

        // Example: command 0x100010 with length 20 (0x14) needs magic 0x100004; any other value
        // gives MagicError before any payload is read.
        if ((getCmdType() ^ getLength()) != getMagic()) return Status.MagicError;

        // The length counts the header itself, so length 20 means 4 payload bytes and anything
        // below 16 is rejected; mByteDataLength keeps the negative value in that case.
        int dataLen = getLength() - 16;
        mByteDataLength = dataLen;
        if (dataLen < 0) {
            return Status.LengthError;
        }

        try {
            // A new array is allocated only when there is none or it is too small; otherwise the
            // old one is reused and may keep stale bytes past dataLen.
            if (mByteData == null || mByteData.length < dataLen) {
                mByteData = receiveGrowingByteArray(mInputStream, dataLen);
            } else if (!receiveByteArray(mInputStream, dataLen, mByteData)) {
                return Status.ReadDataError;
            }
        } catch (IOException e) {
            L.e(TAG, e);
            return Status.ReadDataError;
        }

        return Status.OK;
    }

    public void write() throws IOException {
        if (mByteData != null && mByteDataLength > 0) {
            // Example: a 4-byte payload gives length 20; with no payload the length is just the
            // header's 16.
            setLength(mByteDataLength + 16);
        } else {
            setLength(16);
        }

        // The check value is recomputed from the final length, so it matches what read() verifies
        // on the other side.
        mByteBuffer.putInt(8, getCmdType() ^ getLength());

        this.mOutputStream.write(mRealByteBuffer);
        if (mByteData != null && mByteData.length > 0) {
            // Only mByteDataLength bytes are sent, which may be fewer than the array holds.
            this.mOutputStream.write(mByteData, 0, mByteDataLength);
        }
        this.mOutputStream.flush();
    }

    public void setByteData(@Nullable byte[] data) {
        mByteData = data;
        if (mByteData != null) {
            mByteDataLength = mByteData.length;
        } else {
            mByteDataLength = 0;
        }
    }

    public void setByteData(byte[] data, int length) {
        mByteData = data;
        mByteDataLength = length;
    }

    /**
     * Reads exactly len bytes into the array in chunks of at most 8192; a read of -1 (end of
     * stream) or 0 throws IOException, so it either returns true or throws.
     */
    public static boolean receiveByteArray(@NonNull InputStream is, int len, @NonNull byte[] byteArray) throws IOException {
        int read = 0;

        while (read < len) {
            int readLen = len - read;
            if (readLen > 8192) {
                readLen = 8192;
            }
            int num = is.read(byteArray, read, readLen);

            if (num <= 0) {
                throw new IOException(is + " readed "+ num+"");
            }

            read += num;
        }

        return true;
    }

    @NonNull
    private static byte[] receiveGrowingByteArray(@NonNull InputStream is, int len) throws IOException {
        // Starts at min(len, 8192) and doubles only when full, capped at len, so a large announced
        // length allocates memory only as data actually arrives; e.g. len 20000 grows 8192 → 16384
        // → 20000.
        byte[] buffer = new byte[Math.min(len, 8192)];
        int read = 0;
        while (read < len) {
            if (read == buffer.length) {
                // The long multiplication keeps the doubling from overflowing int before the cap
                // is applied.
                buffer = Arrays.copyOf(buffer, (int) Math.min(len, (long) buffer.length * 2));
            }
            int num = is.read(buffer, read, Math.min(buffer.length - read, 8192));
            if (num <= 0) {
                throw new IOException(is + " readed "+ num+"");
            }
            read += num;
        }
        return buffer;
    }

    /**
     * Copies the header plus a trimmed copy of the payload; if this object has no payload, dst
     * keeps whatever payload it already had.
     */
    public void cloneTo(@NonNull CmdBaseHead dst) {
        System.arraycopy(mRealByteBuffer, 0, dst.mRealByteBuffer, 0, 16);

        if (getByteDataLength() > 0) {
            if (mByteData != null) {
                dst.setByteData(Arrays.copyOf(mByteData, getByteDataLength()));
            }
        }
    }

    /**
     * Only the payload is dropped; the header bytes stay as they were.
     */
    public void clean() {
        mByteData = null;
        mByteDataLength = 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: command 0x100010 prints as "CmdBaseHead:0x100010", or with the subclass's
        // simple name for a subclass.
        return getClass().getSimpleName() + ":0x" + Integer.toHexString(getCmdType()) ;
    }
}
