/*
 * Names three edit states: width input, height input and cropping.
 */
package com.rentafen.car_maintenance.view.custom.croppy.state

enum class EditState {
    WIDTH_INPUT,
    HEIGHT_INPUT,
    CROPPING
}
