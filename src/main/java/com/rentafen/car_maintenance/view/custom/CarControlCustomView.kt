/*
 * Follows the same pattern as the all-controls button, but bindingData only wires the image tap to
 * pass the bound CarControlItemType to customClickListener and sets no text.
 */
package com.rentafen.car_maintenance.view.custom

import android.content.Context
import android.util.AttributeSet

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.databinding.ItemWidgetCarControlBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 车辆功能按钮集合
 */
class CarControlCustomView : BaseCustomView<ItemWidgetCarControlBinding, CarControlItemType> {

    /**
     * Code-created form that takes the tap listener; the attribute forms serve XML inflation.
     */
    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
    override fun getLayoutId(): Int {
        return R.layout.item_widget_car_control
    }

    override fun bindingData(data: CarControlItemType) {
        // Re-binding replaces this listener, so a tap reports the latest item; without a
        // customClickListener the tap is ignored.
        mBinding.ivCarControl.setOnClickListener {
            customClickListener?.run {
                customViewClickEvent(data)
            }
        }
    }

}
