package net.fennora.sytaren.ec.twinspace;

/** Storage warnings of the twin space: its cache reached the chosen reminder size, or the phone is full. */
public interface TwinSpaceCacheWarningCallback {
    void onReachRemindSize(long remindSize);

    void onStorageNotEnough();
}
