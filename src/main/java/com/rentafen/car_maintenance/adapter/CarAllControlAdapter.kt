/*
 * Feeds the one-tap execution list: every row is a CarAllControlCustomView holding the adapter's
 * click listener, and everything except view creation is inherited from CustomRecyclerViewAdapter.
 */
package com.rentafen.car_maintenance.adapter

import android.view.ViewGroup
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.databinding.ItemWidgetCarAllControlBinding
import com.rentafen.car_maintenance.view.custom.CarAllControlCustomView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter
import com.rentafen.kt_framework2021.mvvm.view.viewholder.BaseCustomViewHolder

/**
 * 一键执行适配器
 *
 */
class CarAllControlAdapter(private val listener: CustomViewClickListener): CustomRecyclerViewAdapter<ItemWidgetCarAllControlBinding, CarControlItemType>() {

  /**
   * A new custom view is built for each holder, and viewType is ignored.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseCustomViewHolder<ItemWidgetCarAllControlBinding, CarControlItemType> {
    return BaseCustomViewHolder(
      CarAllControlCustomView(
        parent.context,
        listener
      )
    )
  }
}
