package com.rentafen.car_maintenance.view.custom.croppy

/**
 * Aspect ratios the crop frame can be locked to; ASPECT_FREE lets the frame take any shape.
 * widthRatio / heightRatio are 0 for the free ratio.
 */
enum class AspectRatio(val widthRatio: Float, val heightRatio: Float) {
    ASPECT_FREE(0f, 0f),
    ASPECT_1_1(1f, 1f),
    ASPECT_4_3(4f, 3f),
    ASPECT_16_9(16f, 9f)
}
