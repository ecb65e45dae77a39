/*
 * Extends the ISpa parking contract with an init step, observable parking and self-check results
 * as LiveData, and a typed command sender.
 */
package com.rentafen.car_maintenance.repository

import androidx.lifecycle.LiveData
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingSpaCallBack

interface IBletoothSpa : ISpa {
    /**
     * Returns whether parking initialisation succeeded, as a Boolean.
     */
    fun spaParkingInit(): Boolean
    fun parkingResult(): LiveData<ParkingSpaCallBack>
    fun parkingResultUnPeek(): LiveData<ParkingSpaCallBack>
    fun parkSelfCheckResult(): LiveData<ParkSelfCheckCallBack>

    /**
     * Callers pass an enum constant rather than a raw Int, so only codes listed below can be sent.
     */
    fun sendSpaCommand(cmd: SpaCommand)

    enum class SpaCommand(val code: Int) {
        // Each constant stores its own code instead of relying on its ordinal. The positive codes
        // range from 4 to 21 with gaps, the negative ones from -1024 to -1032, and no two
        // constants share a code.
        START_ENGINE(4), STOP_ENGINE(6), RETURN_STEERING_WHEEL(12), EXIT_PARKING(13),
        PARKING_FORWARD(7), PARKING_BACKWARD(8), PARKING_LEFT(9), PARKING_RIGHT(10), PARKING_FORWARD_LEFT(16), PARKING_FORWARD_RIGHT(17),
        PARKING_BACKWARD_LEFT(18), PARKING_BACKWARD_RIGHT(19), COMMAND_GARAGE_FLAT(20), COMMAND_GARAGE_STEREO(21),
        COMMAND_EXCEPTION(-1024), COMMAND_GARAGE_SPA2D5(-1025), SPA2D5_E_STOP(-1026), SPA2D5_E_STOP_RESUME(-1027), COMMAND_GARAGE_SPA_STRAIGHT_INOUT(
            -1028
        ),
        COMMAND_HORIZONTAL_RIGHT(-1029), COMMAND_HORIZONTAL_LEFT(-1030),
        COMMAND_VERTICAL_RIGHT(-1031), COMMAND_VERTICAL_LEFT(-1032)
    }
}
