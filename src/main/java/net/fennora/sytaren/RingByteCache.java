/*
 * Keeps a growing byte stream addressed by absolute position while holding only the most recent
 * bytes in one of two equal buffers. mMinIndex is the absolute position of the first byte held and
 * mCurrentIndex the end of written data, so reads subtract mMinIndex to reach the active buffer
 * chosen by mDataIndex. When an add would not fit, the newer half of the held bytes plus the new
 * data goes to the other buffer and mMinIndex advances.
 */
package net.fennora.sytaren;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;

/**
 * mCurrentIndex为已写入数据的最大下标，每次按写入长度递增，当buffer不够时，则把当前数据的后一半复制到另一个buffer中，
 * mCurrentIndex不变，mMinIndex变为最前面的数据的实际下标
 */
public class RingByteCache {

    private long mCurrentIndex;
    private long mMinIndex;
    /**
     * Two buffers of mSize bytes each, allocated lazily by checkData.
     */
    private byte[][] mData;
    private int mDataIndex;
    private int mSize;

    public int getSize() {
        return mSize;
    }

    public long getMinIndex() {
        return mMinIndex;
    }

    public long getCurrentIndex() {
        return mCurrentIndex;
    }

    public RingByteCache(int size) {
        this.mSize = size;
    }

    private void checkData() {
        if (mSize > 0 && mData == null) {
            mData = new byte[2][mSize];
        }
    }

    public void add(byte[] data) {
        add(data, data.length);
    }

    public synchronized void add(byte[] data, int data_len) {
        if (data == null || data.length == 0 || data_len == 0 || data_len > data.length) {
            throw new IndexOutOfBoundsException("data is invalid!");
        }
        checkData();
        long curUse = mCurrentIndex - mMinIndex;
        // maxOffset is what stays after a move, the newer half rounded up; if that plus the new
        // data exceeds mSize, both buffers are reallocated.
        long maxOffset = curUse - curUse / 2;
        if (maxOffset + data_len > mSize) {
            // data_len is rounded down to a multiple of 16, with 16 as the minimum, then times
            // four: data_len 100 gives 96, so mSize becomes 384.
            int newLen = (data_len < 16 ? 16 : data_len) & ~(0xF);
            mSize = newLen * 4;
            byte[][] newData = new byte[2][mSize];
            System.arraycopy(mData[mDataIndex], 0, newData[mDataIndex], 0, (int) curUse);
            mData = newData;
            L.d("RingByteCache", "alloc new buffer " + mSize);
        }

        // The test is strict, so data that would exactly fill the remaining space still triggers a
        // move.
        if (mSize - curUse > data_len) {//do not move
            System.arraycopy(data, 0, mData[mDataIndex], (int) curUse, data_len);
        } else {//move data to new buffer
            //拷贝到新buffer中
            int newIndex = mDataIndex + 1;
            newIndex %= 2;
            // Example: with curUse 10, bytes 5 to 9 move to the start of the other buffer, the new
            // data follows at offset 5, and mMinIndex grows by 5.
            int moveIndex = (int) curUse / 2;
            System.arraycopy(mData[mDataIndex], moveIndex, mData[newIndex], 0, (int) curUse - moveIndex);
            System.arraycopy(data, 0, mData[newIndex], (int) curUse - moveIndex, data_len);
            //计算最小下标，用于get数据时候做偏移
            mMinIndex += moveIndex;
            mDataIndex = newIndex;
            L.d("RingByteCache", "move  buffer " + moveIndex + " of " + mSize);
        }
        //添加数据后，最大下标扩大
        mCurrentIndex += data_len;
    }

    public byte get(int index) {
        if (index < mMinIndex) {
            throw new ArrayIndexOutOfBoundsException("index " + index + " <" + mMinIndex);
        }
        checkData();
        return mData[mDataIndex][(int) (index - mMinIndex)];
    }

    public void get(@NonNull byte[] byteData, long intData, int bufferLen) {
        if (byteData.length < bufferLen) {
            throw new ArrayIndexOutOfBoundsException("len " + bufferLen + ", > byte size:" + byteData.length);
        }
        checkData();
        System.arraycopy(mData[mDataIndex], (int) (intData - mMinIndex), byteData, 0, bufferLen);
    }

    /**
     * Buffers and mSize are kept; only positions rewind, so old bytes are overwritten by later
     * adds.
     */
    public void reset() {
        mCurrentIndex = 0;
        mMinIndex = 0;
        mDataIndex = 0;
    }

}
