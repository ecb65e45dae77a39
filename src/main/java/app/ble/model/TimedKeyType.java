/*
 * Pairs a PacketType with a timestamp. A second constructor maps a raw key-type byte onto the
 * PacketType constants.
 */
package app.ble.model;

import app.ble.packet.PacketType;

public class TimedKeyType {

    public PacketType keyType;
    public long timestamp;

    public TimedKeyType(PacketType keyType, long timeStamp) {
        this.keyType = keyType;
        this.timestamp = timeStamp;
    }

    public TimedKeyType(byte keyType, long timeStamp) {
        PacketType vKeyType;
        // Raw values 0 and 1 both map to TYPE_1, 2 maps to TYPE_2 and 3 maps to TYPE_3. Any other
        // value, for example 7 or -1, falls back to TYPE_0.
        switch (keyType) {
            case 0:
                vKeyType = PacketType.TYPE_1;
                break;
            case 1:
                vKeyType = PacketType.TYPE_1;
                break;
            case 2:
                vKeyType = PacketType.TYPE_2;
                break;
            case 3:
                vKeyType = PacketType.TYPE_3;
                break;
            default:
                vKeyType = PacketType.TYPE_0;
        }

        this.keyType = vKeyType;
        this.timestamp = timeStamp;
    }
}
