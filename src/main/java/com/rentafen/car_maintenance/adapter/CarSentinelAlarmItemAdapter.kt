/*
 * Builds alarm rows from CarSentinelAlarmItemCustomView instances that share the adapter's click
 * listener. It also keeps the most recently created holder in a public field that getPosition
 * reads. Every position reports its own view type, so the recycler pool only gives a holder back
 * to the position it was made for.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup

import com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem
import com.rentafen.car_maintenance.databinding.ItemCarSentinelAlarmBinding
import com.rentafen.car_maintenance.view.custom.CarSentinelAlarmItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

class CarSentinelAlarmItemAdapter(val listener: CustomViewClickListener) : CustomRecyclerViewAdapter<ItemCarSentinelAlarmBinding, CarSentinelAlarmItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseCustomViewHolder<ItemCarSentinelAlarmBinding, CarSentinelAlarmItem> {
        // Overwrites the stored holder on every creation, so only the last-created holder stays
        // reachable.
        mBaseCustomViewHolder = BaseCustomViewHolder(CarSentinelAlarmItemCustomView(parent.context,listener))
        return mBaseCustomViewHolder!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Position 3 gets view type 3, so a holder made for position 3 is never rebound to any other
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Returns null until a holder has been created. Otherwise it pins the last-created holder
     * against recycling and reports that holder's adapter position.
     */
    fun getPosition(): Int? {
        mBaseCustomViewHolder?.setIsRecyclable(false)
        return mBaseCustomViewHolder?.adapterPosition
    }

    var mBaseCustomViewHolder: BaseCustomViewHolder<ItemCarSentinelAlarmBinding, CarSentinelAlarmItem>? = null
}
