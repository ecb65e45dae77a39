/*
 * Supplies the air-reservation list rows: each view holder wraps a new AirReserveItemCustomView
 * built with the adapter's click listener, and all other adapter behaviour is inherited from
 * CustomRecyclerViewAdapter.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup
import com.rentafen.car_maintenance.data.ui.AirReserveItemModel
import com.rentafen.car_maintenance.databinding.AirReserveItemViewBinding
import com.rentafen.car_maintenance.view.custom.moreItem.AirReserveItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

class AirReserveListAdapter(val listener: CustomViewClickListener): CustomRecyclerViewAdapter<AirReserveItemViewBinding, AirReserveItemModel>() {

  /**
   * viewType is ignored, so every row uses the same custom view.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseCustomViewHolder<AirReserveItemViewBinding, AirReserveItemModel> {
    return BaseCustomViewHolder(
      AirReserveItemCustomView(
        parent.context,
        listener
      )
    )
  }
}
