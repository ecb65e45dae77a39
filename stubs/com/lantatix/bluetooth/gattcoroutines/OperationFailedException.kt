// Stand-in for BleGattCoroutines (renamed com.lantatix.bluetooth.gattcoroutines), not served here:
// thrown when the Bluetooth stack refuses or fails a GATT operation.
package com.lantatix.bluetooth.gattcoroutines

class OperationFailedException(val status: Int, message: String) : Exception(message)
