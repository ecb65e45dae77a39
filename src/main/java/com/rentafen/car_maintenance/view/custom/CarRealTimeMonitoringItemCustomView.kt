package com.rentafen.car_maintenance.view.custom

import android.content.Context
import android.util.AttributeSet
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarRealTimeMonitoringItem
import com.rentafen.car_maintenance.databinding.ItemCarRealTimeMonitoringBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 实时监控的一个机位：显示位置名，点击切换到该机位（回传数据）
 */
class CarRealTimeMonitoringItemCustomView :
    BaseCustomView<ItemCarRealTimeMonitoringBinding, CarRealTimeMonitoringItem> {

    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener) {
        setCustomViewClickListener(listener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.item_car_real_time_monitoring

    override fun configViewEvent() {
        mBinding.imgChangeVideoSize.setOnClickListener { customClickListener?.customViewClickEvent(mData) }
    }

    override fun rootViewClick() {
        customClickListener?.customViewClickEvent(mData)
    }

    override fun bindingData(data: CarRealTimeMonitoringItem) {
        mBinding.setMonitoringLocation(data.monitoringLocation)
    }
}
