/*
 * Holds one charge-history record from the pile. Its equals and hashCode are overridden because
 * the generated ones would compare the serial number array by reference, so records with equal
 * content would differ.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response.bean

data class BleChargeHistoryItem(
    val timeStart: String,
    val timeEnd: String,
    val totalPower: Double,
    val serialNumber: ByteArray
) {
    // Compares the serial number by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleChargeHistoryItem

        if (timeStart != other.timeStart) return false
        if (timeEnd != other.timeEnd) return false
        if (totalPower != other.totalPower) return false
        if (!serialNumber.contentEquals(other.serialNumber)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeStart.hashCode()
        result = 31 * result + timeEnd.hashCode()
        result = 31 * result + totalPower.hashCode()
        // contentHashCode matches contentEquals in equals, so equal records hash alike in sets and
        // maps.
        result = 31 * result + serialNumber.contentHashCode()
        return result
    }
}
