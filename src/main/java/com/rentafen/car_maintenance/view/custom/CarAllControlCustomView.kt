/*
 * Shows one vehicle-control button: bindingData labels it with Car06LocalDataSource.getDesc for
 * the given CarControlItemType and makes a tap pass that same item to customClickListener.
 */
package com.rentafen.car_maintenance.view.custom

import android.content.Context
import android.util.AttributeSet

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.databinding.ItemWidgetCarAllControlBinding
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 车辆功能按钮集合
 */
class CarAllControlCustomView : BaseCustomView<ItemWidgetCarAllControlBinding, CarControlItemType> {

    /**
     * Code-created form that takes the tap listener; the two attribute forms serve XML inflation.
     */
    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getLayoutId(): Int {
        return R.layout.item_widget_car_all_control
    }

    override fun bindingData(data: CarControlItemType) {
        // Each bind replaces the listener, so a tap reports the most recently bound item; with no
        // customClickListener the tap does nothing.
        mBinding.tvCarControl.setOnClickListener {
            customClickListener?.run {
                customViewClickEvent(data)
            }
        }
        // The label depends only on the item type.
        mBinding.tvCarControl.setText( Car06LocalDataSource.getDesc(data))
    }
}
