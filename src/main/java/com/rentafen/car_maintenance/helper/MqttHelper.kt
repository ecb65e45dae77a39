/*
 * Keeps one Paho MQTT Android client for each server URI and client id pair, and wraps that
 * client's asynchronous connect, publish, subscribe, unsubscribe and disconnect calls. Callers
 * first get a client from getMqttClient and then connect it. On Android 12 and later, connect
 * requires the exact-alarm permission before realConnect runs. Publish, disconnect and unsubscribe
 * turn Paho's listener callbacks into suspend functions that return a Boolean. The shared mqtts
 * map links disconnect to the connection-lost handler: disconnect removes a client's key, and a
 * later connection loss closes only clients whose key is gone.
 */
package com.rentafen.car_maintenance.helper

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

object MqttHelper {
    /**
     * Cache of clients keyed by "<serverURI>_<clientId>". Entries are added by getMqttClient and
     * removed only when disconnect succeeds, and connectionLost reads the map to decide whether to
     * close a client.
     */
    @JvmField
    val mqtts = HashMap<String, MqttAndroidClient>()
    const val TAG = "MqttHelper"
    fun getMqttClient(clientId: String, serverURI: String): MqttAndroidClient {
        val key = "${serverURI}_${clientId}"
        // A cached client is returned as it is, whatever its connection state. A new client keeps
        // session state in memory only and has its messages acknowledged automatically.
        return mqtts[key] ?: MqttAndroidClient(
            BaseApplication.getInstance(),
            serverURI,
            clientId,
            MemoryPersistence(),
            MqttAndroidClient.Ack.AUTO_ACK
        ).apply {
            mqtts[key] = this
            CommonSimpleLog.i(TAG, "getMqttClient: 创建:${this.hashCode()},$serverURI", "flyme")
        }
    }

