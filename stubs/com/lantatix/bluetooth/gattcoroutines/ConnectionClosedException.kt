// Stand-in for BleGattCoroutines (renamed com.lantatix.bluetooth.gattcoroutines), not served here:
// thrown when an operation runs on a connection that is closed.
package com.lantatix.bluetooth.gattcoroutines

import kotlinx.coroutines.CancellationException

class ConnectionClosedException(message: String? = null) : CancellationException(message)
