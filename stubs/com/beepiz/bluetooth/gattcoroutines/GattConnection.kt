// Stand-in for BleGattCoroutines (com.beepiz.bluetooth.gattcoroutines), not served here:
// a BluetoothGatt connection driven by suspending calls. One GATT operation runs at a time; each
// waits for its BluetoothGattCallback answer.
package com.beepiz.bluetooth.gattcoroutines

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID

class GattConnection(val bluetoothDevice: BluetoothDevice, private val context: Context? = null) {

    class StateChange(val status: Int, val newState: Int)

    private val mutex = Mutex()
    private var gatt: BluetoothGatt? = null
    private var closed = false
    private var pending: CompletableDeferred<Any?>? = null
    private var pendingConnect: CompletableDeferred<Unit>? = null
    private val stateChanges = Channel<StateChange>(Channel.UNLIMITED)
    private val notifyChannels = mutableMapOf<UUID, MutableList<Channel<BluetoothGattCharacteristic>>>()

    var isConnected: Boolean = false
        private set

    /** Connection state changes, in order. */
    val stateChangeChannel: ReceiveChannel<StateChange> get() = stateChanges

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            isConnected = newState == BluetoothProfile.STATE_CONNECTED
            stateChanges.trySend(StateChange(status, newState))
            val waiter = pendingConnect
            if (waiter != null) {
                pendingConnect = null
                if (status == BluetoothGatt.GATT_SUCCESS && isConnected) {
                    waiter.complete(Unit)
                } else {
                    waiter.completeExceptionally(OperationFailedException(status, "connect failed"))
                }
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                pending?.completeExceptionally(ConnectionClosedException("disconnected"))
                pending = null
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = answer(status, g.services)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = answer(status, mtu)
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = answer(status, c)
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = answer(status, c)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = answer(status, d)

        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) {
            synchronized(notifyChannels) {
                notifyChannels[c.uuid]?.forEach { it.trySend(c) }
            }
        }
    }

    private fun answer(status: Int, value: Any?) {
        val waiter = pending ?: return
        pending = null
        if (status == BluetoothGatt.GATT_SUCCESS) {
            waiter.complete(value)
        } else {
            waiter.completeExceptionally(OperationFailedException(status, "GATT operation failed with status $status"))
        }
    }

    private fun checkOpen(): BluetoothGatt {
        if (closed) throw ConnectionClosedException("connection closed")
        return gatt ?: throw ConnectionClosedException("not connected")
    }

    private suspend fun <T> operation(start: (BluetoothGatt) -> Boolean): T = mutex.withLock {
        val g = checkOpen()
        val waiter = CompletableDeferred<Any?>()
        pending = waiter
        if (!start(g)) {
            pending = null
            throw OperationFailedException(BluetoothGatt.GATT_FAILURE, "request refused by the Bluetooth stack")
        }
        @Suppress("UNCHECKED_CAST")
        waiter.await() as T
    }

    suspend fun connect() {
        mutex.withLock {
            if (closed) throw ConnectionClosedException("connection closed")
            val waiter = CompletableDeferred<Unit>()
            pendingConnect = waiter
            val g = gatt
            if (g == null) {
                gatt = bluetoothDevice.connectGatt(context, false, callback)
                    ?: throw OperationFailedException(BluetoothGatt.GATT_FAILURE, "connectGatt refused")
            } else if (!g.connect()) {
                pendingConnect = null
                throw OperationFailedException(BluetoothGatt.GATT_FAILURE, "connect refused")
            }
            waiter.await()
        }
    }

    suspend fun discoverServices(): List<BluetoothGattService> = operation { it.discoverServices() }

    suspend fun requestMtu(mtu: Int): Int = operation { it.requestMtu(mtu) }

    suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic) {
        operation<Any?> { it.writeCharacteristic(characteristic) }
    }

    suspend fun writeDescriptor(descriptor: BluetoothGattDescriptor) {
        operation<Any?> { it.writeDescriptor(descriptor) }
    }

    fun getService(uuid: UUID): BluetoothGattService? = checkOpen().getService(uuid)

    /** Changed values of the characteristic, after enabling its notifications locally. */
    fun openNotificationSubscription(
        characteristic: BluetoothGattCharacteristic,
        disableNotificationsOnChannelClose: Boolean = true
    ): ReceiveChannel<BluetoothGattCharacteristic> {
        val g = checkOpen()
        if (!g.setCharacteristicNotification(characteristic, true)) {
            throw OperationFailedException(BluetoothGatt.GATT_FAILURE, "could not enable notifications")
        }
        val channel = Channel<BluetoothGattCharacteristic>(Channel.UNLIMITED)
        synchronized(notifyChannels) {
            notifyChannels.getOrPut(characteristic.uuid) { mutableListOf() }.add(channel)
        }
        channel.invokeOnClose {
            synchronized(notifyChannels) { notifyChannels[characteristic.uuid]?.remove(channel) }
            if (disableNotificationsOnChannelClose && !closed) {
                gatt?.setCharacteristicNotification(characteristic, false)
            }
        }
        return channel
    }

    fun close() {
        if (closed) return
        closed = true
        isConnected = false
        gatt?.close()
        gatt = null
        pending?.completeExceptionally(ConnectionClosedException("connection closed"))
        pending = null
        pendingConnect?.completeExceptionally(ConnectionClosedException("connection closed"))
        pendingConnect = null
        stateChanges.close()
        synchronized(notifyChannels) {
            notifyChannels.values.flatten().forEach { it.close() }
            notifyChannels.clear()
        }
    }
}
