/*
 * Builds rows for the car assistant's more-features list, each holder wrapping a new
 * CarMoreItemCustomView that holds the adapter's click listener; other adapter behaviour is
 * inherited from CustomRecyclerViewAdapter.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup
import com.rentafen.car_maintenance.data.ui.CarMoreItem
import com.rentafen.car_maintenance.databinding.ItemCarMoreBinding
import com.rentafen.car_maintenance.view.custom.moreItem.CarMoreItemCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

/**
 * 爱车助手更多功能适配器
 *
 */
class CarMoreItemAdapter(val listener: CustomViewClickListener): CustomRecyclerViewAdapter<ItemCarMoreBinding, CarMoreItem>() {

  /**
   * Every row uses the same view, since viewType is not consulted.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseCustomViewHolder<ItemCarMoreBinding, CarMoreItem> {
    return BaseCustomViewHolder(
      CarMoreItemCustomView(
        parent.context,
        listener
      )
    )
  }
}
