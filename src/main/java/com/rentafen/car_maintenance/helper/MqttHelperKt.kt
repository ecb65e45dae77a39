/*
 * Adds extension functions on the Paho Android client that forward to MqttHelper, and builds
 * connection credentials from the stored vehicle VIN and user id.
 */
@file:JvmName("MqttHelperKt")

package com.rentafen.car_maintenance.helper

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.data.HyMqttMessage
import com.rentafen.car_maintenance.data.HyMqttMessageBody
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.RsaUtil
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttMessageListener

suspend fun MqttAndroidClient.hyDisconnect() = MqttHelper.disconnect(this)

/**
 * Only HyMqttMessage payloads are accepted here, although MqttHelper.publishMessage serializes any
 * object.
 */
suspend fun MqttAndroidClient.hyPublishMessage(
    pushTopic: String,
    jsonObj: HyMqttMessage<out HyMqttMessageBody>
) = MqttHelper.publishMessage(this, pushTopic, jsonObj)

suspend fun MqttAndroidClient.hyUnsubscribe(topic: String) =
    MqttHelper.unsubscribe(this, topic)

fun MqttAndroidClient.hySubscribe(topic: String, listener: IMqttMessageListener) =
    MqttHelper.subscribe(this, topic, listener)

/**
 * The user name is "<vin>-<userId>", and the password is the RsaUtil.encrypt result of userId
 * followed by vin, turned into a CharArray. For userId "7" and vin "V1", the name is "V1-7" and
 * "7V1" is encrypted.
 */
fun MqttAndroidClient.hyConnect(callback: DalvirenMqttCallback? = null) {
    MqttHelper.connect(
        this, callback,
        "${VCPCarCommonRepository.instance.getVin()}-${UserInfoManager.getInstance().userId}",
        RsaUtil.encrypt("${UserInfoManager.getInstance().userId}${VCPCarCommonRepository.instance.getVin()}")
            .map { it }.toCharArray()
    )
}
