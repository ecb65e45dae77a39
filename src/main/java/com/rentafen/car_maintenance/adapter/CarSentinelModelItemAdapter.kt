/*
 * Creates sentinel model rows. Every holder wraps a new CarSentinelModelItemCustomView built from
 * the parent's context and the listener given to the adapter, so clicks from all rows reach that
 * single listener. Unlike the alarm adapter, it keeps no reference to created holders and
 * overrides neither the view type nor the item id.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup

import com.rentafen.car_maintenance.data.ui.CarSentinelModelItem
import com.rentafen.car_maintenance.databinding.ItemCarSentinelModelBinding
import com.rentafen.car_maintenance.view.custom.sentinelmodelitem.CarSentinelModelItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

class CarSentinelModelItemAdapter(val listener: CustomViewClickListener) : CustomRecyclerViewAdapter<ItemCarSentinelModelBinding, CarSentinelModelItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseCustomViewHolder<ItemCarSentinelModelBinding, CarSentinelModelItem> {
        return BaseCustomViewHolder(CarSentinelModelItemCustomView(parent.context,listener))
    }

}
