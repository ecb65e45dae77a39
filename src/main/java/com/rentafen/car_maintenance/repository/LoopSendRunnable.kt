/*
 * Sends at most one command per call from cmds: STOP when empty, the sole entry when alone, else
 * EMERGENCY_STOP before RESET.
 */
package com.rentafen.car_maintenance.repository

suspend fun MqttSpaParkingG06Repository.loopSendRunnable() {
    if (cmds.isEmpty()) {
        sendCommandOnce(MqttSpaParkingG06Repository.SpaOpt.STOP)
    } else if (cmds.size == 1) {
        cmds.first().let {
            sendCommandOnce(it)
            // A lone RESET is sent once and cleared; any other lone command stays and is resent on
            // every call.
            if (cmds.first() == MqttSpaParkingG06Repository.SpaOpt.RESET) {
                cmds.clear()
            }
        }
    } else {
        // 急停是最高指令
        if (cmds.contains(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP)) {
            sendCommandOnce(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP)
            cmds.remove(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP)
        } else if (cmds.contains(MqttSpaParkingG06Repository.SpaOpt.RESET)) {
            sendCommandOnce(MqttSpaParkingG06Repository.SpaOpt.RESET)
            cmds.remove(MqttSpaParkingG06Repository.SpaOpt.RESET)
        }
    }
}