    @SuppressLint("CheckResult")
    fun connect(
        client: MqttAndroidClient,
        callback: DalvirenMqttCallback? = null,
        userName: String? = null,
        passWord: CharArray? = null
    ) {
        val alarmManager =
            BaseApplication.getInstance().getSystemService(AlarmManager::class.java)
        // canScheduleExactAlarms exists only from API 31, so older versions go straight to
        // realConnect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                // Without the permission, the settings screen is opened from the application
                // context, which needs FLAG_ACTIVITY_NEW_TASK. The connect attempt then ends with
                // connectFail and is not retried when the user returns.
                BaseApplication.getInstance()
                    .startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                callback?.connectFail(Exception("Android 12 需要开启权限：允许应用使用定时器"))
                return
            }
        }
        realConnect(client, callback, userName, passWord)
    }

    fun realConnect(
        client: MqttAndroidClient,
        callback: DalvirenMqttCallback? = null,
        userName: String? = null,
        passWord: CharArray? = null
    ) {
        // A connected client is reused without new options, credentials or callback, so any
        // MqttCallback set by an earlier call stays in place.
        if (client.isConnected) {
            //连接保持
            CommonSimpleLog.i(TAG, "onSuccess: 已处于连接状态,复用连接", "flyme")
            callback?.connectSuccess()
        } else {
            val options = MqttConnectOptions().apply {
                // Automatic reconnect is off, so after a loss the caller must connect again. With
                // a clean session the broker does not keep subscriptions across connections, so
                // they must be made again after reconnecting.
                isAutomaticReconnect = false
                isCleanSession = true
                keepAliveInterval = 60
                mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
            }
            // Credentials are sent only with a non-empty user name, so a password given without a
            // user name is dropped.
            if (!TextUtils.isEmpty(userName)) {
                options.userName = userName
                passWord?.let {
                    options.password = it
                }
            }
            CommonSimpleLog.i(TAG, "connect: 开始连接:${client.hashCode()}", "flyme")
            // connect returns at once; success or failure arrives later on this listener, and only
            // then does the caller's callback fire.
            client.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CommonSimpleLog.i(TAG, "onSuccess: 已建立连接", "flyme")
                    callback?.connectSuccess()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    exception?.printStackTrace()
                    CommonSimpleLog.e(TAG, "connect fail:${exception?.message}", "flyme")
                    callback?.connectFail(exception)
                }
            })
            // The callback is set right after the connect request and replaces any earlier
            // callback on this client.
            client.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                    callback?.connectionLost(cause)
                    CommonSimpleLog.e(TAG, "Mqtt 连接中断: ${cause?.message}", "flyme")
                    // A missing key means disconnect already succeeded for this client, so the
                    // lost connection is treated as final and the client is closed. A client still
                    // in the map is left open so the caller can connect it again.
                    if (!mqtts.containsKey("${client.serverURI}_${client.clientId}")) {
                        CommonSimpleLog.e(TAG, "Mqtt 强制关闭", "flyme")
                        try {
                            client.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun messageArrived(topic: String?, message: MqttMessage?) {

                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                }
            })
        }
    }

    /**
     * Suspends until the QoS 1 publish completes and returns true. Returns false when the client
     * is not connected, when serializing or publishing throws, or when delivery fails.
     */
    suspend fun publishMessage(
        client: MqttAndroidClient,
        pushTopic: String,
        jsonObj: Any
    ): Boolean =
        suspendCoroutine { continuation ->
            if (client.isConnected) {
                // 标记是否已经恢复
                var hasResumed = false
                try {
                    // Any object is serialized with a new Gson instance, and Kotlin's toByteArray
                    // encodes the JSON as UTF-8.
                    val jsonString = Gson().toJson(jsonObj)
                    val msg = MqttMessage(jsonString.toByteArray()).apply {
                        qos = 1
                    }

                    // 在某些情况下，监听器可能被调用多次，使用标志位避免重复调用。
                    client.publish(pushTopic, msg, null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            // Resuming the same continuation twice would throw
                            // IllegalStateException, hence the flag.
                            if (hasResumed) return
                            hasResumed = true
                            continuation.resume(true)
                        }

                        override fun onFailure(
                            asyncActionToken: IMqttToken?,
                            exception: Throwable?
                        ) {
                            CommonSimpleLog.e(TAG, "publishMessage fail: ${exception?.message}", "flyme")
                            exception?.printStackTrace()
                            if (hasResumed) return
                            hasResumed = true
                            continuation.resume(false)
                        }
                    })
                } catch (e: Exception) {
                    CommonSimpleLog.ke(TAG, "publishMessage: ", "flyme", e)
                    // The flag is set here too, so a listener that fires after the exception
                    // cannot resume a second time.
                    hasResumed = true
                    continuation.resume(false)
                }
            } else {
                CommonSimpleLog.e(TAG, "发送消息失败: Mqtt 连接中断", "flyme")
                continuation.resume(false)
            }
        }

    /**
     * Subscribes at QoS 1 and hands each message on the topic to the listener. The outcome of the
     * request is only logged, so callers are not told when it fails.
     */
    fun subscribe(client: MqttAndroidClient, topic: String, listener: IMqttMessageListener) {
        client.subscribe(topic, 1, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                CommonSimpleLog.i(TAG, "subscribe: 订阅:$topic successful!", "flyme")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                exception?.printStackTrace()
                CommonSimpleLog.e(TAG, "subscribe: 订阅:$topic fail:${exception?.message}", "flyme")
            }
        }, listener)
    }

    /**
     * A null client counts as already disconnected and yields true.
     */
    suspend fun disconnect(client: MqttAndroidClient?): Boolean = suspendCoroutine {
        CommonSimpleLog.i(TAG, "disconnect: ${client?.hashCode()},${client?.isConnected}", "flyme")
        if (client == null) {
            it.resume(true)
        } else {
            var hasSetResult = false
            client.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    CommonSimpleLog.i(TAG, "disconnect: success", "flyme")
                    // Removing the key is what lets connectionLost close this client if the
                    // connection drops later, and it makes getMqttClient build a fresh client for
                    // the same URI and id.
                    mqtts.remove("${client.serverURI}_${client.clientId}")
                    if (hasSetResult) return
                    hasSetResult = true
                    it.resume(true)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    exception?.printStackTrace()
                    CommonSimpleLog.e(TAG, "disconnect: fail:${exception?.message}", "flyme")
                    if (hasSetResult) return
                    hasSetResult = true
                    it.resume(false)
                }
            })
        }
    }

    /**
     * A null client yields true. Otherwise true only means the unsubscribe request was issued
     * without throwing; the call does not wait for the broker to confirm it.
     */
    suspend fun unsubscribe(client: MqttAndroidClient?, topic: String) = suspendCoroutine {
        CommonSimpleLog.i(TAG, "unsubscribe: ${client == null},$topic", "flyme")
        if (client == null) {
            it.resume(true)
        } else {
            try {
                client.unsubscribe(topic)
                it.resume(true)
            } catch (e: Exception) {
                it.resume(false)
                CommonSimpleLog.e(TAG, "unsubscribe: 异常捕获:${e.message}", "flyme")
            }
        }
    }
}
