package app.ble.packet;

/**
 * Kind of virtual-key packet handed to BleDataGenerator. The callers only switch on the constants
 * (V2: TYPE_0 key with certificate, TYPE_1 key without certificate, TYPE_2 action; V3: TYPE_1 key,
 * TYPE_2 action, TYPE_3 device certificate), so no wire value is attached to them.
 */
public enum PacketType {
    TYPE_0,
    TYPE_1,
    TYPE_2,
    TYPE_3
}
