/*
 * Cuts an arbitrary byte stream into packets of exactly onePackageSize bytes. Each full packet
 * goes to the subclass through onOnePackageFinished, and any remainder waits for the next
 * appendData call. The callback gets the single internal buffer's array, so later appends
 * overwrite it.
 */
package net.fennora.sytaren;

import java.nio.ByteBuffer;

public abstract class RepackageByte {

    public final int onePackageSize;
    private final ByteBuffer mCarMicRecordCache;

    public RepackageByte(int onePackageSize) {
        this.onePackageSize = onePackageSize;
        mCarMicRecordCache = ByteBuffer.allocate(this.onePackageSize);
    }

    /**
     * 添加新数据
     */
    public void appendData(byte[] arr, int offset, int count) {
        if (arr == null || count <= 0) {
            return;
        }
        // Example: with size 640, 600 bytes buffered and count 100, it copies 40 bytes, emits one
        // packet, and keeps the other 60.
        while (mCarMicRecordCache.position() + count >= onePackageSize) {
            int needCount = onePackageSize - mCarMicRecordCache.position();
            mCarMicRecordCache.put(arr, offset, needCount);
            offset += needCount;
            count -= needCount;
            mCarMicRecordCache.rewind();
            onOnePackageFinished(mCarMicRecordCache.array());
            mCarMicRecordCache.rewind();
        }
        if (count > 0) {
            mCarMicRecordCache.put(arr, offset, count);
        }
    }

    public abstract void onOnePackageFinished(byte[] bytes);

}
