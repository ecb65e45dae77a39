/*
 * Wraps a single long timestamp value in a mutable holder.
 */
package app.ble.packet;

public class Timestamp {
    public long timeStamp;

    public Timestamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
