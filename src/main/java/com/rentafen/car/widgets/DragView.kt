package com.rentafen.car.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Transparent area laid over the 360° exterior picture of the car selection page. The page sets a
 * touch listener on it and turns the picture by the horizontal drag distance; the view itself only
 * has to take the touches (it is clickable so the move events keep coming).
 */
class DragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        isClickable = true
    }
}
