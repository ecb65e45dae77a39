package com.rentafen.car_maintenance.view.wiget.time

import android.content.Context
import android.util.AttributeSet
import com.contrarywind.view.WheelView

/**
 * Wheel column of the bottom time picker (day, hour, minute). A plain picker wheel that also
 * inflates from layout XML.
 */
class FixWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WheelView(context, attrs)
