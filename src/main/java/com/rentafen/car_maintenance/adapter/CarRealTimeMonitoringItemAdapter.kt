/*
 * Supplies view holders for real-time monitoring rows. Each new holder wraps a freshly built
 * CarRealTimeMonitoringItemCustomView that gets the parent's context and the listener passed to
 * this adapter, so clicks from every row go to that one listener. Only holder creation is
 * overridden here.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup

import com.rentafen.car_maintenance.data.ui.CarRealTimeMonitoringItem
import com.rentafen.car_maintenance.databinding.ItemCarRealTimeMonitoringBinding
import com.rentafen.car_maintenance.view.custom.CarRealTimeMonitoringItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

class CarRealTimeMonitoringItemAdapter(val listener : CustomViewClickListener) :
    CustomRecyclerViewAdapter<ItemCarRealTimeMonitoringBinding, CarRealTimeMonitoringItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseCustomViewHolder<ItemCarRealTimeMonitoringBinding, CarRealTimeMonitoringItem> {
        return BaseCustomViewHolder(
            CarRealTimeMonitoringItemCustomView(
                parent.context,
                listener
            )
        )
    }
}
