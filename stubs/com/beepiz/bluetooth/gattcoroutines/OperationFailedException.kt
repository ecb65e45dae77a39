// Stand-in for BleGattCoroutines (com.beepiz.bluetooth.gattcoroutines), not served here:
// thrown when the Bluetooth stack refuses or fails a GATT operation.
package com.beepiz.bluetooth.gattcoroutines

class OperationFailedException(val status: Int, message: String) : Exception(message)
