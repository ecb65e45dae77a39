/*
 * Double-buffered append cache backed by one memory-mapped file. The file holds two equal halves,
 * each a 4-byte length header followed by data, plus a trailing 4-byte selector that picks the
 * half receiving writes. put appends to the active half. When the bytes don't fit, that half's
 * contents are copied out and the half is reset. The listener then receives the copy, and writes
 * flip to the other half. forceFull does the same flush on demand when the active half holds data.
 * Lengths and the active-half choice are read from the mapping, not kept in fields.
 */
package com.brinorix.common.utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class MMPCache {
    private OnCacheStateListener onCacheStateListener;

    private final MappedByteBufferWrapper wrapper1;
    private final MappedByteBufferWrapper wrapper2;
    /**
     * Selector value 0 picks wrapper1; any other value picks wrapper2.
     */
    private final MappedByteBuffer mbbActive;

    public MMPCache(String filePath, long halfCacheLength) throws IOException {
        FileUtils.createEmptyFile(filePath);
        wrapper1 = new MappedByteBufferWrapper(filePath, 0, halfCacheLength);
        wrapper2 = new MappedByteBufferWrapper(filePath, halfCacheLength, halfCacheLength);
        // With halfCacheLength 1024, bytes 0–1023 are wrapper1, 1024–2047 are wrapper2 and
        // 2048–2051 are the selector.
        mbbActive = new RandomAccessFile(filePath, "rw").getChannel().map(FileChannel.MapMode.READ_WRITE, halfCacheLength * 2, 4);
    }

    public void setOnCacheStateListener(OnCacheStateListener onCacheStateListener) {
        this.onCacheStateListener = onCacheStateListener;
    }

    private MappedByteBufferWrapper getWrapper() {
        int activeWrapper = mbbActive.getInt(0);
        if (activeWrapper == 0) {
            return wrapper1;
        } else {
            return wrapper2;
        }
    }

    private synchronized void switchWrapper() {
        int activeWrapper = mbbActive.getInt(0);
        // Subtracting from 1 toggles a stored 0 to 1 and a 1 to 0.
        activeWrapper = 1 - activeWrapper;
        mbbActive.putInt(0, activeWrapper);
    }

    public synchronized void put(byte[] buffer) {
        MappedByteBufferWrapper wrapper = getWrapper();
        boolean success = wrapper.put(buffer);
        if (!success) {
            // The copy must be taken before clear, because clear zeroes the length header that get
            // relies on.
            byte[] data = wrapper.get();
            wrapper.clear();
            if (onCacheStateListener != null) {
                onCacheStateListener.onCacheFull(data);
            }
            switchWrapper();
            wrapper = getWrapper();
            wrapper.put(buffer);
        }
    }

    public synchronized void forceFull() {
        MappedByteBufferWrapper wrapper = getWrapper();
        if (wrapper.length() > 0) {
            byte[] data = wrapper.get();
            wrapper.clear();
            if (onCacheStateListener != null) {
                onCacheStateListener.onCacheFull(data);
            }
            switchWrapper();
        }
    }

    public static class MappedByteBufferWrapper {
        private final MappedByteBuffer mbb;

        public MappedByteBufferWrapper(String filePath, long position, long size) throws IOException {
            mbb = new RandomAccessFile(filePath, "rw").getChannel().map(FileChannel.MapMode.READ_WRITE, position, size);
        }

        public int maxLength() {
            // The 4-byte header is excluded, so a 1024-byte half holds up to 1020 data bytes.
            return mbb.limit() - 4;
        }

        public int length() {
            return mbb.getInt(0);
        }

        public synchronized boolean put(byte[] buffer) {
            int length = length();
            // With 1000 bytes stored and a 30-byte buffer, 1030 exceeds 1020, so nothing is
            // written and false is returned.
            if (buffer.length + length > maxLength()) {
                return false;
            }
            for (int i = 0; i < buffer.length; i++) {
                mbb.put(length + 4 + i, buffer[i]);
            }
            // The header is written after the bytes, so the stored length covers only data already
            // in place.
            mbb.putInt(0, length + buffer.length);
            return true;
        }

        public byte[] get() {
            int length = length();
            byte[] buffer = new byte[length];
            for (int i = 0; i < length; i++) {
                buffer[i] = mbb.get(i + 4);
            }
            return buffer;
        }

        public void clear() {
            // Only the header is reset; old bytes stay in the mapping but fall outside the stored
            // length.
            mbb.putInt(0, 0);
        }
    }

    public interface OnCacheStateListener {
        void onCacheFull(byte[] data);
    }
}
