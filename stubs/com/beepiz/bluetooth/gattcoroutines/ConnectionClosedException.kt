// Stand-in for BleGattCoroutines (com.beepiz.bluetooth.gattcoroutines), not served here:
// thrown when an operation runs on a connection that is closed.
package com.beepiz.bluetooth.gattcoroutines

import kotlinx.coroutines.CancellationException

class ConnectionClosedException(message: String? = null) : CancellationException(message)
