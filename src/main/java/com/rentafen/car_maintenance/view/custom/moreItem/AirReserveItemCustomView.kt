package com.rentafen.car_maintenance.view.custom.moreItem

import android.content.Context
import android.util.AttributeSet
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.AirReserveItemModel
import com.rentafen.car_maintenance.data.ui.AirReserveItemSwitchModerl
import com.rentafen.car_maintenance.databinding.AirReserveItemViewBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView

/**
 * 空调/透气预约列表的一行：点击行编辑预约（回传 AirReserveItemModel），点击开关回传 AirReserveItemSwitchModerl，
 * isOpen 为切换前的状态，列表由页面按服务端结果刷新。
 */
class AirReserveItemCustomView : BaseCustomView<AirReserveItemViewBinding, AirReserveItemModel> {

    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener) {
        setCustomViewClickListener(listener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.air_reserve_item_view

    override fun configViewEvent() {
        mBinding.switchReservation.setOnClickListener {
            mBinding.switchReservation.isChecked = mData.isOpen
            customClickListener?.customViewClickEvent(AirReserveItemSwitchModerl(mData.itemId, mData.isOpen, mData.type))
        }
    }

    override fun rootViewClick() {
        customClickListener?.customViewClickEvent(mData)
    }

    override fun bindingData(data: AirReserveItemModel) {
        mBinding.setItem(data)
        mBinding.switchReservation.isChecked = data.isOpen
    }
}
