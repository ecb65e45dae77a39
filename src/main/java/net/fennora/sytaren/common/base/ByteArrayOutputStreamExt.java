package net.fennora.sytaren.common.base;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Reusable frame buffer: a byte stream whose backing array is read in place (no copy) and which a
 * writer and a reader lock while they use it.
 */
public class ByteArrayOutputStreamExt extends ByteArrayOutputStream {

    private final int minCapacity;
    private final ReentrantLock lock = new ReentrantLock();

    public ByteArrayOutputStreamExt(int minCapacity) {
        super(minCapacity);
        this.minCapacity = minCapacity;
    }

    /** The capacity the stream was made with. */
    public int getMinCapacity() {
        return minCapacity;
    }

    /** The backing array; only its first {@link #size()} bytes are valid. */
    @NonNull
    public synchronized byte[] getRawByteArray() {
        return buf;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
