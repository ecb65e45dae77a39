/*
 * Lists the packet protocol versions, each carrying its integer number.
 */
package app.ble.packet

enum class ProtocolVersion(val value: Int) {
    V2(2),
    V3(3);
}
